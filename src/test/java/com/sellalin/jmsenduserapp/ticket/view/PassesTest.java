/*
 * Makes three passes on the server while the passes screen is open, pulls to refresh and checks
 * each tab. An open ticket at OMA001 must show as active with its cost, a paid booking at
 * oma-oldmarket under the booked tab, and a disposed ticket at OMA003 in the history. The check
 * before the pull shows that creating the passes alone does not change the open screen.
 */
package com.sellalin.jmsenduserapp.ticket.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sellalin.jmsenduserapp.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/** Passes: a pull fetches the person's passes; each tab lists its own, an open ticket with what it costs now. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PassesTest {

  @Test
  public void thePullFillsTheTabsAndTheTicketShowsItsCost() throws Exception {
    Driver driver = LoggedIn.launch(MyPasses.EMAIL);
    try {
      LoggedIn.open(driver, PassesActivity.class);
      MyPasses.ticket(driver, "OMA001", "111");
      MyPasses.paidBooking(driver, "oma-oldmarket");
      // The ticket made at OMA003 is disposed of at once, so it belongs in the history.
      MyPasses.dispose(driver, MyPasses.ticket(driver, "OMA003", "333"));
      assertFalse(driver.shows("Central Garage"));

      MyPasses.pull(driver);
      LoggedIn.until(driver, () -> driver.shows("1 active pass") && driver.shows("Central Garage"));
      // The open ticket, which MyPasses.ticket dates an hour back, is expected to cost $6.00 now.
      LoggedIn.until(driver, () -> driver.shows("PAY NOW $6.00"));
      driver.command("tap BOOKED");
      // The booked tab must hold exactly the one paid booking.
      LoggedIn.until(driver, () -> driver.shows("1 booking") && driver.shows("Old Market Lot"));
      driver.command("tap ACTIVE");
      LoggedIn.until(driver, () -> driver.shows("PAY NOW $6.00"));

      driver.command("tap HISTORY");
      // The history tab gets its own pull before its entries are checked.
      MyPasses.pull(driver);
      LoggedIn.until(driver, () -> driver.shows("Midtown Crossing Garage"));
      // Ticket removed is the label expected for the disposed ticket.
      assertTrue(driver.shows("Ticket removed"));
    } finally {
      driver.close();
    }
  }
}
