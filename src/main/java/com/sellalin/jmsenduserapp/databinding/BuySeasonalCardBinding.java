/*
 * Binds a seasonal-card layout to a BuySeasonalCardViewModel. It finds the card's views once,
 * listens for the view model's property notifications, and copies text, colours and visibility
 * into those views. Each notification sets one bit in mDirtyFlags. executeBindings takes and
 * clears those bits under the lock, re-reads only the properties whose mask overlaps them, then
 * pushes the values to the views and to the included header binding. Two click callbacks send the
 * buy and ask-to-buy buttons back to the view model. Instances come from the static inflate or
 * bind methods, which require the layout's root tag.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class BuySeasonalCardBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    
    /**
     * Describes the one included header layout: it sits inside the view at slot 1, and its binding
     * lands in slot 7 of the nine-slot array that mapBindings fills.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"pass_card_header_1"},
            new int[] {7},
            new int[] {com.sellalin.jmsenduserapp.R.layout.pass_card_header_1});
        // The button container has no bound values, so it is found by its id and placed in slot 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sellalin.jmsenduserapp.R.id.container_buttons, 8);
    }
    @Nullable
    private com.sellalin.jmsenduserapp.seasonal.viewmodel.BuySeasonalCardViewModel mViewModel;
    /**
     * Starts with every bit set. The bits are: 0x1 view model replaced or notified as a whole, 0x2
     * description, 0x4 pending, 0x8 cost, 0x10 buyButtonLabel, 0x20 sealable, 0x40 askToBuyLabel,
     * 0x80 askToBuy, and 0x100 full rebind.
     */
    private long mDirtyFlags = -1L;

    public BuySeasonalCardBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, id 0, which setViewModel uses for the view model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.buttonAskToBuy = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[5];
        this.buttonAskToBuy.setTag(null);
        this.buttonBuy = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[4];
        this.buttonBuy.setTag(null);
        this.cardView = (android.support.v7.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        // containerButtons is found by id, so unlike the other views its tag is left as it is.
        this.containerButtons = (android.widget.RelativeLayout) bindings[8];
        this.innerLayout = (android.widget.LinearLayout) bindings[1];
        this.innerLayout.setTag(null);
        this.mboundView7 = (com.sellalin.jmsenduserapp.databinding.PassCardHeader1Binding) bindings[7];
        // Registers the included header binding with this one, so the header's rebinds run as part
        // of this binding's passes.
        setContainedBinding(this.mboundView7);
        this.mboundView2 = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.textPendingSuccess = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[6];
        this.textPendingSuccess.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is part of every mask in executeBindings, so it forces every property to
                // be re-read and the click listeners to be attached again. It overwrites any bits
                // already pending rather than adding to them.
                mDirtyFlags = 0x100L;
        }
        // The included header keeps its own dirty state, so it is invalidated separately.
        mboundView7.invalidateAll();
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        // Work is pending if either this binding or the included header has dirty bits.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView7.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted. Any other id returns false, so the caller knows
        // nothing was applied.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((com.sellalin.jmsenduserapp.seasonal.viewmodel.BuySeasonalCardViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable com.sellalin.jmsenduserapp.seasonal.viewmodel.BuySeasonalCardViewModel viewModel) {
        // Moves the slot-0 subscription to the new view model so its notifications reach
        // onFieldChange.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x1 is part of every property mask, so a new view model refreshes all views on the
            // next pass. Only the click-listener step, which needs 0x100, is skipped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.sellalin.jmsenduserapp.seasonal.viewmodel.BuySeasonalCardViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object, so any other slot id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.sellalin.jmsenduserapp.seasonal.viewmodel.BuySeasonalCardViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each property id the view model announces to its dirty bit. Returning true marks the
     * change as needing a rebind. Any id without a case returns false, so a value such as
     * headerColor is re-read only when bit 0x1 or 0x100 is set.
     */
    private boolean onChangeViewModel(com.sellalin.jmsenduserapp.seasonal.viewmodel.BuySeasonalCardViewModel ViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.description) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.pending) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.cost) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.buyButtonLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.sealable) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.askToBuyLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.askToBuy) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset in one locked step. A notification arriving during the
        // pass then marks a fresh rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand in when the view model is null: null text, false flags and colour
        // 0. The visibilities are then worked out from false.
        java.lang.String viewModelBuyButtonLabelJavaLangObjectNullUpperCase = null;
        com.sellalin.jmsenduserapp.seasonal.viewmodel.BuySeasonalCardViewModel viewModel = mViewModel;
        java.lang.String viewModelDescription = null;
        int viewModelHeaderColor = 0;
        boolean viewModelPending = false;
        boolean viewModelSealable = false;
        int viewModelSealableViewVISIBLEViewGONE = 0;
        java.lang.String viewModelAskToBuyLabelJavaLangObjectNullUpperCase = null;
        boolean viewModelPendingViewVISIBLEViewGONE1 = false;
        android.text.SpannableStringBuilder viewModelCost = null;
        int viewModelPendingViewVISIBLEViewGONE2 = 0;
        boolean viewModelAskToBuy = false;
        int viewModelAskToBuyViewVISIBLEViewGONE = 0;
        int viewModelPendingViewVISIBLEViewGONE = 0;
        java.lang.String viewModelBuyButtonLabel = null;
        java.lang.String viewModelAskToBuyLabel = null;

        // 0x1ff covers the nine low bits. If none of them is set, every read is skipped.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x105 means pending (0x4), view model (0x1) or full rebind (0x100). For example, if
            // only pending changed, the flags are 0x4: this block runs, while masks such as 0x109
            // and 0x111 give zero, so only the two pending-driven visibilities are rebuilt.
            if ((dirtyFlags & 0x105L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.pending
                        viewModelPending = viewModel.isPending();
                    }
                // The bits 0x800 to 0x10000 set here and in the later branches are written only to
                // the local copy. The steps that follow test just the low nine bits.
                if((dirtyFlags & 0x105L) != 0) {
                    if(viewModelPending) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read viewModel.pending ? View.VISIBLE : View.GONE
                    viewModelPendingViewVISIBLEViewGONE = ((viewModelPending) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                // read !viewModel.pending
                viewModelPendingViewVISIBLEViewGONE1 = !viewModelPending;
                // The two results are opposites. pending=true makes textPendingSuccess VISIBLE and
                // the cost text GONE; pending=false does the reverse, so exactly one of the two
                // shows.
                if((dirtyFlags & 0x105L) != 0) {
                    if(viewModelPendingViewVISIBLEViewGONE1) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read !viewModel.pending ? View.VISIBLE : View.GONE
                    viewModelPendingViewVISIBLEViewGONE2 = ((viewModelPendingViewVISIBLEViewGONE1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x109 is cost, view model or full rebind. The cost keeps its spans because it is
            // passed on as a SpannableStringBuilder.
            if ((dirtyFlags & 0x109L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cost
                        viewModelCost = viewModel.getCost();
                    }
            }
            if ((dirtyFlags & 0x111L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buyButtonLabel
                        viewModelBuyButtonLabel = viewModel.getBuyButtonLabel();
                    }

                    // A null label skips toUpperCase and leaves the button text null instead of
                    // throwing. Upper-casing follows the device's default locale.
                    if (viewModelBuyButtonLabel != null) {
                        // read viewModel.buyButtonLabel.toUpperCase()
                        viewModelBuyButtonLabelJavaLangObjectNullUpperCase = (viewModelBuyButtonLabel).toUpperCase();
                    }
            }
            // 0x181 is askToBuy, view model or full rebind. The ask-to-buy button is VISIBLE only
            // while isAskToBuy is true.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.askToBuy
                        viewModelAskToBuy = viewModel.isAskToBuy();
                    }
                if((dirtyFlags & 0x181L) != 0) {
                    if(viewModelAskToBuy) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read viewModel.askToBuy ? View.VISIBLE : View.GONE
                    viewModelAskToBuyViewVISIBLEViewGONE = ((viewModelAskToBuy) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x103L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.description
                        viewModelDescription = viewModel.getDescription();
                    }
            }
            if ((dirtyFlags & 0x141L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.askToBuyLabel
                        viewModelAskToBuyLabel = viewModel.getAskToBuyLabel();
                    }

                    if (viewModelAskToBuyLabel != null) {
                        // read viewModel.askToBuyLabel.toUpperCase()
                        viewModelAskToBuyLabelJavaLangObjectNullUpperCase = (viewModelAskToBuyLabel).toUpperCase();
                    }
            }
            // 0x121 is sealable, view model or full rebind. The buy button is VISIBLE only while
            // isSealable is true.
            if ((dirtyFlags & 0x121L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sealable
                        viewModelSealable = viewModel.isSealable();
                    }
                if((dirtyFlags & 0x121L) != 0) {
                    if(viewModelSealable) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read viewModel.sealable ? View.VISIBLE : View.GONE
                    viewModelSealableViewVISIBLEViewGONE = ((viewModelSealable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Header colour has no bit of its own. It is read only when the view model is swapped,
            // announces _all, or a full rebind runs.
            if ((dirtyFlags & 0x101L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.headerColor
                        viewModelHeaderColor = viewModel.getHeaderColor();
                    }
            }
        }
        // Listeners are attached only on a full rebind. They read mViewModel at click time, so
        // swapping the view model needs no re-attach.
        if ((dirtyFlags & 0x100L) != 0) {

            this.buttonAskToBuy.setOnClickListener(mCallback2);
            this.buttonBuy.setOnClickListener(mCallback1);
        }
        // Each view update uses the same mask as the read that fed it, so a view is written only
        // when its value was just recomputed.
        if ((dirtyFlags & 0x141L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.buttonAskToBuy, viewModelAskToBuyLabelJavaLangObjectNullUpperCase);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            this.buttonAskToBuy.setVisibility(viewModelAskToBuyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.buttonBuy, viewModelBuyButtonLabelJavaLangObjectNullUpperCase);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            this.buttonBuy.setVisibility(viewModelSealableViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x101L) != 0) {

            // The header binding receives the whole card view model. Its own bindings run at the
            // end of this pass, and the header colour tints the cost text.
            this.mboundView7.setViewModelHeader(viewModel);
            this.mboundView3.setTextColor(viewModelHeaderColor);
        }
        if ((dirtyFlags & 0x103L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelDescription);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            // The cost text shows when the card is not pending; the pending-success text shows
            // when it is.
            this.mboundView3.setVisibility(viewModelPendingViewVISIBLEViewGONE2);
            this.textPendingSuccess.setVisibility(viewModelPendingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelCost);
        }
        // Runs the included header's pending bindings in the same pass, so header and card update
        // together.
        executeBindingsOn(mboundView7);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 1 is the buy button and 2 the ask-to-buy button, matching the ids given to
        // mCallback1 and mCallback2. A click while no view model is set does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.sellalin.jmsenduserapp.seasonal.viewmodel.BuySeasonalCardViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.buy();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.sellalin.jmsenduserapp.seasonal.viewmodel.BuySeasonalCardViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.askToBuy();
                }
                break;
            }
        }
    }
    // Listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView buttonAskToBuy;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView buttonBuy;
    @NonNull
    public final android.support.v7.widget.CardView cardView;
    @NonNull
    public final android.widget.RelativeLayout containerButtons;
    @NonNull
    public final android.widget.LinearLayout innerLayout;
    @Nullable
    private final com.sellalin.jmsenduserapp.databinding.PassCardHeader1Binding mboundView7;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView mboundView2;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView mboundView3;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView textPendingSuccess;
    @NonNull
    public static BuySeasonalCardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BuySeasonalCardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<BuySeasonalCardBinding>inflate(inflater, com.sellalin.jmsenduserapp.R.layout.buy_seasonal_card, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static BuySeasonalCardBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BuySeasonalCardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout parameters from a container, then
        // binds it.
        return bind(inflater.inflate(com.sellalin.jmsenduserapp.R.layout.buy_seasonal_card, null, false), bindingComponent);
    }
    @NonNull
    public static BuySeasonalCardBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BuySeasonalCardBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root tag marks a view inflated from buy_seasonal_card. Any other view, including one
        // with no tag, fails with a RuntimeException.
        if (!"layout/buy_seasonal_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BuySeasonalCardBinding(bindingComponent, view);
    }
}
