/*
 * Fills a trip summary from a TriplogViewModel: the trip start time, the highest and lowest
 * altitude in the model's unit type, and the total trip time. setTripLog registers the model,
 * onFieldChange turns each property change into a dirty bit, and executeBindings reads only the
 * values whose masks match and formats them through UiBindingsKt helpers. Both altitude texts
 * depend on the unit type, so a unit change redraws both.
 */
package com.fenteno.hud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.hud.speedometer.BR;
import com.hud.speedometer.R;
import com.fenteno.hud.triplog.TriplogViewModel;

/**
 * Binds a TriplogViewModel to four summary values. Dirty bits: 0x1 model replaced or all
 * properties, 0x2 dateTime, 0x4 highestPoint, 0x8 distanceUnit, 0x10 lowestPoint, 0x20
 * tripDuration, 0x40 full rebind.
 */
public class TripSummaryBinding extends TripLogTextBinding {

    /**
     * No included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final android.widget.TextView distanceText;
    private final android.widget.TextView highestText;
    private final android.widget.TextView lowestText;
    private final android.widget.TextView tripTimeText;
    /**
     * All bits are set until the constructor's invalidateAll narrows them to 0x40.
     */
    private long mDirtyFlags = -1L;

    static {
        // Four labels are found by id only, in slots 5 to 8, and the constructor passes them to
        // the base class in the order 6, 7, 8, 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tripStartedLabel, 5);
        sViewsWithIds.put(R.id.highestPointLabel, 6);
        sViewsWithIds.put(R.id.lowestPointLabel, 7);
        sViewsWithIds.put(R.id.totalTripTimeLabel, 8);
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
            // 0x40 is in every mask below, so all four texts are rewritten.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The variable id is viewModel, but it routes to setTripLog; any other id returns false.
        if (variableId == BR.viewModel) {
            setTripLog((TriplogViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setTripLog(TriplogViewModel TripLog) {
        // Moves the slot 0 property listener to the new model.
        updateRegistration(0, TripLog);
        // Kept in the inherited viewModel field, which executeBindings reads as tripLog.
        this.viewModel = TripLog;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public TripSummaryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots: 0 root, 1 to 4 the bound texts, 5 to 8 the id-mapped labels.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9 /* numBindings */, sIncludes, sViewsWithIds));
    }

    private TripSummaryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[5]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.distanceText = (TextView) bindings[1];
        this.distanceText.setTag(null);
        this.highestText = (TextView) bindings[2];
        this.highestText.setTag(null);
        this.lowestText = (TextView) bindings[3];
        this.lowestText.setTag(null);
        this.tripTimeText = (TextView) bindings[4];
        this.tripTimeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTripLogChanged((TriplogViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Bits per property: tripStarted 0x2, highestPoint 0x4, unitsType 0x8, lowestPoint 0x10,
     * totalTripTime 0x20. BR._all reuses 0x1, and unknown properties return false.
     */
    private boolean onTripLogChanged(TriplogViewModel tripLog, int fieldId) {
        if (fieldId == BR._all) { // all properties
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.tripStarted) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.highestPoint) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.unitsType) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.lowestPoint) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.totalTripTime) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flags under the lock, so changes made during the updates
            // survive to the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults reach the texts when no model is set: 0 values and a null unit type.
        float tripLogLowestPoint = 0f;
        com.fenteno.hud.ui.UnitLocale.Type tripLogDistanceUnit = null;
        float tripLogHighestPoint = 0f;
        long tripLogTripDuration = 0;
        long tripLogDateTime = 0;
        TriplogViewModel tripLog = this.viewModel;

        if ((dirtyFlags & 0x7fL) != 0) {


                // 0x59 = 0x40|0x10|0x8|0x1, so the lowest point is read again on its own change or
                // on a unit change.
                if ((dirtyFlags & 0x59L) != 0) {
                        if (tripLog != null) {
                            // read tripLog.lowestPoint
                            tripLogLowestPoint = tripLog.getLowestPoint();
                        }
                }
                // 0x5d is the union of the two altitude masks (0x4d | 0x59), so the unit type is
                // read whenever either altitude is redrawn. For example, a unitsType change sets
                // 0x8, which matches 0x4d, 0x59 and 0x5d but not 0x43 or 0x61, so both altitudes
                // are redrawn while the start time and duration stay.
                if ((dirtyFlags & 0x5dL) != 0) {
                        if (tripLog != null) {
                            // read tripLog.distanceUnit
                            tripLogDistanceUnit = tripLog.getUnitsType();
                        }
                }
                // 0x61 = 0x40|0x20|0x1.
                if ((dirtyFlags & 0x61L) != 0) {
                        if (tripLog != null) {
                            // read tripLog.tripDuration
                            tripLogTripDuration = tripLog.getTotalTripTime();
                        }
                }
                // 0x43 = 0x40|0x2|0x1.
                if ((dirtyFlags & 0x43L) != 0) {
                        if (tripLog != null) {
                            // read tripLog.dateTime
                            tripLogDateTime = tripLog.getTripStarted();
                        }
                }
                if ((dirtyFlags & 0x4dL) != 0) {
                        if (tripLog != null) {
                            // read tripLog.highestPoint
                            tripLogHighestPoint = tripLog.getHighestPoint();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x43L) != 0) {


            // distanceText receives the trip start value, a long from getTripStarted, through
            // setDateTime.
            com.fenteno.hud.ui.UiBindingsKt.setDateTime(this.distanceText, tripLogDateTime);
        }
        if ((dirtyFlags & 0x4dL) != 0) {


            // Both altitude calls pass false as the last argument and share the same unit type
            // value.
            com.fenteno.hud.ui.UiBindingsKt.setAltitude(this.highestText, tripLogHighestPoint, tripLogDistanceUnit, false);
        }
        if ((dirtyFlags & 0x59L) != 0) {


            com.fenteno.hud.ui.UiBindingsKt.setAltitude(this.lowestText, tripLogLowestPoint, tripLogDistanceUnit, false);
        }
        if ((dirtyFlags & 0x61L) != 0) {


            // The duration is 0 when no model is set.
            com.fenteno.hud.ui.UiBindingsKt.setDuration(this.tripTimeText, tripLogTripDuration);
        }
    }
}
