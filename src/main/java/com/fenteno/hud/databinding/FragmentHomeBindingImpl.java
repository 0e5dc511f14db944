/*
 * Binds the linear form of the home fragment, which includes three card layouts, and hands one
 * HomeViewModel to all three cards. Setting the model or invalidating records bits in mDirtyFlags
 * and requests a rebind. executeBindings later clears the bits, gives the model to the cards when
 * bit 0x2 or 0x8 is set, then runs each card's own pending bindings, and hasPendingBindings stays
 * true while this binding's bits or any card's are set.
 */
package com.fenteno.hud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hud.speedometer.BR;
import com.hud.speedometer.R;
import com.fenteno.hud.home.HomeViewModel;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four slots: the root at 0 and the included hud, cockpit and triplog card bindings at 1,
        // 2 and 3, all included under root 0; no plain view needs an id, so sViewsWithIds is null.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"home_card_hud", "home_card_cockpit", "home_card_triplog"},
                new int[]{1, 2, 3},
                new int[]{R.layout.home_card_hud, R.layout.home_card_cockpit, R.layout.home_card_triplog});
        sViewsWithIds = null;
    }

    private final LinearLayout rootLayout;
    // bit 0x1: triplog card, 0x2: view model, 0x4: cockpit card, 0x8: full invalidation
    private long mDirtyFlags = -1L;
    private final HomeContentBinding hudBinding;

    public FragmentHomeBindingImpl(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, sIncludes, sViewsWithIds));
    }

    private FragmentHomeBindingImpl(DataBindingComponent component, View view, Object[] objects) {
        // Three local fields are observable: 0 triplog card, 1 view model, 2 cockpit card, the
        // same ids onFieldChange switches on; this layout has no guideline, so null is passed.
        super(component, view, 3
                , (HomeBinding) objects[3], (HomeCardCockpitBinding) objects[2], null);
        this.hudBinding = (HomeContentBinding) objects[1];
        setContainedBinding(this.hudBinding);
        this.rootLayout = (LinearLayout) objects[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR, so the -1 set at construction or any pending bits collapse
            // into the full-invalidation bit, which the 0xa mask in executeBindings includes.
            mDirtyFlags = 0x8L;
        }
        hudBinding.invalidateAll();
        cockpitCard.invalidateAll();
        triplogCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (hudBinding.hasPendingBindings()) {
            return true;
        }
        if (cockpitCard.hasPendingBindings()) {
            return true;
        }
        if (triplogCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTriplogBinding((HomeBinding) object, fieldId);
            case 1:
                return onChangeHomeViewModel((HomeViewModel) object, fieldId);
            case 2:
                return onChangeCockpitBinding((HomeCardCockpitBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTriplogBinding(HomeBinding TriplogBinding, int fieldId) {
        // Only a whole-object change marks the card dirty; single property ids return false and
        // change nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHomeViewModel(HomeViewModel HomeViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCockpitBinding(HomeCardCockpitBinding CockpitBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.viewModel) {
            setHomeViewModel((HomeViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setHomeViewModel(HomeViewModel HomeViewModel) {
        // Registers the new model as local field 1 before storing it, so its later change events
        // reach onChangeHomeViewModel.
        updateRegistration(1, HomeViewModel);
        this.mHomeViewModel = HomeViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock lets a change made during this pass set
            // fresh bits and request another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeViewModel homeViewModel = mHomeViewModel;
        // 0xa = 0x8 | 0x2, so the cards get the model only on a full refresh or a new model; bit
        // 0x1 or 0x4 alone skips this, and a null model is passed on as null.
        if ((dirtyFlags & 0xaL) != 0) {

            hudBinding.setViewModel(homeViewModel);
            cockpitCard.setViewModel(homeViewModel);
            triplogCard.setViewModel(homeViewModel);
        }
        // Runs even when no bit of this binding is set, so pending card changes flush in the same
        // pass.
        ViewDataBinding.executeBindingsOn(hudBinding);
        ViewDataBinding.executeBindingsOn(cockpitCard);
        ViewDataBinding.executeBindingsOn(triplogCard);
    }
}
