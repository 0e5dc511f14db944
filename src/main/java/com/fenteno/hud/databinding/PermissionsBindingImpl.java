/*
 * Connects the allow and deny buttons of a permission prompt to a PermissionsViewModel: allow
 * calls onGranted and deny calls onDenied. Both listeners are built once in the constructor and
 * attached on the first executeBindings after invalidateAll. They read mPermissionViewModel only
 * at click time, so setting a new model needs no view rebinding. The binding observes no fields,
 * so onFieldChange has nothing to handle.
 */
package com.fenteno.hud.databinding;

import android.view.View;

import com.hud.speedometer.BR;

public class PermissionsBindingImpl extends FragmentLocationPermissionBinding implements com.fenteno.hud.generated.callback.ButtonClickListener.ClickHandler {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts; sViewsWithIds puts the image in slot 3, two text views in 4 and 5
        // and the guideline in 6.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.hud.speedometer.R.id.appCompatImageView, 3);
        sViewsWithIds.put(com.hud.speedometer.R.id.textView2, 4);
        sViewsWithIds.put(com.hud.speedometer.R.id.textView3, 5);
        sViewsWithIds.put(com.hud.speedometer.R.id.guideline3, 6);
    }
    private long mDirtyFlags = -1L;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;

    public PermissionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 the root, 1 and 2 the allow and deny buttons, and 3 to 6 the views listed
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PermissionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means this binding registers no observers.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.allowButton.setTag(null);
        this.denyButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Each listener carries a source id, 2 for deny and 1 for allow, matching the cases in
        // onClick. Both are built before invalidateAll, so the first pass attaches real listeners.
        mCallback2 = new com.fenteno.hud.generated.callback.ButtonClickListener(this, 2);
        mCallback1 = new com.fenteno.hud.generated.callback.ButtonClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit and the only one executeBindings acts on.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.viewModel) {
            setPermissionViewModel((com.fenteno.hud.permissions.viewmodel.PermissionsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPermissionViewModel(com.fenteno.hud.permissions.viewmodel.PermissionsViewModel PermissionViewModel) {
        // The model is only stored, not observed; the 0x1 bit it sets does not trigger listener
        // attachment, so the new model takes effect at the next click.
        this.mPermissionViewModel = PermissionViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every field notification returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners need attaching only once. After setPermissionViewModel alone, the flags are
        // 0x1, and 0x1 & 0x2 = 0, so this step is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.allowButton.setOnClickListener(mCallback1);
            this.denyButton.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source id 2, the deny button.
            case 2: {
                // localize variables for thread safety
                // permissionViewModel
                com.fenteno.hud.permissions.viewmodel.PermissionsViewModel permissionViewModel = this.mPermissionViewModel;
                // permissionViewModel != null
                boolean permissionViewModelJavaLangObjectNull = false;



                // The null check and the call use the same local reference; a click before any
                // model is set does nothing.
                permissionViewModelJavaLangObjectNull = (permissionViewModel) != (null);
                if (permissionViewModelJavaLangObjectNull) {




                    permissionViewModel.onDenied();
                }
                break;
            }
            // Source id 1, the allow button, reports through onGranted when a model is present.
            case 1: {
                // localize variables for thread safety
                // permissionViewModel
                com.fenteno.hud.permissions.viewmodel.PermissionsViewModel permissionViewModel = this.mPermissionViewModel;
                // permissionViewModel != null
                boolean permissionViewModelJavaLangObjectNull = false;



                permissionViewModelJavaLangObjectNull = (permissionViewModel) != (null);
                if (permissionViewModelJavaLangObjectNull) {




                    permissionViewModel.onGranted();
                }
                break;
            }
        }
    }
}
// flag mapping
//   bitFlag 0x1: permissionViewModel
//   bitFlag 0x2: null
// end
// getFlag mapping
//   flag 0: permissionViewModel
//   flag 1: null
// end
