/*
 * Abstract base that holds the FancyDialogViewModel for a flexbox-based dialog binding; subclasses
 * assign the model, and start observing it, in setActionModel.
 */
package com.fenteno.hud.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.fenteno.hud.fancydialog.viewmodels.FancyDialogViewModel;

public abstract class FlexboxBaseBinding extends ViewDataBinding {
    protected FancyDialogViewModel actionModel; 
    protected FlexboxBaseBinding(Object bindingComponent, View root, int localFieldCount, FlexboxLayout flexboxLayout) {
        super(bindingComponent, root, localFieldCount);
        
    }
    public abstract void setActionModel(FancyDialogViewModel actionModel);
}
