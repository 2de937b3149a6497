/*
 * Binds a ParkingDetailViewModel to a parking image preview section: an image loaded from a URL,
 * plus a counter container and its label. The view model passed to
 * setViewModelParkingSlidingSection or setVariable is observed in slot 0, and its property changes
 * set bits in mDirtyFlags through onFieldChange. executeBindings reads and clears those bits,
 * fetches only the values whose bits are set, maps the counter visibility flag to VISIBLE or GONE,
 * and writes the views. The static inflate and bind methods create an instance from the
 * jp_parking_sliding_section layout or from a view tagged for it.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.parking.viewmodel.SelectableParkingCardViewModel;
import com.facebook.drawee.view.SimpleDraweeView;

public class JpParkingSlidingSectionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final JMSTextView mboundView3;
    @NonNull
    public final SimpleDraweeView parkingImagePreview;
    @NonNull
    public final RelativeLayout parkingImagePreviewLayout;
    @Nullable
    private ParkingDetailViewModel mViewModelParkingSlidingSection;

    /**
     * Starts with every bit set so pending work is reported until the constructor's invalidateAll
     * sets 0x10.
     */
    private long mDirtyFlags = -1L;

    public JpParkingSlidingSectionBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // 4 is the size of the bindings array, slots 0 to 3; slot 0 is the root RelativeLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (JMSTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.parkingImagePreview = (SimpleDraweeView) bindings[1];
        this.parkingImagePreview.setTag(null);
        this.parkingImagePreviewLayout = (RelativeLayout) bindings[0];
        this.parkingImagePreviewLayout.setTag(null);
        setRootTag(root);
        // 0x10 matches every mask below, so the first pass writes all views: GONE for the counter,
        // a null label and a null image URL when no view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigning instead of OR-ing is enough because 0x10 alone selects every write.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids return false.
        if (com.sellalin.jmsenduserapp.BR.viewModelParkingSlidingSection == variableId) {
            // Any other variable id leaves the binding unchanged and returns false.
            setViewModelParkingSlidingSection((ParkingDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModelParkingSlidingSection(@Nullable ParkingDetailViewModel ViewModelParkingSlidingSection) {
        // Registers the view model in slot 0 so its property changes arrive in onFieldChange.
        updateRegistration(0, ViewModelParkingSlidingSection);
        this.mViewModelParkingSlidingSection = ViewModelParkingSlidingSection;
        synchronized(this) {
            // 0x1 is in every mask, so a new view model refreshes the image, the label and the
            // visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModelParkingSlidingSection);
        // Requests a rebind instead of running executeBindings directly.
        super.requestRebind();
    }
    @Nullable
    public ParkingDetailViewModel getViewModelParkingSlidingSection() {
        return mViewModelParkingSlidingSection;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelParkingSlidingSection((ParkingDetailViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelParkingSlidingSection(ParkingDetailViewModel ViewModelParkingSlidingSection, int fieldId) {
        // BR._all is handled like a new view model and sets 0x1, refreshing everything.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.imageUrl) {
            // 0x2 appears only in mask 0x13, so only the image is reloaded.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.imagesCounterVisible) {
            // 0x4 appears only in mask 0x15, so only the counter container's visibility is redone.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.imagesCounterLabel) {
            // 0x8 appears only in mask 0x19, so only the counter label is redone.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Unknown property ids return false, meaning nothing became dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock lets changes made during this pass set fresh bits
        // for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelParkingSlidingSectionImageUrl = null;
        // The zero is overwritten whenever mask 0x15 matches. With a null view model the flag
        // stays false, so the container becomes GONE.
        int viewModelParkingSlidingSectionImagesCounterVisibleViewVISIBLEViewGONE = 0;
        com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel viewModelParkingSlidingSection = mViewModelParkingSlidingSection;
        boolean viewModelParkingSlidingSectionImagesCounterVisible = false;
        java.lang.String viewModelParkingSlidingSectionImagesCounterLabel = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x13 is 0x10 | 0x2 | 0x1.
            if (((dirtyFlags & 0x13L) != 0)) {
                    if (viewModelParkingSlidingSection != null) {
                        // read viewModelParkingSlidingSection.imageUrl
                        viewModelParkingSlidingSectionImageUrl = viewModelParkingSlidingSection.getImageUrl();
                    }
            }
            // 0x19 is 0x10 | 0x8 | 0x1.
            if (((dirtyFlags & 0x19L) != 0)) {
                    if (viewModelParkingSlidingSection != null) {
                        // read viewModelParkingSlidingSection.imagesCounterLabel
                        viewModelParkingSlidingSectionImagesCounterLabel = viewModelParkingSlidingSection.getImagesCounterLabel();
                    }
            }
            // 0x15 is 0x10 | 0x4 | 0x1.
            if (((dirtyFlags & 0x15L) != 0)) {
                    if (viewModelParkingSlidingSection != null) {
                        // read viewModelParkingSlidingSection.imagesCounterVisible
                        viewModelParkingSlidingSectionImagesCounterVisible = viewModelParkingSlidingSection.isImagesCounterVisible();
                    }
                // This repeats the enclosing test, so it always holds here. It marks which side of
                // the visibility choice applies as flag 6 (0x40) or flag 5 (0x20) of the mapping,
                // only in the local copy; mDirtyFlags is not touched.
                if((dirtyFlags & 0x15L) != 0) {
                    if(viewModelParkingSlidingSectionImagesCounterVisible) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read viewModelParkingSlidingSectionImagesCounterVisible ? View.VISIBLE : View.GONE
                viewModelParkingSlidingSectionImagesCounterVisibleViewVISIBLEViewGONE = ((viewModelParkingSlidingSectionImagesCounterVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // mboundView2 is the LinearLayout holding the counter, so hiding it also hides the
            // label inside it.
            this.mboundView2.setVisibility(viewModelParkingSlidingSectionImagesCounterVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The label is set directly on the JMSTextView; it is null when no view model is set.
            this.mboundView3.setText(viewModelParkingSlidingSectionImagesCounterLabel);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // Passes the preview view and the URL, which may be null, to the static loadImage of
            // SelectableParkingCardViewModel. It runs only when the URL was read in this pass.
            com.sellalin.jmsenduserapp.parking.viewmodel.SelectableParkingCardViewModel.loadImage(this.parkingImagePreview, viewModelParkingSlidingSectionImageUrl);
        }
    }

    @NonNull
    public static JpParkingSlidingSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static JpParkingSlidingSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (JpParkingSlidingSectionBinding) DataBindingUtil.inflate(inflater, R.layout.jp_parking_sliding_section, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static JpParkingSlidingSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static JpParkingSlidingSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then goes through bind so the root tag
        // is checked.
        return bind(inflater.inflate(R.layout.jp_parking_sliding_section, null, false), bindingComponent);
    }

    @NonNull
    public static JpParkingSlidingSectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static JpParkingSlidingSectionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's tag, including a null tag, throws a RuntimeException that
        // reports the tag found.
        if (!"layout/jp_parking_sliding_section_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new JpParkingSlidingSectionBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModelParkingSlidingSection
        flag 1 (0x2L): viewModelParkingSlidingSection.imageUrl
        flag 2 (0x4L): viewModelParkingSlidingSection.imagesCounterVisible
        flag 3 (0x8L): viewModelParkingSlidingSection.imagesCounterLabel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModelParkingSlidingSection.imagesCounterVisible ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModelParkingSlidingSection.imagesCounterVisible ? View.VISIBLE : View.GONE
    flag mapping end*/
}
