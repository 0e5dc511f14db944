/*
 * Connects the drawer layout to a SpeedometerViewModel. It locates nineteen views plus an included
 * app bar, records in a bit mask which model properties changed, and on executeBindings pushes
 * only the affected values into the views. Property notifications arrive through onFieldChange,
 * and setViewModel swaps the model and re-registers for its changes; both set bits and request a
 * rebind. Clicks on five text items and on each theme swatch view are routed back to the view
 * model. The app bar binding receives the same model and is refreshed at the end of each pass.
 */
package com.fenteno.hud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.hud.speedometer.BR;
import com.hud.speedometer.R;
import com.fenteno.hud.SpeedometerViewModel;
import com.fenteno.hud.generated.callback.ButtonClickListener;
import com.fenteno.hud.ui.UiBindingsKt;
import com.fenteno.hud.views.ThemeClickCallback;
import com.fenteno.hud.views.ThemeClickCallbackKt;
import com.fenteno.hud.views.ThemeColorView;

public class DrawerSpeedometerBinding extends DrawerLayoutBinding implements ButtonClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Layout index 0, the drawer root, includes app_bar_speedometer, whose binding lands in
        // slot 18 of the 19-slot bindings array. No views are looked up by id, so sViewsWithIds
        // stays null.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(
            0, new String[] {"app_bar_speedometer"}, new int[] {18}, new int[] {R.layout.app_bar_speedometer});
        sViewsWithIds = null;
    }
    /**
     * Dirty bits are 0x1 for an app bar change, 0x2 for a view model replaced or fully changed,
     * 0x4 for keedScreenOn, 0x8 for drawerLockMode and 0x10 for a full refresh from invalidateAll.
     * The field starts at -1, but the constructor's invalidateAll overwrites it with 0x10.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ThemeColorView themeColorView10;
    @NonNull
    private final ThemeColorView themeColorView11;
    @NonNull
    private final ThemeColorView themeColorView12;
    @NonNull
    private final TextView textView13;
    @NonNull
    private final TextView textView14;
    @NonNull
    private final TextView textView15;
    @NonNull
    private final TextView textView16;
    @NonNull
    private final TextView textView17;
    @NonNull
    private final ThemeColorView themeColorView3;
    @NonNull
    private final ThemeColorView themeColorView4;
    @NonNull
    private final ThemeColorView themeColorView5;
    @NonNull
    private final ThemeColorView themeColorView6;
    @NonNull
    private final ThemeColorView themeColorView7;
    @NonNull
    private final ThemeColorView themeColorView8;
    @NonNull
    private final ThemeColorView themeColorView9;
    /**
     * There is one listener per text item, each carrying the index that onClick switches on. They
     * do not depend on the view model, so they are attached only on a full refresh.
     */
    @Nullable
    private final View.OnClickListener clickListener4;
    @Nullable
    private final View.OnClickListener clickListener5;
    @Nullable
    private final View.OnClickListener clickListener2;
    @Nullable
    private final View.OnClickListener clickListener3;
    @Nullable
    private final View.OnClickListener clickListener1;

    /**
     * Reused across passes so that a new view model does not allocate a new callback. Rebinding it
     * changes the handler seen by every swatch at once.
     */
    private ThemeClickCallbackImpl themeClickCallbackCache;

    public DrawerSpeedometerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills a 19-element array by index. The private
        // constructor then casts the entries into typed fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private DrawerSpeedometerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Registration slot 0 is the app bar binding and slot 1 is the view model, hence a count
        // of 2. onFieldChange switches on these same slots.
        super(bindingComponent, root, 2
                , (AppBarBinding) bindings[18]
                , (DrawerLayout) bindings[0]
                , (ThemeColorView) bindings[1]
                , (ThemeColorView) bindings[2]
        );
        // Clears the tag that mapBindings used to find each view, so the views' tags are free
        // afterwards.
        this.drawer.setTag(null);
        this.themeColorView10 = (ThemeColorView) bindings[10];
        this.themeColorView10.setTag(null);
        this.themeColorView11 = (ThemeColorView) bindings[11];
        this.themeColorView11.setTag(null);
        this.themeColorView12 = (ThemeColorView) bindings[12];
        this.themeColorView12.setTag(null);
        this.textView13 = (TextView) bindings[13];
        this.textView13.setTag(null);
        this.textView14 = (TextView) bindings[14];
        this.textView14.setTag(null);
        this.textView15 = (TextView) bindings[15];
        this.textView15.setTag(null);
        this.textView16 = (TextView) bindings[16];
        this.textView16.setTag(null);
        this.textView17 = (TextView) bindings[17];
        this.textView17.setTag(null);
        this.themeColorView3 = (ThemeColorView) bindings[3];
        this.themeColorView3.setTag(null);
        this.themeColorView4 = (ThemeColorView) bindings[4];
        this.themeColorView4.setTag(null);
        this.themeColorView5 = (ThemeColorView) bindings[5];
        this.themeColorView5.setTag(null);
        this.themeColorView6 = (ThemeColorView) bindings[6];
        this.themeColorView6.setTag(null);
        this.themeColorView7 = (ThemeColorView) bindings[7];
        this.themeColorView7.setTag(null);
        this.themeColorView8 = (ThemeColorView) bindings[8];
        this.themeColorView8.setTag(null);
        this.themeColorView9 = (ThemeColorView) bindings[9];
        this.themeColorView9.setTag(null);
        this.primaryColorView.setTag(null);
        this.accentColorView.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // listeners
        this.clickListener4 = new ButtonClickListener(this, 4);
        this.clickListener5 = new ButtonClickListener(this, 5);
        this.clickListener2 = new ButtonClickListener(this, 2);
        this.clickListener3 = new ButtonClickListener(this, 3);
        this.clickListener1 = new ButtonClickListener(this, 1);
        // Sets the full-refresh bit and schedules the first pass, which applies the listeners and
        // the initial values.
        invalidateAll();
    }

    /**
     * Reports pending work if any bit of this binding is set or if the nested app bar still has
     * pending bindings of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs the bit: 0x10 alone satisfies every mask tested in
            // executeBindings, so earlier bits are not needed.
            mDirtyFlags = 0x10L;
        }

        // The app bar is invalidated as well, so a full refresh reaches both layouts.
        appBar.invalidateAll();

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observed object notifies. localFieldId is the registration slot and
        // fieldId the BR property; returning true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((AppBarBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((SpeedometerViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAppBar(AppBarBinding object, int fieldId) {
        // Bit 0x1 only counts toward hasPendingBindings here. The app bar's own pass runs through
        // executeBindingsOn in any case.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(SpeedometerViewModel viewModel, int fieldId) {
        // BR._all means any property may have changed, so it sets the broad 0x2 bit, which every
        // view-model mask includes. Specific properties set narrower bits.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.keedScreenOn) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.drawerLockMode) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable is known. Any other id returns false, so the caller can tell
        // the value was not accepted.
        if (variableId == BR.viewModel) {
            setViewModel((SpeedometerViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SpeedometerViewModel viewModel) {
        // Moves the change registration in slot 1 to this model, so its later property
        // notifications arrive in onFieldChange.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding that its viewModel variable changed, then schedules a
        // pass that reads the new model under bit 0x2.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock. A change that arrives while the views
            // are being updated sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThemeClickCallbackImpl viewModelOnThemeClick = null;
        int viewModelDrawerLockMode = 0;
        boolean keedScreenOn = false;
        SpeedometerViewModel viewModel = this.viewModel;

        // 0x1e covers every bit except 0x1 and gates reading values from the view model. For
        // example, if only keedScreenOn changed, the flags are 0x4: the 0x16 read runs and the
        // 0x1a and 0x12 reads are skipped.
        if ((dirtyFlags & 0x1eL) != 0) {

                    if ((dirtyFlags & 0x16L) != 0 && viewModel != null) {
                        // read viewModel::getKeedScreenOn
                        keedScreenOn = viewModel.getKeedScreenOn();
                    }
            // 0x1a covers the view model, drawerLockMode and a full refresh. With a null view
            // model the lock mode stays 0 and is still applied below.
            if ((dirtyFlags & 0x1aL) != 0) {

                        if (viewModel != null) {
                            // read viewModel::getDrawerLockMode
                            viewModelDrawerLockMode = viewModel.getDrawerLockMode();
                        }
            }
            // One cached ThemeClickCallbackImpl is rebound and the same instance handed out each
            // time. With a null view model the callback stays null.
            if ((dirtyFlags & 0x12L) != 0 && viewModel != null) {

                        viewModelOnThemeClick = (((themeClickCallbackCache == null) ? (themeClickCallbackCache = new ThemeClickCallbackImpl()) : themeClickCallbackCache).bind(viewModel));
            }
        }

        // 0x12 covers a replaced view model or a full refresh. The app bar gets the same model,
        // and all twelve theme swatches get the shared callback, or null when there is no model.
        if ((dirtyFlags & 0x12L) != 0) {
            this.appBar.setViewModel(viewModel);

                ThemeClickCallbackKt.setOnThemeClickListener(this.themeColorView10, viewModelOnThemeClick);
                ThemeClickCallbackKt.setOnThemeClickListener(this.themeColorView11, viewModelOnThemeClick);
                ThemeClickCallbackKt.setOnThemeClickListener(this.themeColorView12, viewModelOnThemeClick);

                ThemeClickCallbackKt.setOnThemeClickListener(this.themeColorView3, viewModelOnThemeClick);
                ThemeClickCallbackKt.setOnThemeClickListener(this.themeColorView4, viewModelOnThemeClick);
                ThemeClickCallbackKt.setOnThemeClickListener(this.themeColorView5, viewModelOnThemeClick);
                ThemeClickCallbackKt.setOnThemeClickListener(this.themeColorView6, viewModelOnThemeClick);
                ThemeClickCallbackKt.setOnThemeClickListener(this.themeColorView7, viewModelOnThemeClick);
                ThemeClickCallbackKt.setOnThemeClickListener(this.themeColorView8, viewModelOnThemeClick);
                ThemeClickCallbackKt.setOnThemeClickListener(this.themeColorView9, viewModelOnThemeClick);

                ThemeClickCallbackKt.setOnThemeClickListener(this.accentColorView, viewModelOnThemeClick);
                ThemeClickCallbackKt.setOnThemeClickListener(this.primaryColorView, viewModelOnThemeClick);
        }
        // With no view model, keedScreenOn stays false, so the screen is not kept on.
        if ((dirtyFlags & 0x16L) != 0) {
                    this.drawer.setKeepScreenOn(keedScreenOn);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
                  UiBindingsKt.setDrawerLockMode(this.drawer, viewModelDrawerLockMode);
            }
        // The click listeners are final and model-independent, so they are set only on a full
        // refresh. The indices are 1 reset trip, 2 settings, 3 rate, 4 share and 5 about.
        if ((dirtyFlags & 0x10L) != 0) {

                this.textView13.setOnClickListener(clickListener1);
                this.textView14.setOnClickListener(clickListener2);
                this.textView15.setOnClickListener(clickListener3);
                this.textView16.setOnClickListener(clickListener4);
                this.textView17.setOnClickListener(clickListener5);
        }
        // Runs the nested app bar's pending bindings in the same pass, after its view model was
        // updated above.
        executeBindingsOn(appBar);
    }

    /**
     * Reads the current view model at click time rather than the one bound earlier, and ignores
     * the click when it is null. Indices outside 1 to 5 do nothing.
     */
    @Override
    public final void onClick(int index, View view) {
        switch(index) {
            case 1: {

                SpeedometerViewModel viewModel = this.viewModel;
                boolean viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {



                    viewModel.onResetTripData();
                }
                break;
            }
            case 2: {

                SpeedometerViewModel viewModel = this.viewModel;
                boolean viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {



                    viewModel.onSettingsClick();
                }
                break;
            }
            case 3: {

                SpeedometerViewModel viewModel = this.viewModel;
                boolean viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {



                    viewModel.onRateClick();
                }
                break;
            }
            case 4: {

                SpeedometerViewModel viewModel = this.viewModel;
                boolean viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {



                    viewModel.onShareClick();
                }
                break;
            }
            case 5: {

                SpeedometerViewModel viewModel = this.viewModel;
                boolean viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {



                    viewModel.onAboutClick();
                }
                break;
            }
        }
    }
    /**
     * Adapter from the swatch callback to SpeedometerViewModel.onThemeClick. bind must have set a
     * non-null handler before any click reaches onThemeClick.
     */
    public static class ThemeClickCallbackImpl implements ThemeClickCallback{
        private SpeedometerViewModel handler;

        public ThemeClickCallbackImpl bind(SpeedometerViewModel value) {
            this.handler = value;
            return value == null ? null : this;
        }
        @Override
        public void onThemeClick(int theme) {
            this.handler.onThemeClick(theme);
        }
    }
}
