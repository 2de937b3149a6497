/*
 * Checks renewing a seasonal pass from the list. The test buys a pass over HTTP and posts
 * generate-jp for it. It then opens the list, taps the renewal price and pays through the payment
 * page. Finally it expects the pass's end date, both on screen and on the server, to move forward
 * by five days from the value read before renewal.
 */
package com.sellalin.jmsenduserapp.seasonal.view;

import static org.junit.Assert.assertEquals;

import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.mobilepayment.view.MobilePaymentActivity;
import com.sellalin.jmsenduserapp.mobilepayment.view.PaymentPage;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/**
 * My seasonals: the list shows the person's pass that ends within the week with its renewal price;
 * renewing it goes through the payment page and, once paid, the pass runs one period longer.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SeasonalsTest {

  @Test
  public void listsThePassAndRenewsItForOneMorePeriod() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      String id = SeasonalPasses.bought(driver, "oma-oldmarket", 202);
      // Posted with an empty JSON body for the bought pass before its validTo is read and the list
      // is opened.
      LoggedIn.call(driver, "POST", "subscriptions/" + id + "/generate-jp", SeasonalPasses.token(driver), "{}");
      // The end date before renewal is the base from which the expected renewed date is computed.
      Instant validTo = Instant.parse(SeasonalPasses.get(driver, id).getAsJsonObject("status").get("validTo").getAsString());

      LoggedIn.open(driver, SeasonalActivity.class);
      // The list must show both the remaining-time text and the renewal price of product 202 at
      // oma-oldmarket.
      LoggedIn.until(driver, () -> driver.shows("Five days") && driver.shows("Renew for $35.00"));
      driver.command("tap Renew for $35.00");
      LoggedIn.until(driver, () -> driver.current() instanceof MobilePaymentActivity);
      driver.server().markPaid(PaymentPage.paymentId(driver), "4111111111111111");
      PaymentPage.run(driver);

      // The expected end is the old end plus five days, kept to the instant. For example, an end
      // at noon on day 10 becomes noon on day 15.
      Instant renewed = validTo.plus(Duration.ofDays(5));
      LoggedIn.until(driver, () -> driver.current() instanceof SeasonalActivity && driver.shows("Valid until " + day(renewed)));
      assertEquals(renewed, Instant.parse(SeasonalPasses.get(driver, id).getAsJsonObject("status").get("validTo").getAsString()));
    } finally {
      driver.close();
    }
  }

  /**
   * Formats an instant as day/month/year in the JVM's default zone. For example, day 2 of month 3
   * gives "02/03/" followed by the year. The screen text must use the same zone and pattern for
   * the wait to match.
   */
  private static String day(Instant instant) {
    return LocalDate.ofInstant(instant, ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
  }
}
