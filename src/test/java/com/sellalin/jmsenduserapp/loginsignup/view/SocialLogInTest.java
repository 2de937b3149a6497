/*
 * Starts from a fresh install's log-in screen and tries each social sign-in in turn. Two of them
 * must end in the same error dialog, after which their button is still on screen. The third opens
 * the OAuth2 activity, which is left with back. At the end no dialog is open, and neither a user
 * nor a social user is stored.
 */
package com.sellalin.jmsenduserapp.loginsignup.view;

import static com.sellalin.jmsenduserapp.LoggedIn.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bririno.socialnetworks.oauth2.EROAuth2Activity;
import com.sellalin.jmsenduserapp.utils.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.AppHost;
import start.Driver;

/**
 * Social log-in. The sign-in services are not here: Facebook's sign-in fails and Twitter's stand-in
 * refuses, which the log-in screen reports; LinkedIn's sign-in page can only be left, which brings
 * the log-in screen back. None leaves a user behind.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SocialLogInTest {

  @Test
  public void aFailedSignInLeavesTheLogInScreenUsable() throws Exception {
    Driver driver = AppHost.launch();
    try {
      until(driver, () -> driver.shows("button_skip"));
      driver.command("tap button_skip");
      until(driver, () -> driver.current() instanceof LoginActivity);
      assertTrue(driver.shows("Log in with your account or a social network"));

      // The same steps run for both networks; each pass dismisses the dialog, so the next tap
      // starts from a clear screen.
      for (String network : new String[] {"Facebook", "Twitter"}) {
        driver.command("tap " + network);
        until(driver, () -> driver.shows("The sign-in provider did not authorise the log-in."));
        driver.command("tap OK");
        driver.waitFor(300);
        // Seeing the network's button again shows that the log-in screen came back once the dialog
        // closed.
        assertTrue(driver.shows(network));
      }

      driver.command("tap LinkedIn");
      until(driver, () -> driver.current() instanceof EROAuth2Activity);
      driver.command("back");
      until(driver, () -> driver.current() instanceof LoginActivity);
      driver.waitFor(300);
      assertTrue(driver.shows("LinkedIn"));
      // No OK button on screen means that leaving the sign-in page raised no error dialog.
      assertFalse(driver.shows("OK"));
      assertNull(Settings.get(driver.current()).getUser());
      assertNull(Settings.get(driver.current()).getSocialUser());
    } finally {
      driver.close();
    }
  }
}
