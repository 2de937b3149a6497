/*
 * Binds a parking card layout to a ParkingCardViewModel, filling a thumbnail, a price label, the
 * parking name and the address. Changes from setViewModel or from the view model's notifications
 * set bits in mDirtyFlags and request a rebind, and executeBindings applies only the values whose
 * bits are set. Bit 1 means the whole view model; 2, 4, 8 and 16 mean imageUrl, price, parkingName
 * and parkingAddress; 32 means all. The price label is hidden when the price is null. Image
 * loading is handed to SelectableParkingCardViewModel.loadImage. Creation goes through the static
 * inflate and bind methods, which check the root tag first.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.parking.viewmodel.SelectableParkingCardViewModel;
import com.sellalin.jmsenduserapp.prebooking.view.ParkingCard;
import com.sellalin.jmsenduserapp.prebooking.viewmodel.ParkingCardViewModel;
import com.facebook.drawee.view.SimpleDraweeView;

public class ParkingCardBinding extends ViewDataBinding {

    // views for binding
    @NonNull
    public final ParkingCard cardView;
    @NonNull
    public final SimpleDraweeView parkingThumb;
    @NonNull
    public final JMSTextView textViewParkName;
    // variables
    @Nullable
    private ParkingCardViewModel mViewModel;
    // values
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.RoundedTextView priceView;
    @NonNull
    private final com.sellalin.jmsenduserapp.common.view.components.JMSTextView addressView;

    /**
     * Pending-change bits shared by the setters and executeBindings and touched only under this
     * object's lock. The constructor's invalidateAll replaces the -1 start value with 32 so every
     * view is filled on the first pass.
     */
    private long mDirtyFlags = -1L;

    public ParkingCardBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable field is tracked: the view model, registered as local field 0.
        super(bindingComponent, root, 1);
        // Five tagged views: 0 the ParkingCard root, 1 the thumbnail, 2 the price label, 3 the
        // name, 4 the address.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.cardView = (com.sellalin.jmsenduserapp.prebooking.view.ParkingCard) bindings[0];
        this.cardView.setTag(null);
        this.priceView = (com.sellalin.jmsenduserapp.common.view.components.RoundedTextView) bindings[2];
        this.priceView.setTag(null);
        this.addressView = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[4];
        this.addressView.setTag(null);
        this.parkingThumb = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.parkingThumb.setTag(null);
        this.textViewParkName = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[3];
        this.textViewParkName.setTag(null);
        // The root holds this binding so bind and later lookups on the same view can find it; the
        // child tags were cleared above.
        setRootTag(root);
        // binding
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 32 outright is enough because every mask in executeBindings contains bit
            // 32.
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Other ids return false. A value that is not a ParkingCardViewModel throws
        // ClassCastException.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((com.sellalin.jmsenduserapp.prebooking.viewmodel.ParkingCardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.sellalin.jmsenduserapp.prebooking.viewmodel.ParkingCardViewModel ViewModel) {
        // Moves observed field 0 onto the new view model so its property notifications arrive in
        // onFieldChange with local id 0; null stops observation.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // With bit 1 set, the scheduled pass re-reads all four properties from the new object.
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public com.sellalin.jmsenduserapp.prebooking.viewmodel.ParkingCardViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Field 0 is the only registered field; other ids report no change.
                return onChangeViewModel((com.sellalin.jmsenduserapp.prebooking.viewmodel.ParkingCardViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(com.sellalin.jmsenduserapp.prebooking.viewmodel.ParkingCardViewModel ViewModel, int fieldId) {
        // Field 0 marks the whole view model as changed. Each other id listed marks its own property.
        // Unknown ids return false.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.imageUrl) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.price) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.parkingName) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.parkingAddress) {
            synchronized (this) {
                mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen together under the lock, so a notification during the pass
        // sets new bits and leads to another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelParkingName = null;
        java.lang.String viewModelPrice = null;
        int viewModelPriceNullViewGONEViewVISIBLE = 0;
        java.lang.String viewModelImageUrl = null;
        com.sellalin.jmsenduserapp.prebooking.viewmodel.ParkingCardViewModel viewModel = mViewModel;
        java.lang.String viewModelParkingAddress = null;
        boolean viewModelPriceNull = false;

        // Inner masks each combine bit 32, bit 1 and one property bit: 0x29 name, 0x25 price, 0x23
        // imageUrl, 0x31 address. A property is re-read when it changed, when the view model was
        // replaced, or on invalidateAll.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x29L) != 0) {

                // With a null view model every string stays null, so the price label is hidden and
                // the texts are cleared.
                if (viewModel != null) {
                    // read viewModel.parkingName
                    viewModelParkingName = viewModel.getParkingName();
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.price
                        viewModelPrice = viewModel.getPrice();
                    }


                    // read viewModel.price == null
                    viewModelPriceNull = (viewModelPrice) == (null);
                if((dirtyFlags & 0x25L) != 0) {
                    if(viewModelPriceNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.price == null ? View.GONE : View.VISIBLE
                    viewModelPriceNullViewGONEViewVISIBLE = ((viewModelPriceNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x23L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.imageUrl
                        viewModelImageUrl = viewModel.getImageUrl();
                    }
            }
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.parkingAddress
                        viewModelParkingAddress = viewModel.getParkingAddress();
                    }
            }
        }
        // Text and visibility are written together because both derive from the same price read;
        // each price change re-evaluates whether the label shows.
        if ((dirtyFlags & 0x25L) != 0) {

            this.priceView.setText(viewModelPrice);
            this.priceView.setVisibility(viewModelPriceNullViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressView, viewModelParkingAddress);
        }
        // The URL may be null here when there is no view model; whatever loadImage does with it is
        // decided there.
        if ((dirtyFlags & 0x23L) != 0) {

            SelectableParkingCardViewModel.loadImage(this.parkingThumb, viewModelImageUrl);
        }
        // Example: a parkingName change alone gives flags 8. Only 8 & 0x29 is nonzero, so just the
        // name text is rewritten.
        if ((dirtyFlags & 0x29L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewParkName, viewModelParkingName);
        }
    }

    @NonNull
    public static ParkingCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ParkingCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ParkingCardBinding>inflate(inflater, R.layout.parking_card, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ParkingCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ParkingCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then runs bind so the tag check guards the
        // constructor's casts.
        return bind(inflater.inflate(R.layout.parking_card, null, false), bindingComponent);
    }

    @NonNull
    public static ParkingCardBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ParkingCardBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Refuses a view whose tag is missing or belongs to another layout, before its children
        // are cast into the five view fields.
        if (!"layout/parking_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.sellalin.jmsenduserapp.databinding.ParkingCardBinding(bindingComponent, view);
    }
}
