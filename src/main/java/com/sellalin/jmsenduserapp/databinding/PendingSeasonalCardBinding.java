/*
 * Connects the pending seasonal card layout to a PendingSeasonalCardViewModel and its included
 * header binding. The constructor collects the views from the inflated tree. setViewModel and the
 * model's property notifications set bits in mDirtyFlags, and executeBindings later reads those
 * bits so it copies only the affected values onto the views. Bits 0x2 to 0x400 each stand for one
 * observed property, 0x1 for a whole-model change and 0x800 for a full rebind. Three click
 * listeners send clicks back through _internalCallbackOnClick to whichever view model is current.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Implements OnClickListener.Listener so that the three listener objects built in the constructor,
 * tagged with source ids 1 to 3, call back into _internalCallbackOnClick on this instance.
 */
public class PendingSeasonalCardBinding extends ViewDataBinding implements OnClickListener.Listener {
    /**
     * Declares 16 binding slots; slot 1 (innerLayout) hosts the included pass_card_header_1
     * layout, whose binding is stored at index 11 of the array mapBindings returns.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1, 
            new String[] {"pass_card_header_1"},
            new int[] {11},
            new int[] {com.sellalin.jmsenduserapp.R.layout.pass_card_header_1});
        // Views located by resource id instead of a binding tag; their slots 12 to 15 match the
        // indices the constructor reads, and unlike the tagged views they get no setTag(null)
        // call.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sellalin.jmsenduserapp.R.id.containerCard, 12);
        sViewsWithIds.put(com.sellalin.jmsenduserapp.R.id.card_view, 13);
        sViewsWithIds.put(com.sellalin.jmsenduserapp.R.id.container_buttons, 14);
        sViewsWithIds.put(com.sellalin.jmsenduserapp.R.id.minus, 15);
    }
    // views
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView buttonBuy;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView buttonDeclined;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView buttonPending;
    @NonNull
    public final android.support.v7.widget.CardView cardView;
    @NonNull
    public final android.widget.RelativeLayout container;
    @NonNull
    public final android.widget.RelativeLayout containerButtons;
    @NonNull
    public final android.widget.RelativeLayout containerCard;
    @NonNull
    public final android.widget.ImageView imageViewStatus;
    @NonNull
    public final android.widget.LinearLayout innerLayout;
    /**
     * Binding of the included header; it receives this card's view model through
     * setViewModelHeader and is invalidated, checked and executed together with this binding.
     */
    @Nullable
    private final com.sellalin.jmsenduserapp.databinding.PassCardHeader1Binding passCardHeader;
    @NonNull
    private final android.support.v7.widget.CardView outerCardView;
    @NonNull
    private final android.widget.LinearLayout cardContent;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView descriptionView;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView costView;
    @NonNull
    public final android.view.View minus;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView textViewTimestamp;
    // variables
    @Nullable
    private com.sellalin.jmsenduserapp.seasonal.viewmodel.PendingSeasonalCardViewModel mViewModel;
    /**
     * Pending-update bit set, read and written only while synchronized on this; the initial -1 is
     * replaced by 0x800 as soon as the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback9;
    /**
     * The listener fields hold source ids 3, 2 and 1 in declaration order; executeBindings
     * attaches them to outerCardView, buttonBuy and cardContent respectively.
     */
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback7;

    public PendingSeasonalCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 passed to super reserves one observable slot, used as local field id 0 by
        // setViewModel and onFieldChange for the view model.
        super(bindingComponent, root, 1);
        // mapBindings walks the root tree once: tagged views fill indices 0 to 10, the included
        // header fills 11 and the id-mapped views fill 12 to 15.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.buttonBuy = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[7];
        // Clearing the tag removes the marker by which mapBindings located this view; the same is
        // done for every tagged view below.
        this.buttonBuy.setTag(null);
        this.buttonDeclined = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[8];
        this.buttonDeclined.setTag(null);
        this.buttonPending = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[9];
        this.buttonPending.setTag(null);
        this.cardView = (android.support.v7.widget.CardView) bindings[13];
        this.container = (android.widget.RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.containerButtons = (android.widget.RelativeLayout) bindings[14];
        this.containerCard = (android.widget.RelativeLayout) bindings[12];
        this.imageViewStatus = (android.widget.ImageView) bindings[3];
        this.imageViewStatus.setTag(null);
        this.innerLayout = (android.widget.LinearLayout) bindings[1];
        this.innerLayout.setTag(null);
        this.passCardHeader = (com.sellalin.jmsenduserapp.databinding.PassCardHeader1Binding) bindings[11];
        // Registers the header binding as contained in this one, so the two are linked before any
        // rebind runs.
        setContainedBinding(this.passCardHeader);
        this.outerCardView = (android.support.v7.widget.CardView) bindings[10];
        this.outerCardView.setTag(null);
        this.cardContent = (android.widget.LinearLayout) bindings[2];
        this.cardContent.setTag(null);
        this.descriptionView = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[5];
        this.descriptionView.setTag(null);
        this.costView = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[6];
        this.costView.setTag(null);
        this.minus = (android.view.View) bindings[15];
        this.textViewTimestamp = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[4];
        this.textViewTimestamp.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the root
        // view.
        setRootTag(root);
        // listeners
        mCallback9 = new OnClickListener(this, 3);
        mCallback8 = new OnClickListener(this, 2);
        mCallback7 = new OnClickListener(this, 1);
        // Sets the full-rebind bit and schedules the first executeBindings, which attaches the
        // click listeners and reads every view-model property.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any single-property bits, which is harmless
                // because 0x800 on its own satisfies every mask tested in executeBindings.
                mDirtyFlags = 0x800L;
        }
        // The header is invalidated as well, so it also rebinds fully on the next pass.
        passCardHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if this binding has any dirty bit, or failing that, if the
            // included header still has its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (passCardHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is rejected with false so callers can try elsewhere.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            // A value of another type fails this cast with ClassCastException; null passes and
            // clears the model.
            setViewModel((com.sellalin.jmsenduserapp.seasonal.viewmodel.PendingSeasonalCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.sellalin.jmsenduserapp.seasonal.viewmodel.PendingSeasonalCardViewModel ViewModel) {
        // Moves the property-change registration in slot 0 from the old model to the new one, so
        // later notifications reach onFieldChange; with null the old registration is simply
        // dropped.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is part of every property mask in executeBindings, so a new model refreshes
            // every bound value on the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding itself that its viewModel variable changed;
        // requestRebind then schedules executeBindings.
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.sellalin.jmsenduserapp.seasonal.viewmodel.PendingSeasonalCardViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot registered, by setViewModel; returning true makes the base class
        // schedule a rebind, false ignores the notification.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.sellalin.jmsenduserapp.seasonal.viewmodel.PendingSeasonalCardViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.sellalin.jmsenduserapp.seasonal.viewmodel.PendingSeasonalCardViewModel ViewModel, int fieldId) {
        // Maps each property id to one bit: _all 0x1, declined 0x2, statusHeaderIcon 0x4,
        // statusHeaderLabel 0x8, description 0x10, cost 0x20, acceptedButtonLabel 0x40, accepted
        // 0x80, declinedLabel 0x100, pendingButtonLabel 0x200, pending 0x400. Bits accumulate
        // until executeBindings clears them. Any other id returns false; headerColor has no entry,
        // so it is reread only on a whole-model change or a full rebind.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.declined) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.statusHeaderIcon) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.statusHeaderLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.description) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.cost) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.acceptedButtonLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.accepted) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.declinedLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.pendingButtonLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.pending) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen together under the lock, so a notification arriving while
        // views are being updated sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDeclinedLabel = null;
        java.lang.String viewModelPendingButtonLabel = null;
        int viewModelAcceptedViewVISIBLEViewGONE = 0;
        int viewModelDeclinedViewVISIBLEViewGONE = 0;
        boolean viewModelDeclined = false;
        java.lang.String viewModelDeclinedLabelToUpperCase = null;
        java.lang.String viewModelPendingButtonLabelToUpperCase = null;
        android.graphics.drawable.Drawable viewModelStatusHeaderIcon = null;
        java.lang.String viewModelStatusHeaderLabel = null;
        java.lang.String viewModelDescription = null;
        boolean viewModelAccepted = false;
        android.text.SpannableStringBuilder viewModelCost = null;
        int viewModelPendingViewVISIBLEViewGONE = 0;
        int viewModelHeaderColor = 0;
        int wLColorsColorWithAlphaFloat075fViewModelHeaderColor = 0;
        java.lang.String viewModelAcceptedButtonLabel = null;
        boolean viewModelPending = false;
        java.lang.String viewModelAcceptedButtonLabelToUpperCase = null;
        // Reading the field once keeps every read in this pass on the same model object even if
        // setViewModel runs meanwhile.
        com.sellalin.jmsenduserapp.seasonal.viewmodel.PendingSeasonalCardViewModel viewModel = mViewModel;

        // 0xfff covers the eleven property bits 0x1 to 0x400 plus the full-rebind bit 0x800; when
        // viewModel is null the locals keep their defaults of null, false and 0.
        if ((dirtyFlags & 0xfffL) != 0) {

                // Each mask is the property's bit OR 0x1 OR 0x800; for example 0x805 is 0x800 plus
                // statusHeaderIcon 0x4 plus whole-model 0x1, so the icon is reread on any of the
                // three.
                if ((dirtyFlags & 0x805L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.statusHeaderIcon
                            viewModelStatusHeaderIcon = viewModel.getStatusHeaderIcon();
                        }
                }
                // Mask 0x803 covers declined; with no model the flag is false, which gives GONE
                // for buttonDeclined and disables cardContent below.
                if ((dirtyFlags & 0x803L) != 0) {
                    // read viewModel.declined
                    viewModelDeclined = viewModel != null ? viewModel.isDeclined() : false;
                if((dirtyFlags & 0x803L) != 0) {
                    if(viewModelDeclined) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                // read viewModel.declined ? View.VISIBLE : View.GONE
                viewModelDeclinedViewVISIBLEViewGONE = viewModelDeclined ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                // Mask 0x901 covers declinedLabel; a null label skips toUpperCase and leaves the
                // text value null.
                if ((dirtyFlags & 0x901L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.declinedLabel
                            viewModelDeclinedLabel = viewModel.getDeclinedLabel();
                        }
                        if (viewModelDeclinedLabel != null) {
                            // read viewModel.declinedLabel.toUpperCase()
                            viewModelDeclinedLabelToUpperCase = viewModelDeclinedLabel.toUpperCase();
                        }
                }
                if ((dirtyFlags & 0x809L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.statusHeaderLabel
                            viewModelStatusHeaderLabel = viewModel.getStatusHeaderLabel();
                        }
                }
                // Mask 0xc01 covers pending; false, including the no-model case, maps to GONE for
                // buttonPending.
                if ((dirtyFlags & 0xc01L) != 0) {
                    // read viewModel.pending
                    viewModelPending = viewModel != null ? viewModel.isPending() : false;
                if((dirtyFlags & 0xc01L) != 0) {
                    if(viewModelPending) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                // read viewModel.pending ? View.VISIBLE : View.GONE
                viewModelPendingViewVISIBLEViewGONE = viewModelPending ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                if ((dirtyFlags & 0x821L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.cost
                            viewModelCost = viewModel.getCost();
                        }
                }
                // Mask 0xa01 covers pendingButtonLabel, upper-cased unless null.
                if ((dirtyFlags & 0xa01L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.pendingButtonLabel
                            viewModelPendingButtonLabel = viewModel.getPendingButtonLabel();
                        }
                        if (viewModelPendingButtonLabel != null) {
                            // read viewModel.pendingButtonLabel.toUpperCase()
                            viewModelPendingButtonLabelToUpperCase = viewModelPendingButtonLabel.toUpperCase();
                        }
                }
                if ((dirtyFlags & 0x811L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.description
                            viewModelDescription = viewModel.getDescription();
                        }
                }
                // Mask 0x881 covers accepted; the result decides whether buttonBuy is VISIBLE or
                // GONE.
                if ((dirtyFlags & 0x881L) != 0) {
                    // read viewModel.accepted
                    viewModelAccepted = viewModel != null ? viewModel.isAccepted() : false;
                if((dirtyFlags & 0x881L) != 0) {
                    if(viewModelAccepted) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // read viewModel.accepted ? View.VISIBLE : View.GONE
                viewModelAcceptedViewVISIBLEViewGONE = viewModelAccepted ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                // Mask 0x801 has only the whole-model and full-rebind bits. With no model the
                // color stays 0 and is still passed to colorWithAlpha with 0.75f.
                if ((dirtyFlags & 0x801L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.headerColor
                            viewModelHeaderColor = viewModel.getHeaderColor();
                        }
                        // read WLColors.colorWithAlpha(0.75f, viewModel.headerColor)
                        wLColorsColorWithAlphaFloat075fViewModelHeaderColor = com.brivemex.common.whitelabel.model.style.WLColors.colorWithAlpha(0.75f, viewModelHeaderColor);
                }
                if ((dirtyFlags & 0x841L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.acceptedButtonLabel
                            viewModelAcceptedButtonLabel = viewModel.getAcceptedButtonLabel();
                        }
                        if (viewModelAcceptedButtonLabel != null) {
                            // read viewModel.acceptedButtonLabel.toUpperCase()
                            viewModelAcceptedButtonLabelToUpperCase = viewModelAcceptedButtonLabel.toUpperCase();
                        }
                }
        }
        // Listeners are attached only on a full rebind since the listener objects never change
        // after construction: id 2 on buttonBuy, id 3 on outerCardView, id 1 on cardContent.
        if ((dirtyFlags & 0x800L) != 0) {

            this.buttonBuy.setOnClickListener(mCallback8);
            this.outerCardView.setOnClickListener(mCallback9);
            this.cardContent.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x841L) != 0) {

            // Each setter runs only when its value was computed above under the same mask, so no
            // view receives a value that was skipped.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.buttonBuy, viewModelAcceptedButtonLabelToUpperCase);
        }
        if ((dirtyFlags & 0x881L) != 0) {

            this.buttonBuy.setVisibility(viewModelAcceptedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x901L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.buttonDeclined, viewModelDeclinedLabelToUpperCase);
        }
        if ((dirtyFlags & 0x803L) != 0) {

            this.buttonDeclined.setVisibility(viewModelDeclinedViewVISIBLEViewGONE);
            // Card content, which carries the id 1 listener that calls showDeclinedReason, is
            // enabled only while the model reports declined.
            this.cardContent.setEnabled(viewModelDeclined);
        }
        if ((dirtyFlags & 0xa01L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.buttonPending, viewModelPendingButtonLabelToUpperCase);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            this.buttonPending.setVisibility(viewModelPendingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x805L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageViewStatus, viewModelStatusHeaderIcon);
        }
        if ((dirtyFlags & 0x801L) != 0) {

            // The header receives this same view model, possibly null, whenever the whole model
            // changes or a full rebind runs.
            this.passCardHeader.setViewModelHeader(viewModel);
            // The background is the header color passed through colorWithAlpha with 0.75f,
            // converted to a color drawable.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.cardContent, android.databinding.adapters.Converters.convertColorToDrawable(wLColorsColorWithAlphaFloat075fViewModelHeaderColor));
        }
        if ((dirtyFlags & 0x811L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, viewModelDescription);
        }
        if ((dirtyFlags & 0x821L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.costView, viewModelCost);
        }
        if ((dirtyFlags & 0x809L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTimestamp, viewModelStatusHeaderLabel);
        }
        // Runs the header's pending bindings in this same pass, so the card and its header update
        // together.
        executeBindingsOn(passCardHeader);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each OnClickListener got in the constructor: 1 (cardContent) calls
        // showDeclinedReason, 2 (buttonBuy) calls buy, 3 (outerCardView) calls
        // deleteSingleSubscription. With no view model a click does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.sellalin.jmsenduserapp.seasonal.viewmodel.PendingSeasonalCardViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.showDeclinedReason();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.sellalin.jmsenduserapp.seasonal.viewmodel.PendingSeasonalCardViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.buy();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.sellalin.jmsenduserapp.seasonal.viewmodel.PendingSeasonalCardViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // The clicked view itself is passed on to the model.
                    viewModel.deleteSingleSubscription(callbackArg_0);
                }
                break;
            }
        }
    }
    @NonNull
    public static PendingSeasonalCardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Every inflate variant without a component falls back to DataBindingUtil's default one.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PendingSeasonalCardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates pending_seasonal_card under root, attaching only when
        // attachToRoot is true, and builds this binding for it.
        return android.databinding.DataBindingUtil.<PendingSeasonalCardBinding>inflate(inflater, com.sellalin.jmsenduserapp.R.layout.pending_seasonal_card, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PendingSeasonalCardBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PendingSeasonalCardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and not attached, then goes through bind, so the tag check below
        // still applies.
        return bind(inflater.inflate(com.sellalin.jmsenduserapp.R.layout.pending_seasonal_card, null, false), bindingComponent);
    }
    @NonNull
    public static PendingSeasonalCardBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PendingSeasonalCardBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view, including one with
        // no tag, throws before a binding is built.
        if (!"layout/pending_seasonal_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PendingSeasonalCardBinding(bindingComponent, view);
    }
}
