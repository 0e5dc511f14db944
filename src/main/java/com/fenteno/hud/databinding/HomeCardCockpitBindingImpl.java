/*
 * Keeps a cockpit card's views in step with a HomeViewModel: altitude with its units, pitch, roll
 * and azimuth. Model notifications set bits in mDirtyFlags, and requestRebind schedules
 * executeBindings, which takes and clears the bits under the lock and re-reads only the values
 * whose masks match. The values then go to three text views through UiBindingsKt helpers and to
 * the compass view. A card click reaches onClick through the one ButtonClickListener and is
 * forwarded to the model's onCockpitClick.
 */
package com.fenteno.hud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.hud.speedometer.BR;
import com.hud.speedometer.R;
import com.fenteno.hud.generated.callback.ButtonClickListener;
import com.fenteno.hud.home.HomeViewModel;
import com.fenteno.hud.ui.UiBindingsKt;
import com.fenteno.hud.ui.UnitLocale;
import com.fenteno.hud.views.CompassInlineView;

/**
 * Implementing ClickHandler lets the ButtonClickListener made in the constructor call back into
 * onClick here.
 */
public class HomeCardCockpitBindingImpl extends HomeCardCockpitBinding implements ButtonClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that are never bound to fixed indices, so mapBindings still places them in
     * the bindings array.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-only views take indices 5 to 8, after the bound views 0 to 4.
        sViewsWithIds.put(R.id.tiltImageView, 5);
        sViewsWithIds.put(R.id.altitudeImageView, 6);
        sViewsWithIds.put(R.id.rollingImageView, 7);
        sViewsWithIds.put(R.id.inclineLabelTextView, 8);
    }

    /**
     * The card root, which is the only view that receives the click listener.
     */
    private final MaterialCardView mboundView0;
    private final CompassInlineView mboundView1;
    /**
     * Created once and reused; it is attached only during a pass that has bit 64 set.
     */
    private final View.OnClickListener mCallback;
    /**
     * Bits: 1 new model or all properties, 2 pitch, 4 altitude, 8 units, 16 roll, 32 azimuth, 64
     * full refresh. After construction, each read and write happens under synchronized(this).
     */
    private long mDirtyFlags;

    public HomeCardCockpitBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 is the size of the bindings array, indices 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    /**
     * Index use: directionText comes from 2, rollText from 3, inclineText from 1, the compass from
     * 4, and the card from 0.
     */
    private HomeCardCockpitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (ImageView) bindings[6], (TextView) bindings[2], (TextView) bindings[8], (ImageView) bindings[7], (TextView) bindings[3], (ImageView) bindings[5], (TextView) bindings[1]);
        // -1 keeps every bit set until invalidateAll narrows it to 64.
        this.mDirtyFlags = -1;
        this.directionText.setTag(null);
        this.mboundView0 = (MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (CompassInlineView) bindings[4];
        this.mboundView1.setTag(null);
        this.rollText.setTag(null);
        this.inclineText.setTag(null);
        // Stores this binding on the root view, so it can be looked up from that view later.
        setRootTag(root);
        this.mCallback = new ButtonClickListener(this, 1);
        // Runs after mCallback is assigned, because the full-refresh pass it schedules attaches
        // that listener to the card.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 64 is the full-refresh bit. Every mask in executeBindings includes it, so all values
            // are re-read.
            this.mDirtyFlags = 64;
        }
        // Called outside the lock, so scheduling the pass never happens while holding this
        // monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, including the all-ones value left before invalidateAll runs.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.viewModel) {
            setViewModel((HomeViewModel) variable);
            return true;
        }
        // Returning false tells the caller that this layout has no variable with that id.
        return false;
    }

    @Override
    public void setViewModel(HomeViewModel ViewModel) {
        // Local field 0 routes model changes to onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 1 falls inside every mask, so a new model re-reads all values. It does not set
            // 64, so the click listener is not attached again.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model, is ever registered, so any other id is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((HomeViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(HomeViewModel ViewModel, int fieldId) {
        // fieldId 0 → 1, 18 → 2, 2 → 4, 24 → 8, 7 → 16, 8 → 32. Any other id returns false and
        // causes no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == BR.pitch) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == BR.altitude) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == BR.unitsType) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else if (fieldId == BR.roll) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        } else if (fieldId != 8) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // These defaults are what the views receive when no model is set.
        float viewModelPitchFloat0 = 0.0f;
        float viewModelAzimuthFloat0 = 0.0f;
        float viewModelAltitudeFloat0 = 0.0f;
        float viewModelRollFloat0 = 0.0f;
        UnitLocale.Type viewModelUnitsType = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The model is read once, outside the lock. A model set during the pass marks new bits for
        // the next one.
        HomeViewModel viewModel = this.mViewModel;
        // 127 covers all seven bits.
        if ((127 & dirtyFlags) != 0) {
            // 77 = 64 | 8 | 4 | 1: altitude and units are re-read on a full refresh, a new model,
            // or fieldId 2 or 24. A null model leaves 0 and null, which are still pushed to the
            // view.
            if (!((77 & dirtyFlags) == 0 || viewModel == null)) {
                viewModelUnitsType = viewModel.getUnitsType();
                viewModelAltitudeFloat0 = viewModel.getAltitude();
            }
            // 67 = 64 | 2 | 1.
            if (!((67 & dirtyFlags) == 0 || viewModel == null)) {
                // Example: a pitch change gives dirtyFlags 2. 127&2 is nonzero, 77&2 and 81&2 and
                // 97&2 are zero, and 67&2 is 2, so only pitch is read and only inclineText is
                // updated.
                viewModelPitchFloat0 = viewModel.getPitch();
            }
            // 81 = 64 | 16 | 1.
            if (!((81 & dirtyFlags) == 0 || viewModel == null)) {
                viewModelRollFloat0 = viewModel.getRoll();
            }
            // 97 = 64 | 32 | 1.
            if (!((97 & dirtyFlags) == 0 || viewModel == null)) {
                viewModelAzimuthFloat0 = viewModel.getAzimuth();
            }
        }
        if ((77 & dirtyFlags) != 0) {
            // A units change alone (bit 8) still re-reads altitude, since both share mask 77 and
            // are passed together.
            UiBindingsKt.setAltitude(this.directionText, viewModelAltitudeFloat0, viewModelUnitsType, true);
        }
        // The listener is attached only on a full refresh.
        if ((64 & dirtyFlags) != 0) {
            this.mboundView0.setOnClickListener(this.mCallback);
        }
        if ((97 & dirtyFlags) != 0) {
            // Bit 32 or a new model sends the azimuth to the compass view.
            this.mboundView1.setAzimuth(viewModelAzimuthFloat0);
        }
        if ((81 & dirtyFlags) != 0) {
            UiBindingsKt.setAngle(this.rollText, viewModelRollFloat0);
        }
        if ((dirtyFlags & 67) != 0) {
            // Pitch is written to inclineText, and roll to rollText just above.
            UiBindingsKt.setAngle(this.inclineText, viewModelPitchFloat0);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Only one callback exists, so sourceId is not checked. A click before a model is set does
        // nothing.
        HomeViewModel viewModel = this.mViewModel;
        // The model is copied to a local first, so the null check and the call use the same
        // reference.
        boolean bind = viewModel != null;
        if (bind) {
            viewModel.onCockpitClick();
        }
    }
}
