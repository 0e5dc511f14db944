/*
 * Binds the constraint-layout form of the home fragment, with the same three included cards and
 * the same HomeViewModel flow as the linear form, plus a guideline found by id. invalidateAll and
 * setHomeViewModel set bits in mDirtyFlags and request a rebind. executeBindings takes and clears
 * those bits, gives the model to the cards when a new model or a full refresh is pending, then
 * runs each card's pending bindings.
 */
package com.fenteno.hud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hud.speedometer.BR;
import com.hud.speedometer.R;
import com.fenteno.hud.home.HomeViewModel;

public class FragmentHomeConstraintBindingImpl extends FragmentHomeBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five slots: the root at 0, the included hud, cockpit and triplog card bindings at 1, 2
        // and 3, and the guideline at 4, found only by its id through sViewsWithIds.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"home_card_hud", "home_card_cockpit", "home_card_triplog"},
                new int[]{1, 2, 3},
                new int[]{R.layout.home_card_hud, R.layout.home_card_cockpit, R.layout.home_card_triplog});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 4);
    }

    private final ConstraintLayout rootLayout;
    // bit 0x1: triplog card, 0x2: view model, 0x4: cockpit card, 0x8: full invalidation
    private long mDirtyFlags = -1L;
    private final HomeContentBinding hudBinding;

    public FragmentHomeConstraintBindingImpl(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    private FragmentHomeConstraintBindingImpl(DataBindingComponent component, View view, Object[] objects) {
        // Local fields 0 to 2 are the triplog card, view model and cockpit card; the guideline
        // comes from slot 4 and the cards from slots 3 and 2.
        super(component, view, 3
                , (HomeBinding) objects[3], (HomeCardCockpitBinding) objects[2], (Guideline) objects[4]);
        this.hudBinding = (HomeContentBinding) objects[1];
        setContainedBinding(this.hudBinding);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR replaces the initial -1 and any pending bits with the
            // single full-invalidation bit.
            mDirtyFlags = 0x8L;
        }
        hudBinding.invalidateAll();
        cockpitCard.invalidateAll();
        triplogCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has bits set, otherwise asks the hud, cockpit and
        // triplog cards in turn and returns on the first true.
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
        // Only a whole-object change marks the card dirty; any other property id returns false.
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

    private boolean onChangeCockpitBinding(HomeCardCockpitBinding CockpitCard, int fieldId) {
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
        // The model is registered as local field 1 before it is stored, so its change events are
        // routed to onChangeHomeViewModel.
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
            // Taking and clearing the bits in one locked step means changes arriving during the
            // pass set fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeViewModel homeViewModel = mHomeViewModel;
        // 0xa = 0x8 | 0x2: the model is handed to the cards only after a full refresh or a new
        // model; a card-only bit such as 0x1 skips this. A null model is handed on as null.
        if ((dirtyFlags & 0xaL) != 0) {

            triplogCard.setViewModel(homeViewModel);
            cockpitCard.setViewModel(homeViewModel);
            hudBinding.setViewModel(homeViewModel);
        }
        // Runs each card's pending bindings on every pass, whatever bits this binding had.
        ViewDataBinding.executeBindingsOn(hudBinding);
        ViewDataBinding.executeBindingsOn(cockpitCard);
        ViewDataBinding.executeBindingsOn(triplogCard);
    }
}
