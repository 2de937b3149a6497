/*
 * Creates a ticket on the server whose creation is an hour back, finds it in the passes list and
 * opens its detail. It then taps the pay button and lets PaymentPage run the payment page's
 * script. Once the app is back on the detail, it asks the server for the ticket and the user's
 * payments. The ticket must stay active with nothing paid, and the first payment listed must still
 * be in the created state.
 */
package com.sellalin.jmsenduserapp.mobilepayment.view;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.ticket.view.PassesActivity;
import com.sellalin.jmsenduserapp.ticket.view.TicketDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/**
 * The operator's payment page, opened from a ticket's detail, answers unpaid (the billing stand-in
 * takes no payment): the page closes, the detail is shown again and nothing is paid.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MobilePaymentTest {

  @Test
  public void thePageThatTakesNoPaymentClosesUnpaid() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      String token = LoggedIn.token(driver, "ann@example.com");
      // 3_600_000 ms is one hour, so the ticket has run for an hour when it is opened; the
      // answer's item.id is kept for fetching the ticket's status later.
      String ticketId = LoggedIn.call(driver, "POST", "tickets/transient", token, "{\"installationCode\":\"OMA002\","
          + "\"identifier\":\"222\",\"mediaType\":\"BARCODE\",\"creationDate\":" + (System.currentTimeMillis() - 3_600_000) + "}")
          .getAsJsonObject("item").get("id").getAsString();
      LoggedIn.open(driver, PassesActivity.class);
      driver.command("swipe down"); // a pull of the list fetches the new ticket
      LoggedIn.until(driver, () -> driver.shows("Old Market Lot"));
      driver.command("tap Old Market Lot");
      // The detail is waited on together with its pay button, because payButton returns null until
      // a visible text starting with PAY NOW is on screen.
      LoggedIn.until(driver, () -> driver.current() instanceof TicketDetailActivity && PaymentPage.payButton(driver) != null);

      // The tap works by label, so the full label, cost included, is read again rather than a
      // fixed text being typed.
      driver.command("tap " + PaymentPage.payButton(driver));
      LoggedIn.until(driver, () -> driver.current() instanceof MobilePaymentActivity);
      // run fetches the page and calls the bridge methods named in its script, and the next wait
      // expects that to bring the detail back.
      PaymentPage.run(driver);
      LoggedIn.until(driver, () -> driver.current() instanceof TicketDetailActivity);

      JsonObject status = LoggedIn.call(driver, "GET", "tickets/" + ticketId, token, null)
          .getAsJsonObject("item").getAsJsonObject("ticketStatus");
      assertEquals("ACTIVE", status.get("status").getAsString());
      // paid.value must be exactly 0.0, since a delta of 0 allows no rounding.
      assertEquals(0.0, status.getAsJsonObject("paid").get("value").getAsDouble(), 0);
      // Only the first item of the user's payments page is checked.
      JsonObject payment = LoggedIn.call(driver, "GET", "user/payments", token, null)
          .getAsJsonObject("page").getAsJsonArray("items").get(0).getAsJsonObject();
      assertEquals("created", payment.get("status").getAsString());
    } finally {
      driver.close();
    }
  }
}
