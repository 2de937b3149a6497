/*
 * Connects the seasonal_site layout, a LinearLayout with two JMSTextViews and an ImageView, to an
 * AccessIdentifierViewModel. setViewModel registers the model in observable slot 0, and its
 * property notifications arrive through onFieldChange. Each notification is mapped to one bit of
 * mDirtyFlags before a rebind is requested. executeBindings takes the bits once under the lock,
 * calls only the getters whose bits are set, and writes the results into the views. With no view
 * model, the texts and image are cleared and the image hidden.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.AccessIdentifierViewModel;

/**
 * Binds one site row of a multisite seasonal: the parking name and address, and the site's code
 * image, shown only when the site has a code. Dirty bits: 0x1 view model set or field 0 changed,
 * 0x2 parkingName (197), 0x4 parkingAddress (191), 0x8 qrCodeImage (236), 0x10 qrCodeVisible
 * (237), 0x20 full invalidation.
 */
public class SeasonalSiteBinding extends ViewDataBinding {
    /**
     * Null tables: no included layouts and no views found by id alone, so all four views come from
     * binding indices.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ImageView imageViewQrcode;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final JMSTextView textViewParkAddress;
    @NonNull
    public final JMSTextView textViewParkName;
    // Variables
    @Nullable
    private AccessIdentifierViewModel mViewModel;
    // Values
    private long mDirtyFlags = -1;

    public SeasonalSiteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Four bound views: index 0 root, 1 parking name, 2 address, 3 code image.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewParkName = (JMSTextView) bindings[1];
        this.textViewParkName.setTag(null);
        this.textViewParkAddress = (JMSTextView) bindings[2];
        this.textViewParkAddress.setTag(null);
        this.imageViewQrcode = (ImageView) bindings[3];
        this.imageViewQrcode.setTag(null);
        setRootTag(root);
        // 0x20 selects all four blocks in executeBindings for the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed: 0x20 is part of every mask (0x23, 0x25, 0x29, 0x31), so
            // it alone covers all bits.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while bits are waiting for executeBindings to consume them.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than viewModel is refused with false; a value of the wrong type fails the
        // cast.
        if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((AccessIdentifierViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable AccessIdentifierViewModel viewModel) {
        // Moves slot 0 to the new model so its notifications now reach onFieldChange for this
        // binding.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x1 sits in all four masks, so swapping the model rereads and rewrites every view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public AccessIdentifierViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists; other slots report no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((AccessIdentifierViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(AccessIdentifierViewModel object, int fieldId) {
        long flag;
        // Maps each observed property to its own bit; _all gets 0x1, the same as a new view model,
        // and so refreshes everything.
        switch (fieldId) {
            case com.sellalin.jmsenduserapp.BR._all:
                flag = 0x1L;
                break;
            case com.sellalin.jmsenduserapp.BR.parkingName:
                flag = 0x2L;
                break;
            case com.sellalin.jmsenduserapp.BR.parkingAddress:
                flag = 0x4L;
                break;
            case com.sellalin.jmsenduserapp.BR.qrCodeImage:
                flag = 0x8L;
                break;
            case com.sellalin.jmsenduserapp.BR.qrCodeVisible:
                flag = 0x10L;
                break;
            default:
                // Properties not bound in this layout leave the flags unchanged and return false,
                // so no rebind is requested.
                return false;
        }
        synchronized (this) {
            // One lock guards all the bits, shared with executeBindings, which reads and clears
            // them under the same monitor.
            mDirtyFlags |= flag;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear together, so a notification during the rest of this pass sets
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelParkingName = null;
        String viewModelParkingAddress = null;
        Drawable viewModelQrCodeImage = null;
        // Defaults when no model is set: both texts and the drawable become null and the image
        // GONE.
        boolean viewModelQrCodeVisible = false;
        AccessIdentifierViewModel viewModel = mViewModel;

        // Each mask is one property bit plus 0x21: a new view model or a full invalidation
        // rereads every value.
        if (viewModel != null) {
            // Example: flags 0x8 (only qrCodeImage changed) match 0x29 but not 0x23, 0x25 or 0x31,
            // so only getQrCodeImage is called and only the drawable is set.
            if ((dirtyFlags & 0x23L) != 0) {
                viewModelParkingName = viewModel.getParkingName();
            }
            if ((dirtyFlags & 0x25L) != 0) {
                viewModelParkingAddress = viewModel.getParkingAddress();
            }
            if ((dirtyFlags & 0x29L) != 0) {
                viewModelQrCodeImage = viewModel.getQrCodeImage();
            }
            if ((dirtyFlags & 0x31L) != 0) {
                viewModelQrCodeVisible = viewModel.isQrCodeVisible();
            }
        }
        if ((dirtyFlags & 0x23L) != 0) {
            // Also runs with a null model, clearing the name shown from an earlier model.
            TextViewBindingAdapter.setText(this.textViewParkName, viewModelParkingName);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            TextViewBindingAdapter.setText(this.textViewParkAddress, viewModelParkingAddress);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // The drawable and its visibility are separate bits, so a new image without a
            // visibility change leaves visibility as it was.
            ImageViewBindingAdapter.setImageDrawable(this.imageViewQrcode, viewModelQrCodeImage);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Only the image is hidden; name and address stay on screen whatever qrCodeVisible
            // says.
            this.imageViewQrcode.setVisibility(viewModelQrCodeVisible ? View.VISIBLE : View.GONE);
        }
    }
    // Inflate
    @NonNull
    public static SeasonalSiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeasonalSiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Unlike the no-root overloads, this delegates to DataBindingUtil, which can attach the
        // view to root.
        return DataBindingUtil.<SeasonalSiteBinding>inflate(inflater, R.layout.seasonal_site, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SeasonalSiteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeasonalSiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, then passed through bind and its tag check.
        return bind(inflater.inflate(R.layout.seasonal_site, null, false), bindingComponent);
    }
    // /Inflate

    // Bind
    @NonNull
    public static SeasonalSiteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeasonalSiteBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout, or one with a null tag, throws before a binding is made.
        if (!"layout/seasonal_site_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SeasonalSiteBinding(bindingComponent, view);
    }
    // /Bind
}
