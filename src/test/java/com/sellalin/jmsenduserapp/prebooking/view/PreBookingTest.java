package com.sellalin.jmsenduserapp.prebooking.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.model.Date;
import com.sellalin.jmsenduserapp.aroundme.model.DateTime;
import com.sellalin.jmsenduserapp.aroundme.model.Time;
import com.sellalin.jmsenduserapp.mobilepayment.view.MobilePaymentActivity;
import com.sellalin.jmsenduserapp.mobilepayment.view.PaymentPage;
import com.sellalin.jmsenduserapp.ticket.view.TicketDetailActivity;

import java.text.DecimalFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import start.Driver;

/**
 * Pre-booking: the person picks the exit time, sees the bookable parkings with their prices, books
 * one and pays it on the payment page; the server then holds the paid booking for those times.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PreBookingTest {

  @Test
  public void booksAParkingOfTheListForThePickedTimesAndPaysIt() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      LoggedIn.open(driver, PreBookingActivity.class);
      LoggedIn.declinePermissions(driver);
      LocalDate tomorrow = LocalDate.now().plusDays(1);
      driver.command("tap text_view_check_out");
      LoggedIn.until(driver, () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
      ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
      driver.command("tap OK");
      LoggedIn.until(driver, () -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
      ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(10, 30);
      driver.command("tap OK");
      // the parkings are searched again for the new times behind the map's loader, shown as the time is picked
      // (not a dialog): the list is read once that search has answered
      LoggedIn.until(driver, () -> !ShadowDialog.getLatestDialog().isShowing() && !driver.shows("loader_view"));

      driver.command("tap Parkings in this area");
      LoggedIn.until(driver, () -> driver.shows("Central Garage"));
      // The list's texts are snapshotted now, while the parkings view is on screen; after the tap
      // below the current activity is the payment one.
      List<String> list = texts(driver.current().findViewById(R.id.parkings_view), new ArrayList<>());
      driver.command("tap Central Garage");
      LoggedIn.until(driver, () -> driver.current() instanceof MobilePaymentActivity);
      // The payment is marked paid on the server under the id read from the page before
      // PaymentPage.run drives that page.
      driver.server().markPaid(PaymentPage.paymentId(driver), "4111111111111111");
      PaymentPage.run(driver);
      LoggedIn.until(driver, () -> driver.shows("OK") && driver.current() instanceof PreBookingActivity);
      LoggedIn.declinePermissions(driver); // the calendar's, and the location's that the home asks again
      driver.command("tap OK");
      LoggedIn.until(driver, () -> driver.current() instanceof TicketDetailActivity);

      String token = LoggedIn.token(driver, "ann@example.com");
      JsonArray active = LoggedIn.call(driver, "GET", "tickets-search/active", token, null)
          .getAsJsonObject("page").getAsJsonArray("items");
      // Exactly one active ticket is expected, so index 0 is the booking just made.
      assertEquals(1, active.size());
      JsonObject booking = active.get(0).getAsJsonObject();
      assertEquals("oma-central", booking.getAsJsonObject("company").get("id").getAsString());
      String exit = booking.getAsJsonObject("ticketStatus").get("scheduledExitDate").getAsString();
      // Compared as instants so zone formatting does not matter: tomorrow at 10:30 in the system
      // zone must equal the parsed exit, which Instant.parse accepts only as ISO-8601 with an
      // offset such as Z.
      assertEquals(tomorrow.atTime(10, 30).atZone(ZoneId.systemDefault()).toInstant(), Instant.parse(exit));
      double paid = booking.getAsJsonObject("ticketStatus").getAsJsonObject("paid").get("value").getAsDouble();
      assertTrue(paid > 0);
      // the card showed the price that was paid, next to the parking's name
      int row = list.indexOf("Central Garage");
      // texts walks depth-first in child order, so the price sits two entries after the name;
      // "$0.##" drops trailing zeros, giving 12.5 as "$12.5" and 12.0 as "$12".
      assertEquals(new DecimalFormat("$0.##").format(paid), list.get(row + 2));
    } finally {
      driver.close();
    }
  }

  /** A picked day and time are the phone's: 10:30 in Chicago is 10:30 there, not 10:30 UTC. */
  @Test
  public void readsThePickedTimeInThePhonesZone() {
    // The default zone is saved and restored in finally, so tests that run later do not inherit
    // Chicago.
    TimeZone zone = TimeZone.getDefault();
    try {
      TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"));
      // The test expects Date's month to count from zero: month 0 here is compared with month 1
      // (January) in LocalDateTime.
      DateTime picked = new DateTime(new Date(2030, 0, 15), new Time(10, 30));
      // ZoneId.systemDefault follows TimeZone.getDefault, so the expected value is 10:30 in
      // Chicago.
      assertEquals(LocalDateTime.of(2030, 1, 15, 10, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
          picked.getUnixTimestamp());
    } finally {
      TimeZone.setDefault(zone);
    }
  }

  /**
   * Pre-order walk that appends each TextView's text to found and recurses into every ViewGroup
   * child in index order; it returns the same list it was given, so callers pass a fresh one.
   */
  private static List<String> texts(View view, List<String> found) {
    if (view instanceof TextView) {
      found.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        texts(((ViewGroup) view).getChildAt(i), found);
      }
    }
    return found;
  }
}
