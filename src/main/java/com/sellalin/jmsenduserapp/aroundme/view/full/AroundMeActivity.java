/*
 * Runs the Around Me screen. It hosts AroundMeFragment and shares it with AroundMeActivityCommons
 * for the search menu and place results. On creation it either resumes a stored pending booking or
 * may offer the app rating dialog. Booking outcomes go to BookingHandler and payment requests go
 * to MobilePaymentActivity, and a completed payment is handed back to the same RequestBooking so
 * the booking can continue. Rating dialog buttons are forwarded to ReviewAppProposer.
 */
package com.sellalin.jmsenduserapp.aroundme.view.full;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Menu;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.listener.BookingActionListener;
import com.sellalin.jmsenduserapp.aroundme.listener.OpenWith;
import com.sellalin.jmsenduserapp.aroundme.view.commons.AroundMeActivityCommons;
import com.sellalin.jmsenduserapp.booking.BookingHandler;
import com.sellalin.jmsenduserapp.common.view.BaseActivity;
import com.sellalin.jmsenduserapp.common.viewmodel.RequestBooking;
import com.sellalin.jmsenduserapp.menu.view.JMSMenuActivity;
import com.sellalin.jmsenduserapp.mobilepayment.view.MobilePaymentActivity;
import com.sellalin.jmsenduserapp.model.JMSPendingBooking;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.utils.AvailableFeaturesChecker;
import com.sellalin.jmsenduserapp.utils.firebase.JPFirebaseAsyncTasks;
import com.sellalin.jmsenduserapp.utils.review.ReviewAppProposer;
import com.brivemex.common.utils.JWLocalizer;
import com.stepstone.apprating.listener.RatingDialogListener;

import timber.log.Timber;

public class AroundMeActivity extends JMSMenuActivity implements
        ActivityBookingListener, BaseActivity, MobilePaymentActivity.OnMobilePaymentEventListener,
        RatingDialogListener {
    @Override
    public String getActivityTitle() {
        return JWLocalizer.get(R.string.menu_item_aroundMe, this);
    }

    private AroundMeFragment fragment;

    @Override
    protected int getContentView() {
        return R.layout.menu_activity_without_nav_bar;
    }

    AroundMeActivityCommons aroundMeActivityCommons;
    /**
     * Set just before the pending booking request is sent, so this instance sends it at most once.
     */
    private boolean requestBookingSend = false;
    /**
     * Assigned only on the pending-booking path of onCreate; the payment callbacks rely on it.
     */
    private RequestBooking requestBooking;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!AvailableFeaturesChecker.INSTANCE.isBookingEnabled()) {
            JPFirebaseAsyncTasks.INSTANCE.register(this);
        }

        fragment = new AroundMeFragment();
        // Commons receives the same fragment instance that is pushed, so search results recentre
        // the fragment on screen.
        aroundMeActivityCommons = new AroundMeActivityCommons(fragment);
        pushFragment(fragment, R.id.frame_container);

        JMSPendingBooking jmsPendingBooking = getSettings().getPendingBooking();

        // A pending booking is replayed only for a signed-in user. Otherwise, or once it has
        // already been sent, the rating prompt path runs instead.
        if (!requestBookingSend && jmsPendingBooking != null &&
                getSettings().getUser() != null) {
            requestBookingSend = true;
            requestBooking = new RequestBooking(this, null, new BookingActionListener() {
                @Override
                public boolean canRequestBooking() {
                    return getSettings().getUser() != null;
                }

                @Override
                public void bookingSuccess(TransientCard ticket) {
                    // Each outcome hides the progress dialog first, so it does not stay up over
                    // what follows.
                    hideProgressDialog();

                    new BookingHandler().onSuccess(AroundMeActivity.this, ticket, AroundMeActivity.class);
                }

                @Override
                public void bookingError(Throwable throwable) {
                    hideProgressDialog();

                    new BookingHandler().onError(AroundMeActivity.this, throwable);
                }

                @Override
                public void showProgressDialog() {
                    AroundMeActivity.this.showProgressDialog();
                }

                @Override
                public void openPayView(@NonNull OpenWith opener) {
                    hideProgressDialog();

                    // Only booking requests are paid from here. Any other type is logged and
                    // dropped, leaving the user on this screen.
                    if (opener.getType() == OpenWith.Type.BOOKING_REQUEST) {
                        MobilePaymentActivity.startForResult(AroundMeActivity.this, opener, AroundMeActivity.class);
                    } else
                        Timber.w("In around me only a booking can be paid");
                }
            });
            requestBooking.setPendingBooking(jmsPendingBooking);
            requestBooking.requestParkingBook();
        } else {
            // The rating prompt is considered only when no pending booking is replayed and the
            // feature flag allows it.
            if (AvailableFeaturesChecker.INSTANCE.getAskForAppRaring()) {
                ReviewAppProposer.INSTANCE.showReviewDialogIfNeeded(this);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        aroundMeActivityCommons.onCreateOptionsMenu(this, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // MobilePaymentActivity gets the result first. When it reports that it handled the result,
        // neither the search result logic nor the superclass sees it.
        if (!MobilePaymentActivity.onActivityResult(requestCode, resultCode, data, this)) {
            aroundMeActivityCommons.onActivityResult(requestCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void bookingSuccess(TransientCard transientCard) {
        popLastFragment();
        fragment.bookingSuccess(transientCard);
    }

    //region mobile payment event listener

    @Override
    public void onMobilePaymentCompleted(String objectId, OpenWith.Type type) {
        // Resumes the pending booking flow started in onCreate, using the id of the paid object.
        requestBooking.onMobilePaymentCompleted(objectId);
    }

    @Override
    public void onMobilePaymentFailed(String idObjectToBePaid, OpenWith.Type openWithType) {
        // A failed payment only clears the progress dialog; the booking is not retried.
        hideProgressDialog();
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

    //endregion
}
