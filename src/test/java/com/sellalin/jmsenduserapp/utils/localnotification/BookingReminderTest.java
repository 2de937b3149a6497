/*
 * Creates and pays for a booking on the stub server, then starts a synchronisation so the booking
 * reaches the phone. The phone is expected to schedule two alarms, 15 minutes before entry and 15
 * minutes before exit. Firing the exit alarm's pending intent by hand has to post a notification
 * with the reminder text.
 */
package com.sellalin.jmsenduserapp.utils.localnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.sellalin.jmsenduserapp.JMSApplication;
import com.sellalin.jmsenduserapp.LoggedIn;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager;

import start.Driver;

/**
 * A booking that reaches the phone sets alarms before its entry and exit; when one goes off, the
 * notification receiver shows the reminder.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BookingReminderTest {

  @Test
  public void theBookingsAlarmShowsAReminder() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      String token = LoggedIn.token(driver, "ann@example.com");
      // Entry is one day ahead (86,400,000 ms) and exit two hours after it (7,200,000 ms), so both
      // alarms fall in the future.
      long entry = System.currentTimeMillis() + 86_400_000L;
      LoggedIn.paid(driver, LoggedIn.call(driver, "POST", "bookings", token, "{\"siteId\":\"oma-central\",\"entryDate\":" + entry
          + ",\"exitDate\":" + (entry + 7_200_000L) + "}"), "4111111111111111");

      // startJWSynchronization(false) makes the app fetch the new booking; the alarms only appear
      // after that.
      Application app = driver.current().getApplication();
      ((JMSApplication) app).startJWSynchronization(false);
      AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
      // Exactly two alarms are expected: one for entry, one for exit.
      LoggedIn.until(driver, () -> shadowOf(alarms).getScheduledAlarms().size() == 2);
      List<ShadowAlarmManager.ScheduledAlarm> set = shadowOf(alarms).getScheduledAlarms();
      // Sorting orders the alarms by trigger time, so index 0 is the entry reminder and index 1
      // the exit reminder.
      Collections.sort(set);
      assertEquals(entry - 15 * 60_000L, set.get(0).getTriggerAtMs());
      // Worked example: with entry at E, exit is E + 7,200,000, and the exit alarm is set at E +
      // 6,300,000, which is 900,000 ms (15 minutes) earlier.
      assertEquals(entry + 7_200_000L - 15 * 60_000L, set.get(1).getTriggerAtMs());

      // the exit reminder goes off
      set.get(1).operation.send();
      // The notification is posted in response to the exit alarm's intent sent just above.
      NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
      LoggedIn.until(driver, () -> !shadowOf(notifications).getAllNotifications().isEmpty());
      String text = shadowOf(notifications).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
      // The booking code is expected to be a B followed by word characters.
      assertTrue(text, text.matches("Booking B\\w+ ends in 15 minutes\\."));
    } finally {
      driver.close();
    }
  }
}
