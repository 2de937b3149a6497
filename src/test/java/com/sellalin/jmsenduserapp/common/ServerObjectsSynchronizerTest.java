/*
 * Logs a person in, then changes their data on the server as another device would: renames them
 * and books and pays a parking with a token of its own. It then runs the app's synchronization by
 * hand and waits until the local settings hold the new name and the local store holds the new
 * pass, exactly once.
 */
package com.sellalin.jmsenduserapp.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.model.DBTransientCard;
import com.sellalin.jmsenduserapp.JMSApplication;
import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.sellalin.jmsenduserapp.utils.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import start.Driver;

/**
 * The app's start refreshes the person and their active passes from the server: a name changed
 * and a booking made on another device reach the phone.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ServerObjectsSynchronizerTest {

  @Test
  public void theStartFetchesWhatChangedOnTheServer() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      String token = LoggedIn.token(driver, "ann@example.com");
      LoggedIn.call(driver, "PUT", "user", token, "{\"name\":\"Anne\"}");
      // Tomorrow at this time; the exit is 7_200_000 ms, two hours, later.
      long entry = System.currentTimeMillis() + 86_400_000L;
      // Paid with the test card, so the booking counts among the active passes.
      LoggedIn.paid(driver, LoggedIn.call(driver, "POST", "bookings", token, "{\"siteId\":\"oma-central\",\"entryDate\":" + entry
          + ",\"exitDate\":" + (entry + 7_200_000L) + "}"), "4111111111111111");

      Application app = driver.current().getApplication();
      ((JMSApplication) app).startJWSynchronization(false);
      Settings settings = Settings.get(app);
      LoggedIn.until(driver, () -> "Anne".equals(settings.getUser().getFirstName()));
      LoggedIn.until(driver, () -> !cards(app).isEmpty());
      // Exactly one card: the booking is stored once, not repeated.
      assertEquals(1, cards(app).size());
    } finally {
      driver.close();
    }
  }

  private static List<DBTransientCard> cards(Application app) {
    try {
      // Read from the phone's store, not the server.
      return DAOFactoryProxy.INSTANCE.getTransientCardDAO(app).getAll();
    } catch (DAOException e) {
      // Rethrown unchecked so that cards can be called inside the BooleanSupplier that until
      // takes.
      throw new IllegalStateException(e);
    }
  }
}
