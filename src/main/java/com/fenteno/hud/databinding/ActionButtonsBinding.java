/*
 * Binds a dialog layout of an icon, a title, a description and two buttons to a
 * FancyDialogViewModel, and sends button taps back to it. setActionModel or a property
 * notification from the model sets bits in mDirtyFlags and requests a rebind. executeBindings
 * later takes a snapshot of those bits, reads only the model getters whose bits are set and pushes
 * the values into the views. The two ButtonClickListener instances route clicks through onClick,
 * which picks the negative or positive handler by source id on whichever model is current when the
 * tap happens.
 */
package com.fenteno.hud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hud.speedometer.BR;
import com.hud.speedometer.R;
import com.fenteno.hud.fancydialog.viewmodels.FancyDialogViewModel;
import com.fenteno.hud.generated.callback.ButtonClickListener;

public class ActionButtonsBinding extends FlexboxBaseBinding implements ButtonClickListener.ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the container's view id to slot 6 of the array mapBindings returns; slots 0 to 5 hold
     * the tagged views cast in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.buttonContainer, 6);
    }
    private final android.widget.LinearLayout mboundView0;
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.Button mboundView4;
    private final android.widget.Button mboundView5;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Bit set of pending work: 0x1 model replaced or all properties changed, 0x2 image, 0x4 title,
     * 0x8 description, 0x10 negative text, 0x20 positive text, 0x40 full rebind. It is guarded by
     * this object's lock, and the constructor's invalidateAll replaces the initial all-ones value
     * with 0x40.
     */
    private long mDirtyFlags = -1;

    public ActionButtonsBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the six bound views plus the flexbox container registered in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActionButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared: the observable model, registered under id 0 in
        // setActionModel.
        super(bindingComponent, root, 1
            , (com.google.android.flexbox.FlexboxLayout) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the layout used to locate this view, now that the view is held in a
        // field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 are what onClick switches on; executeBindings attaches id 1 to the
        // negative button and id 2 to the positive one.
        mCallback2 = new ButtonClickListener(this, 2);
        mCallback1 = new ButtonClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x40 is in every mask in executeBindings and so
                // already forces every view to refresh, including the one-time click listener
                // setup.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, meaning executeBindings still has work to apply.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is recognised; any other id leaves the binding untouched and
        // returns false.
        switch (variableId) {
            case BR.viewModel :
                setActionModel((FancyDialogViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    @Override
    public void setActionModel(FancyDialogViewModel ViewModel) {
        // Registers the new model as local field 0 so its property changes reach onFieldChange;
        // with a null model every value read in executeBindings stays at its default of 0.
        updateRegistration(0, ViewModel);
        this.actionModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is part of every value mask, so a new model refreshes all five bound values.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; returning true tells the base class that the change needs a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeActionModel((FancyDialogViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionModel(FancyDialogViewModel ViewModel, int fieldId) {
        // BR._all means any property may have changed, so it is treated like a new model (bit
        // 0x1); field ids not listed return false and schedule nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.image) {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
        }
        else if (fieldId == BR.titleText) {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
        }
        else if (fieldId == BR.descriptionText) {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
        }
        else if (fieldId == BR.negativeButtonText) {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
        }
        else if (fieldId == BR.positiveButtonText) {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the pending bits out under the lock, so a change that arrives while the views are
        // updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelTitle = 0;
        int viewModelIcon = 0;
        int viewModelPositive = 0;
        int viewModelNegative = 0;
        int viewModelDescription = 0;
        com.fenteno.hud.fancydialog.viewmodels.FancyDialogViewModel ViewModel = actionModel;
        boolean viewModelIconInt0 = false;
        boolean viewModelNegativeInt0 = false;
        int viewModelIconVisibility = 0;
        int viewModelNegativeVisibility = 0;

        // 0x7f is the union of all flags; when none is set, no getter is called.
        if ((dirtyFlags & 0x7fL) != 0) {
                // 0x45 combines full rebind (0x40), title (0x4) and model (0x1).
                if ((dirtyFlags & 0x45L) != 0) {
                        if (ViewModel != null) {
                            // read ViewModel.title
                            viewModelTitle = ViewModel.getTitleText();
                        }
                }
                // 0x43 combines full rebind, image (0x2) and model. A zero image resource hides
                // the icon: getImage() returning 0 gives View.GONE, and any other id gives
                // View.VISIBLE.
                if ((dirtyFlags & 0x43L) != 0) {
                        if (ViewModel != null) {
                            // read ViewModel.icon
                            viewModelIcon = ViewModel.getImage();
                        }

                        // read ViewModel.icon == 0
                        viewModelIconInt0 = viewModelIcon == 0;
                        if ((dirtyFlags & 0x43L) != 0) {

                                if (viewModelIconInt0) {
                                    dirtyFlags |= 0x400L;
                                }
                                else {
                                    dirtyFlags |= 0x200L;
                                }
                        }
                                if (viewModelIconInt0) {
                                    viewModelIconVisibility = View.GONE;
                                }
                                else {
                                    viewModelIconVisibility = View.VISIBLE;
                                }
                }
                // 0x61 combines full rebind, positive text (0x20) and model.
                if ((dirtyFlags & 0x61L) != 0) {
                        if (ViewModel != null) {
                            // read ViewModel.positive
                            viewModelPositive = ViewModel.getPositiveButtonText();
                        }
                }
                // 0x51 combines full rebind, negative text (0x10) and model. As with the icon, a
                // zero text resource sets the negative button to View.GONE, which leaves only the
                // positive button showing.
                if ((dirtyFlags & 0x51L) != 0) {
                        if (ViewModel != null) {
                            // read ViewModel.negative
                            viewModelNegative = ViewModel.getNegativeButtonText();
                        }

                        // read ViewModel.negative == 0
                        viewModelNegativeInt0 = viewModelNegative == 0;
                        if ((dirtyFlags & 0x51L) != 0) {

                                if (viewModelNegativeInt0) {
                                    dirtyFlags |= 0x100L;
                                }
                                else {
                                    dirtyFlags |= 0x80L;
                                }
                        }
                                if (viewModelNegativeInt0) {
                                    viewModelNegativeVisibility = View.GONE;
                                }
                                else {
                                    viewModelNegativeVisibility = View.VISIBLE;
                                }
                }
                // 0x49 combines full rebind, description (0x8) and model.
                if ((dirtyFlags & 0x49L) != 0) {
                        if (ViewModel != null) {
                            // read ViewModel.description
                            viewModelDescription = ViewModel.getDescriptionText();
                        }
                }
        }
        // Icon visibility and drawable are written under the same mask, so they are always updated
        // in the same pass.
        if ((dirtyFlags & 0x43L) != 0) {

            this.mboundView1.setVisibility(viewModelIconVisibility);
            com.fenteno.hud.ui.UiBindingsKt.setCompatDrawable(this.mboundView1, viewModelIcon);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            this.mboundView2.setText(viewModelTitle);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            this.mboundView3.setText(viewModelDescription);
        }
        // Only a full rebind (0x40) attaches the listeners; property changes skip this step
        // because the listeners never change.
        if ((dirtyFlags & 0x40L) != 0) {

            this.mboundView4.setOnClickListener(mCallback1);
            this.mboundView5.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            this.mboundView4.setVisibility(viewModelNegativeVisibility);
            com.fenteno.hud.ui.UiBindingsKt.setTextResource(this.mboundView4, viewModelNegative);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.mboundView5.setText(viewModelPositive);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            // Source id 1 comes from mCallback1, which is attached to the negative button.
            case 1: {
                FancyDialogViewModel actionModel = this.actionModel;
                boolean actionModelJavaLangObjectNull = false;

                actionModelJavaLangObjectNull = (actionModel) != (null);
                if (actionModelJavaLangObjectNull) {
                    // callback: actionModel.handleDismiss()
                    actionModel.onNegativeButtonClick();
                }
                break;
            }
            // Source id 2 comes from mCallback2, which is attached to the positive button.
            case 2: {
                FancyDialogViewModel actionModel = this.actionModel;
                boolean ViewModelJavaLangObjectNull1 = false;

                ViewModelJavaLangObjectNull1 = (actionModel) != (null);
                if (ViewModelJavaLangObjectNull1) {
                    // callback: actionModel.handlePrimaryClick()
                    actionModel.onPositiveButtonClick();
                }
                break;
            }
        }
    }
}
