/*
 * Opens Settings, fires the "rate" preference's click listener directly, and checks the intent the
 * app started. That intent has to be a VIEW of the market URI for the app's own package.
 */
package com.sellalin.jmsenduserapp.utils.review;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.settings.view.MainSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/** Settings › Rate the app opens the app's own page in the store. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RateAppTest {

  @Test
  public void opensTheAppsStorePage() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      shadowOf(driver.current().getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
      LoggedIn.open(driver, MainSettingsActivity.class);
      // The settings screen is the PreferenceFragment held in frame_container, and its listener is
      // called directly instead of through a tap.
      PreferenceFragment settings = (PreferenceFragment) driver.current().getFragmentManager().findFragmentById(R.id.frame_container);
      Preference rate = settings.findPreference("rate");
      rate.getOnPreferenceClickListener().onPreferenceClick(rate);

      // The intent is read before any Driver tick. Driver.settle drains the application's list of
      // started activities, so a tick would have removed it.
      Intent store = shadowOf(driver.current().getApplication()).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, store.getAction());
      // The URI is built from the running package name, so the check holds for any build variant's
      // id.
      assertEquals("market://details?id=" + driver.current().getPackageName(), store.getDataString());
    } finally {
      driver.close();
    }
  }
}
