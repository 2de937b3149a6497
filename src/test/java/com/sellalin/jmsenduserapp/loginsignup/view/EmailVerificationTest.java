/*
 * Signs up an unconfirmed account and logs in, which stops at the verification screen, and a Retry
 * before confirming keeps the user there. After asking for the e-mail again, it waits for a
 * different confirmation message in the server log and opens that link. A second Retry then
 * finishes the log-in, and the stored user must be verified.
 */
package com.sellalin.jmsenduserapp.loginsignup.view;

import static com.sellalin.jmsenduserapp.LoggedIn.until;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.firstsetup.view.FirstSetupActivity;
import com.sellalin.jmsenduserapp.utils.Settings;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/**
 * E-mail verification: logging in to an account whose address is not confirmed yet stops at the
 * verification screen; the e-mail is sent again, its link followed, and Retry lets the log-in go on.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EmailVerificationTest {

  @Test
  public void theResentLinkConfirmsTheAddress() throws Exception {
    Driver driver = LoggedIn.signedUp("ann@mail.test", false);
    try {
      // The first message is kept so the wait below can tell when a new one has been logged.
      String first = driver.server().told("confirm your address at ");

      driver.command("type E-mail, phone number or user name ann@mail.test");
      driver.command("type Password Secret12");
      driver.command("tap Log in");
      until(driver, () -> driver.shows("Send the e-mail again"));
      driver.command("tap Retry");
      until(driver, () -> driver.shows("Send the e-mail again"));
      assertTrue(driver.current() instanceof LoginRequestActivity);

      driver.command("tap Send the e-mail again");
      // The wait ends once the logged confirmation text differs from the first one, meaning the
      // resent e-mail has gone out.
      until(driver, () -> !first.equals(driver.server().told("confirm your address at ")));
      String again = driver.server().told("confirm your address at ");
      // Only the part from "http" on is the link; opening the stream makes the request that
      // confirms the address before Retry is tapped.
      new URL(again.substring(again.indexOf("http"))).openStream().close();
      until(driver, () -> driver.shows("Retry"));
      driver.command("tap Retry");
      LoggedIn.declineFingerprint(driver);
      until(driver, () -> driver.current() instanceof FirstSetupActivity);

      assertTrue(Settings.get(driver.current()).getUser().isEmailVerified());
      assertNotEquals(first, again);
    } finally {
      driver.close();
    }
  }
}
