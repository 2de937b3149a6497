package com.sellalin.jmsenduserapp.marketingexperience;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;

import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.marketingexperience.MarketingExperienceManager.MarketingArea;
import com.sellalin.jmsenduserapp.marketingexperience.view.tails.MarketingExperienceTailsActivity;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.sellalin.jmsenduserapp.utils.localnotification.LocalNotificator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/**
 * An area's notification opens the app through the splash, which brings up the marketing tiles;
 * a tile shows its area's offers, and the area counts as seen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MarketingExperienceTest {

  @Test
  public void theNotificationOpensTheTilesAndATileItsArea() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      Application app = driver.current().getApplication();
      LocalNotificator.INSTANCE.scheduleNotificationsFor(MarketingArea.VOUCHERS, DAOFactoryProxy.INSTANCE.getLocalNotificationDAO(app), app);
      shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE))
          .getNotification(MarketingArea.VOUCHERS.ordinal()).contentIntent.send();
      LoggedIn.until(driver, () -> driver.current() instanceof MarketingExperienceTailsActivity && driver.shows("button_10"));
      assertNull(Settings.get(app).getMarketingAreaLastSeen(MarketingArea.PASSES));

      driver.command("tap button_00");
      LoggedIn.until(driver, () -> driver.shows("See the offers of the area PASSES."));
      assertNotNull(Settings.get(app).getMarketingAreaLastSeen(MarketingArea.PASSES));
    } finally {
      driver.close();
    }
  }
}
