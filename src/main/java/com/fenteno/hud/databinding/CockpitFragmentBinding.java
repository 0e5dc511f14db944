/*
 * Gives cockpit screens one base type. inflate builds the fragment_cockpit layout and returns its
 * binding as this type, and subclasses implement setViewModel as the single way to supply a model.
 */
package com.fenteno.hud.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.hud.speedometer.R;
import com.fenteno.hud.cockpit.CockpitViewModel;

/**
 * Shared base for the cockpit layouts. It exposes the compass, g-force and total acceleration
 * views and holds the CockpitViewModel that subclasses bind.
 */
public abstract class CockpitFragmentBinding extends androidx.databinding.ViewDataBinding {
    /**
     * May be null: CockpitBindingImpl passes null here and keeps its compass in a private field.
     */
    public final com.fenteno.hud.views.CompassInlineView compassView;
    public final com.fenteno.hud.views.GForceView gForceView;
    public final android.widget.TextView totalAccelerationText;
    /**
     * Written by the subclass setViewModel implementations and read back in their executeBindings.
     */
    protected CockpitViewModel viewModel;

    protected CockpitFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, com.fenteno.hud.views.CompassInlineView compassView, com.fenteno.hud.views.GForceView gForceView, android.widget.TextView totalAccelerationText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.compassView = compassView;
        this.gForceView = gForceView;
        this.totalAccelerationText = totalAccelerationText;
    }
    public abstract void setViewModel(CockpitViewModel viewModel);

    /**
     * Uses the default DataBindingComponent from DataBindingUtil.
     */
    public static CockpitFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CockpitFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast requires that fragment_cockpit yields a CockpitFragmentBinding subclass.
        return (CockpitFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_cockpit, root, attachToRoot, bindingComponent);
    }
}
