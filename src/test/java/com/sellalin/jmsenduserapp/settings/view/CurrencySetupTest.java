/*
 * Checks the Currency setting. After choosing EUR from the settings hub, the preference summary
 * shows the code with its symbol, and both the server profile and the app's Settings must hold
 * EUR.
 */
package com.sellalin.jmsenduserapp.settings.view;

import static org.junit.Assert.assertEquals;

import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.utils.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/** Settings › Currency: the chosen currency is the account's and the app's. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CurrencySetupTest {

  @Test
  public void setsTheCurrency() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      String token = LoggedIn.token(driver, "ann@example.com");
      // Reuses SettingsHubTest's helper to reach the settings hub.
      SettingsHubTest.open(driver);
      driver.command("tap Currency");
      LoggedIn.until(driver, () -> driver.shows("EUR"));
      driver.command("tap EUR");
      // The test waits on the preference summary before reading the server, so the profile call
      // sees the saved change.
      LoggedIn.until(driver, () -> "EUR (€)".equals(SettingsHubTest.summary(driver, "currency")));

      assertEquals("EUR", LoggedIn.call(driver, "GET", "user/profile", token, null).getAsJsonObject("item").get("currency").getAsString());
      assertEquals("EUR", Settings.get(driver.current()).getCurrency());
    } finally {
      driver.close();
    }
  }
}
