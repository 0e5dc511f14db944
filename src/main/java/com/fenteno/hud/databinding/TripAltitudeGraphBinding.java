/*
 * Binds a GraphView inside a FrameLayout to a TriplogViewModel's altitude and distance data
 * points. setTripLog and the model's property notifications set bits in mDirtyFlags and request a
 * rebind, and executeBindings then hands the current list to the graph.
 */
package com.fenteno.hud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenteno.hud.triplog.TriplogViewModel;
import com.hud.speedometer.BR;
import com.fenteno.hud.views.GraphView;

public class TripAltitudeGraphBinding extends TripLogFrameBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Pending-work bits: 0x1 model or all properties, 0x2 altitude data points, 0x4 full rebind;
     * invalidateAll in the constructor replaces the initial all-ones value with 0x4.
     */
    private long mDirtyFlags = -1;
    private final GraphView mboundView1;

    public TripAltitudeGraphBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots come from layout tags: the frame at 0 and the graph at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TripAltitudeGraphBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[0]
            );
        this.frameLayout.setTag(null);
        this.mboundView1 = (GraphView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        switch (variableId) {
            // Only variable id 30 is accepted; other ids return false.
            case 30 :
                setTripLog((TriplogViewModel) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setTripLog(TriplogViewModel ViewModel) {
        // Observes the new model as local field 0 so that altitude data changes reach
        // onChangeTripLog.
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
        // BR._all counts as a model change; other property ids return false and trigger no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.altitudeDistanceDataPoints) {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps out the pending bits under the lock, so a notification that arrives during this
        // pass schedules another.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<java.lang.Float> viewModelData = null;
        com.fenteno.hud.triplog.TriplogViewModel ViewModel = viewModel;

        // Each of the three bits leads to the same single update, so both masks are 0x7; with no
        // model the graph receives null.
        if ((dirtyFlags & 0x7L) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.data
                    viewModelData = ViewModel.getAltitudeDistanceDataPoints();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView1.setDataPoints(viewModelData);
        }
    }
}
