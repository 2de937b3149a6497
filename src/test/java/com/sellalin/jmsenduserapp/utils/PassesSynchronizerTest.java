/*
 * Checks PassesSynchronizer against the test server: a gate ticket built on the phone is pushed,
 * and the server id it gets back is read from the local database. Going offline is simulated by
 * clearing Robolectric's active network info, and coming back online by restoring it and
 * broadcasting a connectivity change. The server's view of a ticket is read over HTTP in status().
 * The second test pushes two tickets back to back and checks that both end up synchronized.
 */
package com.sellalin.jmsenduserapp.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.dao.DBTransientCardDao;
import com.sellalin.dataaccess.model.DBTransientCard;
import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.model.business.JMSDate;
import com.sellalin.jmsenduserapp.model.business.mappers.transientcard.TransientCardMapperKt;
import com.sellalin.jmsenduserapp.model.business.transientcard.Status;
import com.sellalin.jmsenduserapp.model.business.transientcard.TicketStatus;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/**
 * A ticket the phone made at a gate is pushed to the server; its disposal, made while offline,
 * waits in the retry queue until the network is back.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
// The disposal case runs first: the retry queue (ERSynchronizer) is a process-wide singleton that
// stays bound to the first app started in this JVM.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PassesSynchronizerTest {

  @Test
  public void pushesTheLocalTicketAndRetriesTheDisposalWhenOnline() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      Application app = driver.current().getApplication();
      String token = LoggedIn.token(driver, "ann@example.com");
      // The current time in the id keeps repeated runs from colliding in the local database.
      String id = "local-" + System.currentTimeMillis();
      TransientCard card = card(id, "T1001");

      // Creates the ticket on the server; the local row then receives the server's ticket id.
      PassesSynchronizer.INSTANCE.synchronizeWithJW(card);
      LoggedIn.until(driver, () -> stored(app, id).getJwTicketId() != null);
      assertEquals(DBTransientCard.SyncStatus.SYNCHRONIZED, stored(app, id).getSyncStatus());
      String ticketId = stored(app, id).getJwTicketId();
      assertEquals("ACTIVE", status(driver, token, ticketId));

      ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
      // Kept so the online state can be restored later; a null active network makes the app see
      // itself as offline.
      NetworkInfo online = network.getActiveNetworkInfo();
      shadowOf(network).setActiveNetworkInfo(null);
      // Rebuilt from the stored row so the card carries the server ticket id it received.
      PassesSynchronizer.INSTANCE.disposeTransientCard(TransientCardMapperKt.toTransientCard(stored(app, id), DAOFactoryProxy.INSTANCE.getParkingDAO(app)));
      driver.waitFor(2000);
      // Still ACTIVE after two seconds: the disposal waits in the queue instead of reaching the
      // server.
      assertEquals("ACTIVE", status(driver, token, ticketId));

      shadowOf(network).setActiveNetworkInfo(online);
      app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
      // Polls the server until the queued disposal has gone through.
      LoggedIn.until(driver, () -> "DISPOSED_BY_APP".equals(status(driver, token, ticketId)));
    } finally {
      driver.close();
    }
  }

  /**
   * NAME_ASCENDING runs this after the disposal test, since "pushes" sorts before "pushing".
   */
  @Test
  public void pushingASecondTicketWhileTheFirstIsBeingCreatedLeavesBothSynchronized() throws Exception {
    Driver driver = LoggedIn.launch("bob@example.com");
    try {
      Application app = driver.current().getApplication();
      // Both may be made in the same millisecond; the 1 and 2 keep them distinct.
      String first = "local-1-" + System.currentTimeMillis();
      String second = "local-2-" + System.currentTimeMillis();

      // two gate tickets pushed one after the other, the first's create request still on its way
      PassesSynchronizer.INSTANCE.synchronizeWithJW(card(first, "T2001"));
      PassesSynchronizer.INSTANCE.synchronizeWithJW(card(second, "T2002"));
      LoggedIn.until(driver, () -> stored(app, first).getJwTicketId() != null && stored(app, second).getJwTicketId() != null);
      // The extra wait lets any late reply write to either row before the statuses are checked.
      driver.waitFor(2000);
      assertEquals(DBTransientCard.SyncStatus.SYNCHRONIZED, stored(app, first).getSyncStatus());
      assertEquals(DBTransientCard.SyncStatus.SYNCHRONIZED, stored(app, second).getSyncStatus());
    } finally {
      driver.close();
    }
  }

  /** A ticket the phone made at the gate of OMA001, not yet on the server. */
  private static TransientCard card(String id, String identifier) {
    // Built NOT_SYNCHRONIZED with the local id also as its db id, which is the key stored() looks
    // it up by.
    return new TransientCard.Builder()
        .setId(id)
        .setIdentifier(identifier)
        .setReference("R" + identifier)
        .setParkingInstallationCode("OMA001")
        .setType(TransientCard.Type.TRANSIENT_CARD)
        .setMediaType(TransientCard.MediaType.JUNGLE_PASS)
        .setPlaces(1)
        .setSyncStatus(TransientCard.SyncStatus.NOT_SYNCHRONIZED)
        .setTicketStatus(new TicketStatus.Builder().setStatus(Status.NOT_ACTIVE)
            .setCreationDate(new JMSDate(System.currentTimeMillis(), 0)).setDbId(id).build())
        .build();
  }

  private static DBTransientCard stored(Application app, String id) {
    try {
      // Looked up by the local database id, not by the server's ticket id.
      return DAOFactoryProxy.INSTANCE.getTransientCardDAO(app).get(id, DBTransientCardDao.DBTransientCardIdType.DB);
    } catch (DAOException e) {
      // Rethrown unchecked so that the lambdas given to until can call this method.
      throw new IllegalStateException(e);
    }
  }

  /** The ticket's status on the server. */
  private static String status(Driver driver, String token, String ticketId) {
    try {
      return LoggedIn.call(driver, "GET", "tickets/" + ticketId, token, null).getAsJsonObject("item")
          .getAsJsonObject("ticketStatus").get("status").getAsString();
    } catch (java.io.IOException e) {
      // Same unchecked wrapping as in stored(), for use inside until.
      throw new IllegalStateException(e);
    }
  }
}
