/*
 * Abstract base for the cockpit layout binding. It holds the current CockpitViewModel and exposes
 * the altitude, roll and incline text views and the root ConstraintLayout as public fields, while
 * the subclass handles model assignment in setViewModel.
 */
package com.fenteno.hud.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fenteno.hud.cockpit.CockpitViewModel;

public abstract class CockpitBaseBinding extends ViewDataBinding {
    /**
     * The subclass's executeBindings reads this on each pass; assign it through setViewModel so
     * that observation and rebinding happen as well.
     */
    protected CockpitViewModel viewModel;

    public final TextView altitudeText;
    public final ConstraintLayout cockpitLayout;
    public final TextView rollText;
    public final TextView inclineText;

    protected CockpitBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView altitudeImageView, TextView altitudeText, ConstraintLayout cockpitLayout, ImageView rollingImageView, TextView rollText, ImageView tiltImageView, TextView inclineText) {
        super(bindingComponent, root, localFieldCount);
        
        this.altitudeText = altitudeText;
        this.cockpitLayout = cockpitLayout;
        this.rollText = rollText;
        this.inclineText = inclineText;
    }
    public abstract void setViewModel(CockpitViewModel ViewModel);
}
