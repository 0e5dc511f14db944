/*
 * Binds the trip log view model into a layout with a ConstraintLayout root and four included child
 * layouts. The constructor resolves the root and the four includes through mapBindings and then
 * marks everything dirty. setTriplog stores the model and sets a dirty bit. executeBindings later
 * reads and clears mDirtyFlags under the lock. When the model bit or the full-refresh bit is set,
 * it hands the same model to all four children before running their pending bindings. mDirtyFlags
 * is the shared state, and it is read and written only inside synchronized(this).
 */
package com.fenteno.hud.databinding;

import android.view.View;

import com.hud.speedometer.BR;

public class FragmentTriplogBindingImpl extends FragmentTriplogBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five binding slots: index 0 is the root view and indexes 1 to 4 hold the included child
        // bindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // The includes sit under slot 0: triplog_big_stats goes to slot 1,
        // triplog_speed_distance_graph to 2, triplog_atitude_distance_graph to 3 and triplog_lines
        // to 4; the constructor's casts depend on this order.
        sIncludes.setIncludes(0, 
            new String[] {"triplog_big_stats", "triplog_speed_distance_graph", "triplog_atitude_distance_graph", "triplog_lines"},
            new int[] {1, 2, 3, 4},
            new int[] {com.hud.speedometer.R.layout.triplog_big_stats, com.hud.speedometer.R.layout.triplog_speed_distance_graph,
                com.hud.speedometer.R.layout.triplog_atitude_distance_graph, com.hud.speedometer.R.layout.triplog_lines});
        // No plain views are looked up by id here, which is why the constructor passes a null
        // guideline to the base class.
        sViewsWithIds = null;
    }
    /**
     * Pending work as a bit set, per the flag mapping below; starting at -1 marks every bit
     * pending before the first pass.
     */
    private long mDirtyFlags = -1L;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final com.fenteno.hud.databinding.TripLogTextBinding lines;

    public FragmentTriplogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentTriplogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the local field count, covering observer slots 0 to 3 that onFieldChange
        // dispatches on.
        super(bindingComponent, root, 4
            , (com.fenteno.hud.databinding.TripLogFrameBinding) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) null
            , (com.fenteno.hud.databinding.TripLogBaseBinding) bindings[2]
            , (com.fenteno.hud.databinding.TripLogBigStatsBinding) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.lines = (com.fenteno.hud.databinding.TripLogTextBinding) bindings[4];
        setContainedBinding(this.lines);
        setRootTag(root);
        // Leaves the full-refresh bit set, so the first executeBindings passes the model, even a
        // null one, to all four children.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: whatever bits were set are replaced by the
                // single full-refresh bit 0x10, which the 0x18 mask in executeBindings still
                // catches.
                mDirtyFlags = 0x10L;
        }
        // Children are invalidated as well, so their own bindings refresh on the next pass.
        altitudeDistanceGraph.invalidateAll();
        speedDistanceGraph.invalidateAll();
        bigStats.invalidateAll();
        lines.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true if this binding or any child still has work; the checks stop at the
            // first one that does.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (altitudeDistanceGraph.hasPendingBindings()) {
            return true;
        }
        if (speedDistanceGraph.hasPendingBindings()) {
            return true;
        }
        if (bigStats.hasPendingBindings()) {
            return true;
        }
        if (lines.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable id is accepted; returning false tells the caller the
        // variable does not belong to this layout, and a value of another type fails the cast.
        if (variableId == BR.viewModel) {
            setTriplog((com.fenteno.hud.triplog.TriplogViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setTriplog(com.fenteno.hud.triplog.TriplogViewModel Triplog) {
        // Puts the model in observer slot 3, so its change notifications come back through case 3
        // of onFieldChange.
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
        // Maps observer slots to handlers: 0 speed graph, 1 big stats, 2 altitude graph, 3 view
        // model; any other slot returns false.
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
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true; a change to one
        // named field returns false and leaves the flags untouched.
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
            // Takes and clears the flags in one locked step, so a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenteno.hud.triplog.TriplogViewModel triplog = mTriplog;

        // 0x18 combines the model bit 0x8 and the full-refresh bit 0x10. After only setTriplog,
        // the flags are 0x8, and 0x8 & 0x18 = 0x8, so every child gets the model. After only a big
        // stats change, the flags are 0x2, and 0x2 & 0x18 = 0, so nothing is passed down.
        if ((dirtyFlags & 0x18L) != 0) {
            bigStats.setTripLog(triplog);
            lines.setTripLog(triplog);
            speedDistanceGraph.setViewModel(triplog);
            altitudeDistanceGraph.setTripLog(triplog);
        }
        // Runs whether or not the model was passed down, so each child's own pending changes are
        // applied in this pass.
        executeBindingsOn(altitudeDistanceGraph);
        executeBindingsOn(speedDistanceGraph);
        executeBindingsOn(bigStats);
        executeBindingsOn(lines);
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
