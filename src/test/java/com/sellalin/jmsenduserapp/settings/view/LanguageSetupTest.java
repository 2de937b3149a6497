package com.sellalin.jmsenduserapp.settings.view;

import static org.junit.Assert.assertEquals;

import com.brivemex.common.utils.JWLocalizer;
import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.model.user.User;
import com.sellalin.jmsenduserapp.utils.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/** Settings › Language: the chosen language is the account's and the app's strings are in it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LanguageSetupTest {

  @Test
  public void setsTheLanguage() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      // Fetched before the language change and reused afterwards to read the profile.
      String token = LoggedIn.token(driver, "ann@example.com");
      pickItaliano(driver);

      assertEquals("it-IT", LoggedIn.call(driver, "GET", "user/profile", token, null).getAsJsonObject("item").get("language").getAsString());
      // JWLocalizer resolves the string against the current activity, so "Continua" shows the app
      // now returns Italian text.
      assertEquals("Continua", JWLocalizer.get(R.string.generic_continue, driver.current()));
    } finally {
      driver.close();
    }
  }

  /** An account whose stored profile has no language yet gets the chosen one too. */
  @Test
  public void setsTheLanguageOfAnAccountWithoutOne() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      String token = LoggedIn.token(driver, "ann@example.com");
      Settings settings = Settings.get(driver.current());
      User user = settings.getUser();
      // The locale is cleared and the user written back through setUser, so the stored profile has
      // no language before the pick.
      user.setLocale(null);
      settings.setUser(user, driver.current());
      pickItaliano(driver);

      assertEquals("it-IT", LoggedIn.call(driver, "GET", "user/profile", token, null).getAsJsonObject("item").get("language").getAsString());
      // Settings is read again after the pick, to check that the stored user now holds the new
      // locale.
      assertEquals("it-IT", Settings.get(driver.current()).getUser().getLocale());
    } finally {
      driver.close();
    }
  }

  /** Settings › Language › Italiano, until its summary reads Italiano. */
  private static void pickItaliano(Driver driver) throws Exception {
    SettingsHubTest.open(driver);
    driver.command("tap Language");
    LoggedIn.until(driver, () -> driver.shows("Italiano"));
    driver.command("tap Italiano");
    // Waiting until the "language" summary reads Italiano keeps the assertions from querying the
    // server before the change has been applied.
    LoggedIn.until(driver, () -> "Italiano".equals(SettingsHubTest.summary(driver, "language")));
  }
}
