/*
 * Binds a booked-event card layout to a BookedCardViewModel: enter and exit dates, total price,
 * and one action button (mboundView5). That button's label, enabled state, visibility and
 * background depend on the model's expire and payable flags. Two included layouts, a header and a
 * parking section, get the same model and are bound in the same pass. mDirtyFlags uses bits 0x1 to
 * 0x100 for properties and 0x200 for a full refresh; bits from 0x400 to 0x8000 are set only inside
 * executeBindings to record which branch was taken. Clicks on the button go through mCallback45 to
 * _internalCallbackOnClick, which calls pay() on the current model.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellalin.jmsenduserapp.events.viewmodel.BookedCardViewModel;

public class EventBookedCardBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots; innerLayout (slot 1) includes the header and the parking-section layouts,
        // whose bindings are placed in slots 6 and 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1,
            new String[] {"pass_card_header_1", "pass_card_parking_section"},
            new int[] {6, 7},
            new int[] {com.sellalin.jmsenduserapp.R.layout.pass_card_header_1, com.sellalin.jmsenduserapp.R.layout.pass_card_parking_section});
        sViewsWithIds = new SparseIntArray();
        // containerDates has an id but no binding, and is read from slot 8.
        sViewsWithIds.put(com.sellalin.jmsenduserapp.R.id.containerDates, 8);
    }
    @NonNull
    public final com.sellalin.jmsenduserapp.events.view.TicketCard cardView;
    @NonNull
    public final android.widget.LinearLayout containerDates;
    @NonNull
    public final android.widget.LinearLayout innerLayout;
    @Nullable
    private final com.sellalin.jmsenduserapp.databinding.PassCardHeader1Binding mboundView6;
    @Nullable
    private final com.sellalin.jmsenduserapp.databinding.PassCardParkingSectionBinding mboundView7;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView mboundView2;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView mboundView3;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView mboundView5;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView textViewTotalPrice;
    @Nullable
    private BookedCardViewModel mViewModel;
    /**
     * A single click listener with source id 1, created once in the constructor and attached to
     * the button on a full refresh.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback45;

    // runtime flags
    private long mDirtyFlags = -1L;

    public EventBookedCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable objects tracked, which is the view model in slot 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.cardView = (com.sellalin.jmsenduserapp.events.view.TicketCard) bindings[0];
        this.cardView.setTag(null);
        this.containerDates = (android.widget.LinearLayout) bindings[8];
        this.innerLayout = (android.widget.LinearLayout) bindings[1];
        this.innerLayout.setTag(null);
        this.mboundView2 = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[5];
        this.mboundView5.setTag(null);
        // Each included binding is registered as contained in this one before the field is stored.
        setContainedBinding((com.sellalin.jmsenduserapp.databinding.PassCardHeader1Binding) bindings[6]);
        this.mboundView6 = (com.sellalin.jmsenduserapp.databinding.PassCardHeader1Binding) bindings[6];
        setContainedBinding((com.sellalin.jmsenduserapp.databinding.PassCardParkingSectionBinding) bindings[7]);
        this.mboundView7 = (com.sellalin.jmsenduserapp.databinding.PassCardParkingSectionBinding) bindings[7];
        this.textViewTotalPrice = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[4];
        this.textViewTotalPrice.setTag(null);
        setRootTag(root);
        // Created after the views are mapped, so the first bind pass, started by invalidateAll,
        // can attach it.
        mCallback45 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is the full-refresh bit that every mask below includes. The included
                // bindings are invalidated as well, because their views are not covered by this
                // bitmask.
                mDirtyFlags = 0x200L;
        }
        mboundView6.invalidateAll();
        mboundView7.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending if this binding or either included binding still has dirty bits.
        if (mboundView6.hasPendingBindings()) {
            return true;
        }
        if (mboundView7.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            // Passing an object that is not a BookedCardViewModel fails the cast with
            // ClassCastException.
            setViewModel((BookedCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable BookedCardViewModel ViewModel) {
        // Observes the new model in slot 0, so its property events reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public BookedCardViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((BookedCardViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(BookedCardViewModel ViewModel, int fieldId) {
            // Bit per event: _all 0x1, enterDate 0x2, exitDate 0x4, costValueLabel 0x8, expire
            // 0x10, expireButtonLabel 0x20, payButtonLabel 0x40, payable 0x80, drawableBackground
            // 0x100. Unknown fields return false and cause no rebind.
            if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            else if (fieldId == com.sellalin.jmsenduserapp.BR.enterDate) {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            else if (fieldId == com.sellalin.jmsenduserapp.BR.exitDate) {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            else if (fieldId == com.sellalin.jmsenduserapp.BR.costValueLabel) {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            else if (fieldId == com.sellalin.jmsenduserapp.BR.expire) {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            else if (fieldId == com.sellalin.jmsenduserapp.BR.expireButtonLabel) {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            else if (fieldId == com.sellalin.jmsenduserapp.BR.payButtonLabel) {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            else if (fieldId == com.sellalin.jmsenduserapp.BR.payable) {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
            else if (fieldId == com.sellalin.jmsenduserapp.BR.drawableBackground) {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared under the lock, so changes made during the pass set
            // fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPayButtonLabel = null;
        java.lang.String viewModelExitDate = null;
        java.lang.String viewModelEnterDate = null;
        java.lang.String viewModelPayButtonLabelToUpperCase = null;
        java.lang.String viewModelExpireButtonLabelToUpperCase = null;
        java.lang.Boolean viewModelExpire = null;
        int viewModelPayableViewVISIBLEViewGONE = 0;
        boolean viewModelExpireUnboxed = false;
        boolean viewModelNotExpired = false;
        android.text.SpannableStringBuilder viewModelCostValueLabel = null;
        java.lang.Boolean viewModelPayable = null;
        int viewModelDrawableBackground = 0;
        java.lang.String viewModelExpireButtonLabel = null;
        java.lang.String viewModelButtonLabel = null;
        com.sellalin.jmsenduserapp.events.viewmodel.BookedCardViewModel viewModel = mViewModel;

        // 0x3ff covers the nine property bits and the full-refresh bit.
        if ((dirtyFlags & 0x3ffL) != 0) {


            if ((dirtyFlags & 0x209L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.costValueLabel
                        viewModelCostValueLabel = viewModel.getCostValueLabel();
                    }
            }
            if ((dirtyFlags & 0x205L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.exitDate
                        viewModelExitDate = viewModel.getExitDate();
                    }
            }
            // 0x371 joins the bits of everything that depends on expire: the enabled state (0x10),
            // the label choice (0x20, 0x40) and the background (0x100). safeUnbox turns a null
            // expire, or a null model, into false.
            if ((dirtyFlags & 0x371L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.expire
                        viewModelExpire = viewModel.getExpire();
                    }


                    // read DynamicUtil.safeUnbox(viewModel.expire)
                    viewModelExpireUnboxed = DynamicUtil.safeUnbox(viewModelExpire);
                if((dirtyFlags & 0x211L) != 0) {
                    if(viewModelExpireUnboxed) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // This chooses which label is fetched below: expired sets 0x2000
                // (expireButtonLabel), otherwise 0x1000 (payButtonLabel). Example: a lone
                // payButtonLabel event (0x40) with expire false sets 0x1000, so only the pay label
                // is read and uppercased.
                if((dirtyFlags & 0x271L) != 0) {
                    if(viewModelExpireUnboxed) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x211L) != 0) {

                    // The button is enabled only while not expired; a null expire counts as not
                    // expired.
                    viewModelNotExpired = !viewModelExpireUnboxed;
                }
            }
            if ((dirtyFlags & 0x203L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enterDate
                        viewModelEnterDate = viewModel.getEnterDate();
                    }
            }
            // A null payable, or a null model, unboxes to false and hides the button with GONE.
            if ((dirtyFlags & 0x281L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.payable
                        viewModelPayable = viewModel.getPayable();
                    }


                    // read DynamicUtil.safeUnbox(viewModel.payable)
                    boolean viewModelPayableUnboxed = DynamicUtil.safeUnbox(viewModelPayable);
                if((dirtyFlags & 0x281L) != 0) {
                    if(viewModelPayableUnboxed) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    viewModelPayableViewVISIBLEViewGONE = viewModelPayableUnboxed ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x311L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.drawableBackground
                        viewModelDrawableBackground = viewModel.getDrawableBackground();
                    }
            }
        }
        // Only the label for the chosen branch is fetched; a null label stays null instead of
        // being uppercased.
        if ((dirtyFlags & 0x2000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.expireButtonLabel
                    viewModelExpireButtonLabel = viewModel.getExpireButtonLabel();
                }


                if(viewModelExpireButtonLabel != null) {
                    // read viewModel.expireButtonLabel.toUpperCase()
                    viewModelExpireButtonLabelToUpperCase = viewModelExpireButtonLabel.toUpperCase();
                }
        }
        if ((dirtyFlags & 0x1000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.payButtonLabel
                    viewModelPayButtonLabel = viewModel.getPayButtonLabel();
                }


                if(viewModelPayButtonLabel != null) {
                    // read viewModel.payButtonLabel.toUpperCase()
                    viewModelPayButtonLabelToUpperCase = viewModelPayButtonLabel.toUpperCase();
                }
        }
        // Example: expire true with expireButtonLabel "Renew" gives "RENEW"; expire false uses the
        // uppercased pay label, or null when it is missing.
        if ((dirtyFlags & 0x271L) != 0) {

                if(viewModelExpireUnboxed) {
                    viewModelButtonLabel = viewModelExpireButtonLabelToUpperCase;
                }
                else {
                    viewModelButtonLabel = viewModelPayButtonLabelToUpperCase;
                }
        }
        // The included layouts receive the whole card model through their own setters, only on a
        // whole-model change or a full refresh.
        if ((dirtyFlags & 0x201L) != 0) {

            this.mboundView6.setViewModelHeader(viewModel);
            this.mboundView7.setViewModelParkingSection(viewModel);
        }
        if ((dirtyFlags & 0x203L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelEnterDate);
        }
        if ((dirtyFlags & 0x205L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelExitDate);
        }
        if ((dirtyFlags & 0x200L) != 0) {

                // The listener is attached only on a full refresh (0x200), which the constructor
                // triggers once.
                this.mboundView5.setOnClickListener(mCallback45);
        }
        if ((dirtyFlags & 0x211L) != 0) {

                this.mboundView5.setEnabled(viewModelNotExpired);
        }
        if ((dirtyFlags & 0x271L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelButtonLabel);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            this.mboundView5.setVisibility(viewModelPayableViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x311L) != 0) {

            // The background value and the expired flag are passed together, so this runs again
            // whenever either of them, or the whole model, changes.
            com.sellalin.jmsenduserapp.events.viewmodel.BookedCardViewModel.set(this.mboundView5, viewModelDrawableBackground, viewModelExpireUnboxed);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTotalPrice, viewModelCostValueLabel);
        }
        // The included bindings run their own pending work after this binding's views are set, in
        // the same pass.
        executeBindingsOn(mboundView6);
        executeBindingsOn(mboundView7);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.sellalin.jmsenduserapp.events.viewmodel.BookedCardViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A click that arrives before any model is set does nothing; the model read at the top of
        // the method is the one that gets pay().
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.pay();
        }
    }
    @NonNull
    public static EventBookedCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EventBookedCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<EventBookedCardBinding>inflate(inflater, com.sellalin.jmsenduserapp.R.layout.event_booked_card, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static EventBookedCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EventBookedCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.sellalin.jmsenduserapp.R.layout.event_booked_card, null, false), bindingComponent);
    }
    @NonNull
    public static EventBookedCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EventBookedCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; otherwise a RuntimeException is thrown before any
        // binding is built.
        if (!"layout/event_booked_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EventBookedCardBinding(bindingComponent, view);
    }
}
