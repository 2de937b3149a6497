/*
 * Checks that opening Profile from the main settings leads to the account overview. That screen
 * must show the account's name, its e-mail address and a log-out row.
 */
package com.sellalin.jmsenduserapp.settings.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.sellalin.jmsenduserapp.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/** Settings › Profile: the account overview shows the person's name and e-mail address, and the account's rows. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountSettingsTest {

  @Test
  public void showsTheAccount() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      // Fine location is granted through Robolectric's shadow application before the settings
      // screen opens.
      shadowOf(driver.current().getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
      LoggedIn.open(driver, MainSettingsActivity.class);
      LoggedIn.until(driver, () -> driver.shows("Profile"));
      driver.command("tap Profile");
      LoggedIn.until(driver, () -> driver.current() instanceof AccountSettingsActivity);
      // All three texts are checked on AccountSettingsActivity itself, which was reached through
      // the Profile row.
      assertTrue(driver.shows("Ann Lee"));
      assertTrue(driver.shows("ann@example.com"));
      assertTrue(driver.shows("Log out"));
    } finally {
      driver.close();
    }
  }
}
