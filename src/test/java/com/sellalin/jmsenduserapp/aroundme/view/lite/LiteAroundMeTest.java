/*
 * Runs one guest through the lite version: the location permission is granted up front, the option
 * is switched on in the settings, the restart's intro is skipped to reach the lite landing screen,
 * and the lite map, given a fix near one parking, shows that parking alone and opens it on a tap.
 * Each step waits through LoggedIn.until, so a screen that never comes fails with a timeout naming
 * the screen in front.
 */
package com.sellalin.jmsenduserapp.aroundme.view.lite;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.aroundme.OnTheMap;
import com.sellalin.jmsenduserapp.lite.view.LandingLiteActivity;
import com.sellalin.jmsenduserapp.settings.view.MainSettingsActivity;
import com.sellalin.jmsenduserapp.utils.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/**
 * The lite version: switched on in the settings, the app starts again on the lite landing screen,
 * whose map shows the parkings around the phone's location (a GPS fix given to Robolectric's
 * LocationManager, the location permission granted).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LiteAroundMeTest {

  @Test
  public void theLiteVersionsMapShowsTheParkingsAroundThePhone() throws Exception {
    Driver driver = OnTheMap.guest();
    try {
      // Granted before any lite screen starts; unlike the full map's tests, this one declines no
      // permission questions.
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
      LoggedIn.open(driver, MainSettingsActivity.class);
      driver.command("tap Use the lite version");
      // The switch starts the app again, so its intro with the skip button comes back before the
      // lite landing.
      LoggedIn.until(driver, () -> driver.shows("button_skip"));
      driver.command("tap button_skip");
      LoggedIn.until(driver, () -> driver.current() instanceof LandingLiteActivity);
      // Checks the stored setting as well as the screen, so the lite mode holds beyond this one
      // start.
      assertTrue(Settings.get(driver.current()).isShowingLiteVersion());

      driver.command("tap button_around_me");
      LoggedIn.until(driver, () -> driver.current() instanceof LiteAroundMeActivity);
      // 0.002 degrees of latitude north of Haymarket Garage, about 220 m, near the pin but not on
      // it.
      driver.command("where " + (OnTheMap.HAYMARKET_GARAGE.latitude + 0.002) + " " + OnTheMap.HAYMARKET_GARAGE.longitude);
      LoggedIn.until(driver, () -> driver.shows("1 parking in this area"));
      OnTheMap.tap(driver, OnTheMap.HAYMARKET_GARAGE);
      LoggedIn.until(driver, () -> driver.shows("Haymarket Garage"));
    } finally {
      // In finally, so a failed step still closes the driver.
      driver.close();
    }
  }
}
