/*
 * Binds a trip summary of average speed, maximum speed and distance, each with a unit label, to a
 * TriplogViewModel. setTripLog and the model's notifications set bits in mDirtyFlags and request a
 * rebind. executeBindings reads only the affected getters and formats the values through
 * UiBindingsKt adapters. Every value and label depends on the unit type, so a unit change alone
 * reformats all three values and all three unit labels.
 */
package com.fenteno.hud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hud.speedometer.BR;
import com.hud.speedometer.R;
import com.fenteno.hud.triplog.TriplogViewModel;

public class TripDetailsBinding extends TripDetailsBaseBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views found by id take slots 7 to 10, after the container in slot 0 and the six tagged
        // value and unit texts in slots 1 to 6.
        sViewsWithIds.put(R.id.avgSpeedLayout, 7);
        sViewsWithIds.put(R.id.maxSpeedLayout, 8);
        sViewsWithIds.put(R.id.maxSpeedLabel, 9);
        sViewsWithIds.put(R.id.distanceLayout, 10);
    }

    /**
     * Pending-work bits: 0x1 model or all properties, 0x2 average speed, 0x4 unit type, 0x8
     * maximum speed, 0x10 distance, 0x20 full rebind.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout containerLayout;

    public TripDetailsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private TripDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (LinearLayout) bindings[10]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        this.avgSpeedUnit.setTag(null);
        this.avgSpeedValue.setTag(null);
        this.distanceUnit.setTag(null);
        this.distanceValue.setTag(null);
        this.maxSpeedUnit.setTag(null);
        this.maxSpeedValue.setTag(null);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask in executeBindings, so this refreshes every value and
                // label.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is handled; other ids return false.
        switch (variableId) {
            case BR.viewModel :
                setTripLog((TriplogViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    @Override
    public void setTripLog(TriplogViewModel ViewModel) {
        // Local field 0 observes the new model so that its speed, distance and unit notifications
        // reach onChangeTripLog.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTripLog((TriplogViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTripLog(TriplogViewModel ViewModel, int fieldId) {
        // BR._all is handled as a model change; property ids not listed return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.avgSpeed) {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
        }
        else if (fieldId == BR.unitsType) {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
        }
        else if (fieldId == BR.maxSpeed) {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
        }
        else if (fieldId == BR.distance) {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits under the lock, so changes made during the pass
        // schedule another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float viewModelAvgSpeed = 0.0f;
        float viewModelDistance = 0.0f;
        com.fenteno.hud.triplog.TriplogViewModel ViewModel = viewModel;
        float viewModelMaxSpeed = 0.0f;
        com.fenteno.hud.ui.UnitLocale.Type viewModelUnitsType = null;

        if ((dirtyFlags & 0x3fL) != 0) {


                // 0x2d combines full rebind, maximum speed (0x8), unit type (0x4) and model.
                if ((dirtyFlags & 0x2dL) != 0) {

                        if (ViewModel != null) {
                            // read ViewModel.maxSpeed
                            viewModelMaxSpeed = ViewModel.getMaxSpeed();
                        }
                }
                // 0x27 combines full rebind, unit type, average speed (0x2) and model.
                if ((dirtyFlags & 0x27L) != 0) {
                        if (ViewModel != null) {
                            // read ViewModel.avgSpeed
                            viewModelAvgSpeed = ViewModel.getAvgSpeed();
                        }
                }
                // Read whenever any bit is set, because every formatted value also needs the unit
                // type; with no model it stays null.
                if (ViewModel != null) {
                    // read ViewModel.unitsType
                    viewModelUnitsType = ViewModel.getUnitsType();
                }
                // 0x35 combines full rebind, distance (0x10), unit type and model. For example, a
                // distance notification (0x10) passes only this mask, so only the distance text is
                // rewritten.
                if ((dirtyFlags & 0x35L) != 0) {
                        if (ViewModel != null) {
                            // read ViewModel.distance
                            viewModelDistance = ViewModel.getDistance();
                        }
                }
        }
        // 0x25 is only full rebind, unit type and model: the unit labels depend on nothing else,
        // so a speed or distance change leaves them as they are.
        if ((dirtyFlags & 0x25L) != 0) {

            com.fenteno.hud.ui.UiBindingsKt.setSpeedUnit(this.avgSpeedUnit, viewModelUnitsType);
            com.fenteno.hud.ui.UiBindingsKt.setDistanceUnit(this.distanceUnit, viewModelUnitsType);
            com.fenteno.hud.ui.UiBindingsKt.setSpeedUnit(this.maxSpeedUnit, viewModelUnitsType);
        }
        if ((dirtyFlags & 0x27L) != 0) {

            com.fenteno.hud.ui.UiBindingsKt.setSpeedValue(this.avgSpeedValue, viewModelAvgSpeed, viewModelUnitsType);
        }
        if ((dirtyFlags & 0x35L) != 0) {

            com.fenteno.hud.ui.UiBindingsKt.setDistanceValue(this.distanceValue, viewModelDistance, viewModelUnitsType);
        }
        if ((dirtyFlags & 0x2dL) != 0) {

            com.fenteno.hud.ui.UiBindingsKt.setSpeedValue(this.maxSpeedValue, viewModelMaxSpeed, viewModelUnitsType);
        }
    }
}
