package com.sellalin.jmsenduserapp;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellalin.jmsenduserapp.loginsignup.view.LoginActivity;
import com.sellalin.jmsenduserapp.utils.Settings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import start.AppHost;
import start.Driver;

/**
 * Tests' helper: a person whose account is made over the server's HTTP API (e-mail confirmed
 * through the link the server sends), logged in through the app's log-in screen.
 */
public final class LoggedIn {

  /**
   * The same password serves sign-up, the log-in screen and the HTTP log-in in token.
   */
  public static final String PASSWORD = "Secret12";

  private LoggedIn() {}

  /** Starts the app, signs the person up over HTTP and logs in on the log-in screen. */
  public static Driver launch(String email) throws Exception {
    Driver driver = signedUp(email, true);
    // The e-mail field is named by its shown text, the password field by its view id.
    driver.command("type E-mail, phone number or user name " + email);
    driver.command("type edit_text_password " + PASSWORD);
    driver.command("tap Log in");
    declineFingerprint(driver);
    Settings settings = Settings.get(driver.current());
    // The Settings object is fetched once, but the flag is read on every poll. The 500 ms after
    // lets the screen settle.
    until(driver, settings::hasUserFetchedActivePassesAtLogin);
    driver.waitFor(500);
    return driver;
  }

  /** Starts the app as far as the log-in screen, the person signed up over HTTP, the address confirmed or not. */
  public static Driver signedUp(String email, boolean confirmed) throws Exception {
    Driver driver = AppHost.launch();
    // A launch may show the skip button first or go straight to the log-in screen.
    until(driver, () -> driver.shows("button_skip") || driver.current() instanceof LoginActivity);
    if (!(driver.current() instanceof LoginActivity)) {
      driver.command("tap button_skip");
      until(driver, () -> driver.current() instanceof LoginActivity);
    }
    // The JSON is built by concatenation, so the e-mail must hold no quote or backslash.
    call(driver, "POST", "signup", null, "{\"email\":\"" + email + "\",\"password\":\"" + PASSWORD
        + "\",\"firstName\":\"Ann\",\"lastName\":\"Lee\"}");
    if (confirmed) {
      String told = driver.server().told("confirm your address at");
      get(told.substring(told.indexOf("http://")));
    }
    return driver;
  }

  /** Waits for the phone's permission questions and says no to each (back), as a person who keeps the permissions does. */
  public static void declinePermissions(Driver driver) throws InterruptedException {
    until(driver, () -> driver.screen().contains("permission question: "));
    // At most 5 backs, so a question that keeps coming back cannot loop forever.
    for (int i = 0; i < 5 && driver.screen().contains("permission question: "); i++) {
      driver.command("back");
    }
  }

  /** Says no to the offer, after a log-in with a password, to keep the credentials behind the phone's finger. */
  public static void declineFingerprint(Driver driver) throws InterruptedException {
    until(driver, () -> driver.shows("titleFingerprintPopup"));
    driver.command("tap Cancel");
  }

  /** Opens a screen of the app over the current one, as its menus do. */
  public static void open(Driver driver, Class<? extends Activity> screen) throws InterruptedException {
    Activity current = driver.current();
    current.startActivity(new Intent(current, screen));
    until(driver, () -> screen.isInstance(driver.current()));
  }

  /** Lets the app run until the condition holds, for at most 30 s. */
  public static void until(Driver driver, BooleanSupplier condition) throws InterruptedException {
    // 300 waits of 100 ms give the 30 s limit.
    for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
      driver.waitFor(100);
    }
    // Checked once more after the loop, so a condition that turns true on the last wait still
    // passes.
    if (!condition.getAsBoolean()) {
      // what the start's screen command lists, on one line, so that a report's summary keeps it whole
      String screen = driver.current() == null ? "" : driver.screen().trim().replaceAll("\\s*\\n\\s*", " | ");
      throw new AssertionError("timed out on " + driver.current() + "; " + screen);
    }
  }

  /** Pays, as only a test may, the payment that the server's answer points to; returns the answer's item. */
  public static JsonObject paid(Driver driver, JsonObject answer, String cardNumber) {
    JsonObject item = answer.getAsJsonObject("item");
    String url = item.get("paymentUrl").getAsString();
    // The payment id is the last path segment: ".../pay/abc" gives "abc".
    driver.server().markPaid(url.substring(url.lastIndexOf('/') + 1), cardNumber);
    return item;
  }

  /** One call to the server's REST API (base .../v2/), as another client would make it. */
  public static JsonObject call(Driver driver, String method, String path, String token, String body) throws IOException {
    // baseUrl must end with "/", since "v2/" is appended directly.
    HttpURLConnection c = (HttpURLConnection) new URL(driver.server().baseUrl() + "v2/" + path).openConnection();
    c.setRequestMethod(method);
    if (token != null) {
      c.setRequestProperty("Authorization", "Bearer " + token);
    }
    if (body != null) {
      c.setDoOutput(true);
      c.setRequestProperty("Content-Type", "application/json");
      try (OutputStream out = c.getOutputStream()) {
        out.write(body.getBytes(StandardCharsets.UTF_8));
      }
    }
    // From 400 up, the body comes from the error stream, so the server's error JSON is still
    // parsed.
    InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
    return new JsonParser().parse(read(in)).getAsJsonObject();
  }

  /** Logs in over HTTP (another device of the same person) and answers the token. */
  public static String token(Driver driver, String email) throws IOException {
    return call(driver, "POST", "login", null, "{\"identifier\":\"" + email + "\",\"password\":\"" + PASSWORD + "\"}")
        .getAsJsonObject("item").get("token").getAsString();
  }

  /**
   * Reads the body to the end and discards it. Fetching the link is what confirms the address.
   */
  private static void get(String url) throws IOException {
    read(new URL(url).openStream());
  }

  public static String read(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    for (int n; (n = in.read(buffer)) > 0; ) {
      out.write(buffer, 0, n);
    }
    in.close();
    // Decoded only after every byte is in, so a multi-byte character split across two reads stays
    // whole.
    return out.toString(StandardCharsets.UTF_8.name());
  }
}
