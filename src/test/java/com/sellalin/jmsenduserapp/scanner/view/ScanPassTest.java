/*
 * Checks scanning a paper ticket from the passes screen. The test grants camera and location
 * access and sets the device position. It scans a code, then links the ticket by choosing a city
 * and one of its parkings. Finally it confirms on the server that the first active ticket carries
 * that code and that parking's installation code, and that the passes list shows the parking.
 */
package com.sellalin.jmsenduserapp.scanner.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.google.gson.JsonObject;
import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.ticket.view.PassesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/**
 * Passes › scan: a paper ticket's code, read by the camera, is linked to the parking chosen near
 * the person and shows among the passes. The start's camera shows the scanner the code.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ScanPassTest {

  @Test
  public void aScannedTicketIsLinkedToTheChosenParking() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      // Both permissions are granted through Robolectric's shadow application before the passes
      // screen opens.
      shadowOf(driver.current().getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
      // Sets the device position; the test then expects Omaha to be among the cities offered.
      driver.command("where 41.2565 -95.9345");
      LoggedIn.open(driver, PassesActivity.class);
      driver.command("tap fab");
      driver.command("tap fab_scan");
      LoggedIn.until(driver, () -> driver.current() instanceof ScanPassActvity);

      // Hands this code to the scanner, and the next step expects the confirmation to echo it.
      driver.command("scan 987654321");
      LoggedIn.until(driver, () -> driver.shows("Code read: 987654321"));
      driver.command("tap OK");
      LoggedIn.until(driver, () -> driver.shows("Omaha"));
      driver.command("tap Omaha");
      LoggedIn.until(driver, () -> driver.shows("Central Garage"));
      driver.command("tap Central Garage");
      LoggedIn.until(driver, () -> driver.shows("Your pass was imported."));

      // Only the first active ticket is read, so the assertions rely on the scanned ticket being
      // first in that page.
      JsonObject ticket = LoggedIn.call(driver, "GET", "tickets-search/active", LoggedIn.token(driver, "ann@example.com"), null)
          .getAsJsonObject("page").getAsJsonArray("items").get(0).getAsJsonObject();
      assertEquals("987654321", ticket.get("identifier").getAsString());
      // The installation code OMA001 ties the ticket to the Central Garage picked on screen.
      assertEquals("OMA001", ticket.getAsJsonObject("company").get("installationCode").getAsString());
      driver.command("tap button_ok");
      // Tapping button_ok must lead back to PassesActivity, where the new pass now lists its
      // parking.
      LoggedIn.until(driver, () -> driver.current() instanceof PassesActivity && driver.shows("Central Garage"));
    } finally {
      driver.close();
    }
  }
}
