/*
 * Drives the ticket screens with the Driver's typed commands and checks each outcome against the
 * stub server. A pass is created and pulled, its history screen is compared with the entry date
 * the server holds for it, and then it is disposed from the detail menu. The last step polls the
 * server's ticket status until it reads DISPOSED_BY_APP. The one id and token are shared by the
 * history check and the status helper.
 */
package com.sellalin.jmsenduserapp.ticket.view;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.sellalin.jmsenduserapp.LoggedIn;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/**
 * Ticket detail menu › history lists the ticket's steps, its entry at the time the car entered;
 * › remove disposes it, on the server too.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TicketHistoryTest {

  @Test
  public void showsTheStepsAndDisposesTheTicket() throws Exception {
    Driver driver = LoggedIn.launch(MyPasses.EMAIL);
    try {
      LoggedIn.open(driver, PassesActivity.class);
      String id = MyPasses.ticket(driver, "OMA001", "111");
      MyPasses.pull(driver);
      LoggedIn.until(driver, () -> driver.shows("Central Garage"));
      driver.command("tap Central Garage");
      LoggedIn.until(driver, () -> driver.current() instanceof TicketDetailActivity);

      driver.command("tap fab_details");
      driver.command("tap fab_history");
      LoggedIn.until(driver, () -> driver.current() instanceof TicketHistoryActivity);
      LoggedIn.until(driver, () -> driver.shows("Entered"));
      String token = LoggedIn.token(driver, MyPasses.EMAIL);
      // The server's entryDate is an ISO-8601 instant.
      String entry = LoggedIn.call(driver, "GET", "tickets/" + id, token, null).getAsJsonObject("item")
          .getAsJsonObject("ticketStatus").get("entryDate").getAsString();
      // Formatting in UTC to the minute expects the screen to show the same wall time the server
      // holds, with no shift to a local zone and no seconds.
      assertTrue(driver.shows(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm").withZone(ZoneOffset.UTC).format(Instant.parse(entry))));

      driver.command("back");
      LoggedIn.until(driver, () -> driver.current() instanceof TicketDetailActivity);
      driver.command("tap fab_details");
      driver.command("tap fab_dispose");
      // The tap is looked up in the front window, which is the top dialog while one shows, so OK
      // is the dispose dialog's button.
      driver.command("tap OK");
      // The outcome is read from the server, not the screen, so the dispose has to have reached
      // it.
      LoggedIn.until(driver, () -> "DISPOSED_BY_APP".equals(status(driver, token, id)));
    } finally {
      driver.close();
    }
  }

  /**
   * Wraps the checked IOException in an AssertionError so the helper can run inside the polled
   * lambda, and a failed call fails the test rather than reading as a status that has not changed
   * yet.
   */
  private static String status(Driver driver, String token, String id) {
    try {
      JsonObject ticket = LoggedIn.call(driver, "GET", "tickets/" + id, token, null).getAsJsonObject("item");
      return ticket.getAsJsonObject("ticketStatus").get("status").getAsString();
    } catch (java.io.IOException e) {
      throw new AssertionError(e);
    }
  }
}
