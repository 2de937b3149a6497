/*
 * Puts an active, unsynchronised ticket with a local entry time straight into the database through
 * the DAO, with no log-in. It then changes the system AUTO_TIME setting and broadcasts
 * ACTION_TIME_CHANGED, reading the ticket back through the mapper after each broadcast. The entry
 * time has to survive while automatic time is on and be cleared once it is off.
 */
package com.sellalin.jmsenduserapp.utils;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings.System;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.dao.DBTransientCardDao;
import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.model.business.JMSDate;
import com.sellalin.jmsenduserapp.model.business.mappers.transientcard.TransientCardMapperKt;
import com.sellalin.jmsenduserapp.model.business.transientcard.Status;
import com.sellalin.jmsenduserapp.model.business.transientcard.TicketStatus;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.AppHost;
import start.Driver;

/**
 * A clock set by hand makes the phone's own entry times untrustworthy: when the date or time is
 * changed with automatic time off, the active tickets lose them; with automatic time on they stay.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DateTimeChangeTest {

  @Test
  public void aClockSetByHandClearsTheLocalEntryTimes() throws Exception {
    Driver driver = AppHost.launch();
    try {
      // Waiting for a first activity makes sure the Application exists and has been created before
      // its context is used.
      LoggedIn.until(driver, () -> driver.current() != null);
      Application app = driver.current().getApplication();
      // java.lang.System is written out in full because System here is imported as
      // android.provider.Settings.System. The card's dbId matches its id "gate-ticket", which
      // stored() reads by the DB id type.
      TransientCard card = new TransientCard.Builder()
          .setId("gate-ticket")
          .setIdentifier("T2001")
          .setReference("R2001")
          .setParkingInstallationCode("OMA001")
          .setType(TransientCard.Type.TRANSIENT_CARD)
          .setMediaType(TransientCard.MediaType.JUNGLE_PASS)
          .setPlaces(1)
          .setSyncStatus(TransientCard.SyncStatus.NOT_SYNCHRONIZED)
          .setTicketStatus(new TicketStatus.Builder().setStatus(Status.ACTIVE).setDbId("gate-ticket")
              .setCreationDate(new JMSDate(java.lang.System.currentTimeMillis(), 0))
              .setLocalEntryDateTime(DateTime.now()).build())
          .build();
      DAOFactoryProxy.INSTANCE.getTransientCardDAO(app).insertOrUpdate(TransientCardMapperKt.toDBTransientCard(card));

      // Automatic time is tested first. Nothing changes in this case, so there is nothing to poll
      // for, and a fixed second of running time gives the receiver its chance to act.
      System.putInt(app.getContentResolver(), System.AUTO_TIME, 1);
      app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
      driver.waitFor(1000);
      assertNotNull(stored(app).getTicketStatus().getLocalEntryDateTime());

      // With automatic time off, the same broadcast has to clear the time, and the check polls
      // until the stored value reads null.
      System.putInt(app.getContentResolver(), System.AUTO_TIME, 0);
      app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
      LoggedIn.until(driver, () -> stored(app).getTicketStatus().getLocalEntryDateTime() == null);
    } finally {
      driver.close();
    }
  }

  /**
   * Reads a fresh copy from the database on each call, mapping it with the parking DAO.
   * DAOException is rethrown unchecked so the method can run inside the polled lambda.
   */
  private static TransientCard stored(Application app) {
    try {
      return TransientCardMapperKt.toTransientCard(
          DAOFactoryProxy.INSTANCE.getTransientCardDAO(app).get("gate-ticket", DBTransientCardDao.DBTransientCardIdType.DB),
          DAOFactoryProxy.INSTANCE.getParkingDAO(app));
    } catch (DAOException e) {
      throw new IllegalStateException(e);
    }
  }
}
