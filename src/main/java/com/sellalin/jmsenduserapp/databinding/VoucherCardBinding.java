/*
 * Fills a voucher card with the text and QR-code drawable of a VoucherCardViewModel and redraws
 * only what changed. The constructor maps the layout into an eleven-slot array, stores the typed
 * views and marks everything dirty. Setting the view model, or a change to any of its nine
 * observed properties, sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes
 * and clears the bits under the lock, reads each property whose mask matches, and writes it to its
 * text view or the QR image. The static factories inflate or bind the voucher_card layout, and
 * both check its root tag.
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
import com.sellalin.jmsenduserapp.voucher.viewmodel.VoucherCardViewModel;

public class VoucherCardBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only slots 9 and 10 are found by id; slots 0 to 8 hold the bound views, which the
        // constructor reads as well.
        sViewsWithIds.put(R.id.inner_layout, 9);
        sViewsWithIds.put(R.id.view_separator_dotted, 10);
    }
    // views
    @NonNull
    public final com.sellalin.jmsenduserapp.voucher.view.VoucherCard cardView;
    @NonNull
    public final android.widget.ImageView imageViewQrcode;
    @NonNull
    public final android.widget.LinearLayout innerLayout;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView mboundView1;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView mboundView2;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView mboundView3;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView mboundView4;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView mboundView5;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView mboundView6;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView mboundView7;
    @NonNull
    public final android.view.View viewSeparatorDotted;
    // variables
    @Nullable
    private VoucherCardViewModel mViewModel;

    // the bitmask used for filling in the `dirty` status of this component
    private long mDirtyFlags = 0xffffffffffffffffL;

    public VoucherCardBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Eleven is the array size, covering slots 0 to 10; the 1 passed to super is the single
        // observable slot that setViewModel uses.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.cardView = (com.sellalin.jmsenduserapp.voucher.view.VoucherCard) bindings[0];
        this.cardView.setTag(null);
        this.imageViewQrcode = (android.widget.ImageView) bindings[8];
        this.imageViewQrcode.setTag(null);
        // innerLayout and viewSeparatorDotted come from id slots and keep their tags, while every
        // view from slots 0 to 8 has its tag cleared.
        this.innerLayout = (android.widget.LinearLayout) bindings[9];
        this.mboundView1 = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.viewSeparatorDotted = (android.view.View) bindings[10];
        setRootTag(root);
        // The first executeBindings therefore writes all eight bound views, with null values while
        // no view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is flag 9, which every mask in executeBindings includes (0x301, 0x281,
                // 0x241, 0x211, 0x209, 0x205, 0x203, 0x221), so this single bit forces every read
                // and write.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The variable is cast to VoucherCardViewModel, so an object of another type passed under
        // the viewModel id throws ClassCastException.
        boolean variableSet = true;
            // Any other id returns false and does not throw.
            if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
                setViewModel((VoucherCardViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable VoucherCardViewModel ViewModel) {
        // Registering slot 0 before storing the field moves property callbacks to the new view
        // model; bit 0x1 sits in every mask, so all nine properties are re-read on the next pass.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of this binding's own viewModel property hear of the swap before the rebind is
        // scheduled.
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public VoucherCardViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the only observable registered, so other slots return false.
            case 0 :
                return onChangeViewModel((VoucherCardViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(VoucherCardViewModel ViewModel, int fieldId) {
        // BR._all sets the view model bit 0x1 and so refreshes everything; each named property
        // sets only its own bit, from 0x2 to 0x100, and any other field id returns false without
        // scheduling work.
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
        // Taking and zeroing the flags in one locked step keeps changes that arrive during the
        // writes for the next pass.
        long dirtyFlags = 0;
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
        // The local copy gives the whole pass one view model even if setViewModel replaces the
        // field meanwhile.
        com.sellalin.jmsenduserapp.voucher.viewmodel.VoucherCardViewModel viewModel = mViewModel;

        // 0x3ff spans all ten flags; if none is set, nothing is read or written.
        if ((dirtyFlags & 0x3ffL) != 0) {


                // Each mask is 0x200 plus 0x1 plus the property's bit. For example, a discount
                // change sets 0x80: 0x80 & 0x281 is non-zero, while 0x80 & 0x301 and every other
                // mask give 0, so only the discount is read and written.
                if ((dirtyFlags & 0x301L) != 0) {

                        // With a null view model the values stay null and are still written below,
                        // which clears every text view and the QR image.
                        if (viewModel != null) {
                            // read viewModel.imageCode
                            viewModelImageCode = viewModel.getImageCode();
                        }
                }


                if ((dirtyFlags & 0x281L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.discount
                            viewModelDiscount = viewModel.getDiscount();
                        }
                }


                if ((dirtyFlags & 0x241L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.expirationDate
                            viewModelExpirationDate = viewModel.getExpirationDate();
                        }
                }


                if ((dirtyFlags & 0x211L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.parkingName
                            viewModelParkingName = viewModel.getParkingName();
                        }
                }


                if ((dirtyFlags & 0x209L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.parkingNameTitle
                            viewModelParkingNameTitle = viewModel.getParkingNameTitle();
                        }
                }


                if ((dirtyFlags & 0x205L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.voucherID
                            viewModelVoucherID = viewModel.getVoucherID();
                        }
                }
                if ((dirtyFlags & 0x203L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.voucherIdTitle
                            viewModelVoucherIdTitle = viewModel.getVoucherIdTitle();
                        }
                }


                if ((dirtyFlags & 0x221L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.expirationDateTitle
                            viewModelExpirationDateTitle = viewModel.getExpirationDateTitle();
                        }
                }
        }
        // The writes reuse the read masks, so each view is written only when its value was read in
        // this pass.
        if ((dirtyFlags & 0x301L) != 0) {

            // The imageCode drawable is put into the QR-code image view as its image.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageViewQrcode, viewModelImageCode);
        }
        // mboundView1 to mboundView7 take, in order, the voucher id title, voucher id, parking
        // name title, parking name, expiration date title, expiration date and discount.
        if ((dirtyFlags & 0x203L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelVoucherIdTitle);
        }
        if ((dirtyFlags & 0x205L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelVoucherID);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelParkingNameTitle);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelParkingName);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelExpirationDateTitle);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelExpirationDate);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelDiscount);
        }
    }

    @NonNull
    public static VoucherCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VoucherCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and can attach it to root when attachToRoot is true.
        return DataBindingUtil.<VoucherCardBinding>inflate(inflater, R.layout.voucher_card, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static VoucherCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VoucherCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then hands the view to bind so the layout tag is still checked.
        return bind(inflater.inflate(R.layout.voucher_card, null, false), bindingComponent);
    }

    @NonNull
    public static VoucherCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VoucherCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must be tagged for the voucher_card layout; any other tag, or none, throws
        // a RuntimeException showing the tag it found.
        if (!"layout/voucher_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VoucherCardBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.voucherIdTitle
        flag 2 (0x4L): viewModel.voucherID
        flag 3 (0x8L): viewModel.parkingNameTitle
        flag 4 (0x10L): viewModel.parkingName
        flag 5 (0x20L): viewModel.expirationDateTitle
        flag 6 (0x40L): viewModel.expirationDate
        flag 7 (0x80L): viewModel.discount
        flag 8 (0x100L): viewModel.imageCode
        flag 9 (0x200L): null
    flag mapping end*/
}
