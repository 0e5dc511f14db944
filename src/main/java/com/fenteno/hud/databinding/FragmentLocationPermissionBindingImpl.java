/*
 * Binds the location permission screen: two click listeners, built once in the constructor, are
 * attached to the allow and deny buttons on a full refresh. A click calls onGranted or onDenied on
 * whichever PermissionsViewModel is stored at that moment. The model is not observed, so no
 * property change of it causes a rebind.
 */
package com.fenteno.hud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.hud.speedometer.BR;
import com.hud.speedometer.R;
import com.fenteno.hud.generated.callback.ButtonClickListener;
import com.fenteno.hud.permissions.viewmodel.PermissionsViewModel;

public class FragmentLocationPermissionBindingImpl extends FragmentLocationPermissionBinding
        implements ButtonClickListener.ClickHandler {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Root at slot 0 and buttons at 1 and 2; the image and text views are found by id at 3 to
        // 5, and the guideline is not mapped, so null is passed for it.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appCompatImageView, 3);
        sViewsWithIds.put(R.id.textView2, 4);
        sViewsWithIds.put(R.id.textView3, 5);
    }

    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;
    private final View.OnClickListener denyClickListener;
    private final View.OnClickListener allowClickListener;

    public FragmentLocationPermissionBindingImpl(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, sIncludes, sViewsWithIds));
    }

    private FragmentLocationPermissionBindingImpl(DataBindingComponent component, View view, Object[] objects) {
        // Zero local fields: nothing is observed, which is why onFieldChange always returns false.
        super(component, view, 0
                , (AppCompatImageView) objects[3], null, (MaterialButton) objects[1]
                , (MaterialButton) objects[2], (TextView) objects[4], (TextView) objects[5]);
        this.allowButton.setTag(null);
        this.denyButton.setTag(null);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Each listener is built with this handler and the source id that onClick tests.
        this.denyClickListener = new ButtonClickListener(this, 2);
        this.allowClickListener = new ButtonClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit and 0x1 marks a new view model; only 0x2 changes any
            // view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.viewModel) {
            setPermissionViewModel((PermissionsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPermissionViewModel(PermissionsViewModel PermissionViewModel) {
        // No updateRegistration, so the model is only stored; the 0x1 bit it sets is ignored by
        // executeBindings because clicks read this field directly.
        this.mPermissionViewModel = PermissionViewModel;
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
        // Listeners are attached only on a full refresh; the invalidateAll call in the constructor
        // sets this bit for the first pass.
        if ((dirtyFlags & 0x2L) != 0) {
            this.allowButton.setOnClickListener(allowClickListener);
            this.denyButton.setOnClickListener(denyClickListener);
        }
    }

    // source id 1 is the allow button, 2 the deny button
    @Override
    public final void onClick(int sourceId, View view) {
        if (sourceId != 1) {
            if (sourceId == 2) {
                // A click before any model is set, or after null is set, does nothing.
                PermissionsViewModel permissionViewModel = this.mPermissionViewModel;
                if (permissionViewModel != null) {
                    permissionViewModel.onDenied();
                }
            }
        } else {
            PermissionsViewModel permissionViewModel = this.mPermissionViewModel;
            if (permissionViewModel != null) {
                permissionViewModel.onGranted();
            }
        }
    }
}
