/*
 * Logs out from the account settings and checks the result both on the server and in the app. The
 * auth token is read from the SDK's shared preferences before logging out and confirmed valid with
 * a profile call. The same token is then reused after the log-out to show the server now refuses
 * it. Meanwhile the app must land on the log-in screen with no stored user.
 */
package com.sellalin.jmsenduserapp.settings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.loginsignup.view.LoginActivity;
import com.sellalin.jmsenduserapp.utils.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/** Account › log out ends the session on the server, clears the person from the app and shows the log-in screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LogoutTest {

  @Test
  public void logsOutOnTheServerAndInTheApp() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      // Reads the token the app itself stored, so the check is made against this session's own
      // token.
      String token = driver.current().getSharedPreferences("com.brivemex.sdk.api", Context.MODE_PRIVATE).getString("authToken", null);
      // Baseline: an ok status shows the token worked before the log-out, so the later
      // not_authorized comes from logging out.
      assertEquals("ok", LoggedIn.call(driver, "GET", "user/profile", token, null).get("status").getAsString());

      LoggedIn.open(driver, AccountSettingsActivity.class);
      driver.command("tap logout_row");
      assertTrue(driver.shows("Do you want to log out?"));
      driver.command("tap OK");
      // Waits for the log-in screen before reading settings, so the log-out has been carried out
      // by then.
      LoggedIn.until(driver, () -> driver.current() instanceof LoginActivity);
      // Settings.get is given the current activity, which is now the LoginActivity.
      assertNull(Settings.get(driver.current()).getUser());
      assertEquals("not_authorized", LoggedIn.call(driver, "GET", "user/profile", token, null).get("status").getAsString());
    } finally {
      driver.close();
    }
  }
}
