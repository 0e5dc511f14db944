/*
 * Abstract binding that keeps three TextView references, for direction, roll and incline text,
 * from its constructor and leaves setting the home view model to subclasses.
 */
package com.fenteno.hud.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.fenteno.hud.home.HomeViewModel;

public abstract class HomeCardCockpitBinding extends ViewDataBinding {
    /**
     * Holds the home view model for subclasses; subclasses define how it is set and read.
     */
    protected HomeViewModel mViewModel;

    public final TextView directionText;

    public final TextView rollText;

    public final TextView inclineText;

    protected HomeCardCockpitBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView altitudeImageView, TextView directionText, TextView inclineLabelTextView, ImageView rollingImageView,
            TextView rollText, ImageView tiltImageView, TextView inclineText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.directionText = directionText;
        this.rollText = rollText;
        this.inclineText = inclineText;
    }

    public abstract void setViewModel(HomeViewModel viewModel);
}
