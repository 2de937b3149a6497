/*
 * Binds a ticket card layout to a PassCardViewModel. It shows the QR image and code text and the
 * park name and address, and it colours a line with the pass colour. Two layouts included inside
 * the inner layout have their own child bindings; this binding hands them the same view model and
 * drives them. invalidateAll and hasPendingBindings both cover the children, and executeBindings
 * runs them after its own views. Property changes set bits in mDirtyFlags through onFieldChange,
 * and the next pass clears those bits and refreshes only the affected views.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class TicketSwappableCardBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are nine binding slots. setIncludes(1, ...) says the view at index 1 (innerLayout)
        // contains the two included layouts, whose bindings take slots 7 and 8.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"pass_card_header_2", "pass_card_holostripe"},
            new int[] {7, 8},
            new int[] {com.sellalin.jmsenduserapp.R.layout.pass_card_header_2, com.sellalin.jmsenduserapp.R.layout.pass_card_holostripe});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.view.View blueLine;
    @NonNull
    public final com.sellalin.jmsenduserapp.ticket.view.TicketCard cardView;
    @NonNull
    public final android.widget.ImageView imageViewQrcode;
    @NonNull
    public final android.widget.LinearLayout innerLayout;
    @Nullable
    private final com.sellalin.jmsenduserapp.databinding.PassCardHeader2Binding mboundView1;
    @Nullable
    private final com.sellalin.jmsenduserapp.databinding.PassCardHolostripeBinding mboundView11;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView textViewCode;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView textViewParkAddress;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView textViewParkName;
    // variables
    @Nullable
    private com.sellalin.jmsenduserapp.ticket.viewmodel.PassCardViewModel mViewModel;
    /**
     * Bits: 0x1 means the view model was replaced or all of its properties changed, 0x2
     * qrCodeImage, 0x4 passColor, 0x8 parkingName, 0x10 parkingAddress, 0x20 full invalidation.
     * The start value of -1 marks everything pending.
     */
    private long mDirtyFlags = -1L;

    public TicketSwappableCardBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Slots 0 to 6 are this layout's own views and slots 7 and 8 the included bindings,
        // matching sIncludes.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.blueLine = (android.view.View) bindings[4];
        this.blueLine.setTag(null);
        this.cardView = (com.sellalin.jmsenduserapp.ticket.view.TicketCard) bindings[0];
        this.cardView.setTag(null);
        this.imageViewQrcode = (android.widget.ImageView) bindings[2];
        this.imageViewQrcode.setTag(null);
        this.innerLayout = (android.widget.LinearLayout) bindings[1];
        this.innerLayout.setTag(null);
        this.mboundView1 = (com.sellalin.jmsenduserapp.databinding.PassCardHeader2Binding) bindings[7];
        // Marks the included binding as contained in this one; its pass is then run from
        // executeBindings through executeBindingsOn.
        setContainedBinding(this.mboundView1);
        this.mboundView11 = (com.sellalin.jmsenduserapp.databinding.PassCardHolostripeBinding) bindings[8];
        setContainedBinding(this.mboundView11);
        this.textViewCode = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[3];
        this.textViewCode.setTag(null);
        this.textViewParkAddress = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[6];
        this.textViewParkAddress.setTag(null);
        this.textViewParkName = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[5];
        this.textViewParkName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies inside every mask in executeBindings, so the next pass re-reads every
                // property and passes the view model to the children again.
                mDirtyFlags = 0x20L;
        }
        // The children are invalidated as well, so a full rebind also redraws both included
        // layouts.
        mboundView1.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts, so this returns true even when this binding's own
        // flags are clear.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // This is the only accepted variable id; other ids return false. A value of the wrong type
        // throws ClassCastException.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((com.sellalin.jmsenduserapp.ticket.viewmodel.PassCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.sellalin.jmsenduserapp.ticket.viewmodel.PassCardViewModel ViewModel) {
        // Moves the slot-0 listener to the new view model, so its property callbacks reach
        // onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 is inside every mask below, so a new view model refreshes every view and is
            // passed to both children.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.sellalin.jmsenduserapp.ticket.viewmodel.PassCardViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.sellalin.jmsenduserapp.ticket.viewmodel.PassCardViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each observed property id to its own bit. Ids not listed return false and trigger no
     * rebind.
     */
    private boolean onChangeViewModel(com.sellalin.jmsenduserapp.ticket.viewmodel.PassCardViewModel ViewModel, int fieldId) {
        // BR._all is treated like a replaced view model.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.qrCodeImage) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.passColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.parkingName) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.parkingAddress) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared atomically, so a change that lands mid-pass is kept for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelParkingName = null;
        android.graphics.drawable.Drawable viewModelQrCodeImage = null;
        java.lang.String viewModelQrCodeId = null;
        int viewModelPassColor = 0;
        com.sellalin.jmsenduserapp.ticket.viewmodel.PassCardViewModel viewModel = mViewModel;
        java.lang.String viewModelParkingAddress = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x29 = view model | parkingName | full invalidation.
            if ((dirtyFlags & 0x29L) != 0) {

                    // read viewModel.parkingName
                    viewModelParkingName = viewModel != null ? viewModel.getParkingName() : null;
            }
            if ((dirtyFlags & 0x23L) != 0) {

                    // read viewModel.qrCodeImage
                    viewModelQrCodeImage = viewModel != null ? viewModel.getQrCodeImage() : null;
            }
            // 0x21 = view model | full invalidation only. qrCodeId has no bit of its own, so it is
            // re-read only when the view model is replaced, all of its properties change, or
            // everything is invalidated.
            if ((dirtyFlags & 0x21L) != 0) {

                    // read viewModel.qrCodeId
                    viewModelQrCodeId = viewModel != null ? viewModel.getQrCodeId() : null;
            }
            // 0x25 adds the passColor bit; a null view model gives colour 0.
            if ((dirtyFlags & 0x25L) != 0) {

                    // read viewModel.passColor
                    viewModelPassColor = viewModel != null ? viewModel.getPassColor() : 0;
            }
            if ((dirtyFlags & 0x31L) != 0) {

                    // read viewModel.parkingAddress
                    viewModelParkingAddress = viewModel != null ? viewModel.getParkingAddress() : null;
            }
        }
        // The int colour is wrapped in a ColorDrawable for the background, so colour 0 (alpha 0)
        // makes the line transparent.
        if ((dirtyFlags & 0x25L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.blueLine, android.databinding.adapters.Converters.convertColorToDrawable(viewModelPassColor));
        }
        if ((dirtyFlags & 0x23L) != 0) {

            // A null drawable, for example from a null view model, clears the image.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageViewQrcode, viewModelQrCodeImage);
        }
        if ((dirtyFlags & 0x21L) != 0) {

                // The children get the view model under the same 0x21 mask as qrCodeId. A change
                // to a single property such as passColor does not pass it again.
                this.mboundView1.setViewModelHeader(viewModel);
                this.mboundView11.setViewModelHeader(viewModel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewCode, viewModelQrCodeId);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewParkAddress, viewModelParkingAddress);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewParkName, viewModelParkingName);
        }
        // The children run after receiving the view model above, so they bind against the new
        // value in this same pass.
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView11);
    }
    @NonNull
    public static com.sellalin.jmsenduserapp.databinding.TicketSwappableCardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.sellalin.jmsenduserapp.databinding.TicketSwappableCardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<TicketSwappableCardBinding>inflate(inflater, com.sellalin.jmsenduserapp.R.layout.ticket_swappable_card, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static com.sellalin.jmsenduserapp.databinding.TicketSwappableCardBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.sellalin.jmsenduserapp.databinding.TicketSwappableCardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.sellalin.jmsenduserapp.R.layout.ticket_swappable_card, null, false), bindingComponent);
    }
    @NonNull
    public static com.sellalin.jmsenduserapp.databinding.TicketSwappableCardBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.sellalin.jmsenduserapp.databinding.TicketSwappableCardBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other tag, including null, throws before the
        // constructor can cast views into the wrong fields.
        if (!"layout/ticket_swappable_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TicketSwappableCardBinding(bindingComponent, view);
    }
}
