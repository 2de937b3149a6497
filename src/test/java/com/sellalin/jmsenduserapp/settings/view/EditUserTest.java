/*
 * Checks editing the account. From the account screen the test edits the first name, the user
 * name, the address and the password, saving each one through a helper that waits to return to the
 * account screen. It checks the combined profile both on screen and on the server, then logs in
 * with the new user name and password.
 */
package com.sellalin.jmsenduserapp.settings.view;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.sellalin.jmsenduserapp.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/** Account rows: the name, user name, address and password are changed on the server and shown. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EditUserTest {

  @Test
  public void changesNameUsernameAddressAndPassword() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      String token = LoggedIn.token(driver, "ann@example.com");
      LoggedIn.open(driver, AccountSettingsActivity.class);

      // The first name is edited from a menu item, while the other fields are edited from rows.
      driver.command("menu change_name_menu_item");
      LoggedIn.until(driver, () -> driver.current() instanceof EditUserActivity);
      // The words after "type" name the field and the last word is the new text, so the field
      // showing "Ann" becomes "Anna".
      driver.command("type Ann Anna");
      save(driver);
      driver.command("tap username_row");
      LoggedIn.until(driver, () -> driver.shows("User name"));
      driver.command("type User name annlee");
      save(driver);
      driver.command("tap address_row");
      LoggedIn.until(driver, () -> driver.shows("City"));
      driver.command("type Address 1 Main St");
      driver.command("type City Omaha");
      driver.command("type Postcode 68102");
      save(driver);
      // The name row joins the first and last name, and the address row adds the country in
      // brackets.
      LoggedIn.until(driver, () -> driver.shows("Anna Lee") && driver.shows("annlee") && driver.shows("1 Main St Omaha 68102 (US)"));
      JsonObject user = LoggedIn.call(driver, "GET", "user/profile", token, null).getAsJsonObject("item");
      // The six server fields are joined into one string so that a failure shows all of them at
      // once.
      assertEquals("Anna annlee 1 Main St Omaha 68102 US", user.get("firstName").getAsString() + " " + user.get("username").getAsString()
          + " " + user.get("address").getAsString() + " " + user.get("city").getAsString() + " " + user.get("zipCode").getAsString()
          + " " + user.get("country").getAsString());

      driver.command("tap password_row");
      LoggedIn.until(driver, () -> driver.shows("Current password"));
      driver.command("type Current password " + LoggedIn.PASSWORD);
      driver.command("type New password Secret34");
      driver.command("type Confirm new password Secret34");
      save(driver);
      // A login with the new user name and the new password must succeed, which shows both changes
      // reached the server.
      assertEquals("ok", LoggedIn.call(driver, "POST", "login", null,
          "{\"identifier\":\"annlee\",\"password\":\"Secret34\"}").get("status").getAsString());
    } finally {
      driver.close();
    }
  }

  /**
   * Each edit screen returns to AccountSettingsActivity on Save. Waiting for that keeps the next
   * command from landing on the edit screen.
   */
  private static void save(Driver driver) throws InterruptedException {
    driver.command("tap Save");
    LoggedIn.until(driver, () -> driver.current() instanceof AccountSettingsActivity);
  }
}
