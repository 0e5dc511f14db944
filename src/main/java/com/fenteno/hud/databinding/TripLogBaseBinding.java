/*
 * Abstract base for trip log bindings: holds the TriplogViewModel in tripLog, and each subclass
 * supplies setViewModel.
 */
package com.fenteno.hud.databinding;

import android.view.View;

import com.fenteno.hud.triplog.TriplogViewModel;

public abstract class TripLogBaseBinding extends androidx.databinding.ViewDataBinding {
    protected TriplogViewModel tripLog;

    protected TripLogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(TriplogViewModel viewModel);
}
