package com.sellalin.jmsenduserapp.aroundme.view.commons;

import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.aroundme.OnTheMap;
import com.sellalin.jmsenduserapp.aroundme.view.full.AroundMeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/**
 * Searching a place moves the map there and shows its parkings. The places come from the
 * platform's Geocoder, the start's list of places here.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SearchPlaceTest {

  @Test
  public void aCityChosenInTheSearchMovesTheMapToItsParkings() throws Exception {
    Driver driver = OnTheMap.guest();
    try {
      LoggedIn.open(driver, AroundMeActivity.class);
      LoggedIn.declinePermissions(driver);
      // These are the parkings around the default position; the search starts from there.
      LoggedIn.until(driver, () -> driver.shows("4 parkings in this area"));
      driver.command("type search_bar_text Lincoln");
      LoggedIn.until(driver, () -> driver.shows("Lincoln, NE"));
      driver.command("tap Lincoln, NE");
      // After the move only Haymarket Garage is in the area, so the count drops from 4 to 1.
      LoggedIn.until(driver, () -> driver.shows("1 parking in this area"));
      OnTheMap.tap(driver, OnTheMap.HAYMARKET_GARAGE);
      LoggedIn.until(driver, () -> driver.shows("Haymarket Garage"));
    } finally {
      driver.close();
    }
  }
}
