/*
 * Hosts the pre-booking screen, showing either the tutorial fragment or the main pre-booking
 * fragment depending on the "how_to" intent extra. Outside the tutorial it immediately replays a
 * stored pending booking for a logged-in user. That request reports back through an anonymous
 * BookingActionListener, which toggles the progress dialog, hands success or error to
 * BookingHandler, or opens MobilePaymentActivity for payment. Payment results arrive through
 * onActivityResult, where MobilePaymentActivity gets first claim, and then through the
 * OnMobilePaymentEventListener callbacks, which pass a completed booking id back to the stored
 * RequestBooking.
 */
package com.sellalin.jmsenduserapp.prebooking.view;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.listener.BookingActionListener;
import com.sellalin.jmsenduserapp.aroundme.listener.OpenWith;
import com.sellalin.jmsenduserapp.aroundme.model.PlaceAutocomplete;
import com.sellalin.jmsenduserapp.booking.BookingHandler;
import com.sellalin.jmsenduserapp.common.ActivityForResultRequestCode;
import com.sellalin.jmsenduserapp.common.view.BaseActivity;
import com.sellalin.jmsenduserapp.common.viewmodel.RequestBooking;
import com.sellalin.jmsenduserapp.menu.view.JMSMenuActivity;
import com.sellalin.jmsenduserapp.mobilepayment.view.MobilePaymentActivity;
import com.sellalin.jmsenduserapp.model.JMSPendingBooking;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.tutorial.view.TutorialPreBookingFragment;
import com.sellalin.jmsenduserapp.utils.AvailableFeaturesChecker;
import com.sellalin.jmsenduserapp.utils.firebase.JPFirebaseAsyncTasks;
import com.brivemex.common.utils.JWLocalizer;

import java.security.InvalidParameterException;

public class PreBookingActivity extends JMSMenuActivity implements BaseActivity, MobilePaymentActivity.OnMobilePaymentEventListener {

    private RequestBooking requestBooking;

    @Override
    public String getActivityTitle() {
        return JWLocalizer.get(R.string.menu_item_prebooking, this);
    }

    @Override
    protected int getContentView() {
        return R.layout.menu_activity_without_nav_bar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration with JPFirebaseAsyncTasks happens only when booking is enabled in
        // AvailableFeaturesChecker.
        if (AvailableFeaturesChecker.INSTANCE.isBookingEnabled()) {
            JPFirebaseAsyncTasks.INSTANCE.register(this);
        }

        hideToolBar();
        hideToolBarShadow();

        // The extra defaults to false, so a plain launch shows PreBookingFragment; true shows the
        // tutorial instead and also skips the pending-booking replay below.
        boolean showHowTo = getIntent().getBooleanExtra("how_to", false);
        Fragment fragment;
        if (showHowTo) {
            fragment = new TutorialPreBookingFragment();
        } else {
            fragment = new PreBookingFragment();
        }
        pushFragment(fragment, R.id.frame_container);


        if (!showHowTo) {
            // Fire the pending booking, if there is one and a user is logged in
            JMSPendingBooking pendingBooking = getSettings().getPendingBooking();
            if (pendingBooking != null && getSettings().getUser() != null) {
                // The anonymous listener closes over the activity, so every callback drives this
                // activity's progress dialog and navigation.
                requestBooking = new RequestBooking(this, null, new BookingActionListener() {

                    @Override
                    public boolean canRequestBooking() {
                        // Re-checks the logged-in user at request time rather than relying on the
                        // check made just above.
                        return getSettings().getUser() != null;
                    }

                    @Override
                    public void bookingSuccess(TransientCard ticket) {
                        // Each outcome hides the progress dialog before handing over to
                        // BookingHandler, which also receives this activity's class.
                        hideProgressDialog();
                        new BookingHandler().onSuccess(PreBookingActivity.this, ticket, PreBookingActivity.class);
                    }

                    @Override
                    public void bookingError(Throwable reason) {
                        hideProgressDialog();
                        new BookingHandler().onError(PreBookingActivity.this, reason);
                    }

                    @Override
                    public void showProgressDialog() {
                        PreBookingActivity.this.showProgressDialog();
                    }

                    @Override
                    public void openPayView(@NonNull OpenWith opener) {
                        hideProgressDialog();
                        // Only a BOOKING_REQUEST opener is accepted here; any other type throws
                        // InvalidParameterException before MobilePaymentActivity is started.
                        if (opener.getType() != OpenWith.Type.BOOKING_REQUEST) {
                            throw new InvalidParameterException("opener type must be " + OpenWith.Type.BOOKING_REQUEST.name() + " in PreBookingActivity");
                        }
                        MobilePaymentActivity.startForResult(PreBookingActivity.this, opener, PreBookingActivity.class);
                    }
                });

                requestBooking.setPendingBooking(pendingBooking);

                requestBooking.requestParkingBook();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // MobilePaymentActivity gets the result first; only when its handler returns false does
        // the result go to the superclass and the place-search check.
        if (!MobilePaymentActivity.onActivityResult(requestCode, resultCode, data, this)) {
            super.onActivityResult(requestCode, resultCode, data);

            if (requestCode == ActivityForResultRequestCode.SEARCH_PLACE.getRequestCode() && data != null && data.hasExtra("EXTRA_PLACE")) {
                PlaceAutocomplete place = (PlaceAutocomplete) data.getSerializableExtra("EXTRA_PLACE");
            }
        }
    }

    @Override
    public void onMobilePaymentCompleted(String bookingId, OpenWith.Type type) {
        // requestBooking is assigned only in onCreate when a pending booking and a logged-in user
        // existed, so this callback relies on that path having run.
        requestBooking.onMobilePaymentCompleted(bookingId);
    }

    @Override
    public void onMobilePaymentFailed(String bookingId, OpenWith.Type type) {
        // A failed payment only dismisses the progress dialog; the booking id and type are not
        // used.
        hideProgressDialog();
    }
}
