package com.sellalin.jmsenduserapp.aroundme.view.commons;

import android.location.Address;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.OnTheMap;
import com.sellalin.jmsenduserapp.aroundme.model.PlaceSuggestion;
import com.sellalin.jmsenduserapp.aroundme.view.full.AroundMeActivity;

import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/**
 * Searching a place moves the map there and shows its parkings. The places come from the
 * platform's Geocoder, a device service that has no answer here, so the test hands the map the
 * place that the Geocoder would have found for the typed city.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SearchPlaceTest {

  @Test
  public void aCityChosenInTheSearchMovesTheMapToItsParkings() throws Exception {
    Driver driver = OnTheMap.guest();
    try {
      LoggedIn.open(driver, AroundMeActivity.class);
      LoggedIn.until(driver, () -> driver.shows("4 parkings in this area"));
      // a tap on the search bar gives it the focus
      ((FloatingSearchView) driver.current().findViewById(R.id.floating_search_view)).setSearchFocused(true);
      Address lincoln = new Address(Locale.US);
      lincoln.setAddressLine(0, "Lincoln, NE");
      lincoln.setLocality("Lincoln");
      lincoln.setLatitude(40.8136);
      lincoln.setLongitude(-96.7026);
      MapFragment<?> map = (MapFragment<?>) driver.current().getFragmentManager().findFragmentById(R.id.frame_container);
      map.onPlacesSearched(Collections.singletonList(new PlaceSuggestion(lincoln, "Lincoln, NE", "Lancaster")), "Lincoln");
      LoggedIn.until(driver, () -> driver.shows("Lincoln, NE"));
      driver.command("tap Lincoln, NE");
      LoggedIn.until(driver, () -> driver.shows("1 parking in this area"));
      OnTheMap.tap(driver, OnTheMap.HAYMARKET_GARAGE);
      LoggedIn.until(driver, () -> driver.shows("Haymarket Garage"));
    } finally {
      driver.close();
    }
  }
}
