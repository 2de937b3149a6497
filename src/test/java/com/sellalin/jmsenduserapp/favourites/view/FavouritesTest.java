/*
 * Drives a logged-in app from the map to one parking's details and marks it a favourite, then
 * checks the server's favourites list. It then unmarks the parking from the Favourites screen and
 * checks that the list is empty. The UI steps wait through LoggedIn.until, while favourites() asks
 * the server directly with the account's token. Each check therefore compares what the screen did
 * against the state stored on the server.
 */
package com.sellalin.jmsenduserapp.favourites.view;

import static org.junit.Assert.assertEquals;

import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.aroundme.OnTheMap;
import com.sellalin.jmsenduserapp.aroundme.view.full.AroundMeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/** A parking made a favourite from its details is listed in Favourites, and taken off from there. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FavouritesTest {

  private static final String EMAIL = "fay@example.com";

  @Test
  public void addsAFavouriteListsItAndRemovesIt() throws Exception {
    Driver driver = LoggedIn.launch(EMAIL);
    try {
      LoggedIn.open(driver, AroundMeActivity.class);
      LoggedIn.declinePermissions(driver);
      LoggedIn.until(driver, () -> driver.shows("4 parkings in this area"));
      OnTheMap.tap(driver, OnTheMap.CENTRAL_GARAGE);
      LoggedIn.until(driver, () -> driver.shows("Central Garage"));
      OnTheMap.showActions(driver);
      driver.command("tap fab");
      driver.command("tap fab_favorite");
      // The server, not the screen, is polled here, so the test goes on only once the favourite is
      // stored; the same two taps are repeated later to take it off.
      LoggedIn.until(driver, () -> favourites(driver) == 1);

      LoggedIn.open(driver, FavouritesActivity.class);
      LoggedIn.until(driver, () -> driver.shows("Central Garage") && driver.shows("Favourite parkings"));
      driver.command("tap Central Garage");
      LoggedIn.until(driver, () -> driver.shows("fab")); // Favourites opens the parking's details by itself
      driver.command("tap fab");
      driver.command("tap fab_favorite");
      LoggedIn.until(driver, () -> driver.shows("No favourite parkings found"));
      // After the empty-list text shows, the server count is asserted as well, so screen and
      // server must both agree on zero.
      assertEquals(0, favourites(driver));
    } finally {
      driver.close();
    }
  }

  /**
   * Counts the items array of the favourites endpoint using EMAIL's token; any exception becomes
   * an AssertionError, so the method can sit inside the until conditions without a throws clause.
   */
  private static int favourites(Driver driver) {
    try {
      return LoggedIn.call(driver, "GET", "user/sites/favourites", LoggedIn.token(driver, EMAIL), null).getAsJsonArray("items").size();
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }
}
