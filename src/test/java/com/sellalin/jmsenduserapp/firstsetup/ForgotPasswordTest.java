/*
 * Runs forgot-password twice from the log-in screen of a signed-up account. The first try uses an
 * address the server does not know and expects an error, with the link offered again. The second
 * uses the account's own address, reads the new password from the server's message log and logs in
 * with it.
 */
package com.sellalin.jmsenduserapp.firstsetup;

import static com.sellalin.jmsenduserapp.LoggedIn.until;
import static org.junit.Assert.assertTrue;

import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.firstsetup.view.FirstSetupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/**
 * Forgot password: an unknown address is refused and the log-in screen is usable again; for a
 * known one the server sends a new password, which then logs in.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ForgotPasswordTest {

  @Test
  public void theNewPasswordLogsIn() throws Exception {
    Driver driver = LoggedIn.signedUp("bob@mail.test", true);
    try {

      driver.command("tap Forgot your password?");
      driver.command("type E-mail nobody@mail.test");
      driver.command("tap OK");
      until(driver, () -> driver.shows("Something went wrong. Please try again."));
      driver.command("tap OK");
      // The fixed pause lets the dialog close before the screen is checked with a plain assert
      // rather than a wait.
      driver.waitFor(300);
      assertTrue(driver.shows("Forgot your password?"));

      driver.command("tap Forgot your password?");
      driver.command("type E-mail bob@mail.test");
      driver.command("tap OK");
      // Both conditions are needed: the message must be logged and the confirmation dialog must be
      // on screen before OK dismisses it.
      until(driver, () -> driver.server().told("your new password is ") != null && driver.shows("OK"));
      driver.command("tap OK");
      String told = driver.server().told("your new password is ");
      driver.command("type E-mail, phone number or user name bob@mail.test");
      // The password is the text after the last space of the logged message, so a message ending
      // in "is X1" gives "X1".
      driver.command("type Password " + told.substring(told.lastIndexOf(' ') + 1));
      driver.command("tap Log in");
      LoggedIn.declineFingerprint(driver);
      until(driver, () -> driver.current() instanceof FirstSetupActivity);
    } finally {
      driver.close();
    }
  }
}
