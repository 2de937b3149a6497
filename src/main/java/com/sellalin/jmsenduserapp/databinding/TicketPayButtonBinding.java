/*
 * Binds a pay-button layout to a TicketCardViewModel. The layout has a RelativeLayout root and two
 * JMSTextView buttons. setViewModel and the view model's property callbacks, routed through
 * onFieldChange, set bits in mDirtyFlags and request a rebind; executeBindings then takes those
 * bits and refreshes only the parts they cover. Both buttons show the same upper-cased label, but
 * after a pass at most one is visible: the first when booked and payable, the second when not
 * booked and payable. A click on either button comes back through _internalCallbackOnClick and
 * calls pay() on the current view model.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class TicketPayButtonBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Both are null because the layout has no included layouts and no extra id-only views, so
     * mapBindings returns just the three views this binding keeps.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView mboundView1;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView mboundView2;
    // variables
    @Nullable
    private com.sellalin.jmsenduserapp.ticket.viewmodel.TicketCardViewModel mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    /**
     * Bits: 0x1 means the view model was replaced or all of its properties changed, 0x2
     * payButtonLabel, 0x4 booked, 0x8 payable, 0x10 full invalidation. The start value of -1 sets
     * every bit, so hasPendingBindings reports true until the constructor's invalidateAll replaces
     * it with 0x10.
     */
    private long mDirtyFlags = -1L;

    public TicketPayButtonBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots; slot 0 holds the view model registered in
        // setViewModel.
        super(bindingComponent, root, 1);
        // Three bindings: the root at index 0 and the two text views at 1 and 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback14 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Schedules the first full pass; until it runs, the views show nothing from the view
        // model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. 0x10 lies inside every mask in
                // executeBindings, so the next pass re-reads every property and also attaches the
                // click listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // This is the only variable id this binding accepts; any other id returns false so the
        // caller can offer it to other bindings. A value of the wrong type throws
        // ClassCastException.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((com.sellalin.jmsenduserapp.ticket.viewmodel.TicketCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.sellalin.jmsenduserapp.ticket.viewmodel.TicketCardViewModel ViewModel) {
        // Registers this binding on the new view model in slot 0 in place of the old one, so its
        // property changes arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 falls in masks 0x1d and 0x13, so text and visibility are recomputed, but the
            // listeners (mask 0x10 only) are not reattached.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.sellalin.jmsenduserapp.ticket.viewmodel.TicketCardViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered slot; any other id returns false and causes no
                // rebind.
                return onChangeViewModel((com.sellalin.jmsenduserapp.ticket.viewmodel.TicketCardViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true makes the base class schedule a rebind; a property id not handled here
     * returns false and changes nothing.
     */
    private boolean onChangeViewModel(com.sellalin.jmsenduserapp.ticket.viewmodel.TicketCardViewModel ViewModel, int fieldId) {
        // BR._all means any property may have changed, so it sets the same bit as a new view
        // model.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.payButtonLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.booked) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.payable) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared together under the lock, so a change that arrives during
        // this pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int booleanViewModelBookedPayableViewGONEViewVISIBLE = 0;
        boolean payable = false;
        boolean viewModelBookedPayableViewModelBookedViewModelPayable = false;
        boolean viewModelNotBookedPayable = false;
        java.lang.String stringToUpperCaseViewModelPayButtonLabel = null;
        com.sellalin.jmsenduserapp.ticket.viewmodel.TicketCardViewModel viewModel = mViewModel;
        boolean booleanViewModelBookedBooleanFalse = false;
        boolean viewModelBooked = false;
        java.lang.String viewModelPayButtonLabel = null;
        int booleanViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x1d = view model (0x1) | booked (0x4) | payable (0x8) | full (0x10). Visibility
            // depends on booked and payable but not on the label.
            if ((dirtyFlags & 0x1dL) != 0) {
                // read viewModel.booked
                viewModelBooked = viewModel != null ? viewModel.isBooked() : false;
                // A null view model reads as not booked, and below as not payable, so with no view
                // model both buttons end up GONE. Bits 0x20 and above are local to this pass and
                // record which side of booked was taken.
                if((dirtyFlags & 0x1dL) != 0) {
                    if(viewModelBooked) {
                        dirtyFlags |= 0x40L;
                    }
                    else {
                        dirtyFlags |= 0x20L;
                    }
                }


                // read !viewModel.booked
                booleanViewModelBookedBooleanFalse = !viewModelBooked;
                if((dirtyFlags & 0x1dL) != 0) {
                    if(booleanViewModelBookedBooleanFalse) {
                        dirtyFlags |= 0x400L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                    }
                }
            }
            // 0x13 = view model | label | full, so a change to booked or payable alone leaves the
            // text alone. toUpperCase() with no argument uses the default locale: "pay now"
            // becomes "PAY NOW", and a null label stays null.
            if ((dirtyFlags & 0x13L) != 0) {
                // read viewModel.payButtonLabel
                viewModelPayButtonLabel = viewModel != null ? viewModel.getPayButtonLabel() : null;


                // read viewModel.payButtonLabel.toUpperCase()
                stringToUpperCaseViewModelPayButtonLabel = viewModelPayButtonLabel != null ? viewModelPayButtonLabel.toUpperCase() : null;
            }
        }
        // Whenever the 0x1d block ran, exactly one of 0x40 (booked) and 0x400 (not booked) is set,
        // so payable is read then. Otherwise payable stays false.
        if ((dirtyFlags & 0x440L) != 0) {

                // read viewModel.payable
                payable = viewModel != null ? viewModel.isPayable() : false;
        }
        // Example: booked=false and payable=true make the first condition false and the second
        // true, so mboundView1 is GONE and mboundView2 VISIBLE. booked=true and payable=false hide
        // both buttons.
        if ((dirtyFlags & 0x1dL) != 0) {

                // read viewModel.booked && viewModel.payable
                viewModelBookedPayableViewModelBookedViewModelPayable = ((viewModelBooked) && (payable));
                // read !viewModel.booked && viewModel.payable
                viewModelNotBookedPayable = ((booleanViewModelBookedBooleanFalse) && (payable));
            if((dirtyFlags & 0x1dL) != 0) {
                if(viewModelBookedPayableViewModelBookedViewModelPayable) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x1dL) != 0) {
                if(viewModelNotBookedPayable) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


                // read viewModel.booked && viewModel.payable ? View.VISIBLE : View.GONE
                booleanViewModelBookedPayableViewGONEViewVISIBLE = viewModelBookedPayableViewModelBookedViewModelPayable ? android.view.View.VISIBLE : android.view.View.GONE;
                // read !viewModel.booked && viewModel.payable ? View.VISIBLE : View.GONE
                booleanViewGONEViewVISIBLE = viewModelNotBookedPayable ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Only full invalidation attaches the listeners. They are final fields, so a new view
        // model needs no reattachment; the click handler reads mViewModel when the click happens.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView1.setOnClickListener(mCallback13);
            this.mboundView2.setOnClickListener(mCallback14);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // Both views get the same text; the visibility step below decides which one is shown.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, stringToUpperCaseViewModelPayButtonLabel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stringToUpperCaseViewModelPayButtonLabel);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            this.mboundView1.setVisibility(booleanViewModelBookedPayableViewGONEViewVISIBLE);
            this.mboundView2.setVisibility(booleanViewGONEViewVISIBLE);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // mViewModel is read at click time, so the click goes to whichever view model is set
            // now. With none set, the click does nothing.
            case 1: {
                // viewModel
                com.sellalin.jmsenduserapp.ticket.viewmodel.TicketCardViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.pay();
                }
                break;
            }
            // Performs the same action as case 1 for the second button.
            case 2: {
                // viewModel
                com.sellalin.jmsenduserapp.ticket.viewmodel.TicketCardViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.pay();
                }
                break;
            }
        }
    }
    @NonNull
    public static com.sellalin.jmsenduserapp.databinding.TicketPayButtonBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.sellalin.jmsenduserapp.databinding.TicketPayButtonBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<TicketPayButtonBinding>inflate(inflater, com.sellalin.jmsenduserapp.R.layout.ticket_pay_button, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static com.sellalin.jmsenduserapp.databinding.TicketPayButtonBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.sellalin.jmsenduserapp.databinding.TicketPayButtonBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout params from a container are not applied. The result
        // then goes through the tag check in bind.
        return bind(inflater.inflate(com.sellalin.jmsenduserapp.R.layout.ticket_pay_button, null, false), bindingComponent);
    }
    @NonNull
    public static com.sellalin.jmsenduserapp.databinding.TicketPayButtonBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.sellalin.jmsenduserapp.databinding.TicketPayButtonBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag. A view from another layout, or one with a
        // null tag, throws rather than being cast into the wrong fields.
        if (!"layout/ticket_pay_button_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TicketPayButtonBinding(bindingComponent, view);
    }
}
