/*
 * Connects the seasonal actions menu layout to a SeasonalsActionsMenuViewModel. The constructor
 * takes the views out of the inflated tree, creates three click listeners and marks a full refresh
 * so the first rebind fills every view. Property changes on the view model arrive through
 * onFieldChange, which sets one bit per property in mDirtyFlags. executeBindings later snapshots
 * and clears those bits, calls only the view model getters whose bits are set, and pushes the
 * values into visibility, enabled state, tints, ripple colours and label text. Clicks on the buy,
 * import and pending-subscriptions buttons are routed by an integer id through
 * _internalCallbackOnClick to the view model, or dropped while no view model is set.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellalin.jmsenduserapp.R;

/**
 * Implementing OnClickListener.Listener lets the three shared listener objects call back into
 * _internalCallbackOnClick, each passing the source id it was built with.
 */
public class SeasonalsActionsMenuLayoutBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other binding layouts, so there is no include table to pass to
        // mapBindings.
        sIncludes = null;
        // Views located by id rather than by tag get fixed slots in the bindings array:
        // overlay_view goes to slot 10 and layout_buttons_container to slot 11. Slots 0 to 9 are
        // filled from the tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.overlay_view, 10);
        sViewsWithIds.put(R.id.layout_buttons_container, 11);
    }
    // views
    @NonNull
    public final com.sellalin.jmsenduserapp.seasonal.view.SeasonalsActionsMenu actionsMenu;
    @NonNull
    public final android.support.design.widget.FloatingActionButton fab;
    @NonNull
    public final android.support.design.widget.FloatingActionButton fabBuy;
    @NonNull
    public final android.support.design.widget.FloatingActionButton fabImport;
    @NonNull
    public final android.support.design.widget.FloatingActionButton fabPendingSubscriptions;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView labelBuy;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView labelImport;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView labelPendingSubscriptions;
    @NonNull
    public final android.widget.LinearLayout layoutButtonsContainer;
    /**
     * Both containers are private and are touched only by executeBindings, which switches their
     * visibility between VISIBLE and GONE.
     */
    @NonNull
    private final android.widget.RelativeLayout pendingSubscriptionsContainer;
    @NonNull
    private final android.widget.RelativeLayout buyContainer;
    @NonNull
    public final com.sellalin.jmsenduserapp.tutorial.view.TutorialUntouchableView overlayView;
    // variables
    @Nullable
    private com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalsActionsMenuViewModel mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Each listener carries the id it was built with: mCallback4 is 1 (pending subscriptions),
     * mCallback5 is 2 (buy) and mCallback6 is 3 (import). _internalCallbackOnClick switches on
     * that id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public SeasonalsActionsMenuLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final argument 1 is the number of observed objects. It matches the single local
        // field id 0 used by updateRegistration in setViewModel and by onFieldChange.
        super(bindingComponent, root, 1);
        // Walks the root and fills a 12-element array indexed 0 to 11. The casts below depend on
        // each view sitting at the index its tag or sViewsWithIds gives it; a layout change that
        // moves a view would make a cast fail here.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.actionsMenu = (com.sellalin.jmsenduserapp.seasonal.view.SeasonalsActionsMenu) bindings[0];
        // Clears the mapping tag once a view is captured. layoutButtonsContainer and overlayView
        // keep their tags because they were found by id instead.
        this.actionsMenu.setTag(null);
        this.fab = (android.support.design.widget.FloatingActionButton) bindings[9];
        this.fab.setTag(null);
        this.fabBuy = (android.support.design.widget.FloatingActionButton) bindings[6];
        this.fabBuy.setTag(null);
        this.fabImport = (android.support.design.widget.FloatingActionButton) bindings[8];
        this.fabImport.setTag(null);
        this.fabPendingSubscriptions = (android.support.design.widget.FloatingActionButton) bindings[3];
        this.fabPendingSubscriptions.setTag(null);
        this.labelBuy = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[5];
        this.labelBuy.setTag(null);
        this.labelImport = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[7];
        this.labelImport.setTag(null);
        this.labelPendingSubscriptions = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[2];
        this.labelPendingSubscriptions.setTag(null);
        this.layoutButtonsContainer = (android.widget.LinearLayout) bindings[11];
        this.pendingSubscriptionsContainer = (android.widget.RelativeLayout) bindings[1];
        this.pendingSubscriptionsContainer.setTag(null);
        this.buyContainer = (android.widget.RelativeLayout) bindings[4];
        this.buyContainer.setTag(null);
        this.overlayView = (com.sellalin.jmsenduserapp.tutorial.view.TutorialUntouchableView) bindings[10];
        // Stores this binding on the root view, so the binding can later be looked up from the
        // view itself.
        setRootTag(root);
        // listeners
        mCallback6 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback5 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Sets flag 11, which is the only bit that installs the click listeners. It also runs
        // every property section, so the first pass reads the whole view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones start value with flag 11 (0x800)
                // alone. Every mask in executeBindings includes 0x800, so this one bit is enough
                // to refresh everything.
                mDirtyFlags = 0x800L;
        }
        // Schedules executeBindings for the next frame instead of running it now; several
        // invalidations before then collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that executeBindings uses to clear the flags, so a
            // half-finished clear is never observed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted, and any other id returns false. An object of the wrong
        // type for that id fails the cast with a ClassCastException.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalsActionsMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalsActionsMenuViewModel viewModel) {
        // Registers the new view model as observed object 0 and drops the observer on any previous
        // one. With null, nothing is observed and the getters below are skipped.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // Flag 0 appears in every property mask in executeBindings, so replacing the view
            // model re-reads all properties. It is absent from the listener mask 0x800, which is
            // not needed because the callbacks read mViewModel at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalsActionsMenuViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field id 0 (the view model) is ever registered, so any other id reports no
        // change and no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalsActionsMenuViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalsActionsMenuViewModel ViewModel, int fieldId) {
        // BR._all signals that every property may have changed, so it maps to flag 0, which
        // re-reads all of them. Each named property below sets its own bit from the flag table.
        // Returning true makes the base class schedule a rebind, and an unknown field id returns
        // false without one.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.available) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.pendingAvailable) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.pendingButtonLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.defaultButtonColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.defaultButtonPressedColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.buyAvailable) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.buyButtonLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.importButtonLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.enabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.fabButtonColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock. A property change that lands during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views get when mViewModel is null: false booleans give GONE
        // and a disabled fab, labels become null and colours become 0.
        int viewModelAvailableViewVISIBLEViewGONE = 0;
        int viewModelDefaultButtonColor = 0;
        java.lang.String viewModelBuyButtonLabel = null;
        java.lang.String viewModelImportButtonLabel = null;
        int viewModelDefaultButtonPressedColor = 0;
        boolean viewModelAvailable = false;
        boolean viewModelEnabled = false;
        int viewModelFabButtonColor = 0;
        java.lang.String viewModelPendingButtonLabel = null;
        boolean viewModelPendingAvailable = false;
        int viewModelPendingAvailableViewVISIBLEViewGONE = 0;
        boolean viewModelBuyAvailable = false;
        int viewModelBuyAvailableViewVISIBLEViewGONE = 0;
        com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalsActionsMenuViewModel viewModel = mViewModel;

        // 0xfff covers flags 0 to 11, every input flag, so the reads are skipped only when nothing
        // is dirty.
        if ((dirtyFlags & 0xfffL) != 0) {
            // 0x803 combines flag 11 (full refresh), flag 0 (new view model) and flag 1
            // (available). For example, a change to only available gives dirtyFlags 0x2, 0x2 &
            // 0x803 is nonzero, and isAvailable is read, while sections such as 0x881 stay
            // skipped.
            if ((dirtyFlags & 0x803L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isAvailable()
                    viewModelAvailable = viewModel.isAvailable();
                }
                if((dirtyFlags & 0x803L) != 0) {
                    if(viewModelAvailable) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                // read viewModelAvailable ? View.VISIBLE : View.GONE
                viewModelAvailableViewVISIBLEViewGONE = ((viewModelAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x811 adds flag 4. The single default colour read here tints the buy, import and
            // pending-subscriptions fabs together further down.
            if ((dirtyFlags & 0x811L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getDefaultButtonColor()
                        viewModelDefaultButtonColor = viewModel.getDefaultButtonColor();
                    }
            }
            // 0xa01 adds flag 9. Only the main fab's enabled state depends on it.
            if ((dirtyFlags & 0xa01L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isEnabled()
                        viewModelEnabled = viewModel.isEnabled();
                    }
            }
            // 0xc01 adds flag 10, the main fab's own tint, which is separate from the default
            // colour of the other three buttons.
            if ((dirtyFlags & 0xc01L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getFabButtonColor()
                        viewModelFabButtonColor = viewModel.getFabButtonColor();
                    }
            }
            // 0x805 adds flag 2. The result drives the visibility of
            // pendingSubscriptionsContainer.
            if ((dirtyFlags & 0x805L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.isPendingAvailable()
                        viewModelPendingAvailable = viewModel.isPendingAvailable();
                    }
                if((dirtyFlags & 0x805L) != 0) {
                    if(viewModelPendingAvailable) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                // read viewModelPendingAvailable ? View.VISIBLE : View.GONE
                viewModelPendingAvailableViewVISIBLEViewGONE = ((viewModelPendingAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x841 adds flag 6. The result drives the visibility of buyContainer.
            if ((dirtyFlags & 0x841L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.isBuyAvailable()
                        viewModelBuyAvailable = viewModel.isBuyAvailable();
                    }
                if((dirtyFlags & 0x841L) != 0) {
                    if(viewModelBuyAvailable) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                // read viewModelBuyAvailable ? View.VISIBLE : View.GONE
                viewModelBuyAvailableViewVISIBLEViewGONE = ((viewModelBuyAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x821 adds flag 5, the ripple colour shared by the three secondary fabs.
            if ((dirtyFlags & 0x821L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getDefaultButtonPressedColor()
                        viewModelDefaultButtonPressedColor = viewModel.getDefaultButtonPressedColor();
                    }
            }
            // 0x901 adds flag 8. Only labelImport uses this value.
            if ((dirtyFlags & 0x901L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getImportButtonLabel()
                        viewModelImportButtonLabel = viewModel.getImportButtonLabel();
                    }
            }
            // 0x809 adds flag 3. Only labelPendingSubscriptions uses this value.
            if ((dirtyFlags & 0x809L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getPendingButtonLabel()
                        viewModelPendingButtonLabel = viewModel.getPendingButtonLabel();
                    }
            }
            // 0x881 adds flag 7. Only labelBuy uses this value.
            if ((dirtyFlags & 0x881L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getBuyButtonLabel()
                        viewModelBuyButtonLabel = viewModel.getBuyButtonLabel();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x803L) != 0) {

            // Each view is updated under the same mask that guarded its read, so a view changes
            // only when its input was re-read. When only buyButtonLabel changed (0x80), the only
            // view touched is labelBuy.
            this.actionsMenu.setVisibility(viewModelAvailableViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xa01L) != 0) {

            this.fab.setEnabled(viewModelEnabled);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            // The colour is handed to the static setFabBackgroundTint on
            // ParkingDetailsActionsViewModel together with the fab.
            com.sellalin.jmsenduserapp.parking.viewmodel.ParkingDetailsActionsViewModel.setFabBackgroundTint(this.fab, viewModelFabButtonColor);
        }
        // Listeners are attached only on a full refresh (flag 11). The buy fab gets id 2, import
        // gets id 3 and pending subscriptions gets id 1, matching the cases in
        // _internalCallbackOnClick.
        if ((dirtyFlags & 0x800L) != 0) {

            this.fabBuy.setOnClickListener(mCallback5);
            this.fabImport.setOnClickListener(mCallback6);
            this.fabPendingSubscriptions.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x811L) != 0) {

            // All three secondary fabs share the one default colour. The main fab is tinted
            // separately from fabButtonColor.
            com.sellalin.jmsenduserapp.parking.viewmodel.ParkingDetailsActionsViewModel.setFabBackgroundTint(this.fabBuy, viewModelDefaultButtonColor);
            com.sellalin.jmsenduserapp.parking.viewmodel.ParkingDetailsActionsViewModel.setFabBackgroundTint(this.fabImport, viewModelDefaultButtonColor);
            com.sellalin.jmsenduserapp.parking.viewmodel.ParkingDetailsActionsViewModel.setFabBackgroundTint(this.fabPendingSubscriptions, viewModelDefaultButtonColor);
        }
        if ((dirtyFlags & 0x821L) != 0) {

            // Pressed-state ripple for the three secondary fabs, all set from the same value.
            this.fabBuy.setRippleColor(viewModelDefaultButtonPressedColor);
            this.fabImport.setRippleColor(viewModelDefaultButtonPressedColor);
            this.fabPendingSubscriptions.setRippleColor(viewModelDefaultButtonPressedColor);
        }
        if ((dirtyFlags & 0x881L) != 0) {

            // A null label, for example with no view model, is passed through to the adapter
            // unchanged.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.labelBuy, viewModelBuyButtonLabel);
        }
        if ((dirtyFlags & 0x901L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.labelImport, viewModelImportButtonLabel);
        }
        if ((dirtyFlags & 0x809L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.labelPendingSubscriptions, viewModelPendingButtonLabel);
        }
        if ((dirtyFlags & 0x805L) != 0) {

            // Hides the whole pending-subscriptions container when pendingAvailable is false or
            // there is no view model.
            this.pendingSubscriptionsContainer.setVisibility(viewModelPendingAvailableViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x841L) != 0) {

            // Hides the whole buy container when buyAvailable is false or there is no view model.
            this.buyContainer.setVisibility(viewModelBuyAvailableViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each listener in the constructor: 1 is pending, 2 is buy and
        // 3 is import. mViewModel is read at click time, so a click goes to whichever view model
        // is current, and a click while it is null does nothing.
        switch(sourceId) {
            case 1: {
                com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalsActionsMenuViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onPendingButtonClicked();
                }
                break;
            }
            case 2: {
                com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalsActionsMenuViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onBuyButtonClicked();
                }
                break;
            }
            case 3: {
                com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalsActionsMenuViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onImportButtonClicked();
                }
                break;
            }
        }
    }

    @NonNull
    public static SeasonalsActionsMenuLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent when the caller supplies none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SeasonalsActionsMenuLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching it only if attachToRoot is
        // true, and returns the binding built for it.
        return DataBindingUtil.<SeasonalsActionsMenuLayoutBinding>inflate(inflater, R.layout.seasonals_actions_menu_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SeasonalsActionsMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // This variant has no parent, so any root layout parameters in the layout are not applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SeasonalsActionsMenuLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the tag check below applies to
        // the new root view.
        return bind(inflater.inflate(R.layout.seasonals_actions_menu_layout, null, false), bindingComponent);
    }
    @NonNull
    public static SeasonalsActionsMenuLayoutBinding bind(@NonNull View view) {
        // Binds an already-inflated view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SeasonalsActionsMenuLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries exactly this tag. Any other view, including one without
        // a tag, throws a RuntimeException that shows the tag it actually found.
        if (!"layout/seasonals_actions_menu_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Building the binding maps the views, creates the listeners and schedules the first full
        // rebind.
        return new SeasonalsActionsMenuLayoutBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.available
        flag 2 (0x4L): viewModel.pendingAvailable
        flag 3 (0x8L): viewModel.pendingButtonLabel
        flag 4 (0x10L): viewModel.defaultButtonColor
        flag 5 (0x20L): viewModel.defaultButtonPressedColor
        flag 6 (0x40L): viewModel.buyAvailable
        flag 7 (0x80L): viewModel.buyButtonLabel
        flag 8 (0x100L): viewModel.importButtonLabel
        flag 9 (0x200L): viewModel.enabled
        flag 10 (0x400L): viewModel.fabButtonColor
        flag 11 (0x800L): null
        flag 12 (0x1000L): viewModelAvailable ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): viewModelAvailable ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): viewModelPendingAvailable ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): viewModelPendingAvailable ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): viewModelBuyAvailable ? View.VISIBLE : View.GONE
        flag 17 (0x20000L): viewModelBuyAvailable ? View.VISIBLE : View.GONE
    flag mapping end*/
}
