/*
 * Logs in, opens settings and goes up to the screen with the drawer item, then clicks the item and
 * reads the intent the application was asked to start. Only that intent's action and URL are
 * checked, because Robolectric records started activities instead of opening them.
 */
package com.sellalin.jmsenduserapp.menu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.settings.view.MainSettingsActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/** The drawer's on-street parking item opens that app's page in the store. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OnStreetParkingTest {

  @Test
  public void opensTheStorePage() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      // Location is granted first because the settings screen asks for it.
      shadowOf(driver.current().getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
      LoggedIn.open(driver, MainSettingsActivity.class);
      driver.command("tap Navigate up");
      LoggedIn.until(driver, () -> driver.shows("On-street parking"));
      ArrayList<View> items = new ArrayList<>();
      // The item is found by its text; the click is sent to the parent of the first matching view,
      // not to the text view itself.
      driver.current().getWindow().getDecorView().findViewsWithText(items, "On-street parking", View.FIND_VIEWS_WITH_TEXT);
      ((View) items.get(0).getParent()).performClick();

      // getNextStartedActivity takes the recorded intent off Robolectric's queue and answers null
      // when nothing was started.
      Intent store = shadowOf(driver.current().getApplication()).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, store.getAction());
      assertEquals("https://play.google.com/store/apps/details?id=com.passportparking.mobile.parkomaha", store.getDataString());
    } finally {
      driver.close();
    }
  }
}
