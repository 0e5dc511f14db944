package com.fenteno.hud.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenteno.hud.triplog.TriplogViewModel;

/**
 * The type the trip log's layouts give the included triplog_big_stats binding.
 */
public abstract class TripLogBigStatsBinding extends ViewDataBinding {
    protected TripLogBigStatsBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setTripLog(TriplogViewModel viewModel);
}
