/*
 * Declares the location permission screen binding: it keeps the allow and deny buttons and the
 * PermissionsViewModel that a subclass sets and calls when they are clicked. inflate creates it
 * from R.layout.fragment_location_permission through the data binding library.
 */
package com.fenteno.hud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.hud.speedometer.R;
import com.fenteno.hud.permissions.viewmodel.PermissionsViewModel;

public abstract class FragmentLocationPermissionBinding extends ViewDataBinding {


    public final MaterialButton allowButton;
    public final MaterialButton denyButton;

    /**
     * Written by setPermissionViewModel in the subclass and read at click time; null until set.
     */
    protected PermissionsViewModel mPermissionViewModel;

    protected FragmentLocationPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageView appCompatImageView, Guideline guideline, MaterialButton allowButton
            , MaterialButton denyButton, TextView textView2, TextView textView3) {
        // The image view, guideline and two text views are accepted but not stored; the guideline
        // may be null.
        super(_bindingComponent, _root, _localFieldCount);
        this.allowButton = allowButton;
        this.denyButton = denyButton;

    }

    public abstract void setPermissionViewModel(PermissionsViewModel permissionViewModel);

    public static FragmentLocationPermissionBinding inflate(LayoutInflater inflater,
                                                            ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLocationPermissionBinding inflate(LayoutInflater inflater,
                                                            ViewGroup root, boolean attachToRoot, Object component) {
        return (FragmentLocationPermissionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_location_permission, root, attachToRoot, component);
    }
}
