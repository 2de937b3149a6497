/*
 * Adds two licence plates through the settings screen, promotes the second to primary and deletes
 * the first, then checks the outcome in the server's user profile. The add helper types a plate,
 * checks the form it is shown in, continues and waits until the plate list shows it. The primary
 * and delete steps rely on both plates existing. The session token is taken up front so the
 * profile can be fetched directly at the end.
 */
package com.sellalin.jmsenduserapp.settings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.google.gson.JsonObject;
import com.sellalin.jmsenduserapp.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/** Settings › Licence plates: two plates are typed in and added, the second made primary, the first deleted. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LicensePlatesTest {

  @Test
  public void addsMakesPrimaryAndDeletesPlates() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      String token = LoggedIn.token(driver, "ann@example.com");
      // Grants fine location to the application before the settings screen opens, so the screen
      // starts with that permission already held.
      shadowOf(driver.current().getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
      LoggedIn.open(driver, MainSettingsActivity.class);
      LoggedIn.until(driver, () -> driver.shows("Licence plates"));
      driver.command("tap Licence plates");
      LoggedIn.until(driver, () -> driver.shows("No licence plates yet"));
      // Typed and shown forms differ: the test expects ab-123-cd to be shown as AB-123-CD, and
      // xy999 as XY999.
      add(driver, "ab-123-cd", "AB-123-CD");
      add(driver, "xy999", "XY999");

      driver.command("tap XY999");
      driver.command("tap Make primary");
      driver.command("tap OK");
      // Once XY999 is primary, AB-123-CD must be listed under the other plates before it can be
      // tapped and deleted.
      LoggedIn.until(driver, () -> driver.shows("Other licence plates") && driver.shows("AB-123-CD"));
      driver.command("tap AB-123-CD");
      driver.command("tap Delete licence plate");
      driver.command("tap OK");
      // The other-plates heading disappearing means that no secondary plate is left.
      LoggedIn.until(driver, () -> driver.shows("Primary licence plate") && !driver.shows("Other licence plates"));

      // Server-side check: the profile item must hold XY999 as its primary plate and an empty
      // otherLicensePlates array.
      JsonObject user = LoggedIn.call(driver, "GET", "user/profile", token, null).getAsJsonObject("item");
      assertEquals("XY999", user.get("primaryLicensePlate").getAsString());
      assertEquals(0, user.getAsJsonArray("otherLicensePlates").size());
    } finally {
      driver.close();
    }
  }

  /**
   * Adds one plate: typed is sent as key presses into the plate field, and shown is the text that
   * must then be visible in the form and, after Continue, on the LicensePlateActivity list.
   */
  private static void add(Driver driver, String typed, String shown) throws InterruptedException {
    driver.command("tap add");
    driver.command("keys Licence plate " + typed);
    assertTrue(driver.shows(shown));
    driver.command("tap Continue");
    LoggedIn.until(driver, () -> driver.current() instanceof LicensePlateActivity && driver.shows(shown));
  }
}
