/*
 * Binds a card holding a GraphView to a HomeViewModel: the speed and distance data points feed the
 * graph, and a tap on the card calls the model's onTriplogClick. Replacing the model or a
 * data-points notification sets bits in mDirtyFlags and requests a rebind, and executeBindings
 * applies them. The click listener is attached once, on the full rebind that the constructor
 * triggers.
 */
package com.fenteno.hud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.hud.speedometer.BR;
import com.fenteno.hud.generated.callback.ButtonClickListener;
import com.fenteno.hud.home.HomeViewModel;
import com.fenteno.hud.views.GraphView;

public class HomeGraphCardBinding extends HomeBinding implements ButtonClickListener.ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id table is needed: mapBindings fills two slots from layout tags, with the card at 0 and
     * the graph at 1.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final MaterialCardView mboundView0;
    private final GraphView mboundView1;
    private final View.OnClickListener mCallback;
    /**
     * Pending-work bits: 0x1 model or all properties, 0x2 data points, 0x4 full rebind.
     */
    private long mDirtyFlags = -1;

    
    public HomeGraphCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private HomeGraphCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.mboundView0 = (MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (GraphView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        this.mCallback = new ButtonClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Only variable id 30 is handled; any other id returns false without changing the
            // binding.
            case 30 :
                setViewModel((HomeViewModel) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setViewModel(HomeViewModel ViewModel) {
        // Local field 0 observes the new model so that a data-points notification reaches
        // onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((HomeViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(HomeViewModel ViewModel, int fieldId) {
        // BR._all is treated like a model change; other field ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 1L;
            }
            return true;
        }
        else if (fieldId == BR.speedDistanceDataPoints) {
                synchronized(this) {
                        this.mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        java.util.List<java.lang.Float> viewModelData = null;
        com.fenteno.hud.home.HomeViewModel ViewModel = this.viewModel;

        // 0x7 matches any of the three bits; with a null model the list stays null and is still
        // passed to setDataPoints.
        if ((dirtyFlags & 0x7L) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.data
                    viewModelData = ViewModel.getSpeedDistanceDataPoints();
                }
        }
        // Only a full rebind attaches the listener.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(this.mCallback);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView1.setDataPoints(viewModelData);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Reads the model at click time, and the tap does nothing if no model is set. The source
        // id is not checked because mCallback is the only listener.
        HomeViewModel ViewModel = this.viewModel;
        boolean ViewModelJavaLangObjectNull = false;

        

        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {
            // callback: ViewModel.onGraphClick()
            ViewModel.onTriplogClick();
        }
    }
}
