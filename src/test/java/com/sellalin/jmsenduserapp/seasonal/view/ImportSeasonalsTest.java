package com.sellalin.jmsenduserapp.seasonal.view;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.sellalin.jmsenduserapp.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/**
 * Importing seasonals by e-mail: the person whose address a parking has on its contracts picks that
 * parking nearby; the contracts become the person's passes and are listed, and one is made usable with the app.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ImportSeasonalsTest {

  @Test
  public void importsTheContractsOfTheAddressAtTheChosenParking() throws Exception {
    Driver driver = LoggedIn.launch("fleet@acme.test");
    try {
      // Runs before the seasonal screen opens, with these coordinates, so the import flow starts
      // with it in place.
      SeasonalPasses.at(driver, 41.2565, -95.9345);
      LoggedIn.open(driver, SeasonalActivity.class);
      driver.command("tap fab");
      // The half-second pause lets the button's menu reveal fab_import before it is tapped.
      driver.waitFor(500);
      driver.command("tap fab_import");
      // The address offered is the one the session was launched with.
      LoggedIn.until(driver, () -> driver.shows("fleet@acme.test"));
      driver.command("tap Continue");
      LoggedIn.until(driver, () -> driver.shows("Omaha"));
      driver.command("tap Omaha");
      LoggedIn.until(driver, () -> driver.shows("Central Garage"));
      driver.command("tap Central Garage");
      driver.command("tap done");
      LoggedIn.until(driver, () -> driver.shows("Do you want to use these subscriptions by default at their parkings?"));
      driver.command("tap OK");
      LoggedIn.until(driver, () -> driver.shows("A subscription was imported.") && driver.shows("Monthly"));
      // the list asks for its next page once the first shows, and a tap while that page comes in is
      // lost as the list redraws: a person taps a moment later
      driver.waitFor(1000);
      // the first pass is made usable with the app; its card, below the import's, then shows it running
      driver.command("tap Retry");
      driver.command("tap Yes");
      // "EXPIRES IN" is awaited as the sign that the Yes answer took effect on the card.
      LoggedIn.until(driver, () -> driver.shows("EXPIRES IN"));

      JsonArray passes = LoggedIn.call(driver, "GET", "subscriptions", LoggedIn.token(driver, "fleet@acme.test"), null)
          .getAsJsonObject("page").getAsJsonArray("items");
      // Two contracts are expected, and the server lists ACME-1002 before ACME-1001.
      assertEquals(2, passes.size());
      assertEquals("ACME-1002", passes.get(0).getAsJsonObject().get("contractNumber").getAsString());
      assertEquals("ACME-1001", passes.get(1).getAsJsonObject().get("contractNumber").getAsString());
    } finally {
      driver.close();
    }
  }
}
