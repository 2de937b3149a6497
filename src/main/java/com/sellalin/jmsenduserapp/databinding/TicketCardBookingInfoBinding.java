/*
 * Binds a TicketCardViewModel to a ticket card layout: a RelativeLayout is shown only when the
 * model reports a booking, and two JMSTextView children show the entrance and exit values. Setting
 * the model, or a property change on the observed model, sets bits in mDirtyFlags under the
 * instance lock and asks for a rebind. executeBindings later takes and clears those bits, calls
 * only the model getters they select, and pushes the results to the views. Instances come from the
 * static inflate and bind factories, which require the root view to carry the layout's expected
 * tag.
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
import android.widget.RelativeLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.ticket.viewmodel.TicketCardViewModel;

public class TicketCardBookingInfoBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only containerDates is found by id, at index 3. Indices 0 to 2 are the tagged views the
        // constructor reads, so the count of 4 given to mapBindings covers all of them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.containerDates, 3);
    }
    // views
    @NonNull
    public final LinearLayout containerDates;
    // variables
    @Nullable
    private TicketCardViewModel mViewModelBooking;
    /**
     * Bits follow the flag mapping at the end of the class. Starting at -1 sets every bit, and the
     * constructor's invalidateAll then replaces it with 0x10.
     */
    private long mDirtyFlags = -1;

    @NonNull
    private final RelativeLayout bookedInfoLayout;
    @NonNull
    private final JMSTextView ticketEntranceView;
    @NonNull
    private final JMSTextView ticketExitView;

    public TicketCardBookingInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the number of observed local fields: one here, matching the single
        // slot 0 that onFieldChange handles.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.containerDates = (LinearLayout) bindings[3];
        this.bookedInfoLayout = (RelativeLayout) bindings[0];
        // Each bound view's tag is cleared once mapBindings has found the view.
        this.bookedInfoLayout.setTag(null);
        this.ticketEntranceView = (JMSTextView) bindings[1];
        this.ticketEntranceView.setTag(null);
        this.ticketExitView = (JMSTextView) bindings[2];
        this.ticketExitView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x10 alone falls inside every mask
                // executeBindings tests (0x13, 0x15, 0x19), so all three views are refreshed on
                // the next pass.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this id is known here; any other id returns false, and a value of another type makes
        // the cast throw.
        if (com.sellalin.jmsenduserapp.BR.viewModelBooking == variableId) {
            setViewModelBooking((TicketCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModelBooking(@Nullable TicketCardViewModel ViewModelBooking) {
        // Moves the listener in slot 0 to the new model, so its later property changes reach
        // onFieldChange.
        updateRegistration(0, ViewModelBooking);
        this.mViewModelBooking = ViewModelBooking;
        synchronized(this) {
            // Bit 0x1 lies in all three view masks, so swapping the model rewrites the visibility
            // and both texts.
            mDirtyFlags |= 0x1L;
        }
        // This is the same variable id that setVariable accepts, so callers listening for this
        // binding's properties see the swap.
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModelBooking);
        super.requestRebind();
    }
    @Nullable
    public TicketCardViewModel getViewModelBooking() {
        return mViewModelBooking;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only one registered, and it always holds the booking model.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBooking((TicketCardViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBooking(TicketCardViewModel ViewModelBooking, int fieldId) {
        // Returning true asks for a rebind. For example, a bookedTicketExit change sets 0x8, and
        // only mask 0x19 contains it, so just the exit text is reread and rewritten.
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
        else if (fieldId == com.sellalin.jmsenduserapp.BR.bookedTicketEntrance) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.sellalin.jmsenduserapp.BR.bookedTicketExit) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelBookingBookedViewVISIBLEViewGONE = 0;
        String viewModelBookingTicketExit = null;
        String viewModelBookingTicketEntrance = null;
        boolean viewModelBookingBooked = false;
        com.sellalin.jmsenduserapp.ticket.viewmodel.TicketCardViewModel viewModelBooking = mViewModelBooking;

        // 0x1f is the union of flags 0 to 4, so any pending change enters this block before the
        // per-view masks are checked.
        if ((dirtyFlags & 0x1fL) != 0) {


                if ((dirtyFlags & 0x19L) != 0) {
                        // With a null model the defaults stay: both texts become null, booked
                        // stays false, and the layout therefore gets GONE.
                        if (viewModelBooking != null) {
                            // read viewModelBooking.bookedTicketExit
                            viewModelBookingTicketExit = viewModelBooking.getBookedTicketExit();
                        }
                }
                if ((dirtyFlags & 0x15L) != 0) {
                        if (viewModelBooking != null) {
                            // read viewModelBooking.bookedTicketEntrance
                            viewModelBookingTicketEntrance = viewModelBooking.getBookedTicketEntrance();
                        }
                }
                if ((dirtyFlags & 0x13L) != 0) {
                        if (viewModelBooking != null) {
                            // read viewModelBooking.booked
                            viewModelBookingBooked = viewModelBooking.isBooked();
                        }
                        // Records which branch of the booked expression was chosen, per the flag
                        // mapping, on the local copy only.
                        if((dirtyFlags & 0x13L) != 0) {
                            if(viewModelBookingBooked) {
                                    dirtyFlags |= 0x40L;
                            }
                            else {
                                    dirtyFlags |= 0x20L;
                            }
                        }


                        // read viewModelBooking.booked ? View.VISIBLE : View.GONE
                        viewModelBookingBookedViewVISIBLEViewGONE = ((viewModelBookingBooked) ? (View.VISIBLE) : (View.GONE));
                }
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // Runs for a model swap (0x1), a booked change (0x2) or a full invalidate (0x10).
            this.bookedInfoLayout.setVisibility(viewModelBookingBookedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // Mask 0x15 covers a model swap, an entrance change or a full invalidate, leaving this
            // text untouched when only booked or exit changes.
            TextViewBindingAdapter.setText(this.ticketEntranceView, viewModelBookingTicketEntrance);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.ticketExitView, viewModelBookingTicketExit);
        }
    }
    @NonNull
    public static TicketCardBookingInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the component DataBindingUtil holds as its default.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TicketCardBookingInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates ticket_card_booking_info into root and returns the binding of
        // this class for it.
        return DataBindingUtil.<TicketCardBookingInfoBinding>inflate(inflater, R.layout.ticket_card_booking_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TicketCardBookingInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TicketCardBookingInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the root tag is checked.
        return bind(inflater.inflate(R.layout.ticket_card_booking_info, null, false), bindingComponent);
    }
    @NonNull
    public static TicketCardBookingInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TicketCardBookingInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout fails this check and raises a RuntimeException that reports
        // the tag it found.
        if (!"layout/ticket_card_booking_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TicketCardBookingInfoBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModelBooking
        flag 1 (0x2L): viewModelBooking.booked
        flag 2 (0x4L): viewModelBooking.bookedTicketEntrance
        flag 3 (0x8L): viewModelBooking.bookedTicketExit
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): viewModelBooking.booked ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModelBooking.booked ? View.VISIBLE : View.GONE
    flag mapping end*/
}
