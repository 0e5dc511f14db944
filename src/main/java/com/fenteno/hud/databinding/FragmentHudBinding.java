/*
 * Declares the HUD fragment binding: it keeps the six text views and the speed circle that the
 * subclasses write to, and holds the HudViewModel they read, leaving setHudData to them. inflate
 * builds a binding from R.layout.fragment_hud through the data binding library, with the default
 * component unless one is given.
 */
package com.fenteno.hud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hud.speedometer.R;
import com.fenteno.hud.hud.HudViewModel;
import com.fenteno.hud.views.SpeedCircleView;

public abstract class FragmentHudBinding extends ViewDataBinding {
    public final TextView labelText;
    public final TextView maxSpeedText;
    public final TextView distanceText;
    public final TextView avgSpeedText;
    public final TextView speedUnitText;
    public final TextView speedText;
    public final SpeedCircleView speedCircle;
    /**
     * Stored by the subclasses' setHudData and read in their executeBindings; may be null.
     */
    protected HudViewModel mHudData;

    protected FragmentHudBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout avgSpeedLayout, TextView labelText, TextView maxSpeedText
            , LinearLayout distanceLayout, TextView distanceText, TextView avgSpeedText
            , Guideline guideline2, Guideline guidelineLabels, TextView maxSpeedLabel, LinearLayout maxSpeedLayout
            , TextView speedUnitText, TextView speedText, SpeedCircleView speedCircle) {
        // The layouts, guidelines and maxSpeedLabel are accepted but not stored; callers may pass
        // null for the guidelines, as FragmentHudBindingImpl does.
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
        this.maxSpeedText = maxSpeedText;
        this.distanceText = distanceText;
        this.avgSpeedText = avgSpeedText;
        this.speedUnitText = speedUnitText;
        this.speedText = speedText;
        this.speedCircle = speedCircle;

    }

    public abstract void setHudData(HudViewModel hudData);

    public static FragmentHudBinding inflate(LayoutInflater inflater,
                                             ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHudBinding inflate(LayoutInflater inflater,
                                             ViewGroup root, boolean attachToRoot, Object component) {
        return (FragmentHudBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_hud, root, attachToRoot, component);
    }
}
