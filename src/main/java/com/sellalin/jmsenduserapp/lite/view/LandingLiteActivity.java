package com.sellalin.jmsenduserapp.lite.view;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.view.lite.LiteAroundMeActivity;
import com.sellalin.jmsenduserapp.common.ActivityForResultRequestCode;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.digitalticketing.view.DigitalTicketingFragment;
import com.sellalin.jmsenduserapp.settings.view.LiteSettingsActivity;
import com.sellalin.jmsenduserapp.statistics.view.FullStatisticsFragment;
import com.sellalin.jmsenduserapp.ticket.view.PassesActivity;
import com.sellalin.jmsenduserapp.traking.Tracker;
import com.sellalin.jmsenduserapp.traking.TrackerAction;
import com.sellalin.jmsenduserapp.utils.AvailableFeaturesChecker;
import com.brivemex.common.utils.JWLocalizer;

/**
 * Home of the lite version: the digital ticketing screen, with the lite map, the statistics and
 * the lite settings one tap away. While a transaction runs, the way out is locked.
 *
 * The first time, the tutorial runs: the map (LiteAroundMeActivity in "how_to" mode), then the
 * digital ticketing steps, then the passes (PassesActivity in "how_to" mode).
 */
public class LandingLiteActivity extends JMSActivity implements JMSLiteActivity {

    /**
     * The one fragment pushed in onCreate. Back and the tutorial both go through it, so it is
     * never replaced.
     */
    private DigitalTicketingFragment digitalTicketingFragment;
    private View navigationLayout;
    /**
     * The fragment calls startShowcase on every resume. This instance flag makes sure the map
     * tutorial is launched at most once per activity instance, even if it was skipped.
     */
    private boolean showcaseStarted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landing_lite_activity);
        setupToolbar();

        digitalTicketingFragment = new DigitalTicketingFragment();
        // The extras of a notification (pass, started from notification) reach the fragment as in
        // DigitalTicketingActivity.
        digitalTicketingFragment.setArguments(getIntent() == null ? null : getIntent().getExtras());
        pushFragment(digitalTicketingFragment, R.id.frame_container);

        navigationLayout = findViewById(R.id.layout_lite_navigation);

        Button buttonAroundMe = (Button) findViewById(R.id.button_around_me);
        buttonAroundMe.setText(JWLocalizer.get(R.string.menu_item_aroundMe, this));
        buttonAroundMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LandingLiteActivity.this, LiteAroundMeActivity.class));
            }
        });

        Button buttonStatistics = (Button) findViewById(R.id.button_statistics);
        buttonStatistics.setText(JWLocalizer.get(R.string.menu_item_statistics, this));
        // The statistics button is hidden, not just disabled, when analytics are off, so the
        // statistics screen cannot be reached from here.
        buttonStatistics.setVisibility(AvailableFeaturesChecker.INSTANCE.isAnalyticsEnabled() ? View.VISIBLE : View.GONE);
        buttonStatistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The statistics are pushed over the digital ticketing screen; back pops them.
                Fragment current = getFragmentManager().findFragmentById(R.id.frame_container);
                // A second tap while the statistics are showing does nothing, so back never has to
                // pop two copies.
                if (!(current instanceof FullStatisticsFragment)) {
                    pushFragment(new FullStatisticsFragment(), R.id.frame_container);
                }
            }
        });

        Button buttonSettings = (Button) findViewById(R.id.button_settings);
        buttonSettings.setText(JWLocalizer.get(R.string.menu_item_settings, this));
        buttonSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LandingLiteActivity.this, LiteSettingsActivity.class));
            }
        });
    }

    @Override
    public boolean hasParentActivity() {
        // The lite home is the root of the lite version and has no parent screen.
        return false;
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.main);
    }

    @Override
    public void onBackPressed() {
        // As in DigitalTicketingActivity, back is dropped while a transaction is processing.
        if (!digitalTicketingFragment.isProcessing()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean avoidSnackbarForBluePassEvents() {
        return true;
    }

    @Override
    public boolean avoidSnackbarForConnectionStatusEvents() {
        return false;
    }

    /**
     * Called by the digital ticketing fragment on each resume: the tutorial starts once, when the
     * settings ask for it, from the map.
     */
    public void startShowcase() {
        // The settings flag stays set until startPassesShowcase clears it. A tour skipped halfway
        // therefore starts again in the next instance of this activity.
        if (!showcaseStarted && getSettings().isNeededToRunShowcase()) {
            showcaseStarted = true;
            Tracker.track(TrackerAction.TUTORIAL_STARTED);
            Intent intent = new Intent(this, LiteAroundMeActivity.class);
            intent.putExtra(KEY_HOW_TO, true);
            startActivityForResult(intent, ActivityForResultRequestCode.HOW_TO.getRequestCode());
        }
    }

    /**
     * Last part of the lite tutorial, after the digital ticketing steps: the passes screen shows
     * its steps and stays open.
     */
    public void startPassesShowcase() {
        // In this class the flag is cleared only here, at the last step, so any earlier exit lets
        // the tour run again later.
        getSettings().setNeedToRunShowcase(false);
        Intent intent = new Intent(this, PassesActivity.class);
        intent.putExtra(KEY_HOW_TO, true);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A skipped map tutorial ends the tour; a finished one goes on with the digital ticketing
        // steps, once the fragment is laid out again.
        if (requestCode == ActivityForResultRequestCode.HOW_TO.getRequestCode() && resultCode == RESULT_OK) {
            // onActivityResult runs before onResume. Posting to the root view makes the fragment's
            // steps wait until the screen is back.
            getRootView().post(new Runnable() {
                @Override
                public void run() {
                    digitalTicketingFragment.loadShowcase();
                    digitalTicketingFragment.startShowcase();
                }
            });
        }
    }

    /**
     * A transaction is processing: the user stays on the digital ticketing screen.
     */
    public void lockOnDigitalTicketing() {
        // The whole bar is gone, so none of the three buttons can be tapped until
        // unlockFromDigitalTicketing.
        navigationLayout.setVisibility(View.GONE);
    }

    public void unlockFromDigitalTicketing() {
        navigationLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The parking the digital ticketing screen refers to, or the app name when there is none.
     */
    public void setParkingName(String parkingName) {
        setTitle(TextUtils.isEmpty(parkingName) ? getActivityTitle() : parkingName);
    }
}
