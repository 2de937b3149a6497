/*
 * Checks the pending requests to buy a seasonal pass. One request is made over HTTP and left
 * unanswered, then cancelled from the pending list with a long press. A second request is made and
 * accepted by the server, then bought from the same list through the payment page. After each
 * stage the test checks the server's requests and subscriptions.
 */
package com.sellalin.jmsenduserapp.seasonal.view;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.mobilepayment.view.MobilePaymentActivity;
import com.sellalin.jmsenduserapp.mobilepayment.view.PaymentPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/**
 * Pending requests to buy a seasonal: the person cancels a request still waiting for the parking;
 * once the parking accepts a new one, the person buys that pass from the list and pays it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PendingSeasonalTest {

  @Test
  public void cancelsAWaitingRequestAndBuysAnAcceptedOne() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      // A null answer leaves the request waiting, which is the only state in which it can be
      // cancelled here.
      SeasonalPasses.asked(driver, "oma-central", "oma-central-night", null);
      LoggedIn.open(driver, SeasonalActivity.class);
      openPending(driver);
      driver.command("hold Night owl");
      driver.command("tap OK");
      LoggedIn.until(driver, () -> driver.shows("Pending requests") && !driver.shows("Night owl"));
      // An empty request list on the server confirms the request was cancelled there, not just
      // hidden from the screen.
      assertEquals(0, SeasonalPasses.requests(driver).size());

      // Passing true makes the server accept this new request before the list is opened again.
      SeasonalPasses.asked(driver, "oma-central", "oma-central-night", true);
      // Going back and reopening reloads the pending list, so the accepted request shows its BUY
      // action.
      driver.command("back");
      openPending(driver);
      driver.command("tap BUY");
      LoggedIn.until(driver, () -> driver.current() instanceof MobilePaymentActivity);
      // The payment is marked paid on the test server with a test card before the payment page
      // runs.
      driver.server().markPaid(PaymentPage.paymentId(driver), "4111111111111111");
      PaymentPage.run(driver);
      LoggedIn.until(driver, () -> driver.current() instanceof SeasonalDetailActivity);

      // Buying an accepted request removes it from the requests, and the resulting pass carries
      // the requested type's name.
      assertEquals(0, SeasonalPasses.requests(driver).size());
      JsonArray passes = LoggedIn.call(driver, "GET", "subscriptions", SeasonalPasses.token(driver), null)
          .getAsJsonObject("page").getAsJsonArray("items");
      assertEquals("Night owl", passes.get(0).getAsJsonObject().getAsJsonObject("type").get("name").getAsString());
    } finally {
      driver.close();
    }
  }

  /**
   * Opens the pending list from the floating button; the half-second pause gives the expanded menu
   * time before its item is tapped.
   */
  private static void openPending(Driver driver) throws InterruptedException {
    LoggedIn.until(driver, () -> driver.shows("fab"));
    driver.command("tap fab");
    driver.waitFor(500);
    driver.command("tap fab_pending_subscriptions");
    LoggedIn.until(driver, () -> driver.shows("Night owl"));
  }
}
