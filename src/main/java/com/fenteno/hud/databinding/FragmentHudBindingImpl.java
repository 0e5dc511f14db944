/*
 * Binds the main HUD layout: six text views, a speed circle and the root ConstraintLayout display
 * values from a HudViewModel, with different slot numbers and dirty bits from the alternate form.
 * The model is observed as local field 0; property change events and setHudData set bits in
 * mDirtyFlags and invalidateAll sets 0x80, each followed by a rebind request. executeBindings then
 * re-reads only the getters whose masks match and rewrites only the views whose masks match.
 */
package com.fenteno.hud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hud.speedometer.BR;
import com.hud.speedometer.R;
import com.fenteno.hud.hud.HudViewModel;
import com.fenteno.hud.ui.UiBindingsKt;
import com.fenteno.hud.ui.UnitLocale;
import com.fenteno.hud.views.SpeedCircleUpdater;
import com.fenteno.hud.views.SpeedCircleView;

public class FragmentHudBindingImpl extends FragmentHudBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Root at slot 0 and bound views at 1 to 7; the three layouts and the label without
        // expressions take slots 8 to 11, and no guideline id is mapped, so null is passed for
        // both guidelines.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.maxSpeedLayout, 8);
        sViewsWithIds.put(R.id.maxSpeedLabel, 9);
        sViewsWithIds.put(R.id.distanceLayout, 10);
        sViewsWithIds.put(R.id.avgSpeedLayout, 11);
    }

    private final ConstraintLayout rootLayout;
    // one bit per changed property of the view model; 0x80 marks a full invalidation
    private long mDirtyFlags = -1L;

    public FragmentHudBindingImpl(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 12, sIncludes, sViewsWithIds));
    }

    private FragmentHudBindingImpl(DataBindingComponent component, View view, Object[] objects) {
        // Slots in argument order: 11 avgSpeedLayout, 7 labelText, 6 maxSpeedText, 10
        // distanceLayout, 5 distanceText, 4 avgSpeedText, two null guidelines, 9 maxSpeedLabel, 8
        // maxSpeedLayout, 3 speedUnitText, 2 speedText, 1 speedCircle.
        super(component, view, 1
                , (LinearLayout) objects[11], (TextView) objects[7], (TextView) objects[6]
                , (LinearLayout) objects[10], (TextView) objects[5], (TextView) objects[4],
                null, null, (TextView) objects[9], (LinearLayout) objects[8], (TextView) objects[3]
                , (TextView) objects[2], (SpeedCircleView) objects[1]);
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
            // Assignment replaces the initial -1 with 0x80, which every mask in executeBindings
            // contains.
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
        // Bits by event: _all 0x1, flip 0x2, currentSpeed 0x4, unitsType 0x8, maxSpeed 0x10,
        // distance 0x20, avgSpeed 0x40; these differ from the alternate binding, so masks in the
        // two files are not interchangeable.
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
        } else if (fieldId == BR.currentSpeed) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.unitsType) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR.maxSpeed) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == BR.distance) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == BR.avgSpeed) {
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
        // Observes the new model before storing it; bit 0x1 matches every getter mask, so all
        // values are re-read on the next pass.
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
        // Defaults reach the views only when the model is null: every view mask lies inside the
        // masks of the getters it uses, so no view is written with a value that was skipped.
        float maxSpeedHudDataGetMaxSpeed = 0.0f;
        UnitLocale.Type unitsTypeHudDataGetUnitsType = null;
        float distanceHudDataGetDistance = 0.0f;
        boolean flipHudDataGetFlip = false;
        float currentSpeedHudDataGetCurrentSpeed = 0.0f;
        float avgSpeedHudDataGetAvgSpeed = 0.0f;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HudViewModel hudData = mHudData;
        if ((dirtyFlags & 0xffL) != 0) {
            // Each mask lists the bits that re-read a getter. For example, 0x99 = 0x80 | 0x10 |
            // 0x8 | 0x1, so max speed is re-read on full refresh, a new model, or ids 23 and
            // 24.
            if ((dirtyFlags & 0x99L) != 0) {
                if (hudData != null) {
                    maxSpeedHudDataGetMaxSpeed = hudData.getMaxSpeed();
                }
            }
            if ((dirtyFlags & 0x8dL) != 0) {
                if (hudData != null) {
                    currentSpeedHudDataGetCurrentSpeed = hudData.getCurrentSpeed();
                }
            }
            // 0xfd is every bit except flip 0x2, since the unit type feeds every setter except
            // flip.
            if ((dirtyFlags & 0xfdL) != 0) {
                if (hudData != null) {
                    unitsTypeHudDataGetUnitsType = hudData.getUnitsType();
                }
            }
            if ((dirtyFlags & 0xa9L) != 0) {
                if (hudData != null) {
                    distanceHudDataGetDistance = hudData.getDistance();
                }
            }
            if ((dirtyFlags & 0x83L) != 0) {
                if (hudData != null) {
                    flipHudDataGetFlip = hudData.getFlip();
                }
            }
            if ((dirtyFlags & 0xc9L) != 0) {
                if (hudData != null) {
                    avgSpeedHudDataGetAvgSpeed = hudData.getAvgSpeed();
                }
            }
        }
        // 0x89 = 0x80 | 0x8 | 0x1: unit labels change only with the unit type or the model.
        if ((dirtyFlags & 0x89L) != 0) {
            UiBindingsKt.setSpeedUnit(this.labelText, unitsTypeHudDataGetUnitsType);
            UiBindingsKt.setDistanceUnit(this.distanceText, unitsTypeHudDataGetUnitsType);
            UiBindingsKt.setSpeedUnit(this.speedUnitText, unitsTypeHudDataGetUnitsType);
        }
        // 0xc9 = 0x80 | 0x40 | 0x8 | 0x1, the avgSpeed getter's mask. Example: an avgSpeed event
        // sets 0x40, so only the average speed and unit type are re-read and only this setter
        // runs.
        if ((dirtyFlags & 0xc9L) != 0) {
            UiBindingsKt.setSpeedValue(this.maxSpeedText, avgSpeedHudDataGetAvgSpeed, unitsTypeHudDataGetUnitsType);
        }
        // 0xa9 = 0x80 | 0x20 | 0x8 | 0x1, the distance getter's mask.
        if ((dirtyFlags & 0xa9L) != 0) {
            UiBindingsKt.setDistanceValue(this.avgSpeedText, distanceHudDataGetDistance, unitsTypeHudDataGetUnitsType);
        }
        if ((dirtyFlags & 0x99L) != 0) {
            UiBindingsKt.setSpeedValue(this.speedText, maxSpeedHudDataGetMaxSpeed, unitsTypeHudDataGetUnitsType);
        }
        if ((dirtyFlags & 0x83L) != 0) {
            UiBindingsKt.flip(this.rootLayout, flipHudDataGetFlip);
        }
        // 0x8d = 0x80 | 0x8 | 0x4 | 0x1: the circle redraws on a currentSpeed or unit change, a
        // new model or a full refresh.
        if ((dirtyFlags & 0x8dL) != 0) {
            SpeedCircleUpdater.update(this.speedCircle, currentSpeedHudDataGetCurrentSpeed, unitsTypeHudDataGetUnitsType);
        }
    }

}
