package com.sellalin.jmsenduserapp.seasonal.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.mobilepayment.view.MobilePaymentActivity;
import com.sellalin.jmsenduserapp.mobilepayment.view.PaymentPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/**
 * Buying a seasonal pass: from the seasonals' actions the person picks a city near them, one of its
 * parkings and, there, asks for a pass that needs the parking's consent and buys one that does not,
 * pays it and sees it; the server holds the request and the paid pass.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BuySeasonalTest {

  @Test
  public void asksForOnePassAndBuysAnotherAtAParkingNearby() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      // Location is granted and the position set before the seasonals open, so the cities and
      // parkings offered are the ones near it.
      SeasonalPasses.at(driver, 41.2565, -95.9345);
      LoggedIn.open(driver, SeasonalActivity.class);
      driver.command("tap fab");
      // 500 ms lets the fab's menu open before its item is tapped.
      driver.waitFor(500);
      driver.command("tap fab_buy");
      LoggedIn.until(driver, () -> driver.shows("Omaha"));
      driver.command("tap Omaha");
      LoggedIn.until(driver, () -> driver.shows("Central Garage"));
      // Haymarket Garage must not be offered among Omaha's parkings here.
      assertFalse(driver.shows("Haymarket Garage"));
      driver.command("tap Central Garage");
      LoggedIn.until(driver, () -> driver.shows("ASK TO BUY"));

      // The pass that needs the parking's consent is asked for first, with a phone number.
      driver.command("tap ASK TO BUY");
      driver.command("type phoneNumber +14025550199");
      driver.command("tap Continue");
      // The wait ends only once the server also holds exactly one request, so the request is
      // stored before the other pass is bought.
      LoggedIn.until(driver, () -> driver.shows("BUY") && requested(driver));
      driver.command("tap BUY");
      LoggedIn.until(driver, () -> driver.current() instanceof MobilePaymentActivity);
      driver.server().markPaid(PaymentPage.paymentId(driver), "4111111111111111");
      PaymentPage.run(driver);
      // the detail of the new pass opens, asking whether to use it by default at its parkings
      LoggedIn.until(driver, () -> driver.current() instanceof SeasonalDetailActivity && driver.shows("Cancel"));
      driver.command("tap Cancel");

      // The request is the Night owl pass, still pending. The pass bought is a different one,
      // Monthly.
      JsonObject request = SeasonalPasses.requests(driver).get(0).getAsJsonObject();
      assertEquals("Night owl", request.getAsJsonObject("contractProfile").get("name").getAsString());
      assertEquals("PENDING", request.get("status").getAsString());
      JsonArray passes = LoggedIn.call(driver, "GET", "subscriptions", SeasonalPasses.token(driver), null)
          .getAsJsonObject("page").getAsJsonArray("items");
      assertEquals(1, passes.size());
      JsonObject pass = passes.get(0).getAsJsonObject();
      assertEquals("Monthly", pass.getAsJsonObject("type").get("name").getAsString());
      assertNotNull(pass.getAsJsonObject("status").get("validTo"));
      // the detail shown is the pass bought
      assertTrue(driver.shows(pass.get("contractNumber").getAsString()));
    } finally {
      driver.close();
    }
  }

  /**
   * Wraps the checked exception so this can serve inside the wait's condition. A failing call ends
   * the test instead of reading as false.
   */
  private static boolean requested(Driver driver) {
    try {
      return SeasonalPasses.requests(driver).size() == 1;
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }
}
