/*
 * Adds a second e-mail address from account settings and confirms it through the link that the
 * stub server records as mailed. It then makes the new address primary and deletes the old one.
 * The screen drives each step. The profile helper reads the server's profile with a token fetched
 * separately, so the test can wait on server state where the screen alone would not prove the
 * change.
 */
package com.sellalin.jmsenduserapp.settings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.sellalin.jmsenduserapp.LoggedIn;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/**
 * Account › e-mail addresses: a second address is added and listed once the link mailed to it is
 * opened, made the primary one, and the old one removed.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UserEmailsTest {

  @Test
  public void addsASecondAddressMakesItPrimaryAndRemovesTheOld() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      String token = LoggedIn.token(driver, "ann@example.com");
      LoggedIn.open(driver, AccountSettingsActivity.class);
      driver.command("tap email_row");
      LoggedIn.until(driver, () -> driver.shows("Primary e-mail address"));

      driver.command("tap add");
      driver.command("type E-mail ann.work@example.com");
      driver.command("tap Continue");
      // A confirmation button appears after Continue; tapping it returns to the list.
      LoggedIn.until(driver, () -> driver.shows("button_ok"));
      driver.command("tap button_ok");
      LoggedIn.until(driver, () -> driver.shows("Primary e-mail address"));
      // Until the link is opened, the new address must not be listed.
      assertFalse(driver.shows("ann.work@example.com"));
      String told = driver.server().told("E-mail to ann.work@example.com");
      // Opening a stream on the link sends the confirmation request, and the response is passed to
      // LoggedIn.read.
      LoggedIn.read(new URL(told.substring(told.indexOf("http://"))).openStream());
      // Pulls down to refresh, because the confirmation happened outside the app and the list has
      // to reload to show it.
      driver.command("swipe down swipe_container");
      LoggedIn.until(driver, () -> driver.shows("Other e-mail addresses") && driver.shows("ann.work@example.com"));

      driver.command("tap ann.work@example.com");
      driver.command("tap Make primary");
      driver.command("tap OK");
      // Polls the server until the profile's email field holds the new address.
      LoggedIn.until(driver, () -> "ann.work@example.com".equals(profile(driver, token).get("email").getAsString()));

      // The old address now sits under the other addresses, from where it is tapped to be deleted.
      LoggedIn.until(driver, () -> driver.shows("Other e-mail addresses"));
      driver.command("tap ann@example.com");
      driver.command("tap Delete e-mail address");
      driver.command("tap OK");
      // Polls until the otherEmails array is empty.
      LoggedIn.until(driver, () -> profile(driver, token).getAsJsonArray("otherEmails").size() == 0);
      assertEquals("ann.work@example.com", profile(driver, token).get("email").getAsString());
    } finally {
      driver.close();
    }
  }

  /**
   * Fetches the profile item with the given token; an IOException becomes an
   * IllegalStateException, so callers need not declare it.
   */
  private static JsonObject profile(Driver driver, String token) {
    try {
      return LoggedIn.call(driver, "GET", "user/profile", token, null).getAsJsonObject("item");
    } catch (java.io.IOException e) {
      throw new IllegalStateException(e);
    }
  }
}
