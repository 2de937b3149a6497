/*
 * Binds a TicketDetailViewModel to the ticket_booking_section layout: a LinearLayout whose
 * visibility follows the model's booked flag, and six JMSTextViews that show label and value text
 * for the booked area, entrance and exit. Changes arrive through setViewModelBooking or through
 * property callbacks into onFieldChange. Each of these only sets a bit in mDirtyFlags under the
 * instance lock; the setter also requests a rebind. executeBindings later takes and clears all the
 * bits at once and refreshes only the views whose masks those bits hit. Instances come from the
 * static inflate and bind factories, which all end in the constructor.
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
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.ticket.viewmodel.TicketDetailViewModel;

public class TicketBookingSectionBinding extends ViewDataBinding {

    /**
     * Neither includes nor id-only views exist in this layout, so mapBindings is passed null for
     * both.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * mboundView1, 3 and 5 receive the area, entrance and exit labels; 2, 4 and 6 receive the
     * matching values, as the setText calls in executeBindings show.
     */
    @NonNull
    private final JMSTextView mboundView1;
    @NonNull
    private final JMSTextView mboundView2;
    @NonNull
    private final JMSTextView mboundView3;
    @NonNull
    private final JMSTextView mboundView4;
    @NonNull
    private final JMSTextView mboundView5;
    @NonNull
    private final JMSTextView mboundView6;
    // variables
    @Nullable
    private TicketDetailViewModel mViewModelBooking;

    /**
     * Bit map of pending work: 0x1 is the model reference, 0x2 booked, 0x4/0x8 the area
     * label/value, 0x10/0x20 the entrance label/value, 0x40/0x80 the exit label/value, and 0x100
     * everything. It starts as all ones, so hasPendingBindings is true from creation; the
     * constructor's invalidateAll then narrows it to 0x100.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TicketBookingSectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves a single observed-field slot; slot 0 holds the listener on the view model
        // and is filled in setViewModelBooking.
        super(bindingComponent, root, 1);
        // Seven bound objects: bindings[0] is the root LinearLayout and indices 1 to 6 are the
        // text views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (JMSTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (JMSTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (JMSTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (JMSTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (JMSTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (JMSTextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Marking everything dirty makes the first pass fill every view even if no model is ever
        // set; with a null model the texts become null and the section is hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is part of every mask in executeBindings, so every view is refreshed on
                // the next pass.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is ignored and reported as not set.
        if (com.sellalin.jmsenduserapp.BR.viewModelBooking == variableId) {
            setViewModelBooking((TicketDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModelBooking(@Nullable TicketDetailViewModel ViewModelBooking) {
        // Points slot 0 at the new model, so its later property changes reach onFieldChange with
        // localFieldId 0.
        updateRegistration(0, ViewModelBooking);
        this.mViewModelBooking = ViewModelBooking;
        synchronized(this) {
            // 0x1 is in every mask, so a new model, even null, refreshes all seven views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModelBooking);
        super.requestRebind();
    }
    @Nullable
    public TicketDetailViewModel getViewModelBooking() {
        return mViewModelBooking;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so every other slot id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBooking((TicketDetailViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBooking(TicketDetailViewModel ViewModelBooking, int fieldId) {
        // _all marks the whole model through 0x1, while each named property sets only its own bit.
        // For example, a bookedTicketEntrance change raises 0x20, and that bit later touches only
        // mboundView4. Unknown property ids return false.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.booked) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.labelBookedTicketArea) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.bookedTicketArea) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.labelBookedTicketEntrance) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.bookedTicketEntrance) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.labelBookedTicketExit) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.bookedTicketExit) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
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
            // The bits are taken and cleared under the lock, so a change that arrives while views
            // are being set raises fresh bits for the next pass and is not lost.
            mDirtyFlags = 0;
        }
        TicketDetailViewModel viewModelBooking = mViewModelBooking;
        String viewModelBookingBookedTicketExit = null;
        String viewModelBookingBookedTicketArea = null;
        String viewModelBookingBookedTicketEntrance = null;
        int viewModelBookingBookedViewVISIBLEViewGONE = 0;
        String viewModelBookingLabelBookedTicketExit = null;
        boolean viewModelBookingBooked = false;
        String viewModelBookingLabelBookedTicketEntrance = null;
        String viewModelBookingLabelBookedTicketArea = null;

        // 0x1ff spans bits 0x1 through 0x100, meaning any tracked change.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Each mask is a property's own bit plus 0x1 and 0x100; here 0x181 = 0x100 | 0x80 |
            // 0x1 covers the exit value. With a null model the local stays null and the text is
            // cleared.
            if (((dirtyFlags & 0x181L) != 0)) {

                    if (viewModelBooking != null) {
                        // read viewModelBooking.bookedTicketExit
                        viewModelBookingBookedTicketExit = viewModelBooking.getBookedTicketExit();
                    }
            }
            if (((dirtyFlags & 0x109L) != 0)) {

                    if (viewModelBooking != null) {
                        // read viewModelBooking.bookedTicketArea
                        viewModelBookingBookedTicketArea = viewModelBooking.getBookedTicketArea();
                    }
            }
            if (((dirtyFlags & 0x121L) != 0)) {

                    if (viewModelBooking != null) {
                        // read viewModelBooking.bookedTicketEntrance
                        viewModelBookingBookedTicketEntrance = viewModelBooking.getBookedTicketEntrance();
                    }
            }
            if (((dirtyFlags & 0x141L) != 0)) {

                    if (viewModelBooking != null) {
                        // read viewModelBooking.labelBookedTicketExit
                        viewModelBookingLabelBookedTicketExit = viewModelBooking.getLabelBookedTicketExit();
                    }
            }
            // 0x103 joins booked (0x2) with the model bit and the full-refresh bit.
            if (((dirtyFlags & 0x103L) != 0)) {

                    if (viewModelBooking != null) {
                        // read viewModelBooking.booked
                        viewModelBookingBooked = viewModelBooking.isBooked();
                    }
                // 0x400 (booked) and 0x200 (not booked) are set only on the local copy and are not
                // read again in this method. With a null model, booked stays false and the section
                // becomes GONE.
                if((dirtyFlags & 0x103L) != 0) {
                    if(viewModelBookingBooked) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read viewModelBooking.booked ? View.VISIBLE : View.GONE
                    viewModelBookingBookedViewVISIBLEViewGONE = ((viewModelBookingBooked) ? (View.VISIBLE) : (View.GONE));
            }
            if (((dirtyFlags & 0x111L) != 0)) {

                    if (viewModelBooking != null) {
                        // read viewModelBooking.labelBookedTicketEntrance
                        viewModelBookingLabelBookedTicketEntrance = viewModelBooking.getLabelBookedTicketEntrance();
                    }
            }
            if (((dirtyFlags & 0x105L) != 0)) {

                    if (viewModelBooking != null) {
                        // read viewModelBooking.labelBookedTicketArea
                        viewModelBookingLabelBookedTicketArea = viewModelBooking.getLabelBookedTicketArea();
                    }
            }
        }
        // Example: a booked callback sets only 0x2. That bit hits 0x103 but none of the text
        // masks, so only the root's visibility changes.
        if ((dirtyFlags & 0x103L) != 0) {

            this.mboundView0.setVisibility(viewModelBookingBookedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, viewModelBookingLabelBookedTicketArea);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, viewModelBookingBookedTicketArea);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, viewModelBookingLabelBookedTicketEntrance);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, viewModelBookingBookedTicketEntrance);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView5, viewModelBookingLabelBookedTicketExit);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView6, viewModelBookingBookedTicketExit);
        }
    }
    @NonNull
    public static TicketBookingSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TicketBookingSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates ticket_booking_section into the given parent and returns the
        // binding it creates for that layout.
        return (TicketBookingSectionBinding)DataBindingUtil.inflate(inflater, R.layout.ticket_booking_section, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TicketBookingSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TicketBookingSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then hands the root to bind, so the returned root is not
        // attached to any view group.
        return bind(inflater.inflate(R.layout.ticket_booking_section, null, false), bindingComponent);
    }
    @NonNull
    public static TicketBookingSectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TicketBookingSectionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view carrying this layout tag is accepted; any other view, or one with no tag,
        // raises a RuntimeException before the constructor casts its children.
        if (!"layout/ticket_booking_section_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TicketBookingSectionBinding(bindingComponent, view);
    }
}
