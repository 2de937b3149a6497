/*
 * Drives a logged-in app session through the seasonal list, its side drawer and a series of
 * simulated gate events, checking what the gate-ticketing screen enables and shows at each stage.
 * A seasonal pass is bought and its follow-up POST sent before any screen opens, so the list and
 * the later pass picker have data to show. One Driver carries the whole session and is closed in
 * the finally block whatever the outcome.
 */
package com.sellalin.jmsenduserapp.digitalticketing.view;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.seasonal.view.SeasonalActivity;
import com.sellalin.jmsenduserapp.seasonal.view.SeasonalPasses;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/**
 * Park now: far from any gate the button stays off; when the start's radio finds the entrance gate
 * of the parking of the person's seasonal, Park now comes to the front and its button offers the
 * passes valid there, and the pass chosen is sent to the gate, which the radio cannot connect to:
 * the screen reports that the gate could not open.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DigitalTicketingTest {

  @Test
  public void offersThePassValidAtTheGateAndReportsTheGateUnreachable() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      String id = SeasonalPasses.bought(driver, "oma-central", 101);
      // The subscription path is built from the id returned by SeasonalPasses.bought, and the call
      // uses SeasonalPasses.token, so the request is tied to that same purchase.
      LoggedIn.call(driver, "POST", "subscriptions/" + id + "/generate-jp", SeasonalPasses.token(driver), "{}");
      LoggedIn.open(driver, SeasonalActivity.class);
      // Waiting for "Monthly" confirms the list has drawn the pass before the drawer is touched.
      LoggedIn.until(driver, () -> driver.shows("Monthly"));

      driver.command("tap Navigate up");
      // "tap Park now" targets an item inside the drawer, so the test waits until the drawer is
      // open on the START side before tapping it.
      LoggedIn.until(driver, () -> ((DrawerLayout) driver.current().findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
      driver.command("tap Park now");
      LoggedIn.until(driver, () -> driver.current() instanceof DigitalTicketingActivity);
      // No gate event has been sent yet, so the screen is given a fixed second before the button
      // is asserted disabled.
      driver.waitFor(1000);
      assertFalse(driver.current().findViewById(R.id.button).isEnabled());
      // Leaving the screen here means the gate event below must bring up a new instance rather
      // than reuse this one.
      driver.command("back");

      // a gate found soon after the app came to the front brings Park now to the front, anew; the
      // radio then finds the same gate for the new screen
      Activity before = driver.current();
      driver.command("gate OMA001 in");
      LoggedIn.until(driver, () -> driver.current() instanceof DigitalTicketingActivity && driver.current() != before);
      driver.command("gate OMA001 in");
      // The gate's label and the enabled button are awaited together, so the tap below only runs
      // once both are true.
      LoggedIn.until(driver, () -> driver.shows("Entrance gate 1") && driver.current().findViewById(R.id.button).isEnabled());
      driver.command("tap button");
      LoggedIn.until(driver, () -> driver.shows("1 passes") && driver.shows("JP7001"));
      driver.command("tap JP7001");
      LoggedIn.until(driver, () -> driver.shows("The gate could not open. Please try again."));
    } finally {
      driver.close();
    }
  }
}
