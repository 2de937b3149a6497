/*
 * Creates one ten-minute parking for a person on the server, pays for it and disposes of it, then
 * checks the statistics cards and the money graph. The ticket's creation date is set 600000 ms
 * back, so its duration reads as 10 minutes. The expected 3.00 is the amount the server charges
 * for it. Stepping the graph back one week must show 0.00 and no 3.00.
 */
package com.sellalin.jmsenduserapp.statistics.view;

import static org.junit.Assert.assertFalse;

import com.sellalin.jmsenduserapp.LoggedIn;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/**
 * Statistics of a person who parked ten minutes and paid $3: the time, money and parking count
 * cards, then the money graph of this week and of the week before.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StatisticsTest {

  /**
   * Used both to launch logged in and to fetch the token, so the ticket belongs to the person
   * whose statistics are shown.
   */
  private static final String EMAIL = "stan@example.com";

  @Test
  public void showsTheTotalsThenTheWeeksGraph() throws Exception {
    Driver driver = LoggedIn.launch(EMAIL);
    try {
      String token = LoggedIn.token(driver, EMAIL);
      // The creation date is now minus 600000 ms, that is 10 minutes, which the time card is
      // expected to show.
      String id = LoggedIn.call(driver, "POST", "tickets/transient", token, "{\"installationCode\":\"OMA001\",\"identifier\":\"T1\","
          + "\"mediaType\":\"BARCODE\",\"creationDate\":" + (System.currentTimeMillis() - 600_000) + "}")
          .getAsJsonObject("item").get("id").getAsString();
      // The pay call's answer is passed to LoggedIn.paid together with a card number.
      LoggedIn.paid(driver, LoggedIn.call(driver, "GET", "tickets/" + id + "/pay", token, null), "4111111111111111");
      // Disposes of the ticket with an empty PATCH body; the response is closed so its connection
      // is released.
      new OkHttpClient().newCall(new Request.Builder().url(driver.server().baseUrl() + "v2/tickets/" + id + "/dispose")
          .header("Authorization", "Bearer " + token).patch(RequestBody.create(null, new byte[0])).build()).execute().close();

      LoggedIn.open(driver, StatisticsActivity.class);
      // Waits for a duration of 10 minutes, 3.00 spent and a parking count of 1.
      LoggedIn.until(driver, () -> driver.shows("10") && driver.shows("minutes") && driver.shows("3.00") && driver.shows("1"));

      driver.command("tap card_money");
      LoggedIn.until(driver, () -> driver.current() instanceof GraphActivity && driver.shows("TOTAL COST") && driver.shows("3.00"));
      // Steps the graph back to the week before, in which nothing was paid.
      driver.command("tap period_decrementer");
      LoggedIn.until(driver, () -> driver.shows("0.00"));
      // 3.00 no longer showing proves the graph has moved off the week with the payment.
      assertFalse(driver.shows("3.00"));
    } finally {
      driver.close();
    }
  }
}
