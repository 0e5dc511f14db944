/*
 * Keeps a dialog layout in step with a FancyDialogViewModel. The icon, title, description and two
 * buttons are filled from the model's resource ids, and button clicks go back to the model.
 * Property changes arrive through onFieldChange, each setting one dirty bit, and executeBindings
 * updates only the views whose mask meets those bits. Clicks pass through two ButtonClickListener
 * instances carrying ids 1 and 2 into onClick. onClick reads the current model at click time, so
 * the listeners follow later setActionModel calls without being attached again.
 */
package com.fenteno.hud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.hud.speedometer.BR;
import com.hud.speedometer.R;
import com.fenteno.hud.fancydialog.viewmodels.FancyDialogViewModel;
import com.fenteno.hud.generated.callback.ButtonClickListener;

/**
 * Binds a FancyDialogViewModel to an icon, two text lines and two buttons, and sends button clicks
 * back to the model. Dirty bits: 0x1 model replaced or all properties, 0x2 iconResId, 0x4 title,
 * 0x8 descriptionText, 0x10 negativeButtonText, 0x20 positiveButtonText, 0x40 full rebind.
 */
public class FlexControlsBinding extends FlexboxBaseBinding implements ButtonClickListener.ClickHandler {

    /**
     * No included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final android.widget.LinearLayout rootLayout;
    private final androidx.appcompat.widget.AppCompatImageView iconView;
    private final android.widget.TextView titleText;
    private final android.widget.TextView descriptionText;
    private final com.google.android.material.button.MaterialButton leftButton;
    private final com.google.android.material.button.MaterialButton rightButton;
    /**
     * Both listeners are created once in the constructor and attached to the buttons only on a
     * full rebind (bit 0x40).
     */
    private final android.view.View.OnClickListener leftClickListener;
    private final android.view.View.OnClickListener rightClickListener;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x40.
     */
    private long mDirtyFlags = -1L;

    static {
        // Maps buttonContainer to slot 6, so mapBindings finds it by id and the constructor hands
        // it to the base class as a FlexboxLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.buttonContainer, 6);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is in every mask in executeBindings and is the only bit that attaches the click
            // listeners.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The variable id is viewModel, but it feeds setActionModel; any other id returns false.
        if (variableId == BR.viewModel) {
            setActionModel((FancyDialogViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setActionModel(FancyDialogViewModel ActionModel) {
        // Moves the slot 0 property listener to the new model.
        updateRegistration(0, ActionModel);
        this.actionModel = ActionModel;
        synchronized (this) {
            // 0x1 refreshes every model-backed view but not the click listeners, which stay
            // attached from the last full rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public FlexControlsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 root, 1 icon, 2 title, 3 description, 4 left button, 5 right button, 6
        // the id-mapped container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7 /* numBindings */, sIncludes, sViewsWithIds));
    }

    private FlexControlsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field (the model), and the container from slot 6 goes to the base class.
        super(bindingComponent, root, 1, (FlexboxLayout) bindings[6]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (AppCompatImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.descriptionText = (TextView) bindings[3];
        this.descriptionText.setTag(null);
        this.leftButton = (MaterialButton) bindings[4];
        this.leftButton.setTag(null);
        this.rightButton = (MaterialButton) bindings[5];
        this.rightButton.setTag(null);
        setRootTag(root);
        // Ids 1 and 2 are the sourceId values that onClick switches on: 1 for the left button, 2
        // for the right.
        this.leftClickListener = new ButtonClickListener(this, 1);
        this.rightClickListener = new ButtonClickListener(this, 2);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onActionModelChanged((FancyDialogViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Sets one bit per property: image 0x2, titleText 0x4, descriptionText 0x8, negativeButtonText
     * 0x10, positiveButtonText 0x20. BR._all reuses 0x1, and unknown properties return false.
     */
    private boolean onActionModelChanged(FancyDialogViewModel actionModel, int fieldId) {
        if (fieldId == BR._all) { // all properties
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.image) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.titleText) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.descriptionText) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.negativeButtonText) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.positiveButtonText) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and zeroed under the lock, so changes made during the updates
            // set bits for the next pass.
            mDirtyFlags = 0;
        }
        // Every resource id defaults to 0 when there is no model, and a 0 icon or negative text id
        // hides that view below.
        int actionModelTitleText = 0;
        FancyDialogViewModel actionModel = this.actionModel;
        int actionModelDescriptionText = 0;
        int actionModelPositiveButtonText = 0;
        int actionModelIconResIdViewVISIBLEViewGONE = 0;
        int actionModelNegativeButtonText = 0;
        int actionModelNegativeButtonTextViewVISIBLEViewGONE = 0;
        int actionModelIconResId = 0;
        boolean actionModelIconResId0 = false;
        boolean actionModelNegativeButtonText0 = false;

        if ((dirtyFlags & 0x7fL) != 0) {


                if ((dirtyFlags & 0x45L) != 0) {
                        if (actionModel != null) {
                            // read ActionModel.title
                            actionModelTitleText = actionModel.getTitleText();
                        }
                }
                // 0x43 = 0x40|0x2|0x1. The icon id decides visibility: 0 gives View.GONE and any
                // other id gives View.VISIBLE. setCompatDrawable still receives the id in both
                // cases.
                if ((dirtyFlags & 0x43L) != 0) {
                        if (actionModel != null) {
                            // read ActionModel.iconResId
                            actionModelIconResId = actionModel.getImage();
                        }


                        // read (ActionModel.iconResId) == (0)
                        actionModelIconResId0 = (actionModelIconResId) == (0);
                    if((dirtyFlags & 0x43L) != 0) {
                        if(actionModelIconResId0) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }


                        // read (ActionModel.iconResId) == (0) ? View.GONE : View.VISIBLE
                        actionModelIconResIdViewVISIBLEViewGONE = ((actionModelIconResId) == (0)) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                }
                // 0x61 = 0x40|0x20|0x1.
                if ((dirtyFlags & 0x61L) != 0) {
                        if (actionModel != null) {
                            // read ActionModel.positiveButtonText
                            actionModelPositiveButtonText = actionModel.getPositiveButtonText();
                        }
                }
                // 0x51 = 0x40|0x10|0x1. When negativeButtonText is 0 the left button becomes GONE,
                // so only the right button shows.
                if ((dirtyFlags & 0x51L) != 0) {
                        if (actionModel != null) {
                            // read ActionModel.negativeButtonText
                            actionModelNegativeButtonText = actionModel.getNegativeButtonText();
                        }


                        // read (ActionModel.negativeButtonText) == (0)
                        actionModelNegativeButtonText0 = (actionModelNegativeButtonText) == (0);
                    if((dirtyFlags & 0x51L) != 0) {
                        if(actionModelNegativeButtonText0) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                        // read (ActionModel.negativeButtonText != 0) ? View.VISIBLE : View.GONE
                        actionModelNegativeButtonTextViewVISIBLEViewGONE = ((actionModelNegativeButtonText != 0)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                }
                // 0x49 = 0x40|0x8|0x1.
                if ((dirtyFlags & 0x49L) != 0) {
                        if (actionModel != null) {
                            // read ActionModel.descriptionText
                            actionModelDescriptionText = actionModel.getDescriptionText();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x43L) != 0) {


            this.iconView.setVisibility(actionModelIconResIdViewVISIBLEViewGONE);
            com.fenteno.hud.ui.UiBindingsKt.setCompatDrawable(this.iconView, actionModelIconResId);
        }
        if ((dirtyFlags & 0x45L) != 0) {


            // setText(int) treats the value as a string resource id.
            this.titleText.setText(actionModelTitleText);
        }
        if ((dirtyFlags & 0x49L) != 0) {


            this.descriptionText.setText(actionModelDescriptionText);
        }
        if ((dirtyFlags & 0x40L) != 0) {


            // Runs only on the full-rebind bit, so the listeners are attached after construction
            // or invalidateAll, not on every model change.
            this.leftButton.setOnClickListener(this.leftClickListener);
            this.rightButton.setOnClickListener(this.rightClickListener);
        }
        if ((dirtyFlags & 0x51L) != 0) {


            this.leftButton.setVisibility(actionModelNegativeButtonTextViewVISIBLEViewGONE);
            com.fenteno.hud.ui.UiBindingsKt.setTextResource(this.leftButton, actionModelNegativeButtonText);
        }
        if ((dirtyFlags & 0x61L) != 0) {


            // Unlike the left button, the right one never has its visibility changed here.
            this.rightButton.setText(actionModelPositiveButtonText);
        }
    }




    /**
     * Called by ButtonClickListener with the id it was built with. The model field is read once,
     * so the null check and the call use the same object. For example, a tap on the left button
     * arrives as sourceId 1 and calls onNegativeButtonClick. With no model set, or any other
     * sourceId, a tap does nothing.
     */
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        FancyDialogViewModel actionModel = this.actionModel;
        // actionModel != null
        boolean actionModelJavaLangObjectNull = false;



        switch(sourceId) {
            case 1: {
                // actionModel != null
                actionModelJavaLangObjectNull = (actionModel) != (null);
                if (actionModelJavaLangObjectNull) {



                    actionModel.onNegativeButtonClick();
                }
                break;
            }
            case 2: {
                // actionModel != null
                actionModelJavaLangObjectNull = (actionModel) != (null);
                if (actionModelJavaLangObjectNull) {



                    actionModel.onPositiveButtonClick();
                }
                break;
            }
        }
    }
}
