/*
 * Opens Central Garage from the full map as a guest, waits until every part of its sheet is drawn,
 * then fires its share and navigate actions and reads the intents they start. Robolectric's shadow
 * records each started activity instead of launching it, so each intent can be checked for the
 * parking's coordinates.
 */
package com.sellalin.jmsenduserapp.aroundme.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.OnTheMap;
import com.sellalin.jmsenduserapp.aroundme.view.full.AroundMeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/**
 * A parking's details: its address, contacts, opening hours, tariffs and features, then its
 * actions, sharing its place and navigating there with the maps app.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ParkingDetailTest {

  @Test
  public void showsTheParkingsDetailsAndSharesAndNavigatesToIt() throws Exception {
    Driver driver = OnTheMap.guest();
    try {
      LoggedIn.open(driver, AroundMeActivity.class);
      LoggedIn.declinePermissions(driver);
      LoggedIn.until(driver, () -> driver.shows("4 parkings in this area"));
      OnTheMap.tap(driver, OnTheMap.CENTRAL_GARAGE);
      // One wait covers every detail, since the sheet's parts may arrive at different times.
      LoggedIn.until(driver, () -> driver.shows("1200 Farnam St, Omaha, NE") && driver.shows("+14025550101")
          && driver.shows("Open 24 hours") && driver.shows("Day (24 hours)") && driver.shows("$24.00")
          && driver.shows("ELECTRIC CAR CHARGING"));

      OnTheMap.showActions(driver);
      driver.command("tap fab");
      // Clicked on its view directly; the result is read from the shadow's next started activity.
      driver.current().findViewById(R.id.fab_share).performClick();
      Intent share = shadowOf(driver.current()).getNextStartedActivity();
      // The share goes through a chooser, which wraps the real intent in EXTRA_INTENT; its text is
      // a maps link to 41.2579,-95.9349.
      assertEquals("https://www.google.com/maps/place/41.2579,-95.9349",
          share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

      // The actions are opened again for the second action.
      driver.command("tap fab");
      driver.current().findViewById(R.id.fab_navigate).performClick();
      // The navigation intent carries the same coordinates as a google.navigation URI in its data.
      assertEquals("google.navigation:q=41.2579,-95.9349", shadowOf(driver.current()).getNextStartedActivity().getDataString());
    } finally {
      driver.close();
    }
  }
}
