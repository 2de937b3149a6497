/*
 * Picks the Europe region in Settings the way a person would, then waits for the app to record a
 * registered push token. The region setting has to become EU, and the token has to equal the one
 * held by the Firebase app named "EU".
 */
package com.sellalin.jmsenduserapp.utils.firebase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.brivemex.sdk.api.JWSdkEnvironment;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.region.view.RegionActivity;
import com.sellalin.jmsenduserapp.settings.view.MainSettingsActivity;
import com.sellalin.jmsenduserapp.utils.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/** The home screen registers the phone's push token of the region's Firebase app with the server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PushTokenRegistrationTest {

  @Test
  public void theHomeScreenRegistersThePushToken() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      // The same Settings object is read by the poll below, after the region change.
      Settings settings = Settings.get(driver.current());
      // the person picks the region in Settings › Region
      shadowOf(driver.current().getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
      // Location is granted first so that no permission question blocks the taps that follow.
      LoggedIn.open(driver, MainSettingsActivity.class);
      driver.command("tap Region");
      LoggedIn.until(driver, () -> driver.current() instanceof RegionActivity && driver.shows("Europe"));
      driver.command("tap Europe");
      driver.command("tap Continue");
      // A non-null token is the sign that registration has happened.
      LoggedIn.until(driver, () -> settings.getLastFCMRegisteredToken() != null);
      assertEquals(JWSdkEnvironment.Region.EU, settings.getRegion());
      // The token is compared with the one from the FirebaseApp instance named "EU" specifically,
      // so a token from another region's app would fail the check.
      assertEquals(FirebaseInstanceId.getInstance(FirebaseApp.getInstance("EU")).getToken(), settings.getLastFCMRegisteredToken());
    } finally {
      driver.close();
    }
  }
}
