/*
 * Binds the cockpit layout's altitude, roll and incline texts to a CockpitViewModel. setViewModel
 * and the model's property notifications set bits in mDirtyFlags and request a rebind.
 * executeBindings then reads only the getters those bits cover and formats the values through the
 * UiBindingsKt adapters. Altitude depends on both the altitude and the unit type, so a change of
 * units reformats the altitude text without touching the two angle texts.
 */
package com.fenteno.hud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hud.speedometer.BR;
import com.hud.speedometer.R;
import com.fenteno.hud.cockpit.CockpitViewModel;

public class CockpitBinding extends CockpitBaseBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The three image views have ids but no bound expressions; they take slots 4 to 6, after
        // the four tagged views in slots 0 to 3.
        sViewsWithIds.put(R.id.tiltImageView, 4);
        sViewsWithIds.put(R.id.altitudeImageView, 5);
        sViewsWithIds.put(R.id.rollingImageView, 6);
    }

    /**
     * Pending-work bits: 0x1 model or all properties, 0x2 pitch, 0x4 altitude, 0x8 unit type, 0x10
     * roll, 0x20 full rebind; the constructor's invalidateAll replaces the initial all-ones value
     * with 0x20.
     */
    private long mDirtyFlags = -1;

    public CockpitBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CockpitBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: slot 0 is the root layout, 1 the incline text,
        // 2 the altitude text and 3 the roll text.
        super(bindingComponent, root, 1
            , (ImageView) bindings[5]
            , (TextView) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[6]
            , (TextView) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[1]
            );
        this.altitudeText.setTag(null);
        this.cockpitLayout.setTag(null);
        this.rollText.setTag(null);
        this.inclineText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask in executeBindings, so this alone refreshes all three
                // texts.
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
        switch (variableId) {
            case BR.viewModel :
                setViewModel((CockpitViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(CockpitViewModel ViewModel) {
        // Registers the new model as local field 0 so its notifications reach onFieldChange.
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
                return onChangeViewModel((CockpitViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(CockpitViewModel ViewModel, int fieldId) {
        // A BR._all notification is treated like a new model; ids other than the four listed
        // return false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.pitch) {
                // The pitch notification sets bit 0x2, which executeBindings uses to reread the
                // incline text from getIncline.
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
        }
        else if (fieldId == BR.altitude) {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
        }
        else if (fieldId == BR.unitsType) {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
        }
        else if (fieldId == BR.roll) {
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
        float viewModelRoll = 0.0f;
        com.fenteno.hud.ui.UnitLocale.Type viewModelUnitsType = null;
        float viewModelAltitude = 0.0f;
        com.fenteno.hud.cockpit.CockpitViewModel ViewModel = viewModel;
        float viewModelIncline = 0.0f;

        if ((dirtyFlags & 0x3fL) != 0) {


                // 0x2d covers full rebind, unit type (0x8), altitude (0x4) and model, so an
                // altitude change or a unit change rereads both values. For example, a unit change
                // alone (0x8) passes this mask but neither 0x23 nor 0x31.
                if ((dirtyFlags & 0x2dL) != 0) {
                        // With no model the altitude stays 0.0f and the unit type stays null, and
                        // both are still passed to the adapter below.
                        if (ViewModel != null) {
                            // read ViewModel.unitsType
                            viewModelUnitsType = ViewModel.getUnitsType();
                            // read ViewModel.altitude
                            viewModelAltitude = ViewModel.getAltitude();
                        }
                }
                // 0x23 combines full rebind, pitch (0x2) and model.
                if ((dirtyFlags & 0x23L) != 0) {
                        if (ViewModel != null) {
                            // read ViewModel.incline
                            viewModelIncline = ViewModel.getIncline();
                        }
                }
                // 0x31 combines full rebind, roll (0x10) and model.
                if ((dirtyFlags & 0x31L) != 0) {
                        if (ViewModel != null) {
                            // read ViewModel.roll
                            viewModelRoll = ViewModel.getRoll();
                        }
                }
        }
        if ((dirtyFlags & 0x2dL) != 0) {

            com.fenteno.hud.ui.UiBindingsKt.setAltitude(this.altitudeText, viewModelAltitude, viewModelUnitsType, true);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            com.fenteno.hud.ui.UiBindingsKt.setAngle(this.rollText, viewModelRoll);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            com.fenteno.hud.ui.UiBindingsKt.setAngle(this.inclineText, viewModelIncline);
        }
    }
}
