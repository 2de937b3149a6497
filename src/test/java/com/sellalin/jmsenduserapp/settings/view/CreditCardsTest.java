/*
 * Checks the credit cards screen. Paying for a pass with a test card is what gives the account a
 * saved card. The screen must list that card masked to its last four digits, and a left swipe must
 * delete it both on screen and on the server.
 */
package com.sellalin.jmsenduserapp.settings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sellalin.jmsenduserapp.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/** Account › credit cards lists the cards the server keeps for the person, and deletes one. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CreditCardsTest {

  @Test
  public void listsAndDeletesTheSavedCards() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      String token = LoggedIn.token(driver, "ann@example.com");
      // The paid purchase over HTTP is the only step that gives the account its saved card.
      LoggedIn.paid(driver, LoggedIn.call(driver, "POST", "sites/oma-central/subscriptions/buy", token, "{\"productProfileId\":101}"), "4111111111111111");

      LoggedIn.open(driver, AccountSettingsActivity.class);
      driver.command("tap credit_cards_row");
      LoggedIn.until(driver, () -> driver.current() instanceof CreditCardsActivity);
      LoggedIn.until(driver, () -> driver.shows("***** 1111"));

      // Swiping the card's row to the left is the delete gesture.
      driver.command("swipe left ***** 1111");
      LoggedIn.until(driver, () -> !driver.shows("***** 1111"));
      // The server's card list, which sits directly under "items" with no page wrapper, must end
      // empty.
      assertEquals(0, LoggedIn.call(driver, "GET", "user/credit-cards", token, null).getAsJsonArray("items").size());
    } finally {
      driver.close();
    }
  }
}
