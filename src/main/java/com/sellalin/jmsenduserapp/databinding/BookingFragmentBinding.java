/*
 * Binds the booking_fragment layout to a BookingViewModel and a ParkingPopulatedHeaderViewModel.
 * It keeps a book-now button, a subtitle, an extra message and two included layouts (a parking
 * header and a booking form) in step with them. Setters and observed property changes only set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits and
 * pushes only the values whose bits were set. Three objects are observed through local field ids 0
 * to 2, and the two included bindings are invalidated, checked and executed along with this one.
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
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.viewmodel.BookingFormViewModel;
import com.sellalin.jmsenduserapp.aroundme.viewmodel.BookingViewModel;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.common.view.components.RaisedButton;
import com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel;

public class BookingFragmentBinding extends ViewDataBinding {

    /**
     * Describes which layouts are included inside which container views; 8 is the total number of
     * binding slots, matching the count passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RaisedButton buttonBookNow;
    @NonNull
    public final LinearLayout formsContainer;
    @Nullable
    private final PopulatedParkingHeaderBinding parkingHeader;
    @Nullable
    private final BookingFormBinding bookingForm;
    @NonNull
    private final LinearLayout rootContainer;
    @NonNull
    private final LinearLayout bookingFormContainer;
    @NonNull
    private final JMSTextView subtitleText;
    @NonNull
    private final JMSTextView extraMessageText;
    /**
     * Bit map: 0x1 booking form view model, 0x2 header view model, 0x4 main view model, 0x8
     * subtitle, 0x10 extra message, 0x20 button enabled, 0x40 button text, 0x80 full refresh. It
     * starts with every bit set, and the constructor narrows it to 0x80 through invalidateAll.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private ParkingPopulatedHeaderViewModel mParkingPopulatedHeaderViewModel;
    @Nullable
    private BookingViewModel mViewModel;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Slot 1 (formsContainer) hosts populated_parking_header, whose binding is stored in slot
        // 6; slot 2 (bookingFormContainer) hosts booking_form in slot 7.
        sIncludes.setIncludes(1, new String[]{"populated_parking_header"}, new int[]{6}, new int[]{R.layout.populated_parking_header});
        sIncludes.setIncludes(2, new String[]{"booking_form"}, new int[]{7}, new int[]{R.layout.booking_form});
        sViewsWithIds = null;
    }

    public BookingFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of observable objects this binding can watch, matching local field ids
        // 0, 1 and 2 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 3);
        // Slots 0 to 5 are views of this layout and slots 6 and 7 are the included bindings; the
        // casts below depend on that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.buttonBookNow = (RaisedButton) bindings[5];
        // Each mapped view's tag is cleared once it has been looked up, so it no longer carries a
        // binding marker.
        this.buttonBookNow.setTag(null);
        this.formsContainer = (LinearLayout) bindings[1];
        this.formsContainer.setTag(null);
        this.rootContainer = (LinearLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.parkingHeader = (PopulatedParkingHeaderBinding) bindings[6];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.parkingHeader);
        this.bookingFormContainer = (LinearLayout) bindings[2];
        this.bookingFormContainer.setTag(null);
        this.bookingForm = (BookingFormBinding) bindings[7];
        setContainedBinding(this.bookingForm);
        this.subtitleText = (JMSTextView) bindings[3];
        this.subtitleText.setTag(null);
        this.extraMessageText = (JMSTextView) bindings[4];
        this.extraMessageText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; without it nothing would be pushed until a setter ran.
        invalidateAll();
    }

    @NonNull
    public static BookingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BookingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                 @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<BookingFragmentBinding>inflate(inflater, R.layout.booking_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static BookingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BookingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the view is not attached; bind then checks its tag.
        return bind(inflater.inflate(R.layout.booking_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static BookingFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BookingFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag check is the only guard before the constructor casts the mapped slots, so a view
        // from another layout fails here with a RuntimeException rather than a ClassCastException.
        if (!"layout/booking_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BookingFragmentBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough because 0x80 is part of every mask in
            // executeBindings, so every value is re-read and re-applied.
            mDirtyFlags = 0x80L;
        }
        // Included layouts are invalidated too, so a full refresh reaches their views as well.
        parkingHeader.invalidateAll();
        bookingForm.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work if this binding or either included binding still has dirty
            // bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (parkingHeader.hasPendingBindings()) {
            return true;
        }
        if (bookingForm.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any variable id this layout does not declare, leaving the variable
        // unset.
        boolean variableSet = true;
        if (com.sellalin.jmsenduserapp.BR.parkingPopulatedHeaderViewModel == variableId) {
            setParkingPopulatedHeaderViewModel((ParkingPopulatedHeaderViewModel) variable);
        } else if (com.sellalin.jmsenduserapp.BR.viewModel == variableId) {
            setViewModel((BookingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setParkingPopulatedHeaderViewModel(@Nullable ParkingPopulatedHeaderViewModel ParkingPopulatedHeaderViewModel) {
        // Makes the new header view model observed as local field 1, so its later changes come
        // back through onFieldChange case 1.
        updateRegistration(1, ParkingPopulatedHeaderViewModel);
        this.mParkingPopulatedHeaderViewModel = ParkingPopulatedHeaderViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.parkingPopulatedHeaderViewModel);
        // Only schedules a rebind; the header binding receives the new model in executeBindings
        // under bit 0x2.
        super.requestRebind();
    }

    @Nullable
    public ParkingPopulatedHeaderViewModel getParkingPopulatedHeaderViewModel() {
        return mParkingPopulatedHeaderViewModel;
    }

    public void setViewModel(@Nullable BookingViewModel ViewModel) {
        // Observed as local field 2; property changes on it arrive through onChangeViewModel.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public BookingViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the index given to updateRegistration: 0 for the nested booking
        // form view model, 1 for the header and 2 for the main view model. Unknown ids return
        // false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelBookingFormViewModel((BookingFormViewModel) object, fieldId);
            case 1:
                return onChangeParkingPopulatedHeaderViewModel((ParkingPopulatedHeaderViewModel) object, fieldId);
            case 2:
                return onChangeViewModel((BookingViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelBookingFormViewModel(BookingFormViewModel ViewModelBookingFormViewModel, int fieldId) {
        // Any change reported with BR._all on the form view model marks bit 0x1 so the form
        // binding is handed its model again; other property ids are ignored here.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeParkingPopulatedHeaderViewModel(ParkingPopulatedHeaderViewModel ParkingPopulatedHeaderViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each property of the main view model has its own bit. For example, a subtitleText change
     * sets only 0x8, and in executeBindings only the 0x8c mask matches, so just the subtitle is
     * re-read and re-set.
     */
    private boolean onChangeViewModel(BookingViewModel ViewModel, int fieldId) {
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.subtitleText) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.bookingFormViewModel) {
            // A swap of the nested form view model shares bit 0x1 with changes reported by the
            // form model itself, so both paths re-read and rebind the form.
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.extraMessageText) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.bookButtonEnabled) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.bookButtonText) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change that arrives while bindings
            // run sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BookingFormViewModel viewModelBookingFormViewModel = null;
        ParkingPopulatedHeaderViewModel parkingPopulatedHeaderViewModel = mParkingPopulatedHeaderViewModel;
        String viewModelExtraMessageText = null;
        BookingViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelBookNowClickListener = null;
        String viewModelSubtitleText = null;
        boolean viewModelIsBookButtonEnabled = false;
        String viewModelBookButtonText = null;

        // 0xfd is every bit except the header bit 0x2, so a header-only change (0x2) skips all
        // reads from the main view model.
        if ((dirtyFlags & 0xfdL) != 0) {


            if ((dirtyFlags & 0x85L) != 0) {

                // With a null view model the locals keep their defaults: null texts, a null
                // listener and a disabled button.
                if (viewModel != null) {
                    // read viewModel.bookingFormViewModel
                    viewModelBookingFormViewModel = viewModel.getBookingFormViewModel();
                }
                // The form view model is re-registered on each read, so local field 0 follows
                // whichever form model the main view model currently returns; that model is null
                // when viewModel is null.
                updateRegistration(0, viewModelBookingFormViewModel);
            }
            if ((dirtyFlags & 0x84L) != 0) {

                if (viewModel != null) {
                    // read viewModel.bookNowClickListener
                    viewModelBookNowClickListener = viewModel.bookNowClickListener;
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                if (viewModel != null) {
                    // read viewModel.bookButtonText
                    viewModelBookButtonText = viewModel.getBookButtonText();
                }
            }
            if ((dirtyFlags & 0xa4L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isBookButtonEnabled
                    viewModelIsBookButtonEnabled = viewModel.isBookButtonEnabled();
                }
            }
            if ((dirtyFlags & 0x8cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.subtitleText
                    viewModelSubtitleText = viewModel.getSubtitleText();
                }
            }
            if ((dirtyFlags & 0x94L) != 0) {

                if (viewModel != null) {
                    // read viewModel.extraMessageText
                    viewModelExtraMessageText = viewModel.getExtraMessageText();
                }
            }
        }
        // Example: a bookButtonEnabled change sets 0x20, and 0x20 & 0xa4 is nonzero, so only
        // setEnabled runs among the button updates.
        if ((dirtyFlags & 0xa4L) != 0) {
            this.buttonBookNow.setEnabled(viewModelIsBookButtonEnabled);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            this.buttonBookNow.setOnClickListener(viewModelBookNowClickListener);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.buttonBookNow, viewModelBookButtonText);
        }
        // The header is driven only by its own bit 0x2 or a full refresh (0x80), independent of
        // the main view model.
        if ((dirtyFlags & 0x82L) != 0) {
            this.parkingHeader.setHeaderViewModel(parkingPopulatedHeaderViewModel);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            this.bookingForm.setViewModel(viewModelBookingFormViewModel);
        }
        if ((dirtyFlags & 0x8cL) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitleText);
        }
        if ((dirtyFlags & 0x94L) != 0) {
            TextViewBindingAdapter.setText(this.extraMessageText, viewModelExtraMessageText);
        }
        // Included bindings run after their variables have been set above, so they apply the
        // values handed to them in this same pass.
        executeBindingsOn(parkingHeader);
        executeBindingsOn(bookingForm);
    }
}
