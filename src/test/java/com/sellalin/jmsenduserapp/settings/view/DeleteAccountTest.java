/*
 * Checks account deletion. A paid booking is created so that the first delete request is refused
 * while the booking is still coming. Confirming after the refusal forces the deletion. The app
 * must then return to login with no stored user, and the server must reject a login with the old
 * credentials.
 */
package com.sellalin.jmsenduserapp.settings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.loginsignup.view.LoginActivity;
import com.sellalin.jmsenduserapp.utils.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/**
 * Account › delete: the server refuses while a booking is coming, the person confirms, and the
 * forced deletion removes the account and logs the app out.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DeleteAccountTest {

  @Test
  public void deletesTheAccountWithForceAfterTheRefusal() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      String token = LoggedIn.token(driver, "ann@example.com");
      // The booking starts one day ahead (86,400,000 ms) and lasts two hours (7,200,000 ms), so it
      // is still coming when deletion is asked.
      long entry = System.currentTimeMillis() + 86_400_000L;
      LoggedIn.paid(driver, LoggedIn.call(driver, "POST", "bookings", token, "{\"siteId\":\"oma-central\",\"entryDate\":" + entry
          + ",\"exitDate\":" + (entry + 7_200_000L) + "}"), "4111111111111111");

      LoggedIn.open(driver, AccountSettingsActivity.class);
      driver.command("tap delete_row");
      LoggedIn.until(driver, () -> driver.current() instanceof DeleteAccountActivity);
      driver.command("tap button_continue");
      driver.command("tap OK");
      LoggedIn.until(driver, () -> driver.shows("You have bookings. Cancel them before you delete your account."));
      // The profile call still answering "ok" shows the refusal left the account in place.
      assertEquals("ok", LoggedIn.call(driver, "GET", "user/profile", token, null).get("status").getAsString());

      // Continue on the refusal message is the confirmation that sends the forced deletion.
      driver.command("tap Continue");
      LoggedIn.until(driver, () -> driver.current() instanceof LoginActivity);
      // After logout the app keeps no user locally.
      assertNull(Settings.get(driver.current()).getUser());
      // Logging in with the old e-mail and password must fail with "not-existing-user", which
      // proves the server removed the account.
      assertEquals("not-existing-user", LoggedIn.call(driver, "POST", "login", null,
          "{\"identifier\":\"ann@example.com\",\"password\":\"" + LoggedIn.PASSWORD + "\"}")
          .getAsJsonObject("error").get("code").getAsString());
    } finally {
      driver.close();
    }
  }
}
