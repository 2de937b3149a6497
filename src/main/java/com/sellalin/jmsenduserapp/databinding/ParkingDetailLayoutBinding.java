/*
 * Ties the parking-detail layout's views to three observable models and keeps them in step through
 * a bit mask of pending changes. Setters and property-change callbacks only OR bits into
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears the mask in one locked
 * step, reads just the model properties whose bits are set, and pushes them into the views and the
 * included header binding. The rating button's click goes back through the presenter, which is
 * read when the click happens rather than at bind time. Instances come from the static inflate and
 * bind methods, which check the root tag before building the binding.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Implements the click Listener so that mCallback16 can route the rating button's clicks to
 * _internalCallbackOnClick.
 */
public class ParkingDetailLayoutBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seventeen slots, one per tagged view or included binding that mapBindings must find; the
        // same count is passed to mapBindings in the constructor.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(17);
        // The include inside slot 1 (blueHeader) uses the header layout, and its binding lands in
        // slot 14, which the constructor reads as mboundView1.
        sIncludes.setIncludes(1, 
            new String[] {"populated_parking_header"},
            new int[] {14},
            new int[] {com.sellalin.jmsenduserapp.R.layout.populated_parking_header});
        // Views found by resource ID rather than by tag; review_image and review_text get slots 15
        // and 16 and carry no bound expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sellalin.jmsenduserapp.R.id.review_image, 15);
        sViewsWithIds.put(com.sellalin.jmsenduserapp.R.id.review_text, 16);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout blueHeader;
    /**
     * Binding of the included header layout, not a plain view; it keeps its own pending state, so
     * invalidateAll, hasPendingBindings and executeBindings all forward to it.
     */
    @Nullable
    private final com.sellalin.jmsenduserapp.databinding.PopulatedParkingHeaderBinding mboundView1;
    /**
     * Container of the user-rating section; it and mboundView13 are shown or hidden together by
     * userRatingSectionVisible.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView10;
    @NonNull
    private final android.view.View mboundView13;
    /**
     * mboundView3 through mboundView9 each get the current Parking through a loadCompany call
     * whenever the parking property or the whole detail model changes.
     */
    @NonNull
    private final com.sellalin.jmsenduserapp.parking.view.ParkingAddressView mboundView3;
    @NonNull
    private final com.sellalin.jmsenduserapp.parking.view.ParkingMailView mboundView4;
    @NonNull
    private final com.sellalin.jmsenduserapp.parking.view.ParkingPhoneNumberView mboundView5;
    @NonNull
    private final com.sellalin.jmsenduserapp.parking.view.ParkingWebSiteView mboundView6;
    @NonNull
    private final com.sellalin.jmsenduserapp.parking.view.ParkingTimeScheduleView mboundView7;
    @NonNull
    private final com.sellalin.jmsenduserapp.parking.view.ParkingTariffView mboundView8;
    @NonNull
    private final com.sellalin.jmsenduserapp.parking.view.ParkingFeaturesView mboundView9;
    @NonNull
    public final android.widget.ImageView reviewImage;
    /**
     * Its rating, enabled state and indicator mode come from the detail model, and its current
     * value is read again on each rating-button click.
     */
    @NonNull
    public final com.iarcuschin.simpleratingbar.SimpleRatingBar reviewRatingBar;
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView reviewText;
    /**
     * Enabled state, background, checked state, progress bar and label each follow a separate
     * detail-model property; its click listener is mCallback16.
     */
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.SubmitButton sendRating;
    @NonNull
    public final android.widget.LinearLayout topView;
    /**
     * Shows exploreParkingString and is visible only while parkingInfoVisible is false.
     */
    @NonNull
    public final com.sellalin.jmsenduserapp.common.view.components.JMSTextView unpopulatedBlueHeader;
    // variables
    @Nullable
    private com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel mPresenter;
    /**
     * Same type as mPresenter but held separately: this one feeds the views, while mPresenter is
     * used only by the click callback.
     */
    @Nullable
    private com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel mParkingDetailViewModel;
    /**
     * Passed on to the included header binding rather than read by this class's views.
     */
    @Nullable
    private com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel mParkingPopulatedHeaderViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ParkingDetailLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of observable slots; the setters register their models as slots 0, 1
        // and 2, which onFieldChange switches on.
        super(bindingComponent, root, 3);
        // Fills a 17-entry array from the root's tags, the include table and the ID table; every
        // cast below depends on the slot layout set up in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.blueHeader = (android.widget.LinearLayout) bindings[1];
        // Each located view has its layout tag cleared; the two ID-only views in slots 15 and 16
        // are left as they are.
        this.blueHeader.setTag(null);
        this.mboundView1 = (com.sellalin.jmsenduserapp.databinding.PopulatedParkingHeaderBinding) bindings[14];
        setContainedBinding(this.mboundView1);
        this.mboundView10 = (android.widget.RelativeLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView13 = (android.view.View) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView3 = (com.sellalin.jmsenduserapp.parking.view.ParkingAddressView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.sellalin.jmsenduserapp.parking.view.ParkingMailView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.sellalin.jmsenduserapp.parking.view.ParkingPhoneNumberView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.sellalin.jmsenduserapp.parking.view.ParkingWebSiteView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.sellalin.jmsenduserapp.parking.view.ParkingTimeScheduleView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.sellalin.jmsenduserapp.parking.view.ParkingTariffView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.sellalin.jmsenduserapp.parking.view.ParkingFeaturesView) bindings[9];
        this.mboundView9.setTag(null);
        this.reviewImage = (android.widget.ImageView) bindings[15];
        this.reviewRatingBar = (com.iarcuschin.simpleratingbar.SimpleRatingBar) bindings[11];
        this.reviewRatingBar.setTag(null);
        this.reviewText = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[16];
        this.sendRating = (com.sellalin.jmsenduserapp.common.view.components.SubmitButton) bindings[12];
        this.sendRating.setTag(null);
        this.topView = (android.widget.LinearLayout) bindings[0];
        this.topView.setTag(null);
        this.unpopulatedBlueHeader = (com.sellalin.jmsenduserapp.common.view.components.JMSTextView) bindings[2];
        this.unpopulatedBlueHeader.setTag(null);
        // Links the root view to this binding so the library can find the binding from the view.
        setRootTag(root);
        // listeners
        mCallback16 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Sets the full-rebind bit so the first pass writes every view; this replaces the all-ones
        // starting value of mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: 0x4000 alone is enough because every view-writing test
                // in executeBindings includes that bit.
                mDirtyFlags = 0x4000L;
        }
        // The included header binding is invalidated too, since its state is kept apart from this
        // mask.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, even one whose branch writes no view, such as the
            // presenter bit 0x1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for a variable id this layout does not declare and leaves state unchanged;
        // a value of the wrong type for a known id fails in the cast.
        boolean variableSet = true;
        if (com.sellalin.jmsenduserapp.BR.presenter == variableId) {
            setPresenter((com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel) variable);
        }
        else if (com.sellalin.jmsenduserapp.BR.parkingDetailViewModel == variableId) {
            setParkingDetailViewModel((com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel) variable);
        }
        else if (com.sellalin.jmsenduserapp.BR.parkingPopulatedHeaderViewModel == variableId) {
            setParkingPopulatedHeaderViewModel((com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel Presenter) {
        // Registers the presenter in slot 0 so its change events reach onFieldChange with
        // localFieldId 0; the bit 0x1 is tested by no view-writing branch, because the presenter
        // is read only at click time.
        updateRegistration(0, Presenter);
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.presenter);
        // Only schedules a pass; the views change when executeBindings runs.
        super.requestRebind();
    }
    @Nullable
    public com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel getPresenter() {
        return mPresenter;
    }
    public void setParkingDetailViewModel(@Nullable com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel ParkingDetailViewModel) {
        // Slot 1; bit 0x2 is in every detail-model mask in executeBindings, so swapping the model
        // refreshes every view that depends on it.
        updateRegistration(1, ParkingDetailViewModel);
        this.mParkingDetailViewModel = ParkingDetailViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.parkingDetailViewModel);
        super.requestRebind();
    }
    @Nullable
    public com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel getParkingDetailViewModel() {
        return mParkingDetailViewModel;
    }
    public void setParkingPopulatedHeaderViewModel(@Nullable com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel ParkingPopulatedHeaderViewModel) {
        // Slot 2; bit 0x4 drives only the handoff to the included header binding.
        updateRegistration(2, ParkingPopulatedHeaderViewModel);
        this.mParkingPopulatedHeaderViewModel = ParkingPopulatedHeaderViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.parkingPopulatedHeaderViewModel);
        super.requestRebind();
    }
    @Nullable
    public com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel getParkingPopulatedHeaderViewModel() {
        return mParkingPopulatedHeaderViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration; true tells the base binding that
        // something became dirty, and false that the event is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangePresenter((com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel) object, fieldId);
            case 1 :
                return onChangeParkingDetailViewModel((com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel) object, fieldId);
            case 2 :
                return onChangeParkingPopulatedHeaderViewModel((com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangePresenter(com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel Presenter, int fieldId) {
        // Only a whole-object change counts; notifications for individual presenter properties are
        // ignored.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeParkingDetailViewModel(com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel ParkingDetailViewModel, int fieldId) {
        // Each observed property sets its own bit, so a single-property notification later
        // re-reads just that property; the flag mapping at the end of the class lists the bits.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.exploreParkingString) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.parkingInfoVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.parking) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.userRatingSectionVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.userRating) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.userRatingButtonEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.userRatingButtonAsIndicator) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.userRatingButtonBackground) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.userRatingButtonChecked) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.userRatingButtonProgressBarVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.userRatingButtonLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeParkingPopulatedHeaderViewModel(com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel ParkingPopulatedHeaderViewModel, int fieldId) {
        // As with the presenter, only a whole-object change of the header model is acted on.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so a change arriving during the pass sets a new bit and
        // is bound by the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when the detail model is null: null text and Parking, false
        // booleans and a rating of 0, which gives a hidden rating section and a visible
        // unpopulated header.
        java.lang.String parkingDetailViewModelExploreParkingString = null;
        boolean parkingDetailViewModelUserRatingButtonEnabled = false;
        com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel presenter = mPresenter;
        android.graphics.drawable.Drawable parkingDetailViewModelUserRatingButtonBackground = null;
        int parkingDetailViewModelUserRatingSectionVisibleViewVISIBLEViewGONE = 0;
        com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel parkingDetailViewModel = mParkingDetailViewModel;
        boolean parkingDetailViewModelUserRatingButtonAsIndicator = false;
        java.lang.String parkingDetailViewModelUserRatingButtonLabel = null;
        com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel parkingPopulatedHeaderViewModel = mParkingPopulatedHeaderViewModel;
        boolean parkingDetailViewModelParkingInfoVisible = false;
        int parkingDetailViewModelParkingInfoVisibleViewGONEViewVISIBLE = 0;
        int parkingDetailViewModelUserRating = 0;
        boolean parkingDetailViewModelUserRatingButtonChecked = false;
        com.sellalin.jmsenduserapp.model.business.parking.Parking parkingDetailViewModelParking = null;
        boolean parkingDetailViewModelUserRatingButtonProgressBarVisible = false;
        boolean parkingDetailViewModelUserRatingSectionVisible = false;

        // 0x7ffa covers the detail model bit, its eleven property bits and full rebind; a change
        // to only the presenter (0x1) or the header model (0x4) skips every read.
        if ((dirtyFlags & 0x7ffaL) != 0) {
            // Each read tests the property's own bit, the model bit 0x2 and full rebind 0x4000;
            // for example userRatingButtonAsIndicator is 0x200, so its mask is 0x200 | 0x2 |
            // 0x4000 = 0x4202.
            if ((dirtyFlags & 0x4202L) != 0 && parkingDetailViewModel != null) {
                // read parkingDetailViewModel.userRatingButtonAsIndicator
                parkingDetailViewModelUserRatingButtonAsIndicator = parkingDetailViewModel.isUserRatingButtonAsIndicator();
            }
            if ((dirtyFlags & 0x400aL) != 0 && parkingDetailViewModel != null) {
                // read parkingDetailViewModel.exploreParkingString
                parkingDetailViewModelExploreParkingString = parkingDetailViewModel.getExploreParkingString();
            }
            if ((dirtyFlags & 0x4802L) != 0 && parkingDetailViewModel != null) {
                // read parkingDetailViewModel.userRatingButtonChecked
                parkingDetailViewModelUserRatingButtonChecked = parkingDetailViewModel.isUserRatingButtonChecked();
            }
            if ((dirtyFlags & 0x4402L) != 0 && parkingDetailViewModel != null) {
                // read parkingDetailViewModel.userRatingButtonBackground
                parkingDetailViewModelUserRatingButtonBackground = parkingDetailViewModel.getUserRatingButtonBackground();
            }
            if ((dirtyFlags & 0x6002L) != 0 && parkingDetailViewModel != null) {
                // read parkingDetailViewModel.userRatingButtonLabel
                parkingDetailViewModelUserRatingButtonLabel = parkingDetailViewModel.getUserRatingButtonLabel();
            }
            if ((dirtyFlags & 0x5002L) != 0 && parkingDetailViewModel != null) {
                // read parkingDetailViewModel.userRatingButtonProgressBarVisible
                parkingDetailViewModelUserRatingButtonProgressBarVisible = parkingDetailViewModel.isUserRatingButtonProgressBarVisible();
            }
            if ((dirtyFlags & 0x4022L) != 0 && parkingDetailViewModel != null) {
                // read parkingDetailViewModel.parking
                parkingDetailViewModelParking = parkingDetailViewModel.getParking();
            }
            // Here the null check sits inside, so with a null model the visibility is still worked
            // out from false, giving GONE.
            if ((dirtyFlags & 0x4042L) != 0) {
                if (parkingDetailViewModel != null) {
                    // read parkingDetailViewModel.userRatingSectionVisible
                    parkingDetailViewModelUserRatingSectionVisible = parkingDetailViewModel.isUserRatingSectionVisible();
                }
                if(parkingDetailViewModelUserRatingSectionVisible) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
                parkingDetailViewModelUserRatingSectionVisibleViewVISIBLEViewGONE = ((parkingDetailViewModelUserRatingSectionVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x4102L) != 0 && parkingDetailViewModel != null) {
                // read parkingDetailViewModel.userRatingButtonEnabled
                parkingDetailViewModelUserRatingButtonEnabled = parkingDetailViewModel.isUserRatingButtonEnabled();
            }
            if ((dirtyFlags & 0x4012L) != 0) {
                if (parkingDetailViewModel != null) {
                    // read parkingDetailViewModel.parkingInfoVisible
                    parkingDetailViewModelParkingInfoVisible = parkingDetailViewModel.isParkingInfoVisible();
                }
                if(parkingDetailViewModelParkingInfoVisible) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
                // Inverted: parkingInfoVisible true gives GONE for the unpopulated header, and
                // false gives VISIBLE.
                parkingDetailViewModelParkingInfoVisibleViewGONEViewVISIBLE = ((parkingDetailViewModelParkingInfoVisible) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Worked case: a userRating notification sets 0x80; 0x80 & 0x7ffa is nonzero, only
            // this read's mask 0x4082 matches among the reads, and below only setRating runs.
            if ((dirtyFlags & 0x4082L) != 0 && parkingDetailViewModel != null) {
                // read parkingDetailViewModel.userRating
                parkingDetailViewModelUserRating = parkingDetailViewModel.getUserRating();
            }
        }
        if ((dirtyFlags & 0x4004L) != 0) {
            // Hands the header model to the included binding; that binding's own views are written
            // by executeBindingsOn at the end of this pass.
            this.mboundView1.setHeaderViewModel(parkingPopulatedHeaderViewModel);
        }
        if ((dirtyFlags & 0x4042L) != 0) {
            // Both rating-section views share the one visibility value.
            this.mboundView10.setVisibility(parkingDetailViewModelUserRatingSectionVisibleViewVISIBLEViewGONE);
            this.mboundView13.setVisibility(parkingDetailViewModelUserRatingSectionVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4022L) != 0) {
            // All seven detail views get the same Parking, which is null when the detail model is
            // null.
            com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel.loadCompany(this.mboundView3, parkingDetailViewModelParking);
            com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel.loadCompany(this.mboundView4, parkingDetailViewModelParking);
            com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel.loadCompany(this.mboundView5, parkingDetailViewModelParking);
            com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel.loadCompany(this.mboundView6, parkingDetailViewModelParking);
            com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel.loadCompany(this.mboundView7, parkingDetailViewModelParking);
            com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel.loadCompany(this.mboundView8, parkingDetailViewModelParking);
            com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel.loadCompany(this.mboundView9, parkingDetailViewModelParking);
        }
        if ((dirtyFlags & 0x4082L) != 0) {
            this.reviewRatingBar.setRating(parkingDetailViewModelUserRating);
        }
        if ((dirtyFlags & 0x4102L) != 0) {
            // One enabled value drives both the rating bar and the submit button.
            com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel.ratingEnabled(this.reviewRatingBar, parkingDetailViewModelUserRatingButtonEnabled);
            com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel.submitButtonSetIsEnabled(this.sendRating, parkingDetailViewModelUserRatingButtonEnabled);
        }
        if ((dirtyFlags & 0x4202L) != 0) {
            com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel.ratingAvailable(this.reviewRatingBar, parkingDetailViewModelUserRatingButtonAsIndicator);
        }
        if ((dirtyFlags & 0x4000L) != 0) {
            // The listener is set only on a full rebind because it never changes; it reads the
            // presenter itself when clicked.
            this.sendRating.setOnClickListener(mCallback16);
        }
        if ((dirtyFlags & 0x4402L) != 0) {
            com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel.submitButtonSetBackground(this.sendRating, parkingDetailViewModelUserRatingButtonBackground);
        }
        if ((dirtyFlags & 0x4802L) != 0) {
            com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel.submitButtonSetIsChecked(this.sendRating, parkingDetailViewModelUserRatingButtonChecked);
        }
        if ((dirtyFlags & 0x5002L) != 0) {
            com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel.submitButtonShowProgressBar(this.sendRating, parkingDetailViewModelUserRatingButtonProgressBarVisible);
        }
        if ((dirtyFlags & 0x6002L) != 0) {
            com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel.submitButtonSetText(this.sendRating, parkingDetailViewModelUserRatingButtonLabel);
        }
        if ((dirtyFlags & 0x400aL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.unpopulatedBlueHeader, parkingDetailViewModelExploreParkingString);
        }
        if ((dirtyFlags & 0x4012L) != 0) {
            this.unpopulatedBlueHeader.setVisibility(parkingDetailViewModelParkingInfoVisibleViewGONEViewVISIBLE);
        }
        // Runs the header binding's pending work after its model was handed over above, so the
        // header shows the new model in this same pass.
        executeBindingsOn(mboundView1);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel presenter = mPresenter;
        boolean presenterJavaLangObjectNull = false;
        // presenter != null
        boolean presenterJavaLangObjectNull1 = false;



        // The presenter is taken from the field at click time; with no presenter set the click
        // does nothing, and otherwise the bar's current rating goes to onModifyRating. sourceId is
        // not checked, since mCallback16 with id 1 is the only listener routed here.
        presenterJavaLangObjectNull = (presenter) != (null);
        presenterJavaLangObjectNull1 = presenterJavaLangObjectNull;
        if (presenterJavaLangObjectNull1) {
            if(reviewRatingBar != null) { reviewRatingBar.getRating(); presenter.onModifyRating(reviewRatingBar.getRating());
            }

        }
    }
    @NonNull
    public static ParkingDetailLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Fills in the default component; the four-argument overload inflates through
        // DataBindingUtil with the given parent and attach flag.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ParkingDetailLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ParkingDetailLayoutBinding>inflate(inflater, com.sellalin.jmsenduserapp.R.layout.parking_detail_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ParkingDetailLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ParkingDetailLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the root-tag
        // check applies.
        return bind(inflater.inflate(com.sellalin.jmsenduserapp.R.layout.parking_detail_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ParkingDetailLayoutBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ParkingDetailLayoutBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The tag is a string ending in "_0" for XML layouts.
        if (!"layout/parking_detail_layout_0".equals(view.getTag())) {
            // A view whose tag does not match, such as the root of another layout, is rejected
            // here before any slot is cast.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ParkingDetailLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): parkingDetailViewModel
        flag 2 (0x4L): parkingPopulatedHeaderViewModel
        flag 3 (0x8L): parkingDetailViewModel.exploreParkingString
        flag 4 (0x10L): parkingDetailViewModel.parkingInfoVisible
        flag 5 (0x20L): parkingDetailViewModel.parking
        flag 6 (0x40L): parkingDetailViewModel.userRatingSectionVisible
        flag 7 (0x80L): parkingDetailViewModel.userRating
        flag 8 (0x100L): parkingDetailViewModel.userRatingButtonEnabled
        flag 9 (0x200L): parkingDetailViewModel.userRatingButtonAsIndicator
        flag 10 (0x400L): parkingDetailViewModel.userRatingButtonBackground
        flag 11 (0x800L): parkingDetailViewModel.userRatingButtonChecked
        flag 12 (0x1000L): parkingDetailViewModel.userRatingButtonProgressBarVisible
        flag 13 (0x2000L): parkingDetailViewModel.userRatingButtonLabel
        flag 14 (0x4000L): full rebind
        flag 15 (0x8000L): parkingDetailViewModel.userRatingSectionVisible is false
        flag 16 (0x10000L): parkingDetailViewModel.userRatingSectionVisible is true
        flag 17 (0x20000L): parkingDetailViewModel.parkingInfoVisible is false
        flag 18 (0x40000L): parkingDetailViewModel.parkingInfoVisible is true
    flag mapping end*/
}
