/*
 * Opens the sessions screen from account settings while a second token exists for the same person.
 * It ends all other sessions and checks that the second token is refused afterwards. The token
 * made before the screen opens stands for another device's session.
 */
package com.sellalin.jmsenduserapp.settings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sellalin.jmsenduserapp.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/** Account › sessions lists this session and those of the person's other devices, and ends the others. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SessionsTest {

  @Test
  public void listsAndEndsTheOtherSessions() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      // Kept as other: this is the session expected to end, while the app's own session stays.
      String other = LoggedIn.token(driver, "ann@example.com");

      LoggedIn.open(driver, AccountSettingsActivity.class);
      driver.command("tap sessions_row");
      LoggedIn.until(driver, () -> driver.shows("Active sessions"));
      // Version ANDROID 2.4.7 is the label expected on a listed session.
      assertTrue(driver.shows("Version ANDROID 2.4.7"));

      driver.command("tap End all other sessions");
      driver.command("tap OK");
      // After confirming, the screen is expected to show This session and no longer the Active
      // sessions heading.
      LoggedIn.until(driver, () -> driver.shows("This session") && !driver.shows("Active sessions"));
      // The other token now gets not_authorized from the profile call.
      assertEquals("not_authorized", LoggedIn.call(driver, "GET", "user/profile", other, null).get("status").getAsString());
    } finally {
      driver.close();
    }
  }
}
