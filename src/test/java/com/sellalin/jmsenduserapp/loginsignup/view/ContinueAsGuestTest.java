/*
 * Takes a fresh install past the intro to the log-in screen, skips log-in and confirms the
 * warning. It then checks the stored state: log-in marked as skipped and no user kept. Restarting
 * from the splash screen must then land on the pre-booking screen with no log-in screen in
 * between.
 */
package com.sellalin.jmsenduserapp.loginsignup.view;

import static com.sellalin.jmsenduserapp.LoggedIn.until;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.sellalin.jmsenduserapp.prebooking.view.PreBookingActivity;
import com.sellalin.jmsenduserapp.splashscreen.view.SplashScreenActivity;
import com.sellalin.jmsenduserapp.utils.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.AppHost;
import start.Driver;

/**
 * Continue as guest: Login › Skip, then Continue on the warning, opens the home screen without an
 * account; from then on the splash goes straight home.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ContinueAsGuestTest {

  @Test
  public void aGuestGoesHomeFromNowOn() throws Exception {
    Driver driver = AppHost.launch();
    try {
      until(driver, () -> driver.shows("button_skip"));
      driver.command("tap button_skip");
      until(driver, () -> driver.current() instanceof LoginActivity);
      driver.command("tap Skip");
      until(driver, () -> driver.shows("You are not logged in"));
      driver.command("tap Continue");
      // Any screen other than log-in is accepted here; the checks that follow look at the stored
      // settings instead of the screen.
      until(driver, () -> !(driver.current() instanceof LoginActivity));

      Settings settings = Settings.get(driver.current());
      assertTrue(settings.isLoginSkipped());
      assertNull(settings.getUser());
      Activity current = driver.current();
      current.startActivity(new Intent(current, SplashScreenActivity.class));
      // The != current test makes sure the match is a newly started PreBookingActivity, not the
      // activity already on screen.
      until(driver, () -> driver.current() instanceof PreBookingActivity && driver.current() != current);
    } finally {
      driver.close();
    }
  }
}
