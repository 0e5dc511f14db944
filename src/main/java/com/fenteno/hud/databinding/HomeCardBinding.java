/*
 * Binds the home speed card to a HomeViewModel. It maps eight views, records which speed
 * properties changed as bits, and in executeBindings reads only the needed values and writes unit
 * labels, speed texts and the speed circle. Property notifications reach onFieldChange through the
 * single registration slot, and setViewModel swaps the model. A tap anywhere on the card calls
 * onHudClick.
 */
package com.fenteno.hud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.hud.speedometer.BR;
import com.hud.speedometer.R;
import com.fenteno.hud.generated.callback.ButtonClickListener;
import com.fenteno.hud.home.HomeViewModel;
import com.fenteno.hud.ui.UiBindingsKt;
import com.fenteno.hud.ui.UnitLocale;
import com.fenteno.hud.views.SpeedCircleUpdater;
import com.fenteno.hud.views.SpeedCircleView;

public class HomeCardBinding extends HomeContentBinding implements ButtonClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // mapBindings puts linearLayout at slot 6 and maxSpeedLabel at slot 7 of the 8-element
        // array. Neither view is bound to a value below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout, 6);
        sViewsWithIds.put(R.id.maxSpeedLabel, 7);
    }
    /**
     * Dirty bits are 0x1 for a view model replaced or fully changed, 0x2 for maxSpeed, 0x4 for
     * unitsType, 0x8 for avgSpeed, 0x10 for currentSpeed and 0x20 for a full refresh from
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final MaterialCardView cardView;
    @Nullable
    private final View.OnClickListener clickListener1;

    public HomeCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private HomeCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one registration slot, slot 0, for the view model. The remaining arguments are
        // handed to the base class by slot index.
        super(bindingComponent, root, 1
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (SpeedCircleView) bindings[5]
        );
        this.dateLabel.setTag(null);
        this.maxSpeedValue.setTag(null);
        this.unitLabel.setTag(null);
        this.speedValue.setTag(null);
        this.cardView = (MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        this.speedCircle.setTag(null);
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
            // 0x20 appears in every mask below, so this bit alone forces all views to be
            // rewritten.
            mDirtyFlags = 0x20L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((HomeViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(HomeViewModel viewModel, int fieldId) {
        // BR._all sets bit 0x1, which every value mask includes, so a whole-object notification
        // refreshes all speed views.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.maxSpeed) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.unitsType) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.avgSpeed) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.currentSpeed) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.viewModel) {
            setViewModel((HomeViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable HomeViewModel viewModel) {
        // Re-registers slot 0 to the new model so its property notifications reach onFieldChange,
        // then marks bit 0x1 and schedules a pass.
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
            // Flags are snapshotted and reset under the lock, so updates made during the pass mark
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float rideInfoSaedSpeedcurrentSpeed = 0f;
        HomeViewModel viewModel = this.viewModel;
        UnitLocale.Type unitsType = null;
        float rideInfoSaedSpeedmaxSpeed = 0f;
        float rideInfoSaedSpeedavgSpeed = 0f;

        // unitsType is read whenever any bit is set, because every speed write and the circle take
        // it as an argument. A null model leaves it null and all speeds at 0f.
        if ((dirtyFlags & 0x3fL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.unitsType
                        unitsType = viewModel.getUnitsType();
                    }
            // 0x27 covers a full refresh, unitsType, maxSpeed or the view model. For example, if
            // only maxSpeed changed, the flags are 0x2: only this read and the unitsType read run,
            // and below only the 0x27 write happens.
            if ((dirtyFlags & 0x27L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.maxSpeed
                            rideInfoSaedSpeedmaxSpeed = viewModel.getMaxSpeed();
                        }
            }
            if ((dirtyFlags & 0x2dL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.avgSpeed
                            rideInfoSaedSpeedavgSpeed = viewModel.getAvgSpeed();
                        }
            }
            // 0x35 covers a full refresh, currentSpeed, unitsType or the view model; this value
            // feeds the speed circle.
            if ((dirtyFlags & 0x35L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.currentSpeed
                            rideInfoSaedSpeedcurrentSpeed = viewModel.getCurrentSpeed();
                        }
            }
        }

        // 0x25 covers a full refresh, unitsType or the view model, and updates the two labels set
        // through setSpeedUnit.
        if ((dirtyFlags & 0x25L) != 0) {

                    UiBindingsKt.setSpeedUnit(this.dateLabel, unitsType);

                    UiBindingsKt.setSpeedUnit(this.unitLabel, unitsType);
        }
        if ((dirtyFlags & 0x2dL) != 0) {

                UiBindingsKt.setSpeedValue(this.maxSpeedValue, rideInfoSaedSpeedavgSpeed, unitsType);

        }
        if ((dirtyFlags & 0x27L) != 0) {

                UiBindingsKt.setSpeedValue(this.speedValue, rideInfoSaedSpeedmaxSpeed, unitsType);

        }
        // The card listener does not depend on the model, so it is attached only on a full
        // refresh.
        if ((dirtyFlags & 0x20L) != 0) {

                this.cardView.setOnClickListener(clickListener1);
        }
        if ((dirtyFlags & 0x35L) != 0) {

                    SpeedCircleUpdater.update(this.speedCircle, rideInfoSaedSpeedcurrentSpeed, unitsType);
        }
    }

    @Override
    public final void onClick(int index, View view) {

        // The model is read at tap time. With none bound, the tap is ignored.
        HomeViewModel viewModel = this.viewModel;
        boolean viewModelNotNull = (viewModel != null);
        if (viewModelNotNull) {



            viewModel.onHudClick();
        }
    }
}
