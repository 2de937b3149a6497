/*
 * Hosts the FavouritesFragment in the menu layout and, when created, resumes a pending booking
 * stored in settings if a user is logged in. A RequestBooking drives that booking, and its
 * listener shows and hides progress, hands success or error to BookingHandler, and opens the
 * mobile payment screen for booking requests. Payment results come back through
 * OnMobilePaymentEventListener: completion forwards the object id to the same RequestBooking, and
 * failure only hides the progress dialog. bookingSuccess pops the top fragment and passes the
 * ticket to the favourites fragment.
 */
package com.sellalin.jmsenduserapp.favourites.view;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.listener.BookingActionListener;
import com.sellalin.jmsenduserapp.aroundme.listener.OpenWith;
import com.sellalin.jmsenduserapp.aroundme.view.full.ActivityBookingListener;
import com.sellalin.jmsenduserapp.booking.BookingHandler;
import com.sellalin.jmsenduserapp.common.view.BaseActivity;
import com.sellalin.jmsenduserapp.common.viewmodel.RequestBooking;
import com.sellalin.jmsenduserapp.menu.view.JMSMenuActivity;
import com.sellalin.jmsenduserapp.mobilepayment.view.MobilePaymentActivity;
import com.sellalin.jmsenduserapp.model.JMSPendingBooking;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.brivemex.common.utils.JWLocalizer;

import java.security.InvalidParameterException;

public class FavouritesActivity extends JMSMenuActivity implements ActivityBookingListener, BaseActivity, MobilePaymentActivity.OnMobilePaymentEventListener {

    private FavouritesFragment favouritesFragment;
    /**
     * Created only in onCreate when both a pending booking and a user exist; otherwise it stays
     * null.
     */
    private RequestBooking requestBooking;

    @Override
    protected int getContentView() {
        return R.layout.menu_activity_without_nav_bar;
    }

    @Override
    public String getActivityTitle() {
        return JWLocalizer.get(R.string.menu_item_favourites, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        favouritesFragment = new FavouritesFragment();
        pushFragment(favouritesFragment, R.id.frame_container);

        // The pending booking is replayed only when a user is also logged in; with no user nothing
        // is requested.
        final JMSPendingBooking pendingBooking = getSettings().getPendingBooking();
        if (pendingBooking != null && getSettings().getUser() != null) {
            requestBooking = new RequestBooking(this, null, new BookingActionListener() {

                @Override
                public boolean canRequestBooking() {
                    // Login is checked again at request time, not only when the listener is built.
                    return getSettings().getUser() != null;
                }

                @Override
                public void bookingSuccess(TransientCard bookedTicket) {
                    hideProgressDialog();
                    new BookingHandler().onSuccess(FavouritesActivity.this, bookedTicket, FavouritesActivity.class);
                }

                @Override
                public void bookingError(Throwable throwable) {
                    hideProgressDialog();
                    new BookingHandler().onError(FavouritesActivity.this, throwable);
                }

                @Override
                public void showProgressDialog() {
                    FavouritesActivity.this.showProgressDialog();
                }

                @Override
                public void openPayView(@NonNull OpenWith opener) {
                    FavouritesActivity.this.hideProgressDialog();
                    // Only BOOKING_REQUEST openers are accepted here; any other type throws
                    // InvalidParameterException after progress is hidden.
                    if (opener.getType() == OpenWith.Type.BOOKING_REQUEST) {
                        MobilePaymentActivity.startForResult(FavouritesActivity.this, opener, FavouritesActivity.class);
                    } else {
                        throw new InvalidParameterException("opener type must be " + OpenWith.Type.BOOKING_REQUEST.name() + " in FavouritesActivity");
                    }
                }
            });
            requestBooking.setPendingBooking(pendingBooking);
            requestBooking.requestParkingBook();
        }
    }

    @Override
    public void bookingSuccess(TransientCard bookedTicket) {
        // Removes the most recently pushed fragment before the favourites fragment handles the
        // booked ticket.
        popLastFragment();
        favouritesFragment.bookingSuccess(bookedTicket);
    }

    @Override
    public void onMobilePaymentCompleted(String objectId, OpenWith.Type type) {
        // Relies on requestBooking from onCreate, which exists only when a pending booking and a
        // user were found.
        requestBooking.onMobilePaymentCompleted(objectId);
    }

    @Override
    public void onMobilePaymentFailed(String objectId, OpenWith.Type type) {
        // On failure only the progress dialog is hidden; the booking request is not retried.
        hideProgressDialog();
    }
}
