/*
 * Abstract base that holds the TriplogViewModel and the root FrameLayout for frame-based trip log
 * bindings; subclasses assign the model through setTripLog.
 */
package com.fenteno.hud.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.fenteno.hud.triplog.TriplogViewModel;

public abstract class TripLogFrameBinding extends ViewDataBinding {
    protected TriplogViewModel viewModel;

    public final FrameLayout frameLayout;

    protected TripLogFrameBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout frameLayout) {
        super(bindingComponent, root, localFieldCount);
        
        this.frameLayout = frameLayout;
    }
    public abstract void setTripLog(TriplogViewModel ViewModel);
}
