/*
 * Binds the app bar layout to a SpeedometerViewModel. It maps three views, tracks changes to the
 * model and to its biggerUpTouchAreaVisibility property as bits, and in executeBindings applies
 * that visibility to a background touch view. The same view gets a click listener that calls
 * onUpClicked on the current model. setViewModel and property notifications both mark bits and
 * request a rebind.
 */
package com.fenteno.hud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hud.speedometer.BR;
import com.hud.speedometer.R;
import com.fenteno.hud.SpeedometerViewModel;
import com.fenteno.hud.generated.callback.ButtonClickListener;

public class ToolbarBinding extends AppBarBinding implements ButtonClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the toolbar is found by id, at slot 2 of the 3-slot array. Slot 0 is the
        // coordinator root and slot 1 the background view.
        sViewsWithIds.put(R.id.toolbar, 2);
    }
    /**
     * Dirty bits are 0x1 for a view model replaced or fully changed, 0x2 for
     * biggerUpTouchAreaVisibility and 0x4 for a full refresh. The constructor's invalidateAll
     * replaces the initial -1 with 0x4.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final CoordinatorLayout coordinatorLayout;
    @NonNull
    private final View backgroundView;
    @Nullable
    private final View.OnClickListener clickListener1;

    public ToolbarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one registration slot for the view model, and the toolbar is passed to the base
        // constructor.
        super(bindingComponent, root, 1
                , (Toolbar) bindings[2]
        );
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.backgroundView = (View) bindings[1];
        this.backgroundView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener1 = new ButtonClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls within both masks in executeBindings, so a full refresh rewrites the
            // visibility and re-attaches the listener.
            mDirtyFlags = 0x4L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((SpeedometerViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(SpeedometerViewModel viewModel, int fieldId) {
        // A whole-object notification and a visibility notification both fall within mask 0x7, so
        // either one reapplies the visibility.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.biggerUpTouchAreaVisibility) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.viewModel) {
            setViewModel((SpeedometerViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SpeedometerViewModel viewModel) {
        // Moves the change registration in slot 0 to the new model before storing it, then marks
        // 0x1 and schedules a pass.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelBiggerUpTouchAreaVisibility = 0;
        SpeedometerViewModel viewModel = this.viewModel;

        // Any dirty bit triggers both the read and the write. With a null model the value stays 0,
        // which is View.VISIBLE, so the background view is shown.
        if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel::getBiggerUpTouchAreaVisibility
                        viewModelBiggerUpTouchAreaVisibility = viewModel.getBiggerUpTouchAreaVisibility();
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {

                this.backgroundView.setVisibility(viewModelBiggerUpTouchAreaVisibility);
        }
        // The listener is model-independent and is attached only on a full refresh.
        if ((dirtyFlags & 0x4L) != 0) {

                this.backgroundView.setOnClickListener(clickListener1);
        }
    }

    @Override
    public final void onClick(int index, View view) {

        // The model is read at click time, and without one the click does nothing. The index is
        // ignored because only listener 1 exists.
        SpeedometerViewModel viewModel = this.viewModel;
        boolean viewModelNotNull = (viewModel != null);
        if (viewModelNotNull) {



            viewModel.onUpClicked();
        }
    }
}
