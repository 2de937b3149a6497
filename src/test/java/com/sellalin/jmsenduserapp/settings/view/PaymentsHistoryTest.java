/*
 * Buys a subscription on the server and pays for it with a card, then opens the payment history
 * from the account settings. It checks the list row and then the payment's detail. The purchase is
 * made before the screen opens, so the list has a payment to load.
 */
package com.sellalin.jmsenduserapp.settings.view;

import static org.junit.Assert.assertTrue;

import com.sellalin.jmsenduserapp.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/** Account › payment history shows the person's payments from the server, and a payment's details. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PaymentsHistoryTest {

  @Test
  public void showsThePaymentsAndTheirDetails() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      String token = LoggedIn.token(driver, "ann@example.com");
      // Buys product profile 101 at site oma-central and pays with the card ending 4444; the row
      // checked below is expected to show that last-four.
      LoggedIn.paid(driver, LoggedIn.call(driver, "POST", "sites/oma-central/subscriptions/buy", token, "{\"productProfileId\":101}"), "5555555555554444");

      LoggedIn.open(driver, AccountSettingsActivity.class);
      driver.command("tap payment_history_row");
      LoggedIn.until(driver, () -> driver.current() instanceof PaymentsHistoryActivity);
      LoggedIn.until(driver, () -> driver.shows("Ann Lee **** 4444"));
      // The amount is expected as a negative figure, -$150.00, next to a Paid state.
      assertTrue(driver.shows("-$150.00") && driver.shows("Paid"));

      // Tapping the amount opens the payment's details, which must name the parking.
      driver.command("tap text_view_amount");
      assertTrue(driver.shows("Central Garage"));
    } finally {
      driver.close();
    }
  }
}
