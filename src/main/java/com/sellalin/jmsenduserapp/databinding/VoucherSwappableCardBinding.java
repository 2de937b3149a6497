/*
 * Connects a voucher card layout to a VoucherCardViewModel, filling eight views: seven texts and
 * one QR image. The constructor turns the inflated view tree into typed fields. Changes are
 * tracked as bits in mDirtyFlags: setViewModel and the model's property callbacks set bits, and
 * executeBindings reads and clears them, then updates only the views whose bits are set. After
 * construction, every read or write of mDirtyFlags happens inside synchronized(this). The static
 * inflate and bind factories lead into the constructor, and bind first checks the root view's tag.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.voucher.viewmodel.VoucherCardViewModel;

public class VoucherSwappableCardBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 9 and 10 of the array that mapBindings returns. Those views have ids
     * but no bound value, so the constructor never clears their tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.inner_layout, 9);
        sViewsWithIds.put(R.id.view_separator_dotted, 10);
    }
    @NonNull
    public final com.sellalin.jmsenduserapp.voucher.view.VoucherCard cardView;
    @NonNull
    public final ImageView imageViewQrcode;
    @NonNull
    public final LinearLayout innerLayout;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView voucherIdTitleText;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView voucherIdText;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView parkingNameTitleText;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView parkingNameText;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView expirationDateTitleText;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView expirationDateText;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView discountText;
    @NonNull
    public final View viewSeparatorDotted;
    /**
     * May be null. executeBindings then passes null to every adapter, so the texts and the image
     * are cleared rather than left with old values.
     */
    @Nullable
    private VoucherCardViewModel mViewModel;

    /**
     * Starts with every bit set, so hasPendingBindings reports work even before the constructor's
     * invalidateAll call replaces the value.
     */
    private long mDirtyFlags = -1L;

    public VoucherSwappableCardBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // The last argument declares one locally observed object. Slot 0, used by
        // updateRegistration and onFieldChange, is the view model.
        super(bindingComponent, root, 1);
        // Asks for 11 slots: slots 0 to 8 are views found by their layout tags, and slots 9 and 10
        // come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.cardView = (com.sellalin.jmsenduserapp.voucher.view.VoucherCard) bindings[0];
        // mapBindings found this view by its layout tag. Clearing the tag afterward leaves it
        // free. Slots 9 and 10 have no such tag, so they are never cleared.
        this.cardView.setTag(null);
        this.imageViewQrcode = (ImageView) bindings[8];
        this.imageViewQrcode.setTag(null);
        this.innerLayout = (LinearLayout) bindings[9];
        this.voucherIdTitleText = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[1];
        this.voucherIdTitleText.setTag(null);
        this.voucherIdText = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[2];
        this.voucherIdText.setTag(null);
        this.parkingNameTitleText = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[3];
        this.parkingNameTitleText.setTag(null);
        this.parkingNameText = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[4];
        this.parkingNameText.setTag(null);
        this.expirationDateTitleText = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[5];
        this.expirationDateTitleText.setTag(null);
        this.expirationDateText = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[6];
        this.expirationDateText.setTag(null);
        this.discountText = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[7];
        this.discountText.setTag(null);
        this.viewSeparatorDotted = (View) bindings[10];
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Sets flag 9. Every mask in executeBindings includes 0x200, so the first pass reads and
        // writes all eight views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment instead of OR is enough, because 0x200 alone matches every
                // mask.
                mDirtyFlags = 0x200L;
        }
        // Schedules executeBindings rather than running it here.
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
        // Any other id is reported as not set.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            // A variable of the wrong type fails this cast with a ClassCastException.
            setViewModel((VoucherCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable VoucherCardViewModel ViewModel) {
        // Runs first so that the change listener moves from the old model to the new one. Later
        // property changes from the new model then reach onFieldChange slot 0. Passing null leaves
        // nothing registered.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0 is in every mask, so a new model makes every view read its value again.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding itself, not of the model.
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public VoucherCardViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot. A true result means a dirty bit was set.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((VoucherCardViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each known property id sets its own bit. For example, a voucherID change sets 0x4, and in
     * executeBindings only mask 0x205 contains that bit, so only voucherIdText is read and
     * written. BR._all sets flag 0, which refreshes every view. Unknown ids return false and leave
     * the flags unchanged.
     */
    private boolean onChangeViewModel(VoucherCardViewModel ViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.voucherIdTitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.voucherID) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.parkingNameTitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.parkingName) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.expirationDateTitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.expirationDate) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.discount) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.imageCode) {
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
        // Copies and clears the flags in one locked step. A change that arrives during the pass
        // sets new bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelParkingName = null;
        java.lang.String viewModelVoucherIdTitle = null;
        java.lang.String viewModelDiscount = null;
        java.lang.String viewModelExpirationDate = null;
        java.lang.String viewModelParkingNameTitle = null;
        java.lang.String viewModelVoucherID = null;
        android.graphics.drawable.Drawable viewModelImageCode = null;
        java.lang.String viewModelExpirationDateTitle = null;
        // Reads the field once, so the whole pass uses a single model even if setViewModel runs
        // meanwhile.
        com.sellalin.jmsenduserapp.voucher.viewmodel.VoucherCardViewModel viewModel = mViewModel;

        // 0x3ff covers flags 0 to 9. A snapshot of zero skips all reads.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Each mask is the view's own bit plus flag 0 (model replaced or all properties
            // changed) plus flag 9 (invalidateAll). For example, 0x211 = 0x200 | 0x10 | 0x1 for
            // parkingName.
            if (((dirtyFlags & 0x211L) != 0)) {

                    // With a null model the value stays null, and it is still written below.
                    if (viewModel != null) {
                        // read viewModel.parkingName
                        viewModelParkingName = viewModel.getParkingName();
                    }
            }
            if (((dirtyFlags & 0x203L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.voucherIdTitle
                        viewModelVoucherIdTitle = viewModel.getVoucherIdTitle();
                    }
            }
            if (((dirtyFlags & 0x281L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.discount
                        viewModelDiscount = viewModel.getDiscount();
                    }
            }
            if (((dirtyFlags & 0x241L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.expirationDate
                        viewModelExpirationDate = viewModel.getExpirationDate();
                    }
            }
            if (((dirtyFlags & 0x209L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.parkingNameTitle
                        viewModelParkingNameTitle = viewModel.getParkingNameTitle();
                    }
            }
            if (((dirtyFlags & 0x205L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.voucherID
                        viewModelVoucherID = viewModel.getVoucherID();
                    }
            }
            // 0x301 = 0x200 | 0x100 | 0x1, the image's own bit combined with flags 0 and 9.
            if (((dirtyFlags & 0x301L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.imageCode
                        viewModelImageCode = viewModel.getImageCode();
                    }
            }
            if (((dirtyFlags & 0x221L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.expirationDateTitle
                        viewModelExpirationDateTitle = viewModel.getExpirationDateTitle();
                    }
            }
        }
        // The write masks match the read masks, so a view is written only in a pass that read its
        // value. All other views are left untouched. Every write comes after every read.
        if ((dirtyFlags & 0x301L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageViewQrcode, viewModelImageCode);
        }
        if ((dirtyFlags & 0x203L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.voucherIdTitleText, viewModelVoucherIdTitle);
        }
        if ((dirtyFlags & 0x205L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.voucherIdText, viewModelVoucherID);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.parkingNameTitleText, viewModelParkingNameTitle);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.parkingNameText, viewModelParkingName);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.expirationDateTitleText, viewModelExpirationDateTitle);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.expirationDateText, viewModelExpirationDate);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.discountText, viewModelDiscount);
        }
    }
    @NonNull
    public static VoucherSwappableCardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VoucherSwappableCardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passes root and attachToRoot to DataBindingUtil, which inflates the layout and creates
        // the binding.
        return DataBindingUtil.<VoucherSwappableCardBinding>inflate(inflater, R.layout.voucher_swappable_card, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static VoucherSwappableCardBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VoucherSwappableCardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent view, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.voucher_swappable_card, null, false), bindingComponent);
    }
    @NonNull
    public static VoucherSwappableCardBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VoucherSwappableCardBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag. Any other tag, including null, throws.
        if (!"layout/voucher_swappable_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VoucherSwappableCardBinding(bindingComponent, view);
    }
/* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.voucherIdTitle
        flag 2 (0x4L): viewModel.voucherId
        flag 3 (0x8L): viewModel.parkingNameTitle
        flag 4 (0x10L): viewModel.parkingName
        flag 5 (0x20L): viewModel.expirationDateTitle
        flag 6 (0x40L): viewModel.expirationDate
        flag 7 (0x80L): viewModel.discount
        flag 8 (0x100L): viewModel.imageCode
        flag 9 (0x200L): invalidateAll
    flag mapping end*/
}
