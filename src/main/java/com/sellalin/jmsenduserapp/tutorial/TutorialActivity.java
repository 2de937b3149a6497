package com.sellalin.jmsenduserapp.tutorial;

import android.app.Activity;
import android.content.Intent;

import com.sellalin.jmsenduserapp.aroundme.view.lite.LiteAroundMeActivity;
import com.sellalin.jmsenduserapp.common.ActivityForResultRequestCode;
import com.sellalin.jmsenduserapp.digitalticketing.view.DigitalTicketingActivity;
import com.sellalin.jmsenduserapp.menu.view.JMSMenuActivity;
import com.sellalin.jmsenduserapp.prebooking.view.PreBookingActivity;
import com.sellalin.jmsenduserapp.seasonal.view.SeasonalActivity;
import com.sellalin.jmsenduserapp.statistics.view.StatisticsActivity;
import com.sellalin.jmsenduserapp.ticket.view.PassesActivity;
import com.sellalin.jmsenduserapp.traking.Tracker;
import com.sellalin.jmsenduserapp.traking.TrackerAction;
import com.sellalin.jmsenduserapp.utils.AvailableFeaturesChecker;
import com.sellalin.jmsenduserapp.voucher.view.VouchersActivity;

/**
 * Tutorial of the full version, started with the "how_to" extra. It shows the digital ticketing
 * steps itself, then opens each screen of the tour in "how_to" mode, one after the other: a screen
 * that ends with RESULT_OK leads to the next one, any other result goes home. After the last one
 * home opens on the final step (KEY_HOW_TO_LAST_STEP).
 */
public class TutorialActivity extends DigitalTicketingActivity {

    /**
     * The screens of the tour after the digital ticketing steps, in order.
     */
    private static final ActivityForResultRequestCode[] STEPS = {
            ActivityForResultRequestCode.HOW_TO_FULL_PASSES,
            ActivityForResultRequestCode.HOW_TO_FULL_AROUND_ME,
            ActivityForResultRequestCode.HOW_TO_FULL_SEASONAL,
            ActivityForResultRequestCode.HOW_TO_FULL_STATISTICS,
            ActivityForResultRequestCode.HOW_TO_FULL_VOUCHERS,
            ActivityForResultRequestCode.HOW_TO_FULL_PREBOOKING
    };

    /**
     * Set once and never cleared, so later resumes of the fragment do not start the steps again.
     */
    private boolean showcaseStarted;

    /**
     * Called by the digital ticketing fragment on each resume; the steps run only the first time,
     * once the fragment is laid out.
     */
    public void startShowcase(final boolean loadShowcase) {
        if (!showcaseStarted) {
            showcaseStarted = true;
            Tracker.track(TrackerAction.TUTORIAL_STARTED);
            // Posted so the steps run after the pending layout, once the views they point at have
            // their positions.
            getRootView().post(new Runnable() {
                @Override
                public void run() {
                    if (loadShowcase) {
                        digitalTicketingFragment.loadShowcase();
                    }
                    digitalTicketingFragment.startShowcase();
                }
            });
        }
    }

    public void startPassesShowcase() {
        // The tour always starts with the passes screen. Later screens whose feature is off are
        // skipped by startStep.
        startStep(0);
    }

    /**
     * Leaves the tutorial for the home screen.
     */
    public void startHome() {
        startHome(false);
    }

    private void startHome(boolean lastStep) {
        Intent intent = new Intent(this, JMSMenuActivity.getHomeActivity());
        // The home screen under the tutorial is brought back, with the final step when asked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Home reads this to decide whether to show the final step. It is false when the tour is
        // left early.
        intent.putExtra(KEY_HOW_TO_LAST_STEP, lastStep);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the first screen of STEPS from index on whose feature is on; none left opens home on
     * the final step.
     */
    private void startStep(int index) {
        // With vouchers off, for example, ending statistics (index 3) leads straight to prebooking
        // (index 5). If booking is off as well, home opens on the final step.
        for (int i = index; i < STEPS.length; i++) {
            Class<? extends Activity> activityClass = getStepActivity(STEPS[i]);
            if (activityClass != null) {
                Intent intent = new Intent(this, activityClass);
                intent.putExtra(KEY_HOW_TO, true);
                // Each screen has its own request code, so onActivityResult can tell which one
                // ended.
                startActivityForResult(intent, STEPS[i].getRequestCode());
                return;
            }
        }
        startHome(true);
    }

    /**
     * The screen of a step, as the menu shows it; null when its feature is off.
     */
    private Class<? extends Activity> getStepActivity(ActivityForResultRequestCode step) {
        switch (step) {
            case HOW_TO_FULL_PASSES:
                return PassesActivity.class;
            case HOW_TO_FULL_AROUND_ME:
                return LiteAroundMeActivity.class;
            case HOW_TO_FULL_SEASONAL:
                return SeasonalActivity.class;
            case HOW_TO_FULL_STATISTICS:
                return AvailableFeaturesChecker.INSTANCE.isAnalyticsEnabled() ? StatisticsActivity.class : null;
            case HOW_TO_FULL_VOUCHERS:
                return AvailableFeaturesChecker.INSTANCE.isVoucherEnabled() ? VouchersActivity.class : null;
            default:
                // Reached only by HOW_TO_FULL_PREBOOKING, the last entry of STEPS.
                return AvailableFeaturesChecker.INSTANCE.isBookingEnabled() ? PreBookingActivity.class : null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes outside STEPS go on to DigitalTicketingActivity.
        for (int i = 0; i < STEPS.length; i++) {
            if (STEPS[i].getRequestCode() == requestCode) {
                if (resultCode == RESULT_OK) {
                    // One past the last step leads to home on the final step.
                    startStep(i + 1);
                } else {
                    startHome();
                }
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
