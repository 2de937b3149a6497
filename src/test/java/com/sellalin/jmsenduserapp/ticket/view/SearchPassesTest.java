/*
 * Makes two open tickets, at OMA001 and OMA002, and searches the passes by parking name and by
 * number. Typing market must keep Old Market Lot and drop Central Garage. Typing 11 must keep only
 * the Central Garage pass.
 */
package com.sellalin.jmsenduserapp.ticket.view;

import static org.junit.Assert.assertFalse;

import com.sellalin.jmsenduserapp.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/** Passes › search keeps the passes whose parking name holds the words or whose number starts with them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SearchPassesTest {

  @Test
  public void findsPassesByParkingAndByNumber() throws Exception {
    Driver driver = LoggedIn.launch(MyPasses.EMAIL);
    try {
      LoggedIn.open(driver, PassesActivity.class);
      MyPasses.ticket(driver, "OMA001", "111");
      MyPasses.ticket(driver, "OMA002", "222");
      MyPasses.pull(driver);
      // Both tickets must be listed before the search starts, so that each filter has something to
      // drop.
      LoggedIn.until(driver, () -> driver.shows("2 active passes"));

      driver.command("tap search");
      LoggedIn.until(driver, () -> driver.current() instanceof SearchPassesActivity);
      // market is part of the name Old Market Lot and not of Central Garage.
      driver.command("type search_src_text market");
      LoggedIn.until(driver, () -> driver.shows("Old Market Lot"));
      assertFalse(driver.shows("Central Garage"));

      // 11 is a prefix of 111 but not of 222, so only the ticket made at OMA001 matches.
      driver.command("type search_src_text 11");
      LoggedIn.until(driver, () -> driver.shows("Central Garage"));
      assertFalse(driver.shows("Old Market Lot"));
    } finally {
      driver.close();
    }
  }
}
