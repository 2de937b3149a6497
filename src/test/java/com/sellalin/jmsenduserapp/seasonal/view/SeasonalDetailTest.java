package com.sellalin.jmsenduserapp.seasonal.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Checkable;

import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.mobilepayment.view.MobilePaymentActivity;
import com.sellalin.jmsenduserapp.mobilepayment.view.PaymentPage;
import com.sellalin.jmsenduserapp.ticket.view.QRCodeDetailActivity;
import com.sellalin.jmsenduserapp.utils.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/**
 * A seasonal's detail, opened from the list: the pass is made usable with the app, then shows its
 * QR code and its parking; it becomes the default at its parkings; its history lists its issue;
 * automatic renewal is switched on through the payment page (the pass's price, the card is kept)
 * and off again.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SeasonalDetailTest {

  @Test
  public void usesThePassWithTheAppSetsItAsDefaultShowsItsHistoryAndSwitchesAutoRenewal() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      // The pass is bought over HTTP before the app lists it.
      String id = SeasonalPasses.bought(driver, "oma-central", 101);
      LoggedIn.open(driver, SeasonalActivity.class);
      LoggedIn.until(driver, () -> driver.shows("Monthly"));
      driver.command("tap Monthly");
      // Retry is shown while the pass is not yet usable with the app.
      LoggedIn.until(driver, () -> driver.current() instanceof SeasonalDetailActivity && driver.shows("Retry"));

      driver.command("tap Retry");
      driver.command("tap Yes");
      // Done only once the QR code shows and the "not ready" notice has gone.
      LoggedIn.until(driver, () -> driver.shows("image_view_qrcode") && !driver.shows("Subscription not ready"));
      assertTrue(SeasonalPasses.get(driver, id).get("hasJpMediaType").getAsBoolean());
      assertTrue(driver.shows("Central Garage"));
      driver.command("tap image_view_qrcode");
      LoggedIn.until(driver, () -> driver.current() instanceof QRCodeDetailActivity);
      driver.command("back");
      LoggedIn.until(driver, () -> driver.current() instanceof SeasonalDetailActivity);

      driver.command("tap fab_details");
      driver.waitFor(500);
      driver.command("tap fab_dispose");
      driver.command("tap OK");
      // The default is stored locally under the parking's installation code.
      assertEquals(id, Settings.get(driver.current()).getDefaultSeasonalId("OMA001"));

      driver.command("tap fab_details");
      driver.waitFor(500);
      driver.command("tap fab_history_subscriptions");
      LoggedIn.until(driver, () -> driver.current() instanceof SeasonalHistoryActivity && driver.shows("Ticket created"));
      driver.command("back");
      LoggedIn.until(driver, () -> driver.current() instanceof SeasonalDetailActivity);

      // Switching renewal on goes through the payment page.
      driver.command("tap switch_renew_automatically");
      LoggedIn.until(driver, () -> driver.current() instanceof MobilePaymentActivity);
      driver.server().markPaid(PaymentPage.paymentId(driver), "4111111111111111");
      PaymentPage.run(driver);
      // the pass's screen, once its progress dialog has gone
      LoggedIn.until(driver, () -> driver.current() instanceof SeasonalDetailActivity && driver.shows("switch_renew_automatically"));
      assertTrue(renewal(driver, id));
      // The first payment listed must carry the pass's price, 150.00.
      assertEquals("150.00", LoggedIn.call(driver, "GET", "user/payments", SeasonalPasses.token(driver), null).getAsJsonObject("page")
          .getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonObject("paymentDetails").get("amountTotal").getAsString());
      // the page was scrolled down to the switch: the first pull brings it back to its top, the second refreshes it
      driver.command("swipe down");
      driver.command("swipe down");
      // The switch must read on and the kept card show with its last four digits, 1111 of the card
      // paid with.
      LoggedIn.until(driver, () -> autoRenewal(driver) && driver.shows("***** 1111"));

      // Switching off opens no payment page.
      driver.command("tap switch_renew_automatically");
      LoggedIn.until(driver, () -> !autoRenewal(driver));
      assertFalse(renewal(driver, id));
    } finally {
      driver.close();
    }
  }

  /**
   * Whether the server holds renewal as enabled.
   */
  private static boolean renewal(Driver driver, String id) throws Exception {
    return SeasonalPasses.get(driver, id).getAsJsonObject("recurringPaymentSettings").get("enabled").getAsBoolean();
  }

  /**
   * Whether the screen's switch is checked, as opposed to what the server holds.
   */
  private static boolean autoRenewal(Driver driver) {
    return ((Checkable) driver.current().findViewById(R.id.switch_renew_automatically)).isChecked();
  }
}
