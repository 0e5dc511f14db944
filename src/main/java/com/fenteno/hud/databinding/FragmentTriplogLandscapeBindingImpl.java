/*
 * Binds the trip log view model into a layout with a ConstraintLayout root, four included child
 * layouts and a guideline found by id, on the same FragmentTriplogBinding base. The constructor
 * resolves all of these through mapBindings and marks the whole tree dirty. Setting the model or
 * receiving a whole-object change sets bits in mDirtyFlags, which is guarded by
 * synchronized(this). executeBindings takes and clears those bits and, when the model or
 * full-refresh bit is set, passes the one model to the big stats, lines, speed graph and altitude
 * graph children, then lets each child apply its own work.
 */
package com.fenteno.hud.databinding;

import android.view.View;

import com.hud.speedometer.BR;

public class FragmentTriplogLandscapeBindingImpl extends FragmentTriplogBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 the root, 1 to 4 the included bindings, 5 the guideline.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"triplog_big_stats", "triplog_lines", "triplog_speed_distance_graph", "triplog_atitude_distance_graph"},
            new int[] {1, 2, 3, 4},
            new int[] {com.hud.speedometer.R.layout.triplog_big_stats, com.hud.speedometer.R.layout.triplog_lines,
                com.hud.speedometer.R.layout.triplog_speed_distance_graph, com.hud.speedometer.R.layout.triplog_atitude_distance_graph});
        sViewsWithIds = new android.util.SparseIntArray();
        // The view with R.id.guideline lands in slot 5 and is handed to the base constructor.
        sViewsWithIds.put(com.hud.speedometer.R.id.guideline, 5);
    }
    /**
     * Every bit starts pending, following the flag mapping at the end of the class.
     */
    private long mDirtyFlags = -1L;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final com.fenteno.hud.databinding.TripLogTextBinding lines;

    public FragmentTriplogLandscapeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentTriplogLandscapeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observer slots, 0 to 3, matching the cases in onFieldChange.
        super(bindingComponent, root, 4
            , (com.fenteno.hud.databinding.TripLogFrameBinding) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (com.fenteno.hud.databinding.TripLogBaseBinding) bindings[3]
            , (com.fenteno.hud.databinding.TripLogBigStatsBinding) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.lines = (com.fenteno.hud.databinding.TripLogTextBinding) bindings[2];
        setContainedBinding(this.lines);
        setRootTag(root);
        // Schedules the first pass with only the full-refresh bit 0x10 set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier bits with 0x10; that bit alone is enough for
                // executeBindings to push the model.
                mDirtyFlags = 0x10L;
        }
        // Every included child is invalidated so it also refreshes on the next pass.
        altitudeDistanceGraph.invalidateAll();
        lines.invalidateAll();
        speedDistanceGraph.invalidateAll();
        bigStats.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding's flags are non-zero or any child reports pending work,
            // checked in order until one does.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (altitudeDistanceGraph.hasPendingBindings()) {
            return true;
        }
        if (lines.hasPendingBindings()) {
            return true;
        }
        if (speedDistanceGraph.hasPendingBindings()) {
            return true;
        }
        if (bigStats.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only the viewModel id; any other id yields false, and a value that is not a
        // TriplogViewModel fails the cast.
        if (variableId == BR.viewModel) {
            setTriplog((com.fenteno.hud.triplog.TriplogViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setTriplog(com.fenteno.hud.triplog.TriplogViewModel Triplog) {
        // Replaces any model previously held in observer slot 3, so only the current model's
        // notifications reach onFieldChange.
        updateRegistration(3, Triplog);
        this.mTriplog = Triplog;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids map to handlers as 0 speed graph, 1 big stats, 2 altitude graph and 3 view
        // model; unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeSpeedDistanceGraph((com.fenteno.hud.databinding.TripLogBaseBinding) object, fieldId);
            case 1 :
                return onChangeBigStats((com.fenteno.hud.databinding.TripLogBigStatsBinding) object, fieldId);
            case 2 :
                return onChangeAltitudeDistanceGraph((com.fenteno.hud.databinding.TripLogFrameBinding) object, fieldId);
            case 3 :
                return onChangeTriplog((com.fenteno.hud.triplog.TriplogViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSpeedDistanceGraph(com.fenteno.hud.databinding.TripLogBaseBinding SpeedDistanceGraph, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBigStats(com.fenteno.hud.databinding.TripLogBigStatsBinding BigStats, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAltitudeDistanceGraph(com.fenteno.hud.databinding.TripLogFrameBinding AltitudeDistanceGraph, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTriplog(com.fenteno.hud.triplog.TriplogViewModel Triplog, int fieldId) {
        // A whole-object change on the model sets 0x8, the same bit as setTriplog, so the next
        // pass passes the model down again.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under one lock means bits set by a concurrent setter are kept
            // for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenteno.hud.triplog.TriplogViewModel triplog = mTriplog;

        // Example: right after construction the flags are 0x10, and 0x10 & 0x18 = 0x10, so all
        // four children receive the model. When only the altitude graph changed, the flags are
        // 0x4, and 0x4 & 0x18 = 0, so the children keep the model they already have.
        if ((dirtyFlags & 0x18L) != 0) {
            bigStats.setTripLog(triplog);
            lines.setTripLog(triplog);
            speedDistanceGraph.setViewModel(triplog);
            altitudeDistanceGraph.setTripLog(triplog);
        }
        // Runs for every child on each pass, so their own dirty state is applied even when no new
        // model was passed.
        executeBindingsOn(altitudeDistanceGraph);
        executeBindingsOn(lines);
        executeBindingsOn(speedDistanceGraph);
        executeBindingsOn(bigStats);
    }
}
// flag mapping
//   bitFlag 0x1: speedDistanceGraph
//   bitFlag 0x2: bigStats
//   bitFlag 0x4: altitudeDistanceGraph
//   bitFlag 0x8: triplog
//   bitFlag 0x10: null
// end
// getFlag mapping
//   flag 0: speedDistanceGraph
//   flag 1: bigStats
//   flag 2: altitudeDistanceGraph
//   flag 3: triplog
//   flag 4: null
// end
