/*
 * Books an event's parking from the pre-booking search. The check-out date is moved eight days
 * ahead so the concert falls within the search, the event's detail books and pays through the
 * payment page, which the server already counts as paid, and the resulting ticket screen is
 * reached. The server's list of active passes then shows the one booking, tied to the event and
 * its parking, with its amount paid.
 */
package com.sellalin.jmsenduserapp.events.view;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.mobilepayment.view.MobilePaymentActivity;
import com.sellalin.jmsenduserapp.mobilepayment.view.PaymentPage;
import com.sellalin.jmsenduserapp.prebooking.view.PreBookingActivity;
import com.sellalin.jmsenduserapp.ticket.view.TicketDetailActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import start.Driver;

/**
 * Events: the pre-booking search finds the event within the picked dates; its detail offers the
 * parkings' bundles; one is booked and paid, and the booking's parking lists the event too.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EventsTest {

  @Test
  public void booksAParkingForAnEventFoundInThePickedDates() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      LoggedIn.open(driver, PreBookingActivity.class);
      // The pre-booking screen asks for permissions first, which the guest declines.
      LoggedIn.declinePermissions(driver);
      LocalDate later = LocalDate.now().plusDays(8);
      driver.command("tap text_view_check_out");
      LoggedIn.until(driver, () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
      ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(later.getYear(), later.getMonthValue() - 1, later.getDayOfMonth());
      driver.command("tap OK");
      LoggedIn.until(driver, () -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
      // The time is accepted as the picker shows it.
      driver.command("tap OK");
      // The concert appears only once the search covers dates up to the new check-out.
      LoggedIn.until(driver, () -> driver.shows("Riverfront Concert"));

      driver.command("tap Riverfront Concert");
      LoggedIn.until(driver, () -> driver.current() instanceof EventsDetailActivity && driver.shows("BOOK PARKING"));
      driver.command("tap BOOK PARKING");
      LoggedIn.until(driver, () -> driver.current() instanceof MobilePaymentActivity);
      // Marked paid on the server before the page runs, so the page finds the payment done.
      driver.server().markPaid(PaymentPage.paymentId(driver), "4111111111111111");
      PaymentPage.run(driver);
      LoggedIn.until(driver, () -> driver.current() instanceof EventsDetailActivity && driver.shows("OK"));
      LoggedIn.declinePermissions(driver); // the calendar's
      driver.command("tap OK");
      LoggedIn.until(driver, () -> driver.current() instanceof TicketDetailActivity);
      // Three seconds pass on the ticket screen before the screen and menu commands run on it.
      driver.waitFor(3000);
      driver.command("screen");
      driver.command("menu");

      // A fresh token from an HTTP log-in, as another device of the same person.
      JsonArray active = LoggedIn.call(driver, "GET", "tickets-search/active", LoggedIn.token(driver, "ann@example.com"), null)
          .getAsJsonObject("page").getAsJsonArray("items");
      // Exactly one active pass: the event's booking and no other.
      assertEquals(1, active.size());
      JsonObject booking = active.get(0).getAsJsonObject();
      assertEquals("evt-concert", booking.getAsJsonObject("eventData").get("event").getAsString());
      assertEquals("oma-central", booking.getAsJsonObject("company").get("id").getAsString());
      // Twelve paid, compared with a delta of 0, so the amount must match exactly.
      assertEquals(12.0, booking.getAsJsonObject("ticketStatus").getAsJsonObject("paid").get("value").getAsDouble(), 0);
    } finally {
      driver.close();
    }
  }
}
