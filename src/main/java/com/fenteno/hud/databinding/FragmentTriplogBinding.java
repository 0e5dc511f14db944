/*
 * Declares the common shape of the trip log screen binding: three included child bindings held as
 * public fields, an abstract setter for the trip log view model, and static inflate helpers that
 * pass layout inflation to ViewDataBinding. Concrete subclasses decide how the view model reaches
 * the children and when they refresh.
 */
package com.fenteno.hud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hud.speedometer.R;
import com.fenteno.hud.triplog.TriplogViewModel;

public abstract class FragmentTriplogBinding extends ViewDataBinding {
    protected TriplogViewModel mTriplog;

    public final TripLogFrameBinding altitudeDistanceGraph;

    public final TripLogBaseBinding speedDistanceGraph;

    public final TripLogBigStatsBinding bigStats;

    protected FragmentTriplogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TripLogFrameBinding altitudeDistanceGraph, Guideline guideline, TripLogBaseBinding speedDistanceGraph,
            TripLogBigStatsBinding bigStats) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bigStats = bigStats;
        // Each child is attached with setContainedBinding right after assignment, so this binding
        // acts as its container and the child's refreshes are driven from here.
        setContainedBinding(this.bigStats);
        this.speedDistanceGraph = speedDistanceGraph;
        setContainedBinding(this.speedDistanceGraph);
        this.altitudeDistanceGraph = altitudeDistanceGraph;
        setContainedBinding(this.altitudeDistanceGraph);
    }

    public abstract void setTriplog(TriplogViewModel triplog);

    public static FragmentTriplogBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentTriplogBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates fragment_triplog and returns the binding that the data binding library maps to
        // that layout, cast to this base type.
        return ViewDataBinding.<FragmentTriplogBinding>inflateInternal(inflater, R.layout.fragment_triplog, root, attachToRoot, component);
    }
}
