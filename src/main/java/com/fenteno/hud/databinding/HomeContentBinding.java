/*
 * Abstract base for the home content binding. It keeps four text views and the speed circle as
 * public final fields and holds the bindable HomeViewModel. setViewModel and the refresh logic
 * come from the subclass.
 */
package com.fenteno.hud.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenteno.hud.home.HomeViewModel;
import com.fenteno.hud.views.SpeedCircleView;

public abstract class HomeContentBinding extends ViewDataBinding {

    @NonNull
    public final TextView dateLabel;

    @NonNull
    public final TextView maxSpeedValue;

    @NonNull
    public final TextView unitLabel;

    @NonNull
    public final TextView speedValue;

    @NonNull
    public final SpeedCircleView speedCircle;

    @Bindable
    protected HomeViewModel viewModel;

    protected HomeContentBinding(
        Object bindingComponent, View root, int localFieldCount, TextView dateLabel,
        TextView maxSpeedValue, LinearLayout linearLayout, TextView maxSpeedLabel, TextView unitLabel,
        TextView speedValue, SpeedCircleView speedCircle) {
        // The fields are assigned once here and never reassigned, so subclasses can rely on them
        // being set before their own constructor body runs.
        super(bindingComponent, root, localFieldCount);
        this.dateLabel = dateLabel;
        this.maxSpeedValue = maxSpeedValue;
        this.unitLabel = unitLabel;
        this.speedValue = speedValue;
        this.speedCircle = speedCircle;
    }

    public abstract void setViewModel(
            @Nullable HomeViewModel viewModel);
}
