/*
 * Abstract binding type for the home layout. It holds the bindable HomeViewModel and leaves
 * setViewModel, and with it the rules for refreshing views, to a concrete subclass.
 */
package com.fenteno.hud.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenteno.hud.home.HomeViewModel;

public abstract class HomeBinding extends ViewDataBinding {

    @Bindable
    protected HomeViewModel viewModel;

    protected HomeBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(
            @Nullable HomeViewModel viewModel);
}
