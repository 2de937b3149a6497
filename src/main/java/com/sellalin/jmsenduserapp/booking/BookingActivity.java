/*
 * Hosts BookingFragment, either to create a new booking or to edit an existing one. The two start
 * methods put different extras into the intent: a parking id and an origin for a new booking, or a
 * ticket id for an edit. onCreate picks the fragment mode from whether the ticket id is present.
 * On success, it rebuilds the parent activity class from its stored name and passes it to
 * BookingHandler, together with whether this was an edit. Rating dialog buttons are forwarded to
 * ReviewAppProposer.
 */
package com.sellalin.jmsenduserapp.booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.view.full.ActivityBookingListener;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.model.JMSPendingBooking;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.utils.review.ReviewAppProposer;
import com.stepstone.apprating.listener.RatingDialogListener;

import timber.log.Timber;

public class BookingActivity extends JMSActivity implements ActivityBookingListener, RatingDialogListener {


    private static final String EXTRA_JW_PARKING_ID = "EXTRA_JW_PARKING_ID";
    private static final String EXTRA_JW_TICKET_ID = "EXTRA_JW_TICKET_ID";

    private static final String EXTRA_COME_FROM = "EXTRA_COME_FROM";


    /**
     * The intent targets destinationClass rather than this class; with no ticket id extra, the
     * screen opens in new-booking mode.
     */
    public static void start(@NonNull Activity context,
                             @NonNull Parking parking,
                             @NonNull JMSPendingBooking.IncomingClass comeFrom,
                             @NonNull Class<? extends JMSActivity> parentActivityClass,
                             @NonNull Class<? extends JMSActivity> destinationClass) {


        Intent intent = new Intent(context, destinationClass);
        intent.putExtra("parent_activity_class", parentActivityClass.getName());
        // The origin travels as its enum name and is turned back into the enum with valueOf in
        // onCreate.
        intent.putExtra(EXTRA_COME_FROM, comeFrom.name());
        intent.putExtra(EXTRA_JW_PARKING_ID, parking.getJWParkingId());

        context.startActivity(intent);
    }


    public static void start(@NonNull Activity context,
                             @NonNull String jwTicketId,
                             @NonNull Class<? extends JMSActivity> parentActivityClass,
                             @NonNull Class<? extends JMSActivity> destinationClass) {

        Intent intent = new Intent(context, destinationClass);
        intent.putExtra("parent_activity_class", parentActivityClass.getName());
        // A ticket id extra makes onCreate open the fragment for editing that ticket.
        intent.putExtra(EXTRA_JW_TICKET_ID, jwTicketId);
        context.startActivity(intent);
    }

    @Override
    public boolean hasParentActivity() {
        return true;
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booking_activity);
        if (startFragmentForANewBooking()) {
            pushFragment(BookingFragment.Companion.newInstanceForANewBooking(
                    getIntent().getStringExtra(EXTRA_JW_PARKING_ID),
                    JMSPendingBooking.IncomingClass.valueOf(getIntent().getStringExtra(EXTRA_COME_FROM))),
                    R.id.frame_container);
        } else {
            pushFragment(BookingFragment.Companion.newInstanceForAEditBooking(
                    getIntent().getStringExtra(EXTRA_JW_TICKET_ID)),
                    R.id.frame_container);
        }
    }

    private boolean startFragmentForANewBooking() {
        // The mode depends only on whether the ticket id is null; any non-null value, even empty,
        // selects editing.
        return getIntent().getStringExtra(EXTRA_JW_TICKET_ID) == null;
    }


    @Override
    public void bookingSuccess(TransientCard bookedTicket) {
        // start stores the class with getName, which is the form Class.forName expects below.
        String parentActivityCanonicalName = getIntent().getStringExtra("parent_activity_class");
        String jwTicketId = getIntent().getStringExtra(EXTRA_JW_TICKET_ID);

        // Without a parent class name, success is not forwarded to BookingHandler at all.
        if (!TextUtils.isEmpty(parentActivityCanonicalName)) {
            try {
                // A non-null ticket id tells the handler this was an edit; a failed class lookup
                // or cast is only logged.
                new BookingHandler().onSuccess(this, bookedTicket, (Class<? extends JMSActivity>) Class.forName(parentActivityCanonicalName), jwTicketId != null);
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }


    @Override
    public void onPositiveButtonClicked(int rate, @NonNull String comment) {
        ReviewAppProposer.INSTANCE.onPositiveButtonClicked(rate, comment);
    }

    @Override
    public void onNegativeButtonClicked() {
        ReviewAppProposer.INSTANCE.onNegativeButtonClicked();
    }

    @Override
    public void onNeutralButtonClicked() {
        ReviewAppProposer.INSTANCE.onNeutralButtonClicked();
    }
}
