package com.sellalin.jmsenduserapp.loginsignup.fingerprint;

import static com.sellalin.jmsenduserapp.LoggedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.firstsetup.view.FirstSetupActivity;
import com.sellalin.jmsenduserapp.loginsignup.view.LoginActivity;
import com.sellalin.jmsenduserapp.utils.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/**
 * Fingerprint log-in. After a log-in with a password on a phone with an enrolled finger (the
 * start's sensor and key store), the app offers to keep the credentials behind the finger; later
 * the log-in screen asks for the finger, refuses another one and logs in with the enrolled one.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FingerprintLogInTest {

  @Test
  public void theFingerLogsInWithTheKeptCredentials() throws Exception {
    // Here the log-in goes through to set-up, unlike with false in EmailVerificationTest.
    Driver driver = LoggedIn.signedUp("ann@mail.test", true);
    try {
      driver.command("type E-mail, phone number or user name ann@mail.test");
      driver.command("type Password Secret12");
      driver.command("tap Log in");
      until(driver, () -> driver.shows("titleFingerprintPopup"));
      // The enrolled finger accepts the offer, which keeps the username and password typed above.
      driver.command("finger");
      until(driver, () -> driver.current() instanceof FirstSetupActivity);
      Settings settings = Settings.get(driver.current());
      assertEquals("ann@mail.test", settings.getBiometricUsername());
      assertEquals("Secret12", settings.getBiometricPassword());
      // A fresh enrolment leaves no username update pending.
      assertNull(settings.getBiometricUsernameUpdate());

      // Kept so the final wait can tell a new FirstSetupActivity from this one.
      Activity current = driver.current();
      // A fresh LoginActivity, with credentials kept, asks for the finger at once.
      current.startActivity(new Intent(current, LoginActivity.class));
      until(driver, () -> driver.current() instanceof LoginActivity && driver.shows("titleFingerprintPopup"));
      assertTrue(driver.shows("Touch the sensor to log in."));
      driver.command("finger wrong");
      // The refusal is checked straight away, with no wait.
      assertTrue(driver.shows("The fingerprint was not recognised."));
      driver.command("finger");
      until(driver, () -> driver.current() instanceof FirstSetupActivity && driver.current() != current);
      assertEquals("ann@mail.test", Settings.get(driver.current()).getUser().getEmail());
    } finally {
      driver.close();
    }
  }
}
