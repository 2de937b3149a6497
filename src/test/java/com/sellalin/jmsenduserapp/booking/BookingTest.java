package com.sellalin.jmsenduserapp.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.mobilepayment.view.MobilePaymentActivity;
import com.sellalin.jmsenduserapp.mobilepayment.view.PaymentPage;
import com.sellalin.jmsenduserapp.ticket.view.PassesActivity;
import com.sellalin.jmsenduserapp.ticket.view.TicketDetailActivity;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import start.Driver;

/**
 * Booking a given parking: from a pass's parking details › Book, the person picks the entry time
 * and books and pays; then edits that booking's exit and pays the difference.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BookingTest {

  private static final String EMAIL = "ann@example.com";

  @Test
  public void booksTheParkingOfAPassThenMovesTheBookingsExit() throws Exception {
    Driver driver = LoggedIn.launch(EMAIL);
    try {
      String token = LoggedIn.token(driver, EMAIL);
      openBookingForm(driver, token);
      LocalDate day = LocalDate.now().plusDays(3);
      driver.command("tap Select entry date and time");
      pick(driver, day, 9, 0);
      payAndConfirm(driver);
      LoggedIn.until(driver, () -> driver.current() instanceof TicketDetailActivity && driver.shows("fab_details"));

      driver.command("tap fab_details");
      LoggedIn.until(driver, () -> driver.shows("fab_edit"));
      driver.command("tap fab_edit");
      LoggedIn.until(driver, () -> driver.current() instanceof BookingActivity && driver.shows("Edit booking") && driver.shows("Lot A"));
      driver.command("tap Select exit date and time");
      pick(driver, day, 15, 0);
      payAndConfirm(driver);
      LoggedIn.until(driver, () -> driver.current() instanceof TicketDetailActivity);

      JsonObject booked = null;
      for (JsonElement pass : LoggedIn.call(driver, "GET", "tickets-search/active", token, null).getAsJsonObject("page").getAsJsonArray("items")) {
        JsonObject status = pass.getAsJsonObject().getAsJsonObject("ticketStatus");
        if (Instant.parse(status.get("scheduledEntryDate").getAsString()).equals(at(day, 9))) {
          booked = status;
        }
      }
      assertEquals(at(day, 15), Instant.parse(booked.get("scheduledExitDate").getAsString()));
      // the difference paid for the longer stay: nothing is left to pay
      assertEquals(0.0, booked.getAsJsonObject("toPay").get("value").getAsDouble(), 0);
    } finally {
      driver.close();
    }
  }

  /**
   * The booking screen recreated (the phone turned, say) while its area dialog is open, then while
   * its list of places is, shows the form again without them.
   */
  @Test
  public void showsTheFormAgainWhenRecreatedOverAPicker() throws Exception {
    Driver driver = LoggedIn.launch(EMAIL);
    try {
      openBookingForm(driver, LoggedIn.token(driver, EMAIL));

      // a parking of one area skips the pickers on a tap, so the form opens them itself
      // (each picker lists its choices in a list_view, which the form has not)
      form(driver).showParkingAreaPicker();
      LoggedIn.until(driver, () -> driver.shows("list_view") && driver.shows("Lot A"));
      recreate(driver);
      LoggedIn.until(driver, () -> !driver.shows("list_view") && driver.shows("Lot A"));

      form(driver).showPlacesPicker();
      LoggedIn.until(driver, () -> driver.shows("list_view") && driver.shows("5"));
      recreate(driver);
      LoggedIn.until(driver, () -> !driver.shows("list_view") && driver.shows("Lot A"));
    } finally {
      driver.close();
    }
  }

  /**
   * Books Old Market Lot for tomorrow over HTTP, then opens that pass's parking details, drawn up
   * to their actions, and taps Book: the booking form, with its area.
   */
  private static void openBookingForm(Driver driver, String token) throws Exception {
    long tomorrow = System.currentTimeMillis() + 86_400_000;
    LoggedIn.paid(driver, LoggedIn.call(driver, "POST", "bookings", token, "{\"siteId\":\"oma-oldmarket\",\"entryDate\":" + tomorrow
        + ",\"exitDate\":" + (tomorrow + 7_200_000) + "}"), "4111111111111111");
    LoggedIn.open(driver, PassesActivity.class);
    driver.command("tap BOOKED");
    driver.command("swipe down");
    LoggedIn.until(driver, () -> driver.shows("Old Market Lot"));
    driver.command("tap Old Market Lot");
    LoggedIn.until(driver, () -> driver.current() instanceof TicketDetailActivity);
    dragSheetToActions(driver);
    driver.command("tap fab");
    LoggedIn.until(driver, () -> driver.shows("fab_booking"));
    driver.command("tap fab_booking");
    LoggedIn.until(driver, () -> driver.current() instanceof BookingActivity && driver.shows("Lot A"));
  }

  private static BookingFragment form(Driver driver) {
    return (BookingFragment) driver.current().getFragmentManager().findFragmentById(R.id.frame_container);
  }

  /** Recreates the screen in front from its saved state, at once, so that what that throws fails the test. */
  private static void recreate(Driver driver) {
    Activity before = driver.current();
    before.recreate();
    shadowOf(Looper.getMainLooper()).idle();
    assertNotSame(before, driver.current());
  }

  private static Instant at(LocalDate day, int hour) {
    return day.atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant();
  }

  /** Picks the day, then the time, in the pickers that the form opens one after the other. */
  private static void pick(Driver driver, LocalDate day, int hour, int minute) throws InterruptedException {
    LoggedIn.until(driver, () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && driver.shows("OK"));
    ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
    driver.command("tap OK");
    LoggedIn.until(driver, () -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog && driver.shows("OK"));
    ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(hour, minute);
    driver.command("tap OK");
  }

  /** Books and pays on the payment page, then confirms the success message. */
  private static void payAndConfirm(Driver driver) throws Exception {
    driver.command("tap Book and pay");
    LoggedIn.until(driver, () -> driver.current() instanceof MobilePaymentActivity);
    driver.server().markPaid(PaymentPage.paymentId(driver), "4111111111111111");
    PaymentPage.run(driver);
    LoggedIn.until(driver, () -> driver.current() instanceof BookingActivity && driver.shows("OK"));
    LoggedIn.declinePermissions(driver); // the calendar's
    driver.command("tap OK");
  }

  /** A finger draws the parking's sheet up to where its actions show. */
  private static void dragSheetToActions(Driver driver) throws InterruptedException {
    View sheet = driver.current().findViewById(R.id.bottom_sheet);
    ViewGroup parent = (ViewGroup) sheet.getParent();
    float x = sheet.getWidth() / 2f;
    float from = sheet.getTop() + 20;
    // to just below the anchor point, the sheet settles on from there
    float to = from - (sheet.getTop() - driver.current().getResources().getDimensionPixelSize(R.dimen.parking_image_height)) + 30;
    long down = SystemClock.uptimeMillis();
    parent.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
    for (int step = 1; step <= 10; step++) {
      parent.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x, from + (to - from) * step / 10, 0));
    }
    parent.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, to, 0));
    LoggedIn.until(driver, () -> driver.shows("fab"));
  }

  /**
   * The phone turned while a parking's areas load for Book, and the server unreachable: the error
   * that comes after is not shown over the screen that has gone (a phone's window manager throws
   * there, and the app crashes).
   */
  @Test
  public void showsNoAreasErrorOverTheScreenThatHasGone() throws Exception {
    Driver driver = LoggedIn.launch(EMAIL);
    try {
      openBookingForm(driver, LoggedIn.token(driver, EMAIL));
      driver.command("back");
      LoggedIn.until(driver, () -> driver.current() instanceof TicketDetailActivity && driver.shows("fab"));
      driver.command("tap fab");
      LoggedIn.until(driver, () -> driver.shows("fab_booking"));
      driver.server().stop();

      Activity gone = driver.current();
      gone.findViewById(R.id.fab_booking).performClick();
      recreate(driver);
      driver.waitFor(3000);
      for (Dialog dialog : ShadowDialog.getShownDialogs()) {
        Context owner = dialog.getContext();
        while (!(owner instanceof Activity) && owner instanceof ContextWrapper) {
          owner = ((ContextWrapper) owner).getBaseContext();
        }
        assertFalse(dialog instanceof android.support.v7.app.AlertDialog && dialog.isShowing() && owner == gone);
      }
    } finally {
      driver.close();
    }
  }
}
