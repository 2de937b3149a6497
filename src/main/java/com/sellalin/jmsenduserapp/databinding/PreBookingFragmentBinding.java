/*
 * Wires the pre-booking screen layout to a PreBookingViewModel and a
 * ParkingPopulatedHeaderViewModel. Four included layouts (map, parking header, booking form and
 * events) each get a child binding, and this binding passes values into them and runs their
 * bindings after its own. Setters and observable callbacks set bits in mDirtyFlags under a lock.
 * executeBindings takes a snapshot of those bits and clears them, reads only the view model
 * properties whose bits are set, and then updates the book-now button and the children. The
 * booking form model is read from the main model and observed as its own local field, so it is
 * re-registered whenever it is read again.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.viewmodel.BookingFormViewModel;
import com.sellalin.jmsenduserapp.common.view.components.RaisedButton;
import com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel;
import com.sellalin.jmsenduserapp.prebooking.view.ParkingsView;
import com.sellalin.jmsenduserapp.prebooking.viewmodel.PreBookingViewModel;
import com.wunderlist.slidinglayer.SlidingLayer;

public class PreBookingFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // Each call ties an included layout to the index of its parent view and to the slot its
        // child binding takes: booking_form is in view 3 and slot 7, the map in 1 and 5, events in
        // the root 0 and 8, and the parking header in 2 and 6.
        sIncludes.setIncludes(3, 
            new String[] {"booking_form"},
            new int[] {7},
            new int[] {R.layout.booking_form});
        sIncludes.setIncludes(1, 
            new String[] {"map_fragment"},
            new int[] {5},
            new int[] {R.layout.map_fragment});
        sIncludes.setIncludes(0, 
            new String[] {"pre_booking_events"},
            new int[] {8},
            new int[] {R.layout.pre_booking_events});
        sIncludes.setIncludes(2, 
            new String[] {"populated_parking_header"},
            new int[] {6},
            new int[] {R.layout.populated_parking_header});
        // The views with ids follow the four include slots and take slots 9 to 13, which gives 14
        // slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.slidingHorizontal, 9);
        sViewsWithIds.put(R.id.parkings_view, 10);
        sViewsWithIds.put(R.id.my_recycler_view, 11);
        sViewsWithIds.put(R.id.slidingLayerWithBookingForm, 12);
        sViewsWithIds.put(R.id.list_overView, 13);
    }
    // views
    @NonNull
    public final RaisedButton buttonBookNow;
    @NonNull
    public final View listOverView;
    @NonNull
    public final RecyclerView myRecyclerView;
    @NonNull
    public final ParkingsView parkingsView;
    @NonNull
    public final SlidingLayer slidingHorizontal;
    @NonNull
    public final SlidingLayer slidingLayerWithBookingForm;
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    private final PreBookingEventsBinding mboundView01;
    @NonNull
    private final RelativeLayout mboundView1;
    @Nullable
    private final MapFragmentBinding mboundView11;
    @NonNull
    private final LinearLayout mboundView2;
    @Nullable
    private final PopulatedParkingHeaderBinding mboundView21;
    @NonNull
    private final LinearLayout mboundView3;
    @Nullable
    private final BookingFormBinding mboundView31;
    // variables
    @Nullable
    private ParkingPopulatedHeaderViewModel mParkingPopulatedHeaderViewModel;
    @Nullable
    private PreBookingViewModel mViewModel;

    public PreBookingFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three observable local fields: 0 is the booking form model, 1 the header model
        // and 2 the pre-booking model, matching the cases in onFieldChange.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        // The button has no entry in sViewsWithIds, so slot 4 comes from its binding tag, and its
        // tag is cleared like those of the other bound views.
        this.buttonBookNow = (RaisedButton) bindings[4];
        this.buttonBookNow.setTag(null);
        this.listOverView = (View) bindings[13];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (PreBookingEventsBinding) bindings[8];
        // Marks the child binding as contained in this one.
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (MapFragmentBinding) bindings[5];
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (PopulatedParkingHeaderBinding) bindings[6];
        setContainedBinding(this.mboundView21);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (BookingFormBinding) bindings[7];
        setContainedBinding(this.mboundView31);
        this.myRecyclerView = (RecyclerView) bindings[11];
        this.parkingsView = (ParkingsView) bindings[10];
        this.slidingHorizontal = (SlidingLayer) bindings[9];
        this.slidingLayerWithBookingForm = (SlidingLayer) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the "null" bit, and every mask tested in executeBindings includes it, so
                // the next pass rewrites every view and child variable.
                mDirtyFlags = 0x20L;
        }
        // The children are invalidated too, so a full refresh also rebinds the included layouts.
        mboundView11.invalidateAll();
        mboundView21.invalidateAll();
        mboundView31.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any child counts as well, checked in the order map, header, booking
        // form, events.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Any other id returns false.
            if (com.sellalin.jmsenduserapp.BR.parkingPopulatedHeaderViewModel == variableId) {
                setParkingPopulatedHeaderViewModel((ParkingPopulatedHeaderViewModel) variable);
            }
            else if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
                setViewModel((PreBookingViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setParkingPopulatedHeaderViewModel(@Nullable ParkingPopulatedHeaderViewModel ParkingPopulatedHeaderViewModel) {
        // Moves the observer for local field 1 to the new model, so changes to the previous model
        // stop reaching onFieldChange.
        updateRegistration(1, ParkingPopulatedHeaderViewModel);
        this.mParkingPopulatedHeaderViewModel = ParkingPopulatedHeaderViewModel;
        synchronized(this) {
            // Bit 0x2 is tested only by mask 0x22, so a new header model refreshes only the header
            // child.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.parkingPopulatedHeaderViewModel);
        super.requestRebind();
    }

    @Nullable
    public ParkingPopulatedHeaderViewModel getParkingPopulatedHeaderViewModel() {
        return mParkingPopulatedHeaderViewModel;
    }

    public void setViewModel(@Nullable PreBookingViewModel ViewModel) {
        // Local field 2 moves to the new model, and the booking form it holds is re-registered
        // during executeBindings.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in every view-model mask (0x25, 0x24, 0x34 and 0x2c), so a new model
            // refreshes the button, the map child and the booking form child.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public PreBookingViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cases follow the local field ids passed to updateRegistration.
                return onChangeViewModelBookingFormViewModel((BookingFormViewModel) object, fieldId);
            case 1 :
                return onChangeParkingPopulatedHeaderViewModel((ParkingPopulatedHeaderViewModel) object, fieldId);
            case 2 :
                return onChangeViewModel((PreBookingViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBookingFormViewModel(BookingFormViewModel ViewModelBookingForm, int fieldId) {
        // Only a whole-object change counts here, and bit 0x1 reaches only mask 0x25, which
        // re-reads the form and passes it to the form child.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeParkingPopulatedHeaderViewModel(ParkingPopulatedHeaderViewModel ParkingPopulatedHeaderViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(PreBookingViewModel ViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.bookButtonEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.bookButtonText) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when viewModel is null: the button is disabled, its text and
        // listener are set to null, and the children receive null models.
        boolean viewModelBookButtonEnabled = false;
        java.lang.String viewModelBookButtonText = null;
        View.OnClickListener viewModelBookNowClickListener = null;
        com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel parkingPopulatedHeaderViewModel = mParkingPopulatedHeaderViewModel;
        com.sellalin.jmsenduserapp.aroundme.viewmodel.BookingFormViewModel viewModelBookingForm = null;
        com.sellalin.jmsenduserapp.prebooking.viewmodel.PreBookingViewModel viewModel = mViewModel;

        // 0x3d is the union of the four view-model masks below, and the header bit 0x2 is left out
        // because the header needs no read here.
        if ((dirtyFlags & 0x3dL) != 0) {
            // For example, after only setViewModel, dirtyFlags is 0x4, and 0x4 ANDed with 0x25,
            // 0x24, 0x34 and 0x2c is nonzero each time, so every view-model value is read.
            if ((dirtyFlags & 0x25L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bookingForm
                        viewModelBookingForm = viewModel.getBookingFormViewModel();
                    }
                    // Registration runs even when the form is null, which drops any observer on a
                    // previous form and keeps field 0 on whatever form the current model returns.
                    updateRegistration(0, viewModelBookingForm);
            }
            if ((dirtyFlags & 0x24L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bookNowClickListener
                        viewModelBookNowClickListener = viewModel.bookNowClickListener;
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bookButtonText
                        viewModelBookButtonText = viewModel.getBookButtonText();
                    }
            }
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bookButtonEnabled
                        viewModelBookButtonEnabled = viewModel.isBookButtonEnabled();
                    }
            }
        }
        // For example, if only bookButtonText changed, dirtyFlags is 0x10: 0x10 & 0x34 is nonzero
        // while 0x10 & 0x2c, 0x24, 0x25 and 0x22 are zero, so only the text is set.
        if ((dirtyFlags & 0x2cL) != 0) {

            this.buttonBookNow.setEnabled(viewModelBookButtonEnabled);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            this.buttonBookNow.setOnClickListener(viewModelBookNowClickListener);
            // The map child gets the whole pre-booking model under the listener's mask, so it is
            // refreshed on a new model or a full refresh but not on button-only changes.
            this.mboundView11.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            TextViewBindingAdapter.setText(this.buttonBookNow, viewModelBookButtonText);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            this.mboundView21.setHeaderViewModel(parkingPopulatedHeaderViewModel);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // The form passed here is the one just re-read and registered under the same mask.
            this.mboundView31.setViewModel(viewModelBookingForm);
        }
        // The children run after their variables are set, so they bind the new values in this same
        // pass.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView21);
        executeBindingsOn(mboundView31);
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.bookingForm
        flag 1 (0x2L): parkingPopulatedHeaderViewModel
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): viewModel.bookButtonEnabled
        flag 4 (0x10L): viewModel.bookButtonText
        flag 5 (0x20L): null
    flag mapping end*/
    @NonNull
    public static PreBookingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PreBookingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PreBookingFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.pre_booking_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PreBookingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PreBookingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent and then passed through bind, so the tag check
        // applies.
        return bind(inflater.inflate(R.layout.pre_booking_fragment, null, false), bindingComponent);
    }
    @NonNull
    public static PreBookingFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PreBookingFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must name this layout's root, and any other view throws instead of being mapped.
        if (!"layout/pre_booking_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PreBookingFragmentBinding(bindingComponent, view);
    }
}
