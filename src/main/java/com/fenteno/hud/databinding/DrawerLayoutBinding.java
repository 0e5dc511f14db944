/*
 * Abstract base for the drawer layout binding. It exposes the drawer, the two theme colour
 * swatches and the nested app bar binding as public final fields. The concrete subclass implements
 * setViewModel and the refresh logic.
 */
package com.fenteno.hud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fenteno.hud.SpeedometerViewModel;
import com.fenteno.hud.views.ThemeColorView;

public abstract class DrawerLayoutBinding extends ViewDataBinding {

    @NonNull
    public final DrawerLayout drawer;

    @NonNull
    public final ThemeColorView primaryColorView;

    @NonNull
    public final ThemeColorView accentColorView;

    @Bindable
    protected SpeedometerViewModel viewModel;

    @NonNull
    public final AppBarBinding appBar;

    protected DrawerLayoutBinding(
            Object bindingComponent, View root, int localFieldCount, AppBarBinding drawerSpeedometer,
            DrawerLayout drawer, ThemeColorView accentColorView, ThemeColorView primaryColorView) {
        super(bindingComponent, root, localFieldCount);

        this.appBar = drawerSpeedometer;
        // Registers the nested app bar binding as contained, so a rebind request from the app bar
        // is routed through this binding rather than handled on its own.
        setContainedBinding(this.appBar);
        this.drawer = drawer;
        this.primaryColorView = primaryColorView;
        this.accentColorView = accentColorView;
    }

    public abstract void setViewModel(
            @Nullable SpeedometerViewModel viewModel);
}
