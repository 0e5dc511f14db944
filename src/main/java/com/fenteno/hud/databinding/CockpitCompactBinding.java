/*
 * Drives a cockpit layout from a CockpitViewModel. The model is registered in local field slot 0,
 * and each of its property changes sets one dirty bit in onFieldChange. executeBindings later
 * pushes the matching values to the compass, the g-force view, three axis texts and the total
 * acceleration text. The model also goes to the included cockpit_big_stats binding, whose pending
 * work is flushed last. The compass, g-force view and total text live in base-class fields, so
 * callers holding a CockpitFragmentBinding can reach them.
 */
package com.fenteno.hud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.hud.speedometer.BR;
import com.hud.speedometer.R;
import com.fenteno.hud.cockpit.CockpitViewModel;
import com.fenteno.hud.views.CompassInlineView;
import com.fenteno.hud.views.GForceView;

/**
 * Binds a CockpitViewModel to the compass, g-force and acceleration views and passes the
 * model on to the included cockpit_big_stats layout. Dirty bits: 0x1 model replaced or all
 * properties, 0x2 linearAcceleration, 0x4 lateralAccel, 0x8 longitudinalAccel, 0x10 verticalAccel,
 * 0x20 totalAccel, 0x40 azimuth, 0x80 full rebind.
 */
public class CockpitCompactBinding extends CockpitFragmentBinding {

    /**
     * One include, cockpit_big_stats, sits in the root view at slot 0 and its binding fills slot 7
     * of the eight-slot array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * No view is mapped by id alone.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[] {"cockpit_big_stats"}, new int[] {7}, new int[] {R.layout.cockpit_big_stats});
        sViewsWithIds = null;
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Shares this binding's model and its invalidate, pending and execute calls.
     */
    private final com.fenteno.hud.databinding.CockpitBaseBinding cockpitBigStats;
    private final android.widget.TextView lateralAccelText;
    private final android.widget.TextView longitudinalAccelText;
    private final android.widget.TextView verticalAccelText;
    // variables
    private long mDirtyFlags = -1L;

    /**
     * True while this binding has any dirty bit or the include has pending work of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (cockpitBigStats.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment is enough: 0x80 is part of every update mask, so the next pass
            // rewrites every view.
            mDirtyFlags = 0x80L;
        }
        // The included binding tracks its own flags and needs its own invalidation.
        cockpitBigStats.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.viewModel) {
            setViewModel((CockpitViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(CockpitViewModel ViewModel) {
        // Moves the property listener in slot 0 to the new model, so later changes reach
        // onFieldChange.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x1 matches every mask, so replacing the model (null included) refreshes all views
            // with the new values or with the 0 and null defaults.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public CockpitCompactBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Slots: 0 root, 1 g-force view, 2 lateral, 3 longitudinal, 4 vertical, 5 total text, 6
        // compass, 7 the include's binding.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8 /* numBindings */, sIncludes, sViewsWithIds));
    }

    private CockpitCompactBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The compass from slot 6 goes to the base class here, so the inherited compassView is
        // non-null, unlike in CockpitBindingImpl.
        super(bindingComponent, root, 1, (CompassInlineView) bindings[6], (GForceView) bindings[1], (TextView) bindings[5]);
        // Views given to the base constructor are reached through the inherited fields when their
        // mapping tags are cleared.
        this.compassView.setTag(null);
        this.gForceView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cockpitBigStats = (CockpitBaseBinding) bindings[7];
        // Makes the include's binding a child of this binding.
        setContainedBinding(this.cockpitBigStats);
        this.lateralAccelText = (TextView) bindings[2];
        this.lateralAccelText.setTag(null);
        this.longitudinalAccelText = (TextView) bindings[3];
        this.longitudinalAccelText.setTag(null);
        this.verticalAccelText = (TextView) bindings[4];
        this.verticalAccelText.setTag(null);
        this.totalAccelerationText.setTag(null);
        setRootTag(root);
        // Tags the root with this binding and schedules the first full bind.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the model, is the only observed field.
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((CockpitViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Sets one bit per known property and returns true so a rebind is scheduled. BR._all reuses
     * 0x1 and so refreshes everything, and other properties return false.
     */
    private boolean onViewModelChanged(CockpitViewModel viewModel, int fieldId) {
        if (fieldId == BR._all) { // all properties
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.linearAcceleration) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.lateralAcceleration) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.longitudinalAcceleration) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.verticalAcceleration) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.totalAcceleration) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.azimuth) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock keeps changes made during this pass for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stay at 0 or null when there is no model.
        float viewModelLateralAccel = 0f;
        float viewModelLongitudinalAcceleration = 0f;
        float viewModelVerticalAccel = 0f;
        float viewModelTotalAcceleration = 0f;
        float viewModelAzimuth = 0f;
        float[] viewModelLinearAcceleration = null;
        CockpitViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0xffL) != 0) {


                // Masks join a value's bit with 0x1 and 0x80: 0x91 = 0x80|0x10|0x1 for vertical.
                // For example, an azimuth change sets 0x40, which matches only the 0xc1 blocks, so
                // only the compass moves.
                if ((dirtyFlags & 0x89L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.longitudinalAcceleration
                            viewModelLongitudinalAcceleration = viewModel.getLongitudinalAcceleration();
                        }
                }
                if ((dirtyFlags & 0x91L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.verticalAccel
                            viewModelVerticalAccel = viewModel.getVerticalAcceleration();
                        }
                }
                if ((dirtyFlags & 0x83L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.linearAcceleration
                            viewModelLinearAcceleration = viewModel.getLinearAcceleration();
                        }
                }
                if ((dirtyFlags & 0x85L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.lateralAccel
                            viewModelLateralAccel = viewModel.getLateralAcceleration();
                        }
                }
                if ((dirtyFlags & 0xa1L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.totalAcceleration
                            viewModelTotalAcceleration = viewModel.getTotalAcceleration();
                        }
                }
                if ((dirtyFlags & 0xc1L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.azimuth
                            viewModelAzimuth = viewModel.getAzimuth();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0xc1L) != 0) {


            // The compass is updated first here; each update depends only on its own mask, so the
            // order of the updates is free.
            this.compassView.setAzimuth(viewModelAzimuth);
        }
        if ((dirtyFlags & 0x83L) != 0) {


            // Receives null when no model is set.
            this.gForceView.setLinearAcceleration(viewModelLinearAcceleration);
        }
        if ((dirtyFlags & 0x81L) != 0) {


            // Passes the model on only for a model replacement, BR._all or a full rebind.
            this.cockpitBigStats.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x85L) != 0) {


            com.fenteno.hud.ui.UiBindingsKt.setGForce(this.lateralAccelText, viewModelLateralAccel);
        }
        if ((dirtyFlags & 0x89L) != 0) {


            com.fenteno.hud.ui.UiBindingsKt.setGForce(this.longitudinalAccelText, viewModelLongitudinalAcceleration);
        }
        if ((dirtyFlags & 0x91L) != 0) {


            com.fenteno.hud.ui.UiBindingsKt.setGForce(this.verticalAccelText, viewModelVerticalAccel);
        }
        if ((dirtyFlags & 0xa1L) != 0) {


            com.fenteno.hud.ui.UiBindingsKt.setGForce(this.totalAccelerationText, viewModelTotalAcceleration);
        }
        // Placed after the child's setViewModel, so the child executes with the model assigned in
        // this pass.
        executeBindingsOn(cockpitBigStats);
    }
}
