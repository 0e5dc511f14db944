/*
 * Abstract base for the app bar layout binding. It holds the bindable SpeedometerViewModel and
 * leaves setViewModel to the concrete subclass, which also decides how model changes reach the
 * views.
 */
package com.fenteno.hud.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenteno.hud.SpeedometerViewModel;

public abstract class AppBarBinding extends ViewDataBinding {

    @Bindable
    protected SpeedometerViewModel viewModel;

    protected AppBarBinding(
        Object bindingComponent, View root, int localFieldCount, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(
            @Nullable SpeedometerViewModel viewModel);
}
