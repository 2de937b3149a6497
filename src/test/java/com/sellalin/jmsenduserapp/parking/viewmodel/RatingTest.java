/*
 * Checks that a parking's rating can be given from its details screen and then removed, both on
 * screen and on the server. The test drives the app with text commands and waits on visible texts
 * such as the button label and the rating count. After each step it reads the account's own review
 * back from the server.
 */
package com.sellalin.jmsenduserapp.parking.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.aroundme.OnTheMap;
import com.sellalin.jmsenduserapp.aroundme.view.full.AroundMeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/** Rating a parking from its details (four stars), then removing that rating. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RatingTest {

  /**
   * The same account is used to launch the session and, in review, to fetch its token, so both
   * calls must name this one constant.
   */
  private static final String EMAIL = "rita@example.com";

  @Test
  public void ratesAParkingThenRemovesTheRating() throws Exception {
    Driver driver = LoggedIn.launch(EMAIL);
    try {
      LoggedIn.open(driver, AroundMeActivity.class);
      LoggedIn.declinePermissions(driver);
      LoggedIn.until(driver, () -> driver.shows("4 parkings in this area"));
      OnTheMap.tap(driver, OnTheMap.CENTRAL_GARAGE);
      // The count starts at 10 ratings. Sending one should raise it to 11, and deleting it should
      // bring it back to 10.
      LoggedIn.until(driver, () -> driver.shows("Submit rating") && driver.shows("(10)"));
      OnTheMap.showActions(driver);
      driver.command("swipe up"); // the whole of the details, down to the rating

      // The assertion below expects a touch at these coordinates inside the rating bar to give
      // four stars.
      driver.command("touch review_rating_bar 70 50");
      driver.command("tap send_rating");
      LoggedIn.until(driver, () -> driver.shows("Delete rating") && driver.shows("(11)"));
      assertEquals(4, review(driver).get("rating").getAsInt());

      // This is the same button as before, but its label is now "Delete rating", so this tap
      // removes the rating instead of sending one.
      driver.command("tap send_rating");
      LoggedIn.until(driver, () -> driver.shows("Submit rating") && driver.shows("(10)"));
      // Once the rating is deleted, the review item has no rating member, so the result is null
      // rather than zero.
      assertTrue(review(driver).get("rating") == null);
    } finally {
      driver.close();
    }
  }

  /**
   * Fetches this account's own review of the oma-central site; the rating sits inside the
   * response's "item" object.
   */
  private static JsonObject review(Driver driver) throws Exception {
    return LoggedIn.call(driver, "GET", "sites/oma-central/reviews/user", LoggedIn.token(driver, EMAIL), null).getAsJsonObject("item");
  }
}
