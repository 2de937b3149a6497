package com.sellalin.jmsenduserapp.seasonal.view;

import static org.robolectric.Shadows.shadowOf;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sellalin.jmsenduserapp.LoggedIn;

import start.Driver;

/** Tests' helper: seasonal passes of the logged-in person, as the server holds them. */
public final class SeasonalPasses {

  /**
   * Static helpers only; not instantiated.
   */
  private SeasonalPasses() {}

  /** Buys a pass over the server's HTTP API (another device of the person) and pays it; answers its id. */
  public static String bought(Driver driver, String siteId, int productProfileId) throws Exception {
    // productProfileId is sent as a JSON string, so 101 becomes "101". The paid payment's objectId
    // is the pass's id.
    JsonObject payment = LoggedIn.paid(driver, LoggedIn.call(driver, "POST", "sites/" + siteId + "/subscriptions/buy", token(driver),
        "{\"productProfileId\":\"" + productProfileId + "\"}"), "4111111111111111");
    return payment.get("objectId").getAsString();
  }

  /** Asks the parking for a pass over HTTP; the parking answers it when {@code accepted} is given. */
  static void asked(Driver driver, String siteId, String typeId, Boolean accepted) throws Exception {
    LoggedIn.call(driver, "POST", "sites/" + siteId + "/subscriptions/ask-to-buy", token(driver),
        "{\"contractProfileId\":\"" + typeId + "\",\"phoneNumber\":\"+14025550199\"}");
    if (accepted != null) {
      // The first request listed is answered. That is the one just made only when no other request
      // is open.
      driver.server().answerSeasonalRequest(requests(driver).get(0).getAsJsonObject().get("id").getAsString(), accepted);
    }
  }

  /** The person's requests to buy, as the server answers them. */
  static JsonArray requests(Driver driver) throws Exception {
    return LoggedIn.call(driver, "GET", "subscription-requests", token(driver), null).getAsJsonObject("page").getAsJsonArray("items");
  }

  /** Turns the pass's automatic renewal on over HTTP, with the card of the given number. */
  public static void renewing(Driver driver, String id, String cardNumber) throws Exception {
    // The renewal settings answer with a payment, which is then paid with this card.
    LoggedIn.paid(driver, LoggedIn.call(driver, "GET", "subscriptions/" + id + "/settings/renewal", token(driver), null), cardNumber);
  }

  /** The pass as the server answers it. */
  public static JsonObject get(Driver driver, String id) throws Exception {
    return LoggedIn.call(driver, "GET", "subscriptions/" + id, token(driver), null).getAsJsonObject("item");
  }

  public static String token(Driver driver) throws Exception {
    return LoggedIn.token(driver, "ann@example.com");
  }

  /** The phone's position, with the location permission granted. */
  static void at(Driver driver, double latitude, double longitude) {
    // Permission is granted before the position is set.
    shadowOf(driver.current().getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
    driver.command("where " + latitude + " " + longitude);
  }
}
