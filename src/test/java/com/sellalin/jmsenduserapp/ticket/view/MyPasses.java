package com.sellalin.jmsenduserapp.ticket.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import com.sellalin.jmsenduserapp.LoggedIn;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import start.Driver;

/**
 * Tests' helper: the logged-in person's passes made on the server the way its other clients make
 * them (a paper ticket linked at a parking, a paid booking, a ticket disposed), and the pull that
 * refreshes the list shown.
 */
final class MyPasses {

  static final String EMAIL = "ann@example.com";

  private MyPasses() {}

  /** Links a ticket entered an hour ago at the parking; answers its id. */
  static String ticket(Driver driver, String installationCode, String code) throws Exception {
    // Each call takes a token through LoggedIn.token. The reference repeats the code, and the
    // entry is an hour (3,600,000 ms) ago.
    return LoggedIn.call(driver, "POST", "tickets/transient", LoggedIn.token(driver, EMAIL), "{\"installationCode\":\""
        + installationCode + "\",\"identifier\":\"" + code + "\",\"reference\":\"" + code
        + "\",\"mediaType\":\"BARCODE\",\"creationDate\":" + (System.currentTimeMillis() - 3_600_000) + "}")
        .getAsJsonObject("item").get("id").getAsString();
  }

  /** Books a place for tomorrow at the site and pays it. */
  static void paidBooking(Driver driver, String siteId) throws Exception {
    // Tomorrow is now plus 24 h (86,400,000 ms). The exit is 2 h (7,200,000 ms) later, for one
    // place.
    long tomorrow = System.currentTimeMillis() + 86_400_000;
    LoggedIn.paid(driver, LoggedIn.call(driver, "POST", "bookings", LoggedIn.token(driver, EMAIL), "{\"siteId\":\"" + siteId
        + "\",\"entryDate\":" + tomorrow + ",\"exitDate\":" + (tomorrow + 7_200_000) + ",\"places\":1}"), "4242424242424242");
  }

  /** Disposes the ticket as another device of the person would. */
  static void dispose(Driver driver, String ticketId) throws Exception {
    // A PATCH with no body and its response discarded, sent outside the app with the person's
    // token.
    HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(driver.server().baseUrl() + "v2/tickets/" + ticketId + "/dispose"))
        .header("Authorization", "Bearer " + LoggedIn.token(driver, EMAIL))
        .method("PATCH", HttpRequest.BodyPublishers.noBody()).build(), HttpResponse.BodyHandlers.discarding());
  }

  /** Pulls down the list of the page in front once it has scrolled in, as a finger would. */
  static void pull(Driver driver) throws InterruptedException {
    // Waits until a refresh layout sits at the left edge, so the swipe lands on the page in front
    // and not on one still sliding in.
    LoggedIn.until(driver, () -> front(driver.current().getWindow().getDecorView()) != null);
    driver.command("swipe down");
  }

  /**
   * Depth first, parents before children. Answers the first SwipeRefreshLayout at screen x = 0, or
   * null if there is none; only the horizontal position counts.
   */
  private static SwipeRefreshLayout front(View view) {
    int[] at = new int[2];
    view.getLocationOnScreen(at);
    if (view instanceof SwipeRefreshLayout && at[0] == 0) {
      return (SwipeRefreshLayout) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        SwipeRefreshLayout found = front(((ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
