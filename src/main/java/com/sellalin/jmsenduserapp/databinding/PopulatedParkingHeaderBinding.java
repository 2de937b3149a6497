/*
 * Binds the eleven views of the populated parking header layout to a
 * ParkingPopulatedHeaderViewModel. The model supplies name, rating, review count, occupancy,
 * distance, duration, icons and colours. Setting a model observes it in slot 0 and marks it dirty,
 * and each later property change sets only its own bit in mDirtyFlags through onFieldChange.
 * executeBindings snapshots and clears those bits, then calls only the getters whose property bit,
 * model bit 0x1 or full-refresh bit 0x8000 is set. It pushes each value read into its matching
 * view. The static inflate and bind factories build instances from the layout resource, and bind
 * first checks the root view's tag.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

public class PopulatedParkingHeaderBinding extends ViewDataBinding  {

    /**
     * Both tables are null, so there are no included sub-layouts and no views found by id.
     * mapBindings therefore fills its array only from views that carry binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final JMSTextView labelFreeSpace;
    /**
     * Container whose visibility follows reviewEnabled: VISIBLE when true, GONE when false or when
     * no model is set.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * Receives the distanceIcon drawable.
     */
    @NonNull
    private final android.widget.ImageView mboundView7;
    /**
     * Receives the durationIcon drawable.
     */
    @NonNull
    private final android.widget.ImageView mboundView9;
    /**
     * Root of the layout (binding slot 0); its background is built from backgroundColor.
     */
    @NonNull
    public final LinearLayout populatedBlueHeader;
    /**
     * Shows ratingAverage as its rating, with star fill set from lightMode.
     */
    @NonNull
    public final SimpleRatingBar ratingBar;
    @NonNull
    public final JMSTextView textViewDistanceInKm;
    @NonNull
    public final JMSTextView textViewDistanceInMin;
    @NonNull
    public final JMSTextView textViewParkingName;
    @NonNull
    public final JMSTextView textViewPercentageFreeSpace;
    @NonNull
    public final JMSTextView textViewRatingCount;
    // variables
    @Nullable
    private ParkingPopulatedHeaderViewModel mHeaderViewModel;

    /**
     * The 1 passed to super reserves one observable slot, which the view model later uses as local
     * field id 0. mapBindings returns an 11-entry array indexed by the tag numbers in the layout,
     * and the casts below must match those indices. Each tag is cleared once the view has been
     * found, and invalidateAll leaves the instance waiting for its first full pass.
     */
    public PopulatedParkingHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.labelFreeSpace = (JMSTextView) bindings[5];
        this.labelFreeSpace.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.populatedBlueHeader = (LinearLayout) bindings[0];
        this.populatedBlueHeader.setTag(null);
        this.ratingBar = (SimpleRatingBar) bindings[3];
        this.ratingBar.setTag(null);
        this.textViewDistanceInKm = (JMSTextView) bindings[8];
        this.textViewDistanceInKm.setTag(null);
        this.textViewDistanceInMin = (JMSTextView) bindings[10];
        this.textViewDistanceInMin.setTag(null);
        this.textViewParkingName = (JMSTextView) bindings[1];
        this.textViewParkingName.setTag(null);
        this.textViewPercentageFreeSpace = (JMSTextView) bindings[6];
        this.textViewPercentageFreeSpace.setTag(null);
        this.textViewRatingCount = (JMSTextView) bindings[4];
        this.textViewRatingCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x8000, which every mask in executeBindings contains, so the next
     * pass rewrites every view. With a null model that pass writes null texts and drawables,
     * colour 0, rating 0.0f, "(0)" as the review count and GONE for the review row.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    /**
     * Any set bit counts as pending, including the all-ones start value.
     */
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
        // The object is cast unchecked, so a non-null value of another type passed for
        // headerViewModel throws ClassCastException.
        boolean variableSet = true;
        // Any other id is rejected so callers can try a different binding.
        if (com.sellalin.jmsenduserapp.BR.headerViewModel == variableId) {
            setHeaderViewModel((ParkingPopulatedHeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration(0, ...) makes this model the observable in slot 0 in place of the
     * previous one, so its property changes arrive in onFieldChange with localFieldId 0. The field
     * is then stored and bit 0x1 is set. Because 0x1 is part of every mask, the next pass rereads
     * every property from the new model.
     */
    public void setHeaderViewModel(@Nullable ParkingPopulatedHeaderViewModel HeaderViewModel) {
        updateRegistration(0, HeaderViewModel);
        this.mHeaderViewModel = HeaderViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that headerViewModel changed, and requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.headerViewModel);
        super.requestRebind();
    }
    @Nullable
    public ParkingPopulatedHeaderViewModel getHeaderViewModel() {
        return mHeaderViewModel;
    }

    /**
     * Slot 0 is the only slot. Any other id returns false, so no flag is set for it.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderViewModel((ParkingPopulatedHeaderViewModel) object, fieldId);
        }
        return false;
    }
    // Maps each changed view model property id to its dirty flag (see flag mapping below).
    private boolean onChangeHeaderViewModel(ParkingPopulatedHeaderViewModel HeaderViewModel, int fieldId) {
        // BR._all means the model reported every property as changed. It sets model bit 0x1, which
        // refreshes all views just as a new model would. An id matching none of the branches
        // returns false and leaves the flags untouched.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.backgroundColor) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.displayName) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.normalColor) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.reviewEnabled) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.ratingAverage) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.lightMode) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.ratingCount) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.occupancyLabelText) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.higlightedColor) {
            synchronized (this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.occupancyValueText) {
            synchronized (this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.distanceIcon) {
            synchronized (this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.distanceText) {
            synchronized (this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.durationIcon) {
            synchronized (this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.durationText) {
            synchronized (this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
    return false;
    }

    /**
     * The flags are copied and zeroed under the lock, so a change arriving during this pass sets a
     * fresh bit for the next pass. Each block tests a mask made of 0x8000, 0x1 and one property
     * bit, for example 0x9001 = 0x8000 | 0x1000 (distanceText) | 0x1. The read phase and the apply
     * phase use the same mask for each property, so a default value is written only when its
     * property was due anyway.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Field objects.
        android.graphics.drawable.Drawable headerViewModelDurationIcon = null;
        android.graphics.drawable.Drawable headerViewModelDistanceIcon = null;
        int androidRGBHeaderViewModelHiglightedColor = 0;
        float ratingBarAndroidRatingHeaderViewModelRatingAverage = 0.0f;
        int androidRGBHeaderViewModelNormalColor = 0;
        int headerViewModelReviewEnabledViewVISIBLEViewGONE = 0;
        java.lang.String textViewRatingCountAndroidStringValueOfHeaderViewModelRatingCount = null;
        java.lang.String headerViewModelOccupancyValueText = null;
        java.lang.String headerViewModelDurationText = null;
        int androidRGBHeaderViewModelBackgroundColor = 0;
        java.lang.String headerViewModelOccupancyLabelText = null;
        java.lang.String headerViewModelDisplayName = null;
        int headerViewModelRatingCount = 0;
        java.lang.String headerViewModelDistanceText = null;
        boolean headerViewModelReviewEnabled = false;
        boolean headerViewModelLightMode = false;
        // Field variables.
        ParkingPopulatedHeaderViewModel headerViewModel = mHeaderViewModel;

        // 0xffff covers bits 0 to 15; both the all-ones start value and invalidateAll pass this
        // test.
        if ((dirtyFlags & 0xffffL) != 0) {

            if ((dirtyFlags & 0xa001L) != 0) {

                    // With a null model each getter is skipped, and the defaults declared above
                    // (null, 0, 0.0f, false) are written instead.
                    if (headerViewModel != null) {
                        // read headerViewModel.durationIcon
                        headerViewModelDurationIcon = headerViewModel.getDurationIcon();
                    }
            }
            if ((dirtyFlags & 0x8401L) != 0) {

                    if (headerViewModel != null) {
                        // read headerViewModel.occupancyValueText
                        headerViewModelOccupancyValueText = headerViewModel.getOccupancyValueText();
                    }
            }
            // Fires on 0x4 (displayName), on a new model, or on a full refresh.
            if ((dirtyFlags & 0x8005L) != 0) {

                    if (headerViewModel != null) {
                        // read headerViewModel.displayName
                        headerViewModelDisplayName = headerViewModel.getDisplayName();
                    }
            }
            if ((dirtyFlags & 0x8021L) != 0) {

                    if (headerViewModel != null) {
                        // read headerViewModel.ratingAverage
                        ratingBarAndroidRatingHeaderViewModelRatingAverage = headerViewModel.getRatingAverage();
                    }
            }
            if ((dirtyFlags & 0x9001L) != 0) {

                    if (headerViewModel != null) {
                        // read headerViewModel.distanceText
                        headerViewModelDistanceText = headerViewModel.getDistanceText();
                    }
            }
            if ((dirtyFlags & 0x8201L) != 0) {

                    if (headerViewModel != null) {
                        // read headerViewModel.higlightedColor
                        androidRGBHeaderViewModelHiglightedColor = headerViewModel.getHiglightedColor();
                    }
            }
            // The text is built even without a model: a count of 12 gives "(12)", and a null model
            // gives "(0)".
            if ((dirtyFlags & 0x8081L) != 0) {

                    if (headerViewModel != null) {
                        // read headerViewModel.ratingCount
                        headerViewModelRatingCount = headerViewModel.getRatingCount();
                    }


                    // read String.valueOf(headerViewModel.ratingCount)
                    textViewRatingCountAndroidStringValueOfHeaderViewModelRatingCount = java.lang.String.valueOf(headerViewModelRatingCount);
                    // read '(' + String.valueOf(headerViewModel.ratingCount)
                    textViewRatingCountAndroidStringValueOfHeaderViewModelRatingCount = '(' + textViewRatingCountAndroidStringValueOfHeaderViewModelRatingCount;
                    // read ('(' + String.valueOf(headerViewModel.ratingCount)) + ')'
                    textViewRatingCountAndroidStringValueOfHeaderViewModelRatingCount = textViewRatingCountAndroidStringValueOfHeaderViewModelRatingCount + ')';
            }
            if ((dirtyFlags & 0x8101L) != 0) {

                    if (headerViewModel != null) {
                        // read headerViewModel.occupancyLabelText
                        headerViewModelOccupancyLabelText = headerViewModel.getOccupancyLabelText();
                    }
            }
            // 0xc001 contains 0x4000, the durationText bit, together with the shared model and
            // refresh bits.
            if ((dirtyFlags & 0xc001L) != 0) {

                    if (headerViewModel != null) {
                        // read headerViewModel.durationText
                        headerViewModelDurationText = headerViewModel.getDurationText();
                    }
            }
            if ((dirtyFlags & 0x8041L) != 0) {

                    if (headerViewModel != null) {
                        // read headerViewModel.lightMode
                        headerViewModelLightMode = headerViewModel.isLightMode();
                    }
            }
            if ((dirtyFlags & 0x8801L) != 0) {

                    if (headerViewModel != null) {
                        // read headerViewModel.distanceIcon
                        headerViewModelDistanceIcon = headerViewModel.getDistanceIcon();
                    }
            }
            if ((dirtyFlags & 0x8009L) != 0) {

                    if (headerViewModel != null) {
                        // read headerViewModel.normalColor
                        androidRGBHeaderViewModelNormalColor = headerViewModel.getNormalColor();
                    }
            }
            if ((dirtyFlags & 0x8003L) != 0) {

                    if (headerViewModel != null) {
                        // read headerViewModel.backgroundColor
                        androidRGBHeaderViewModelBackgroundColor = headerViewModel.getBackgroundColor();
                    }
            }
            // reviewEnabled picks VISIBLE or GONE for the review row; GONE also frees the row's
            // space in the layout.
            if ((dirtyFlags & 0x8011L) != 0) {

                    if (headerViewModel != null) {
                        // read headerViewModel.reviewEnabled
                        headerViewModelReviewEnabled = headerViewModel.isReviewEnabled();
                    }
                if((dirtyFlags & 0x8011L) != 0) {
                    if(headerViewModelReviewEnabled) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                // read headerViewModel.reviewEnabled ? View.VISIBLE : View.GONE
                headerViewModelReviewEnabledViewVISIBLEViewGONE = headerViewModelReviewEnabled ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // Views are written only for masks that fired, so a view whose property did not change
        // keeps its current value.
        if ((dirtyFlags & 0x8101L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.labelFreeSpace, headerViewModelOccupancyLabelText);
        }
        // One colour drives both the occupancy label and the occupancy value text.
        if ((dirtyFlags & 0x8201L) != 0) {

            this.labelFreeSpace.setTextColor(androidRGBHeaderViewModelHiglightedColor);
            this.textViewPercentageFreeSpace.setTextColor(androidRGBHeaderViewModelHiglightedColor);
        }
        if ((dirtyFlags & 0x8011L) != 0) {

            this.mboundView2.setVisibility(headerViewModelReviewEnabledViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x8801L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView7, headerViewModelDistanceIcon);
        }
        if ((dirtyFlags & 0xa001L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView9, headerViewModelDurationIcon);
        }
        // convertColorToDrawable wraps the int colour in a ColorDrawable before it is set as the
        // header background.
        if ((dirtyFlags & 0x8003L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.populatedBlueHeader, android.databinding.adapters.Converters.convertColorToDrawable(androidRGBHeaderViewModelBackgroundColor));
        }
        if ((dirtyFlags & 0x8021L) != 0) {

            this.ratingBar.setRating(ratingBarAndroidRatingHeaderViewModelRatingAverage);
        }
        // A static method of the view model class picks the star fill for the rating bar from the
        // lightMode flag.
        if ((dirtyFlags & 0x8041L) != 0) {

            com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel.setStarFillColor(this.ratingBar, headerViewModelLightMode);
        }
        if ((dirtyFlags & 0x9001L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDistanceInKm, headerViewModelDistanceText);
        }
        // normalColor is shared by the parking name, the review count and both distance texts.
        if ((dirtyFlags & 0x8009L) != 0) {

            this.textViewDistanceInKm.setTextColor(androidRGBHeaderViewModelNormalColor);
            this.textViewDistanceInMin.setTextColor(androidRGBHeaderViewModelNormalColor);
            this.textViewParkingName.setTextColor(androidRGBHeaderViewModelNormalColor);
            this.textViewRatingCount.setTextColor(androidRGBHeaderViewModelNormalColor);
        }
        if ((dirtyFlags & 0xc001L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDistanceInMin, headerViewModelDurationText);
        }
        if ((dirtyFlags & 0x8005L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewParkingName, headerViewModelDisplayName);
        }
        if ((dirtyFlags & 0x8401L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewPercentageFreeSpace, headerViewModelOccupancyValueText);
        }
        // Writes the "(n)" string assembled in the read phase.
        if ((dirtyFlags & 0x8081L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewRatingCount, textViewRatingCountAndroidStringValueOfHeaderViewModelRatingCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): headerViewModel
        flag 1 (0x2L): headerViewModel.backgroundColor
        flag 2 (0x4L): headerViewModel.displayName
        flag 3 (0x8L): headerViewModel.normalColor
        flag 4 (0x10L): headerViewModel.reviewEnabled
        flag 5 (0x20L): headerViewModel.ratingAverage
        flag 6 (0x40L): headerViewModel.lightMode
        flag 7 (0x80L): headerViewModel.ratingCount
        flag 8 (0x100L): headerViewModel.occupancyLabelText
        flag 9 (0x200L): headerViewModel.higlightedColor
        flag 10 (0x400L): headerViewModel.occupancyValueText
        flag 11 (0x800L): headerViewModel.distanceIcon
        flag 12 (0x1000L): headerViewModel.distanceText
        flag 13 (0x2000L): headerViewModel.durationIcon
        flag 14 (0x4000L): headerViewModel.durationText
        flag 15 (0x8000L): null
        flag 16 (0x10000L): headerViewModel.reviewEnabled ? View.VISIBLE : View.GONE
        flag 17 (0x20000L): headerViewModel.reviewEnabled ? View.VISIBLE : View.GONE
    flag mapping end*/
    @NonNull
    public static PopulatedParkingHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent set for the app.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PopulatedParkingHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding; with attachToRoot true the
        // view is also added to root.
        return DataBindingUtil.<PopulatedParkingHeaderBinding>inflate(inflater, R.layout.populated_parking_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PopulatedParkingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PopulatedParkingHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no parent layout params apply, then routes through bind
        // and its tag check.
        return bind(inflater.inflate(R.layout.populated_parking_header, null, false), bindingComponent);
    }
    @NonNull
    public static PopulatedParkingHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PopulatedParkingHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag names the layout the view came from. A view from another layout fails here
        // with a RuntimeException rather than with a bad cast in the constructor.
        if (!"layout/populated_parking_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopulatedParkingHeaderBinding(bindingComponent, view);
    }
}
