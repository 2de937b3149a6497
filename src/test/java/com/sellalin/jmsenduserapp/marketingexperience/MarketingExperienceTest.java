/*
 * Checks the marketing screens through the test Driver against a logged-in user. The first test
 * schedules an area's local notification, opens it and checks which area pages count as seen, read
 * from Settings. The content fragment stores the time an area was seen when it resumes. The second
 * test recreates the marketing screen and waits for the same area page to come back.
 */
package com.sellalin.jmsenduserapp.marketingexperience;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.marketingexperience.MarketingExperienceManager.MarketingArea;
import com.sellalin.jmsenduserapp.marketingexperience.view.MarketingExperienceActivity;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.sellalin.jmsenduserapp.utils.localnotification.LocalNotificator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/**
 * An area's notification opens the app through the splash, which brings up the marketing tabs on
 * that area's tab; another tab shows its area's offers, and the area counts as seen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MarketingExperienceTest {

  @Test
  public void theNotificationOpensItsAreasTabAndATabItsArea() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      Application app = driver.current().getApplication();
      // Schedules the notifications for VOUCHERS, stored through the local notification DAO.
      LocalNotificator.INSTANCE.scheduleNotificationsFor(MarketingArea.VOUCHERS, DAOFactoryProxy.INSTANCE.getLocalNotificationDAO(app), app);
      driver.command("notification 1");
      LoggedIn.until(driver, () -> driver.current() instanceof MarketingExperienceActivity && driver.shows("See the offers of the area VOUCHERS."));
      // Not yet seen: only the VOUCHERS page has resumed so far.
      assertNull(Settings.get(app).getMarketingAreaLastSeen(MarketingArea.PASSES));
      LoggedIn.declinePermissions(driver); // the home's, below

      driver.command("tap PASSES");
      LoggedIn.until(driver, () -> driver.shows("See the offers of the area PASSES."));
      // Tapping the tab resumes the PASSES page, which stores the time it was seen.
      assertNotNull(Settings.get(app).getMarketingAreaLastSeen(MarketingArea.PASSES));
    } finally {
      driver.close();
    }
  }

  /** The marketing screen recreated (the phone turned, say) shows its area's page again. */
  @Test
  public void anAreasPageShowsAgainWhenTheScreenIsRecreated() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      LoggedIn.open(driver, MarketingExperienceActivity.class);
      LoggedIn.until(driver, () -> driver.shows("See the offers of the area PARKING."));
      Activity before = driver.current();
      before.recreate();
      // Runs the main looper so the new activity is built before the wait; the page has to rebuild
      // its area from the fragment's arguments.
      shadowOf(Looper.getMainLooper()).idle();
      LoggedIn.until(driver, () -> driver.current() != before && driver.shows("See the offers of the area PARKING."));
    } finally {
      driver.close();
    }
  }
}
