/*
 * Makes an open ticket at OMA001, pulls the passes list and opens the ticket's detail by tapping
 * its parking name. The detail is expected to show the current cost, an ONGOING state and the
 * parking's contact address.
 */
package com.sellalin.jmsenduserapp.ticket.view;

import static org.junit.Assert.assertTrue;

import com.sellalin.jmsenduserapp.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/** Tapping a pass opens its detail: the ticket's state and cost over its parking's details. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TicketDetailTest {

  @Test
  public void showsTheTicketWithItsParking() throws Exception {
    Driver driver = LoggedIn.launch(MyPasses.EMAIL);
    try {
      LoggedIn.open(driver, PassesActivity.class);
      MyPasses.ticket(driver, "OMA001", "111");
      MyPasses.pull(driver);
      LoggedIn.until(driver, () -> driver.shows("Central Garage"));

      driver.command("tap Central Garage");
      LoggedIn.until(driver, () -> driver.current() instanceof TicketDetailActivity);
      // The cost is loaded with the detail, so the test waits for it before checking the rest.
      LoggedIn.until(driver, () -> driver.shows("PAY NOW $6.00"));
      assertTrue(driver.shows("ONGOING"));
      assertTrue(driver.shows("central@garage.example"));
    } finally {
      driver.close();
    }
  }
}
