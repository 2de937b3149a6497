/*
 * Base screen for pass details: subclasses supply the fragment shown inside the shared layout, and
 * the static start methods build the launching intent with the pass id, parent screen class, an
 * after-booking flag and a set-as-default flag. When opened after a booking with the rating
 * feature enabled, onStart asks the review proposer to show its rating dialog, and the dialog's
 * button callbacks are passed straight to that proposer.
 */
package com.sellalin.jmsenduserapp.ticket.view;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.utils.AvailableFeaturesChecker;
import com.sellalin.jmsenduserapp.utils.review.ReviewAppProposer;
import com.stepstone.apprating.listener.RatingDialogListener;

import timber.log.Timber;

public abstract class JPPassDetailActivity extends JMSActivity implements RatingDialogListener {
    @Nullable
    protected abstract Fragment getDetailFragment();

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
        setContentView(R.layout.ticket_detail_activity);
        // A null fragment leaves the container empty and only logs an error.
        Fragment fragment = getDetailFragment();
        if (fragment != null) {
            pushFragment(fragment, R.id.frame_container);
        } else {
            Timber.e("onCreate: getDetailFragment() return null");
        }
    }

    public static void start(Context context, String passId,
                             boolean afterBookingOperation,
                             Class<? extends JMSActivity> parentActivityClass,
                             Class<? extends JPPassDetailActivity> destinationClass,
                             boolean setAsDefault) {
        // The parent class is stored by its name as a string extra, not as a Class object.
        Intent intent = new Intent(context, destinationClass);
        intent.putExtra("parent_activity_class", parentActivityClass.getName());
        intent.putExtra("pass_id", passId);
        intent.putExtra("EXTRA_AFTER_BOOKING_OPERATION", afterBookingOperation);
        intent.putExtra(EXTRA_SET_AS_DEFAULT, setAsDefault);
        context.startActivity(intent);
    }

    public static void start(Context context, String passId,
                             boolean afterBookingOperation,
                             Class<? extends JMSActivity> parentActivityClass,
                             Class<? extends JPPassDetailActivity> destinationClass) {
        // Callers without a set-as-default choice get false.
        start(context, passId, afterBookingOperation, parentActivityClass, destinationClass, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked in onStart rather than onCreate, so the proposer is asked again each time the
        // screen becomes visible while the intent still carries the flag.
        if (getIntent().getBooleanExtra("EXTRA_AFTER_BOOKING_OPERATION", false)) {
            if (AvailableFeaturesChecker.INSTANCE.getAskForAppRaring())
                ReviewAppProposer.INSTANCE.showReviewDialogIfPossibleWithin30seconds(this);
        }
    }

    /**
     * Public so code reading the intent can use the same key as start.
     */
    public static final String EXTRA_SET_AS_DEFAULT = "setAsDefault";

    @Override
    public void onPositiveButtonClicked(int value, @NonNull String s) {
        // Rating dialog callbacks carry no logic here; the proposer handles all three buttons.
        ReviewAppProposer.INSTANCE.onPositiveButtonClicked(value, s);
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
