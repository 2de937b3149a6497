/*
 * Decides where the app goes at launch and then finishes itself. If there is no stored region and
 * the environment is not CUSTOM, it opens region selection; otherwise it waits for the white-label
 * load and then lets start() choose the next screen from the lite-mode flag, the stored user,
 * guest mode and whether the walkthrough was seen. A valid marketing-area extra also schedules a
 * marketing experience two seconds later. When a verified user has not yet fetched active passes,
 * a FetchActivePassesActivity.Manager runs the fetch, gets its result through onActivityResult and
 * reports back through a listener that onDestroy detaches.
 */
package com.sellalin.jmsenduserapp.splashscreen.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity;
import com.sellalin.jmsenduserapp.firstsetup.view.FetchActivePassesActivity;
import com.sellalin.jmsenduserapp.lite.view.LandingLiteActivity;
import com.sellalin.jmsenduserapp.loginsignup.view.LoginActivity;
import com.sellalin.jmsenduserapp.marketingexperience.MarketingExperienceManager;
import com.sellalin.jmsenduserapp.marketingexperience.view.MarketingExperienceActivity;
import com.sellalin.jmsenduserapp.menu.view.JMSMenuActivity;
import com.sellalin.jmsenduserapp.model.user.User;
import com.sellalin.jmsenduserapp.region.view.RegionActivity;
import com.sellalin.jmsenduserapp.utils.AvailableFeaturesChecker;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.sellalin.jmsenduserapp.walkthrough.view.JMSWalkthroughActivity;
import com.brivemex.common.whitelabel.JWWhiteLabel;
import com.brivemex.sdk.api.JWSdkEnvironment;
import com.brivemex.sdk.api.common.ErrorCode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public class SplashScreenActivity extends Activity {
  /**
   * Set only when an active-pass fetch is started and cleared in onDestroy; onActivityResult hands
   * results to it.
   */
  private FetchActivePassesActivity.Manager fetchActivePassesManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The extra is a MarketingArea ordinal, and -1 means it is absent; the range check keeps the
    // values() lookup inside 0..length-1, so any other number is ignored.
    int intentMarketingArea = getIntent().getIntExtra(MarketingExperienceActivity.EXTRA_MARKETING_AREA, -1);
    if (intentMarketingArea >= 0 && intentMarketingArea < MarketingExperienceManager.MarketingArea.values().length) {
      final MarketingExperienceManager.MarketingArea marketingArea = MarketingExperienceManager.MarketingArea.values()[intentMarketingArea];

      // The Handler is created on the main thread, so the runnable runs there 2000 ms later.
      // Nothing removes it, so it still runs after this activity has finished and moved on.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          MarketingExperienceManager.startMarketingExperience(SplashScreenActivity.this, marketingArea);
        }
      }, 2000);
    }

    Settings settings = Settings.get(this);

    // A region is required unless the SDK runs in the CUSTOM environment; finish() keeps the
    // splash out of the back stack.
    if (settings.getRegion() == null && settings.getEnvironment() != JWSdkEnvironment.Environment.CUSTOM) {
      startActivity(new Intent(this, RegionActivity.class));
      finish();
    } else {
      // Navigation waits until the white-label data has loaded; the callback returns null to
      // satisfy Function0<Unit>.
      JWWhiteLabel.INSTANCE.load(new Function0<Unit>() {
        @Override
        public Unit invoke() {
          start();
          return null;
        }
      });
    }


  }

  private void start() {

    Intent intent = null;
    Settings settings = Settings.get(this);


    // Lite mode ignores the user, guest and login state and only checks whether the walkthrough
    // was seen.
    if (!settings.isShowingLiteVersion()) {

      if (settings.getUser() != null) {

        // A verified user who has fetched passes goes home, a verified user who has not triggers
        // the fetch below, and an unverified user goes to login.
        if (settings.getUser() != null && settings.getUser().isEmailVerified() && settings.hasUserFetchedActivePassesAtLogin()) {
          intent = new Intent(this, JMSMenuActivity.getHomeActivity());
        } else if (settings.getUser() != null && settings.getUser().isEmailVerified() && !settings.hasUserFetchedActivePassesAtLogin()) {
          // Active passes not fetched yet: fetch them first, then open the home screen
          fetchActivePassesManager = new FetchActivePassesActivity.Manager(this);
          fetchActivePassesManager.setListener(new JMSLoadingActivity.JMSLoadingActivityListener<User, ErrorCode>() {
            @Override
            public void onSuccess(User user) {
              startActivity(new Intent(SplashScreenActivity.this, JMSMenuActivity.getHomeActivity()));
              finish();
            }

            @Override
            public void onFailed(ErrorCode error) {
              finish();
            }
          });
          // Nothing is started here, so intent stays null; the listener opens the home screen on
          // success and only finishes the splash on failure.
          fetchActivePassesManager.startForResult(null);
        } else {
          intent = new Intent(this, LoginActivity.class);
        }

      } else if (settings.isLoginSkipped() && AvailableFeaturesChecker.INSTANCE.isGuestModeEnabled()) {
        intent = new Intent(this, JMSMenuActivity.getHomeActivity());

      } else {

        if (settings.wasWalkTroughSaw()) {
          intent = new Intent(this, LoginActivity.class);
        } else {
          intent = new Intent(this, JMSWalkthroughActivity.class);
          // The extra tells the walkthrough to continue to login when done; the lite branch below
          // passes LITE_ACTIVITY instead.
          intent.putExtra("EXTRA_KEY_GO_TO", JMSWalkthroughActivity.GoToOnDone.LOGIN);
        }
      }
    } else {
      if (settings.wasWalkTroughSaw()) {
        intent = new Intent(this, LandingLiteActivity.class);
      } else {
        intent = new Intent(this, JMSWalkthroughActivity.class);
        intent.putExtra("EXTRA_KEY_GO_TO", JMSWalkthroughActivity.GoToOnDone.LITE_ACTIVITY);
      }
    }

    // intent is null only on the pending-fetch path, so that path logs this warning while the
    // fetch is still running.
    if (intent != null) {
      startActivity(intent);
      finish();
    } else {
      Timber.w("Intent not initialized");
    }
  }


  /**
   * Sets up the same fetch and listener as the pending-pass branch of start(): home screen on
   * success, plain finish on failure.
   */
  protected void fetchActivePasses() {

    fetchActivePassesManager = new FetchActivePassesActivity.Manager(this);
    fetchActivePassesManager.setListener(new JMSLoadingActivity.JMSLoadingActivityListener<User, ErrorCode>() {
      @Override
      public void onSuccess(User user) {
        startActivity(new Intent(SplashScreenActivity.this, JMSMenuActivity.getHomeActivity()));
        finish();
      }

      @Override
      public void onFailed(ErrorCode error) {
        finish();
      }
    });
    fetchActivePassesManager.startForResult(null);

  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Detaching the listener keeps a late fetch result from starting activities or finishing this
    // destroyed activity.
    if (fetchActivePassesManager != null) {
      fetchActivePassesManager.setListener(null);
      fetchActivePassesManager = null;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The manager returns true when the result belongs to its fetch; any other result goes to the
    // default handling.
    if (!fetchActivePassesManager.onActivityResult(requestCode, resultCode, data)) {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }
}
