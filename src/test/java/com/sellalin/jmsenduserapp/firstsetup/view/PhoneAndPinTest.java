/*
 * Drives the first-setup steps for lost tickets through the test Driver, which types, taps and
 * waits on the app's screens. Each test reaches the set-up by logging a user in, either through
 * LoggedIn.launch or by typing the credentials on the log-in screen. The fake server records each
 * outgoing text message, and the tests read the verification code from it through told(). After
 * the screens, the first test reads the profile back over HTTP to check what the server stored.
 * The last test checks where a skipped set-up ends, depending on whether it was opened from the
 * settings or from a log-in.
 */
package com.sellalin.jmsenduserapp.firstsetup.view;

import static com.sellalin.jmsenduserapp.LoggedIn.call;
import static com.sellalin.jmsenduserapp.LoggedIn.until;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.loginsignup.view.LoginActivity;
import com.sellalin.jmsenduserapp.prebooking.view.PreBookingActivity;
import com.sellalin.jmsenduserapp.settings.view.AccountSettingsActivity;
import com.sellalin.jmsenduserapp.settings.view.MainSettingsActivity;
import com.sellalin.jmsenduserapp.utils.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/**
 * Lost tickets: after log-in, a phone number and a recovery PIN are registered and the phone is
 * verified with the code sent by SMS; a wrong code is refused.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PhoneAndPinTest {

  @Test
  public void thePhoneIsVerifiedWithTheSmsCode() throws Exception {
    // Logs a new user in; the set-up opens at its "Lost your ticket?" step.
    Driver driver = LoggedIn.launch("ann@mail.test");
    try {
      until(driver, () -> driver.shows("Lost your ticket?"));
      driver.command("tap Continue");
      until(driver, () -> driver.shows("edit_text_phone_number"));
      // Typed without a country code; the end of the test checks that the server stored it with +1
      // in front.
      driver.command("type edit_text_phone_number 4024311234");
      driver.command("tap Continue");
      until(driver, () -> driver.shows("edit_text_confirmed_pin"));
      driver.command("type edit_text_pin 1234");
      driver.command("type edit_text_confirmed_pin 1234");
      driver.command("tap Continue");
      until(driver, () -> driver.shows("edit_text_verification_code"));

      // Returns the recorded message that starts with this text; the code is its last word.
      String sms = driver.server().told("Text message to +14024311234: your verification code is ");
      // For a message ending "code is 482913", everything after the last space gives "482913".
      String code = sms.substring(sms.lastIndexOf(' ') + 1);
      // A code certain to differ from the real one: 222222 when the real code is 111111, 111111
      // otherwise.
      driver.command("type edit_text_verification_code " + (code.equals("111111") ? "222222" : "111111"));
      driver.command("tap Done");
      // Gives the refusal dialog time to show before OK dismisses it and the code field comes
      // back.
      driver.waitFor(1000);
      driver.command("tap OK");
      until(driver, () -> driver.shows("edit_text_verification_code"));
      driver.command("type edit_text_verification_code " + code);
      driver.command("tap Done");
      until(driver, () -> driver.shows("Your account is ready."));
      driver.command("tap Start");
      until(driver, () -> !(driver.current() instanceof FirstSetupActivity));

      JsonObject user = call(driver, "GET", "user/profile", LoggedIn.token(driver, "ann@mail.test"), null).getAsJsonObject("item");
      assertEquals("+14024311234", user.get("phoneNumber").getAsString());
      // The status reads enabled only once the right code has been accepted.
      assertEquals("enabled", user.get("phoneNumberStatus").getAsString());
      assertEquals("1234", user.get("pinCode").getAsString());
    } finally {
      driver.close();
    }
  }

  /** A person whose number still waits for its code is taken from the log-in straight to the code. */
  @Test
  public void aPendingNumberGoesStraightToItsCode() throws Exception {
    // Leaves the app on its log-in screen, as the typing below needs.
    Driver driver = LoggedIn.signedUp("bob@mail.test", true);
    try {
      // Registers the number over HTTP without verifying it, so the account holds a number that
      // still waits for its code, and the server sends one.
      call(driver, "POST", "user/phone-number", LoggedIn.token(driver, "bob@mail.test"), "{\"phoneNumber\":\"+14024311234\"}");
      driver.command("type E-mail, phone number or user name bob@mail.test");
      driver.command("type edit_text_password " + LoggedIn.PASSWORD);
      driver.command("tap Log in");
      LoggedIn.declineFingerprint(driver);
      // With the number pending, the phone and PIN steps are skipped.
      until(driver, () -> driver.shows("edit_text_verification_code"));

      String sms = driver.server().told("Text message to +14024311234: your verification code is ");
      driver.command("type edit_text_verification_code " + sms.substring(sms.lastIndexOf(' ') + 1));
      driver.command("tap Done");
      until(driver, () -> driver.shows("Your account is ready."));
    } finally {
      driver.close();
    }
  }

  /** The lost-ticket set-up opened from the settings goes back there; a later log-in's set-up still ends at home. */
  @Test
  public void aSetUpAfterTheSettingsOneEndsAtHome() throws Exception {
    Driver driver = LoggedIn.launch("cy@mail.test");
    try {
      // Stored in Settings before the first set-up is skipped and the home screen opens.
      Settings.get(driver.current()).setNeedToRunShowcase(false);
      skip(driver);
      until(driver, () -> driver.current() instanceof PreBookingActivity);
      // The home screen's permission question is answered with allow.
      until(driver, () -> driver.screen().contains("permission question: "));
      driver.command("allow");
      LoggedIn.open(driver, MainSettingsActivity.class);
      driver.command("tap Lost ticket");
      skip(driver);
      // Opened from the settings, the skipped set-up returns there rather than going to the home
      // screen.
      until(driver, () -> driver.current() instanceof MainSettingsActivity);

      LoggedIn.open(driver, AccountSettingsActivity.class);
      driver.command("tap logout_row");
      driver.command("tap OK");
      until(driver, () -> driver.current() instanceof LoginActivity);
      driver.command("type E-mail, phone number or user name cy@mail.test");
      driver.command("type edit_text_password " + LoggedIn.PASSWORD);
      driver.command("tap Log in");
      LoggedIn.declineFingerprint(driver);
      // After logging in again the set-up shows once more, and skipping it now must end at
      // PreBookingActivity.
      skip(driver);
      until(driver, () -> driver.current() instanceof PreBookingActivity);
    } finally {
      driver.close();
    }
  }

  /** Skips the rest of the set-up from its first step, as its menu offers. */
  private static void skip(Driver driver) throws InterruptedException {
    // Works only from the first step, whose menu offers skip; the OK confirms the dialog that
    // follows.
    until(driver, () -> driver.shows("Lost your ticket?"));
    driver.command("tap skip");
    until(driver, () -> driver.shows("OK"));
    driver.command("tap OK");
  }
}
