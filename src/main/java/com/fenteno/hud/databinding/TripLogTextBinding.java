/*
 * Abstract base that holds the TriplogViewModel for text-based trip log bindings; subclasses set
 * the model through setTripLog.
 */
package com.fenteno.hud.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.fenteno.hud.triplog.TriplogViewModel;

public abstract class TripLogTextBinding extends ViewDataBinding {
    protected TriplogViewModel viewModel;

    protected TripLogTextBinding(Object bindingComponent, View root, int localFieldCount, TextView textView5, TextView avgSpeedText, TextView maxDistanceText, TextView durationText) {
        super(bindingComponent, root, localFieldCount);

    }
    public abstract void setTripLog(TriplogViewModel ViewModel);
}
