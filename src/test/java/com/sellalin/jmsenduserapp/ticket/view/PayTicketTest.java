/*
 * Pays an open ticket through the app's payment page and checks that it is paid both on the server
 * and in the app's local store. The ticket is created on the server, the passes list is pulled and
 * the pay button is tapped. The stub server then marks the payment paid with a card before
 * PaymentPage.run drives the page on. The wait requires the app to be back on the passes screen
 * with its stored copy of the ticket PAID, and then the server's status and amount to pay are
 * checked.
 */
package com.sellalin.jmsenduserapp.ticket.view;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.dao.DBTransientCardDao;
import com.sellalin.dataaccess.model.DBTransientCard;
import com.sellalin.dataaccess.model.DBStatus;
import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.mobilepayment.view.MobilePaymentActivity;
import com.sellalin.jmsenduserapp.mobilepayment.view.PaymentPage;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/** Passes › Pay: the open ticket's payment page is paid; the server and the app then hold it paid. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PayTicketTest {

  @Test
  public void paysTheTicketOnThePaymentPage() throws Exception {
    Driver driver = LoggedIn.launch(MyPasses.EMAIL);
    try {
      LoggedIn.open(driver, PassesActivity.class);
      String ticketId = MyPasses.ticket(driver, "OMA001", "111");
      MyPasses.pull(driver);
      // Waits until the payment page helper finds a pay button for the pulled ticket; its result
      // is put into the tap command.
      LoggedIn.until(driver, () -> PaymentPage.payButton(driver) != null);

      driver.command("tap " + PaymentPage.payButton(driver));
      // The pay tap must open MobilePaymentActivity before the payment's id can be read from it.
      LoggedIn.until(driver, () -> driver.current() instanceof MobilePaymentActivity);
      // The stub server records the payment as paid by the card ending 4444 before PaymentPage.run
      // moves the page on.
      driver.server().markPaid(PaymentPage.paymentId(driver), "5555555555554444");
      PaymentPage.run(driver);
      LoggedIn.until(driver, () -> driver.current() instanceof PassesActivity && keptPaid(driver, ticketId));

      JsonObject status = LoggedIn.call(driver, "GET", "tickets/" + ticketId, LoggedIn.token(driver, MyPasses.EMAIL), null)
          .getAsJsonObject("item").getAsJsonObject("ticketStatus");
      assertEquals("PAID", status.get("status").getAsString());
      // Nothing is left to pay: toPay.value must be exactly 0.0, with a delta of 0.
      assertEquals(0.0, status.getAsJsonObject("toPay").get("value").getAsDouble(), 0);
    } finally {
      driver.close();
    }
  }

  /** Whether the app fetched the paid ticket and keeps it paid. */
  private static boolean keptPaid(Driver driver, String ticketId) {
    try {
      // Looks the ticket up in the app's local store by the id the server gave, using the JW id
      // type.
      DBTransientCard ticket = DAOFactoryProxy.INSTANCE.getTransientCardDAO(driver.current())
          .get(ticketId, DBTransientCardDao.DBTransientCardIdType.JW);
      // A missing row answers false, so the caller's wait keeps polling until the app has fetched
      // the ticket.
      return ticket != null && ticket.getTicketStatus().getStatus() == DBStatus.PAID;
    } catch (DAOException e) {
      // A store failure fails the test instead of being read as not yet paid.
      throw new AssertionError(e);
    }
  }
}
