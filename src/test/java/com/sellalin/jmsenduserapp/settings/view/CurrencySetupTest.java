package com.sellalin.jmsenduserapp.settings.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.ListView;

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
      shadowOf(driver.current().getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
      LoggedIn.open(driver, MainSettingsActivity.class);
      LoggedIn.until(driver, () -> driver.current().findViewById(android.R.id.list) != null);
      ((ListView) driver.current().findViewById(android.R.id.list)).setSelection(8);
      LoggedIn.until(driver, () -> driver.shows("Currency"));
      driver.command("tap Currency");
      LoggedIn.until(driver, () -> driver.shows("EUR"));
      driver.command("tap EUR");
      LoggedIn.until(driver, () -> driver.shows("EUR (€)"));

      assertEquals("EUR", LoggedIn.call(driver, "GET", "user/profile", token, null).getAsJsonObject("item").get("currency").getAsString());
      assertEquals("EUR", Settings.get(driver.current()).getCurrency());
    } finally {
      driver.close();
    }
  }
}
