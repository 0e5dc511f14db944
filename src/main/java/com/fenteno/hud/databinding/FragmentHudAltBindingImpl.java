/*
 * Binds the alternate HUD layout: six text views, a speed circle and the root ConstraintLayout
 * show values read from a HudViewModel. The model is observed as local field 0; each property
 * change event sets its own bit in mDirtyFlags, setHudData sets 0x1 and invalidateAll sets 0x80,
 * and each then requests a rebind. executeBindings takes the bits, re-reads only the getters whose
 * masks match and rewrites only the views whose masks match, so one property change touches only
 * the views that depend on it.
 */
package com.fenteno.hud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hud.speedometer.BR;
import com.hud.speedometer.R;
import com.fenteno.hud.hud.HudViewModel;
import com.fenteno.hud.ui.UiBindingsKt;
import com.fenteno.hud.ui.UnitLocale;
import com.fenteno.hud.views.SpeedCircleUpdater;
import com.fenteno.hud.views.SpeedCircleView;

public class FragmentHudAltBindingImpl extends FragmentHudBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts. The root is slot 0 and the views with binding expressions are slots
        // 1 to 7; sViewsWithIds gives slots 8 to 13 to views found only by id, including both
        // guidelines.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.maxSpeedLayout, 8);
        sViewsWithIds.put(R.id.distanceLayout, 9);
        sViewsWithIds.put(R.id.avgSpeedLayout, 10);
        sViewsWithIds.put(R.id.maxSpeedLabel, 11);
        sViewsWithIds.put(R.id.guideline2, 12);
        sViewsWithIds.put(R.id.guidelineLabels, 13);
    }

    private final ConstraintLayout rootLayout;
    // one bit per changed property of the view model; 0x80 marks a full invalidation
    private long mDirtyFlags = -1L;

    public FragmentHudAltBindingImpl(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 14, sIncludes, sViewsWithIds));
    }

    private FragmentHudAltBindingImpl(DataBindingComponent component, View view, Object[] objects) {
        // Slots in argument order: 10 avgSpeedLayout, 6 labelText, 5 maxSpeedText, 9
        // distanceLayout, 4 distanceText, 3 avgSpeedText, 12 and 13 guidelines, 11 maxSpeedLabel,
        // 8 maxSpeedLayout, 2 speedUnitText, 1 speedText, 7 speedCircle; the one local field is
        // the view model.
        super(component, view, 1
                , (LinearLayout) objects[10], (TextView) objects[6], (TextView) objects[5], (LinearLayout) objects[9]
                , (TextView) objects[4], (TextView) objects[3], (Guideline) objects[12], (Guideline) objects[13]
                , (TextView) objects[11], (LinearLayout) objects[8], (TextView) objects[2], (TextView) objects[1]
                , (SpeedCircleView) objects[7]);
        this.labelText.setTag(null);
        this.maxSpeedText.setTag(null);
        this.distanceText.setTag(null);
        this.avgSpeedText.setTag(null);
        this.speedUnitText.setTag(null);
        this.speedText.setTag(null);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        this.speedCircle.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR, so the initial -1 becomes just 0x80, which every getter
            // mask and view mask below contains.
            mDirtyFlags = 0x80L;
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
        switch (localFieldId) {
            case 0:
                return onChangeHudData((HudViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeHudData(HudViewModel HudData, int fieldId) {
        // Bits by event: _all 0x1, flip 0x2, maxSpeed 0x4, unitsType 0x8, distance 0x10, avgSpeed
        // 0x20, currentSpeed 0x40; any other id returns false and marks nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.flip) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.maxSpeed) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.unitsType) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR.distance) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == BR.avgSpeed) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == BR.currentSpeed) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.viewModel) {
            setHudData((HudViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setHudData(HudViewModel HudData) {
        // Observes the new model as local field 0 before storing it; bit 0x1 then matches every
        // getter mask, so the next pass re-reads everything.
        updateRegistration(0, HudData);
        this.mHudData = HudData;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // These defaults reach the views only when the model is null: each view's mask lies inside
        // the masks of the getters it uses, so a view is never written with a value that was
        // skipped.
        float maxSpeedHudDataGetMaxSpeed = 0.0f;
        float currentSpeedHudDataGetCurrentSpeed = 0.0f;
        UnitLocale.Type unitsTypeHudDataGetUnitsType = null;
        float distanceHudDataGetDistance = 0.0f;
        boolean flipHudDataGetFlip = false;
        float avgSpeedHudDataGetAvgSpeed = 0.0f;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HudViewModel hudData = mHudData;
        if ((dirtyFlags & 0xffL) != 0) {
            // 0x8d = 0x80 | 0x8 | 0x4 | 0x1, so max speed is re-read for ids 24 and 23. These
            // are the same ids as in the other variant, under different bits.
            if ((dirtyFlags & 0x8dL) != 0) {
                if (hudData != null) {
                    maxSpeedHudDataGetMaxSpeed = hudData.getMaxSpeed();
                }
            }
            if ((dirtyFlags & 0xc9L) != 0) {
                if (hudData != null) {
                    currentSpeedHudDataGetCurrentSpeed = hudData.getCurrentSpeed();
                }
            }
            // 0xfd is every bit except flip 0x2, because the unit type feeds every setter below
            // except flip.
            if ((dirtyFlags & 0xfdL) != 0) {
                if (hudData != null) {
                    unitsTypeHudDataGetUnitsType = hudData.getUnitsType();
                }
            }
            if ((dirtyFlags & 0x99L) != 0) {
                if (hudData != null) {
                    distanceHudDataGetDistance = hudData.getDistance();
                }
            }
            // 0x83 = 0x80 | 0x2 | 0x1: flip is read only on a full refresh, a new model or a flip
            // event.
            if ((dirtyFlags & 0x83L) != 0) {
                if (hudData != null) {
                    flipHudDataGetFlip = hudData.getFlip();
                }
            }
            if ((dirtyFlags & 0xa9L) != 0) {
                if (hudData != null) {
                    avgSpeedHudDataGetAvgSpeed = hudData.getAvgSpeed();
                }
            }
        }
        // 0x89 = 0x80 | 0x8 | 0x1: the unit labels change only with the unit type or the model,
        // never with a speed value.
        if ((dirtyFlags & 0x89L) != 0) {
            UiBindingsKt.setSpeedUnit(this.labelText, unitsTypeHudDataGetUnitsType);
            UiBindingsKt.setDistanceUnit(this.distanceText, unitsTypeHudDataGetUnitsType);
            UiBindingsKt.setSpeedUnit(this.speedUnitText, unitsTypeHudDataGetUnitsType);
        }
        // 0xa9 = 0x80 | 0x20 | 0x8 | 0x1, the same mask as the avgSpeed getter; the unit bit is in
        // it because the value is formatted with the unit type.
        if ((dirtyFlags & 0xa9L) != 0) {
            UiBindingsKt.setSpeedValue(this.maxSpeedText, avgSpeedHudDataGetAvgSpeed, unitsTypeHudDataGetUnitsType);
        }
        if ((dirtyFlags & 0x99L) != 0) {
            UiBindingsKt.setDistanceValue(this.avgSpeedText, distanceHudDataGetDistance, unitsTypeHudDataGetUnitsType);
        }
        if ((dirtyFlags & 0x8dL) != 0) {
            UiBindingsKt.setSpeedValue(this.speedText, maxSpeedHudDataGetMaxSpeed, unitsTypeHudDataGetUnitsType);
        }
        if ((dirtyFlags & 0x83L) != 0) {
            UiBindingsKt.flip(this.rootLayout, flipHudDataGetFlip);
        }
        // 0xc9 = 0x80 | 0x40 | 0x8 | 0x1. Example: a currentSpeed event sets only 0x40, so only
        // the current speed and unit type are re-read and only this circle update runs.
        if ((dirtyFlags & 0xc9L) != 0) {
            SpeedCircleUpdater.update(this.speedCircle, currentSpeedHudDataGetCurrentSpeed, unitsTypeHudDataGetUnitsType);
        }
    }

}
