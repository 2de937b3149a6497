/*
 * Keeps a seasonal parking card layout in step with a SelectableParkingCardViewModel. The
 * constructor locates seven views. setViewModel then registers the model in observer slot 0, so
 * the model's property notifications reach onFieldChange. Each notified property sets one bit in
 * mDirtyFlags. executeBindings later takes and clears those bits, re-reads only the affected
 * getters and pushes the values to the thumbnail, the name, address and distance texts, and the
 * selection overlay. Bit 0x200 forces a complete pass: invalidateAll sets it, and the constructor
 * calls invalidateAll.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.parking.view.SelectableParkingCard;
import com.sellalin.jmsenduserapp.parking.view.SelectableParkingCardOverlay;
import com.sellalin.jmsenduserapp.parking.viewmodel.SelectableParkingCardViewModel;
import com.facebook.drawee.view.SimpleDraweeView;

public class SeasonalParkingCardBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    public final SelectableParkingCard cardView;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final JMSTextView mboundView5;
    @NonNull
    private final SelectableParkingCardOverlay mboundView6;
    @NonNull
    public final SimpleDraweeView parkingThumb;
    @NonNull
    public final JMSTextView textViewParkDistance;
    @NonNull
    public final JMSTextView textViewParkName;
    // variables
    @Nullable
    private SelectableParkingCardViewModel mViewModel;

    public SeasonalParkingCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // mapBindings fills a seven-slot array indexed by each view's binding tag: 0 is the root
        // card, 1 the thumbnail, 2 an ImageView paired with the distance, 3 the distance text, 4
        // the name, 5 the address and 6 the overlay. There is no id map and there are no includes,
        // so only tagged views are found.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.cardView = (SelectableParkingCard) bindings[0];
        // Clearing each mapped view's tag removes the binding marker; setRootTag then gives the
        // root its own tag.
        this.cardView.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (JMSTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (SelectableParkingCardOverlay) bindings[6];
        this.mboundView6.setTag(null);
        this.parkingThumb = (SimpleDraweeView) bindings[1];
        this.parkingThumb.setTag(null);
        this.textViewParkDistance = (JMSTextView) bindings[3];
        this.textViewParkDistance.setTag(null);
        this.textViewParkName = (JMSTextView) bindings[4];
        this.textViewParkName.setTag(null);
        setRootTag(root);
        // Binding starts from the 0x200 full-refresh state, so the views show the no-model
        // defaults until a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough because every mask tested in
                // executeBindings contains 0x200, so all nine read-and-apply blocks run.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one from a notification not yet applied, means the views lag
            // behind the model.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            // Sets the model by its generated id; any other id returns false so the caller knows
            // this binding has no such variable.
            case com.sellalin.jmsenduserapp.BR.viewModel :
                setViewModel((SelectableParkingCardViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SelectableParkingCardViewModel ViewModel) {
        // Slot 0 is the single observer slot reserved by the super call and handled by case 0 in
        // onFieldChange, so this model's notifications arrive there.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every mask in executeBindings, so replacing the model refreshes every
            // view, just as invalidateAll does.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public SelectableParkingCardViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((SelectableParkingCardViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(SelectableParkingCardViewModel ViewModel, int fieldId) {
        // A _all notification is treated like a new model and refreshes everything via 0x1.
        // Returning true asks the base class for a rebind; an unknown field id falls through to
        // false and causes no work.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.imageUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.parkingDistance) {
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
        else if (fieldId == com.sellalin.jmsenduserapp.BR.selected) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.borderColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.overlayAlpha) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.showTriangleOnCorner) {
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
        // Copying and zeroing under the lock means a notification that arrives while views are
        // being written sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at null, false or 0. With a null model these defaults are what get applied:
        // text is cleared, and the distance views and the overlay go GONE.
        java.lang.String viewModelParkingName = null;
        boolean viewModelOverlayAlpha = false;
        boolean viewModelSelectedGetValue = false;
        int viewModelSelectedViewVISIBLEViewGONE = 0;
        int viewModelParkingDistanceViewVISIBLEViewGONE = 0;
        int viewModelBorderColor = 0;
        java.lang.String viewModelParkingAddress = null;
        java.lang.String viewModelParkingDistance = null;
        java.lang.String viewModelImageUrl = null;
        boolean viewModelShowTriangleOnCorner = false;
        SelectableParkingCardViewModel viewModel = mViewModel;
        boolean viewModelParkingDistanceGetValueIsEmptyViewModelParkingDistanceGetValueIsEmpty = false;

        // Each mask joins the property's own bit with 0x1 and 0x200. For example, 0x209 is
        // 0x200|0x8|0x1, so a parkingName change (0x8) runs this block while the distance block
        // (0x205) is skipped.
        if ((dirtyFlags & 0x209L) != 0) {

                if (viewModel != null) {
                    // read viewModel.parkingName
                    viewModelParkingName = viewModel.getParkingName();
                }
        }
        if ((dirtyFlags & 0x281L) != 0) {

                if (viewModel != null) {
                    // read viewModel.overlayAlpha
                    viewModelOverlayAlpha = viewModel.getOverlayAlpha();
                }
        }
        if ((dirtyFlags & 0x221L) != 0) {

                if (viewModel != null) {
                    // read viewModel.selected
                    viewModelSelectedGetValue = viewModel.isSelected();
                }
            if((dirtyFlags & 0x221L) != 0) {
                if(viewModelSelectedGetValue) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
                // read viewModel.selected ? View.VISIBLE : View.GONE
                viewModelSelectedViewVISIBLEViewGONE = ((viewModelSelectedGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x241L) != 0) {

                if (viewModel != null) {
                    // read viewModel.borderColor
                    viewModelBorderColor = viewModel.getBorderColor();
                }
        }
        if ((dirtyFlags & 0x205L) != 0) {

                if (viewModel != null) {
                    // read viewModel.parkingDistance
                    viewModelParkingDistance = viewModel.getParkingDistance();
                }
                // read (viewModel.parkingDistance) == (null)
                viewModelParkingDistanceGetValueIsEmptyViewModelParkingDistanceGetValueIsEmpty = (viewModelParkingDistance) == (null);
            if((dirtyFlags & 0x205L) != 0) {
                if(viewModelParkingDistanceGetValueIsEmptyViewModelParkingDistanceGetValueIsEmpty) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                // read (viewModel.parkingDistance) == (null) ? View.GONE : View.VISIBLE
                viewModelParkingDistanceViewVISIBLEViewGONE = ((viewModelParkingDistanceGetValueIsEmptyViewModelParkingDistanceGetValueIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x301L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showTriangleOnCorner
                    viewModelShowTriangleOnCorner = viewModel.isShowTriangleOnCorner();
                }
        }
        if ((dirtyFlags & 0x203L) != 0) {

                if (viewModel != null) {
                    // read viewModel.imageUrl
                    viewModelImageUrl = viewModel.getImageUrl();
                }
        }
        if ((dirtyFlags & 0x211L) != 0) {

                if (viewModel != null) {
                    // read viewModel.parkingAddress
                    viewModelParkingAddress = viewModel.getParkingAddress();
                }
        }
        // Views are written only after all values are read, and each write uses the same mask as
        // its read, so a view is touched only when its value was re-read in this pass.
        if ((dirtyFlags & 0x205L) != 0) {

            // The ImageView at index 2 follows the distance text's visibility, so both appear or
            // vanish together.
            this.mboundView2.setVisibility(viewModelParkingDistanceViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.textViewParkDistance, viewModelParkingDistance);
            this.textViewParkDistance.setVisibility(viewModelParkingDistanceViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView5, viewModelParkingAddress);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            this.mboundView6.setVisibility(viewModelSelectedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            // The border colour, alpha and corner triangle are applied through static setters even
            // while the overlay is GONE, so it is already styled when selection shows it.
            SelectableParkingCardOverlay.setBorderColor(this.mboundView6, viewModelBorderColor);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            SelectableParkingCardOverlay.setOverlayAlpha(this.mboundView6, viewModelOverlayAlpha);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            SelectableParkingCardOverlay.setShowTriangleOnCorner(this.mboundView6, viewModelShowTriangleOnCorner);
        }
        if ((dirtyFlags & 0x203L) != 0) {

            // Loading is handed to the view model's static loadImage with the URL, which is null
            // when there is no model.
            SelectableParkingCardViewModel.loadImage(this.parkingThumb, viewModelImageUrl);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            TextViewBindingAdapter.setText(this.textViewParkName, viewModelParkingName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.imageUrl
        flag 2 (0x4L): viewModel.parkingDistance
        flag 3 (0x8L): viewModel.parkingName
        flag 4 (0x10L): viewModel.parkingAddress
        flag 5 (0x20L): viewModel.selected
        flag 6 (0x40L): viewModel.borderColor
        flag 7 (0x80L): viewModel.overlayAlpha
        flag 8 (0x100L): viewModel.showTriangleOnCorner
        flag 9 (0x200L): null
        flag 10 (0x400L): viewModel.parkingDistance == null ? View.GONE : View.VISIBLE
        flag 11 (0x800L): viewModel.parkingDistance == null ? View.GONE : View.VISIBLE
        flag 12 (0x1000L): viewModel.selected ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): viewModel.selected ? View.VISIBLE : View.GONE
    flag mapping end*/
    @NonNull
    public static SeasonalParkingCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Falls back to the application-wide default DataBindingComponent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
	@NonNull
    public static SeasonalParkingCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and no attachment, the XML root's layout params are not resolved
        // against any parent; bind then checks the tag.
        return bind(inflater.inflate(R.layout.seasonal_parking_card, null, false), bindingComponent);
    }

    @NonNull
    public static SeasonalParkingCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
	@NonNull
    public static SeasonalParkingCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class for the layout; the cast holds because this
        // layout maps to this class.
        return (SeasonalParkingCardBinding)DataBindingUtil.inflate(inflater, R.layout.seasonal_parking_card, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SeasonalParkingCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
	@NonNull
    public static SeasonalParkingCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from seasonal_parking_card is rejected with a RuntimeException that
        // shows its actual tag, instead of mapping the wrong views.
        if (!"layout/seasonal_parking_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SeasonalParkingCardBinding(bindingComponent, view);
    }

}
