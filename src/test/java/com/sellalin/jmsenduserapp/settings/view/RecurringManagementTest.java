/*
 * Sets up two bought passes that renew on different cards. It then uses the recurring-management
 * screen to move one pass to the other card and to turn its renewal off. SeasonalPasses helpers
 * create and configure the passes on the server. The UI steps pick the pass by the number it is
 * shown with, and the card helper polls the server for the card's last digits. Server state is
 * checked at each stage, so the waits depend on real changes and not on the screen alone.
 */
package com.sellalin.jmsenduserapp.settings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.seasonal.view.SeasonalPasses;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/**
 * Recurring payments, from the account: the person's automatically renewed passes are listed with
 * their card; one is moved to the person's other card, then its automatic renewal is turned off.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RecurringManagementTest {

  @Test
  public void movesARenewalToTheOtherCardAndTurnsItOff() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      // The monthly pass renews on one card; the second pass, at oma-oldmarket, renews on the card
      // ending 4444, which makes 4444 the person's other card.
      String monthly = SeasonalPasses.bought(driver, "oma-central", 101);
      SeasonalPasses.renewing(driver, monthly, "4111111111111111");
      SeasonalPasses.renewing(driver, SeasonalPasses.bought(driver, "oma-oldmarket", 201), "5555555555554444");

      LoggedIn.open(driver, AccountSettingsActivity.class);
      driver.command("tap subscription_managment_row");
      // N° C100000 is the number the list is expected to show for the monthly pass.
      LoggedIn.until(driver, () -> driver.current() instanceof RecurringManagementActivity && driver.shows("N° C100000"));
      driver.command("tap N° C100000");
      // Waits until the 4444 card is shown on the detail before the card selection is tapped.
      LoggedIn.until(driver, () -> driver.shows("***** 4444"));
      driver.command("tap creditCardSelection");
      // Polls the server until the monthly pass's card span is a suffix of the 4444 card number,
      // meaning its renewal now uses that card.
      LoggedIn.until(driver, () -> "5555555555554444".endsWith(card(driver, monthly)));

      driver.command("back");
      // Back on the list, the pass must now be shown with the 4444 card.
      LoggedIn.until(driver, () -> driver.shows("N° C100000") && driver.shows("***** 4444"));
      // Swiping the row left brings up the question about turning off automatic renewal.
      driver.command("swipe left N° C100000");
      LoggedIn.until(driver, () -> driver.shows("Do you want to turn off the automatic renewal of this subscription?"));
      driver.command("tap Yes");
      // Once renewal is off, the row leaves the list.
      LoggedIn.until(driver, () -> driver.shows("Subscriptions") && !driver.shows("N° C100000"));
      JsonObject settings = SeasonalPasses.get(driver, monthly).getAsJsonObject("recurringPaymentSettings");
      assertFalse(settings.get("enabled").getAsBoolean());
      // The card is still 4444 after renewal is turned off; only the enabled flag changed.
      assertEquals("4444", settings.getAsJsonObject("cardDetails").get("span").getAsString());
    } finally {
      driver.close();
    }
  }

  /**
   * Reads cardDetails.span from the pass's recurring settings on the server.
   */
  private static String card(Driver driver, String id) {
    try {
      return SeasonalPasses.get(driver, id).getAsJsonObject("recurringPaymentSettings").getAsJsonObject("cardDetails")
          .get("span").getAsString();
    } catch (Exception e) {
      // Any exception, checked or not, is wrapped in an AssertionError, which fails the test with
      // the cause attached.
      throw new AssertionError(e);
    }
  }
}
