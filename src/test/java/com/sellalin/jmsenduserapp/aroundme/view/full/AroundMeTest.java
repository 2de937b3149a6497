package com.sellalin.jmsenduserapp.aroundme.view.full;

import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.aroundme.OnTheMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/**
 * Parkings around me: with no location (Robolectric's LocationManager has no fix and the
 * permission is not given), the map explores the white label's default position, shows its
 * parkings as pins, and a pin opens its parking with its free places.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AroundMeTest {

  @Test
  public void aGuestSeesTheParkingsAroundTheDefaultPositionAndOpensOne() throws Exception {
    Driver driver = OnTheMap.guest();
    try {
      LoggedIn.open(driver, AroundMeActivity.class);
      // With the location declined the map keeps to the default position, which is where the 4
      // parkings are.
      LoggedIn.declinePermissions(driver);
      LoggedIn.until(driver, () -> driver.shows("4 parkings in this area"));
      // The tap zooms onto the garage's own coordinates, so it lands on its pin.
      OnTheMap.tap(driver, OnTheMap.CENTRAL_GARAGE);
      // 160 of 420 places taken: 62% free
      LoggedIn.until(driver, () -> driver.shows("Central Garage") && driver.shows("62%") && driver.shows("3 $/h"));
    } finally {
      driver.close();
    }
  }
}
