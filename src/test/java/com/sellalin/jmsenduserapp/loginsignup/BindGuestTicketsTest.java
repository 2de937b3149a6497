/*
 * Stores a guest ticket in the phone's card table before anyone logs in, creates and confirms an
 * account straight on the server, then logs in through the UI and accepts the linking. Success is
 * checked on both sides. The server's active tickets for the account must list the ticket's
 * identifier. The local row, read by its DB id, must gain a server ticket id and the logged-in
 * user's id. Both helpers turn checked exceptions into IllegalStateException so they can be polled
 * inside until conditions.
 */
package com.sellalin.jmsenduserapp.loginsignup;

import static com.sellalin.jmsenduserapp.LoggedIn.call;
import static com.sellalin.jmsenduserapp.LoggedIn.until;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.sellalin.dataaccess.dao.DBTransientCardDao;
import com.sellalin.dataaccess.model.DBTransientCard;
import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.firstsetup.view.FirstSetupActivity;
import com.sellalin.jmsenduserapp.loginsignup.view.LoginActivity;
import com.sellalin.jmsenduserapp.model.business.JMSDate;
import com.sellalin.jmsenduserapp.model.business.mappers.transientcard.TransientCardMapperKt;
import com.sellalin.jmsenduserapp.model.business.transientcard.Status;
import com.sellalin.jmsenduserapp.model.business.transientcard.TicketStatus;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.sellalin.jmsenduserapp.utils.Settings;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.AppHost;
import start.Driver;

/**
 * Guest tickets: a ticket kept on the phone while no one was logged in is, at the next log-in and
 * on the user's yes, created on the server under the account and marked as the user's.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BindGuestTicketsTest {

  @Test
  public void aGuestTicketGoesToTheAccount() throws Exception {
    Driver driver = AppHost.launch();
    try {
      until(driver, () -> driver.shows("button_skip"));
      driver.command("tap button_skip");
      until(driver, () -> driver.current() instanceof LoginActivity);
      // the ticket a gate gave the guest, made and stored as the BLE titles storage does
      DBTransientCardDao cards = DAOFactoryProxy.INSTANCE.getTransientCardDAO(driver.current());
      // The row is saved NOT_SYNCHRONIZED and without a user id; its id, guest-1, is the DB id
      // that guestCard later looks it up by.
      cards.insertOrUpdate(TransientCardMapperKt.toDBTransientCard(new TransientCard.Builder()
          .setId("guest-1")
          .setIdentifier("G-1")
          .setReference("G-1")
          .setMediaType(TransientCard.MediaType.JUNGLE_PASS)
          .setParkingInstallationCode("OMA001")
          .setTicketStatus(new TicketStatus.Builder().setDbId("guest-1").setStatus(Status.NOT_ACTIVE).setCreationDate(new JMSDate()).build())
          .setSyncStatus(TransientCard.SyncStatus.NOT_SYNCHRONIZED)
          .build()));
      // The account is made over the server API rather than the UI, with no token because no one
      // is logged in yet.
      call(driver, "POST", "signup", null, "{\"email\":\"ann@mail.test\",\"password\":\"Secret12\",\"firstName\":\"Ann\"}");
      String mail = driver.server().told("confirm your address at ");
      // The confirmation link is everything from the first "http" in the logged message; opening
      // and closing the stream makes the request that confirms the address, so the log-in below is
      // not stopped at verification.
      new URL(mail.substring(mail.indexOf("http"))).openStream().close();

      driver.command("type E-mail, phone number or user name ann@mail.test");
      driver.command("type Password Secret12");
      driver.command("tap Log in");
      until(driver, () -> driver.shows("Link guest tickets"));
      // Yes accepts linking the stored guest ticket to the account that just logged in.
      driver.command("tap Yes");
      LoggedIn.declineFingerprint(driver);
      until(driver, () -> driver.current() instanceof FirstSetupActivity);

      String token = LoggedIn.token(driver, "ann@mail.test");
      // The upload happens after the log-in, so the server list is polled until it holds exactly
      // one ticket.
      until(driver, () -> active(driver, token).size() == 1);
      assertEquals("G-1", active(driver, token).get(0).getAsJsonObject().get("identifier").getAsString());
      // Waiting for the server ticket id first means the user id check below reads the row after
      // it has been updated.
      until(driver, () -> guestCard(cards).getJwTicketId() != null);
      assertEquals(Settings.get(driver.current()).getUser().getUserId(), guestCard(cards).getUserId());
    } finally {
      driver.close();
    }
  }

  /**
   * Reads the guest row by its DB id; any DAO exception is rethrown unchecked so the call fits in
   * a wait condition.
   */
  private static DBTransientCard guestCard(DBTransientCardDao cards) {
    try {
      return cards.get("guest-1", DBTransientCardDao.DBTransientCardIdType.DB);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /** The account's active tickets, as the server lists them. */
  private static JsonArray active(Driver driver, String token) {
    try {
      // Asks for the first page of up to ten active tickets and returns page.items; one ticket
      // fits well within that.
      return LoggedIn.call(driver, "GET", "tickets-search/active?page=1&pageSize=10", token, null).getAsJsonObject("page").getAsJsonArray("items");
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
