/*
 * Declares the binding for the home fragment layout: it holds the triplog and cockpit card
 * bindings and the home view model, and leaves setting that model to a subclass. The inflate
 * methods turn R.layout.fragment_home into an instance of that subclass through the data binding
 * library.
 */
package com.fenteno.hud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hud.speedometer.R;
import com.fenteno.hud.home.HomeViewModel;

public abstract class FragmentHomeBinding extends ViewDataBinding {
    protected HomeViewModel mHomeViewModel;
    public final HomeBinding triplogCard;
    public final HomeCardCockpitBinding cockpitCard;


    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , HomeBinding triplogCard, HomeCardCockpitBinding cockpitCard, Guideline guideline) {
        super(_bindingComponent, _root, _localFieldCount);
        this.triplogCard = triplogCard;
        // Marks each card binding as contained by this one; the guideline argument is accepted but
        // not stored.
        setContainedBinding(this.triplogCard);
        this.cockpitCard = cockpitCard;
        setContainedBinding(this.cockpitCard);
    }

    public abstract void setHomeViewModel(HomeViewModel homeViewModel);

    public static FragmentHomeBinding inflate(LayoutInflater inflater,
                                              ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component, the value the deprecated overload
        // otherwise receives.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHomeBinding inflate(LayoutInflater inflater,
                                              ViewGroup root, boolean attachToRoot, Object component) {
        return (FragmentHomeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
    }
}
