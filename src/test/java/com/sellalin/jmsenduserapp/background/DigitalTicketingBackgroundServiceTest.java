package com.sellalin.jmsenduserapp.background;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.digitalticketing.view.DigitalTicketingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import start.AppHost;
import start.Driver;

/**
 * The background detection service: the app starts it when it starts; while the app is in front a
 * gate found by the start's radio posts nothing, once the app has gone to the background it posts
 * the "at the gate" notification, which opens Park now.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DigitalTicketingBackgroundServiceTest {

  @Test
  public void startsWithTheAppAndNotifiesAGateOnlyInTheBackground() throws Exception {
    Driver driver = AppHost.launch();
    try {
      NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
          .getSystemService(Context.NOTIFICATION_SERVICE);

      LoggedIn.until(driver, () -> driver.shows("button_skip"));
      driver.command("tap button_skip");
      // A gate reported while the app is in front.
      driver.command("gate OMA001 in");
      driver.waitFor(200);
      // Nothing is posted, because the app is in front.
      assertEquals(0, shadowOf(notifications).size());

      // Going back until no activity is left puts the app in the background.
      while (driver.current() != null) {
        driver.command("back");
      }
      driver.waitFor(6000);
      driver.command("gate OMA001 in");
      driver.waitFor(200);
      // Exactly one: the gate reported in front left nothing behind, so this one is the background
      // gate's.
      assertEquals(1, shadowOf(notifications).size());
      Notification notification = shadowOf(notifications).getAllNotifications().get(0);
      assertEquals("You are at an entrance gate. Open the app to enter.", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
      // a tap on it opens Park now
      driver.command("notification 1");
      LoggedIn.until(driver, () -> driver.current() instanceof DigitalTicketingActivity);
    } finally {
      driver.close();
    }
  }
}
