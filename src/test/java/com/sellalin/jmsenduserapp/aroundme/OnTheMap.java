package com.sellalin.jmsenduserapp.aroundme;

import android.graphics.Point;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.utils.Settings;

import start.AppHost;
import start.Driver;

/** Tests' helper for the map screens: a guest's way in, and a finger on the map and its sheet. */
public final class OnTheMap {

  public static final LatLng CENTRAL_GARAGE = new LatLng(41.2579, -95.9349);
  public static final LatLng HAYMARKET_GARAGE = new LatLng(40.8166, -96.7106);

  private OnTheMap() {}

  /**
   * Starts the app as a guest who has seen the tour: walkthrough and log-in skipped, the home's
   * question for the location and its log-in prompt declined.
   */
  public static Driver guest() throws Exception {
    // The coordinates must match the parking's position as the server gives it; ParkingDetailTest
    // expects these very numbers in the share and navigation links.
    Driver driver = AppHost.launch();
    Settings.get(driver.current()).setNeedToRunShowcase(false);
    // The order is the order the screens come in. The location request is declined just before the
    // home's "No", so no permission is held afterwards.
    for (String step : new String[] {"button_skip", "Skip", "button_ok", "No"}) {
      if (step.equals("No")) {
        LoggedIn.declinePermissions(driver);
      }
      LoggedIn.until(driver, () -> driver.shows(step));
      driver.command("tap " + step);
    }
    return driver;
  }

  /** Zooms the map in on the place, as two fingers would, and taps there. */
  public static void tap(Driver driver, LatLng place) throws InterruptedException {
    MapView mapView = driver.current().findViewById(R.id.mapview);
    // A one-slot array lets the callback store the map from inside a lambda.
    GoogleMap[] map = new GoogleMap[1];
    mapView.getMapAsync(googleMap -> map[0] = googleMap);
    // getMapAsync answers later, so this waits until the callback has run.
    LoggedIn.until(driver, () -> map[0] != null);
    map[0].moveCamera(CameraUpdateFactory.newLatLngZoom(place, 15));
    driver.waitFor(300);
    Point point = map[0].getProjection().toScreenLocation(place);
    // The touch command takes percentages of the view's size. For example, point x 540 on a 1080
    // px wide view gives 50.
    driver.command("touch mapview " + 100f * point.x / mapView.getWidth() + " " + 100f * point.y / mapView.getHeight());
    driver.waitFor(100);
  }

  /** Draws the parking's details up with a finger, once they have slid in, to where their actions show (the sheet's anchor point). */
  public static void showActions(Driver driver) throws InterruptedException {
    View sheet = driver.current().findViewById(R.id.bottom_sheet);
    // The sheet has finished sliding in once its translation is 0. A swipe before then would act
    // on a moving sheet.
    LoggedIn.until(driver, () -> sheet.getTranslationY() == 0);
    driver.command("swipe up");
    LoggedIn.until(driver, () -> driver.shows("fab"));
  }
}
