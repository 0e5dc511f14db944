/*
 * Feeds a TriplogViewModel's speed-over-distance data points into a GraphView. setViewModel
 * registers the model and sets bit 0x1, a speedDistanceDataPoints change sets 0x2, and a full
 * rebind sets 0x4. executeBindings hands the current list to the graph whenever any of these bits
 * is set.
 */
package com.fenteno.hud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.fenteno.hud.triplog.TriplogViewModel;
import com.hud.speedometer.BR;
import com.fenteno.hud.views.GraphView;

/**
 * The model is kept in the inherited tripLog field.
 */
public class TripSpeedGraphBinding extends TripLogBaseBinding {

    /**
     * With no includes and no id-only views, mapBindings finds the root (slot 0) and the graph
     * (slot 1) by their tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final android.widget.FrameLayout rootLayout;
    private final com.fenteno.hud.views.GraphView graphView;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x4.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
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
            // 0x4 lies inside the 0x7 mask, so a full rebind always pushes data to the graph.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.viewModel) {
            setViewModel((TriplogViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(TriplogViewModel ViewModel) {
        // Moves the slot 0 property listener to the new model, then marks 0x1 so the graph is
        // redrawn from it.
        updateRegistration(0, ViewModel);
        this.tripLog = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public TripSpeedGraphBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2 /* numBindings */, sIncludes, sViewsWithIds));
    }

    private TripSpeedGraphBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.graphView = (GraphView) bindings[1];
        this.graphView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the model, is the only observed field.
        switch (localFieldId) {
            case 0:
                return onTripLogChanged((TriplogViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Only BR._all and speedDistanceDataPoints set bits; other properties return false and cause
     * no rebind.
     */
    private boolean onTripLogChanged(TriplogViewModel tripLog, int fieldId) {
        if (fieldId == BR._all) { // all properties
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.speedDistanceDataPoints) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flags under the lock, so changes made during the update are
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<java.lang.Float> tripLogGraphData = null;
        TriplogViewModel tripLog = this.tripLog;

        // With one bound value, a single mask covers every bit, so any change reads the list
        // again.
        if ((dirtyFlags & 0x7L) != 0) {


                if (tripLog != null) {
                    // read tripLog.graphData
                    tripLogGraphData = tripLog.getSpeedDistanceDataPoints();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {


            // Receives null when no model is set, otherwise the list as returned by the model.
            this.graphView.setDataPoints(tripLogGraphData);
        }
    }
}
