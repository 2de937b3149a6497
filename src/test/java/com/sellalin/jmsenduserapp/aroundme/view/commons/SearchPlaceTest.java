package com.sellalin.jmsenduserapp.aroundme.view.commons;

import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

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
      LoggedIn.until(driver, () -> driver.shows("4 parkings in this area"));
      driver.command("type search_bar_text Lincoln");
      LoggedIn.until(driver, () -> driver.shows("Lincoln, NE"));
      driver.command("tap Lincoln, NE");
      LoggedIn.until(driver, () -> driver.shows("1 parking in this area"));
      OnTheMap.tap(driver, OnTheMap.HAYMARKET_GARAGE);
      LoggedIn.until(driver, () -> driver.shows("Haymarket Garage"));
    } finally {
      driver.close();
    }
  }

  /** The list of places ends in the mark of their provider, shown even before anything is typed. */
  @Test
  public void theSuggestionsEndInTheLogo() throws Exception {
    Driver driver = OnTheMap.guest();
    try {
      LoggedIn.open(driver, ParkingSearchActivity.class);
      LoggedIn.until(driver, () -> driver.shows("list_view"));
      ListView list = driver.current().findViewById(R.id.list_view);
      LoggedIn.until(driver, () -> list.getChildCount() == 1);
      assertNotNull(((ImageView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getDrawable());
    } finally {
      driver.close();
    }
  }
}
