/*
 * Creates a ticket on the server for a confirmed account, then logs in through the UI twice. The
 * wrong password must show an error and return to the log-in screen, and the right one must go
 * through. The test then checks the set-up screen's fragment, the stored user and fetch flag, and
 * that the phone's card store holds exactly that one ticket, tied to the logged-in user's id.
 */
package com.sellalin.jmsenduserapp.loginsignup.view;

import static com.sellalin.jmsenduserapp.LoggedIn.call;
import static com.sellalin.jmsenduserapp.LoggedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sellalin.dataaccess.model.DBTransientCard;
import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.firstsetup.view.FirstSetupActivity;
import com.sellalin.jmsenduserapp.firstsetup.view.ManageLostTicketFragment;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.sellalin.jmsenduserapp.utils.Settings;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/**
 * Log-in with e-mail and password: the user is kept, the passes active on the account are fetched
 * into the phone's store, and the set-up goes on at the lost-ticket step (the account has no
 * phone number yet). A wrong password is refused on the log-in screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LogInTest {

  @Test
  public void logInFetchesTheActivePasses() throws Exception {
    Driver driver = LoggedIn.signedUp("ann@mail.test", true);
    try {
      String token = LoggedIn.token(driver, "ann@mail.test");
      // creationDate is the current time in milliseconds; the ticket is made before the log-in so
      // the log-in has something to fetch.
      call(driver, "POST", "tickets/transient", token, "{\"installationCode\":\"OMA001\",\"identifier\":\"T-1\","
          + "\"mediaType\":\"BARCODE\",\"creationDate\":" + System.currentTimeMillis() + "}");

      driver.command("type E-mail, phone number or user name ann@mail.test");
      // This is not the account's password, which is typed further down, so the server refuses it.
      driver.command("type Password Secret11");
      driver.command("tap Log in");
      until(driver, () -> driver.shows("The user name or password is wrong."));
      driver.command("tap OK");
      // Back on the log-in screen the e-mail field keeps its text, since only the password is
      // typed again below.
      until(driver, () -> driver.current() instanceof LoginActivity);

      driver.command("type Password Secret12");
      driver.command("tap Log in");
      LoggedIn.declineFingerprint(driver);
      until(driver, () -> driver.current() instanceof FirstSetupActivity);
      // The pause lets the fragment transaction finish before the container is inspected.
      driver.waitFor(300);

      assertTrue(driver.current().getFragmentManager().findFragmentById(com.sellalin.jmsenduserapp.R.id.frame_container)
          instanceof ManageLostTicketFragment);
      Settings settings = Settings.get(driver.current());
      assertEquals("ann@mail.test", settings.getUser().getEmail());
      assertTrue(settings.hasUserFetchedActivePassesAtLogin());
      // Every card row is read, so any extra row would fail the count of one.
      List<DBTransientCard> cards = DAOFactoryProxy.INSTANCE.getTransientCardDAO(driver.current()).getAll();
      assertEquals(1, cards.size());
      assertEquals("T-1", cards.get(0).getIdentifier());
      assertEquals(settings.getUser().getUserId(), cards.get(0).getUserId());
    } finally {
      driver.close();
    }
  }
}
