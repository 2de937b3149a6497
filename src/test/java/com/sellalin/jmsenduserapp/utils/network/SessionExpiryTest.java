/*
 * Logs the same account in a second time to get another session. That session lists the account's
 * sessions, finds the phone's under the Android platform, and closes it on the server. The phone's
 * next call through the account screen has to land on the log-in screen with the expiry warning
 * and no stored user.
 */
package com.sellalin.jmsenduserapp.utils.network;

import static org.junit.Assert.assertNull;

import com.google.gson.JsonElement;
import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.loginsignup.view.LoginActivity;
import com.sellalin.jmsenduserapp.settings.view.AccountSettingsActivity;
import com.sellalin.jmsenduserapp.utils.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/**
 * A session ended on another device can't be refreshed: the app's next call sends the person back
 * to the log-in screen with the session-expired warning.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SessionExpiryTest {

  @Test
  public void aSessionEndedElsewhereLeadsBackToTheLogIn() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      LoggedIn.open(driver, AccountSettingsActivity.class);
      // A separate log-in of the same account, which plays the part of the other device.
      String other = LoggedIn.token(driver, "ann@example.com");
      // the person ends the phone's session from another device
      String phone = null;
      // If several Android groups are listed, the last one wins; if there is none, phone stays
      // null.
      for (JsonElement group : LoggedIn.call(driver, "GET", "user/sessions", other, null).getAsJsonObject("item").getAsJsonArray("other")) {
        if (group.getAsJsonObject().get("platform").getAsString().equals("Android")) {
          phone = group.getAsJsonObject().getAsJsonArray("sessions").get(0).getAsJsonObject().get("id").getAsString();
        }
      }
      LoggedIn.call(driver, "POST", "user/sessions/close", other, "{\"sessionIds\":[\"" + phone + "\"]}");

      // Opening the sessions row makes the app call the server with its closed session.
      driver.command("tap sessions_row");
      LoggedIn.until(driver, () -> driver.current() instanceof LoginActivity
          && driver.shows("Your session has expired. Please log in again."));
      // The stored user must be cleared as well as the screen changed.
      assertNull(Settings.get(driver.current()).getUser());
    } finally {
      driver.close();
    }
  }
}
