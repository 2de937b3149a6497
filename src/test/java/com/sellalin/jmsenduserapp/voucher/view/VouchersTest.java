package com.sellalin.jmsenduserapp.voucher.view;

import static org.junit.Assert.assertFalse;

import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.ticket.view.QRCodeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/**
 * Vouchers: a paid ticket earns a voucher for its parking, and the next ticket there uses it. The
 * active and used lists show them, an active one opens as a QR code, and the search finds it by
 * its code.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VouchersTest {

  private static final String EMAIL = "vic@example.com";

  @Test
  public void listsActiveAndUsedVouchersShowsOneAsQrCodeAndFindsItByCode() throws Exception {
    Driver driver = LoggedIn.launch(EMAIL);
    try {
      String token = LoggedIn.token(driver, EMAIL);
      paidTicket(driver, token, "OMA001");
      paidTicket(driver, token, "OMA001"); // uses the first one's voucher and earns another
      // PRINTED selects the active vouchers: after the two tickets only the second ticket's
      // voucher is active, so item 0 is that one.
      String code = LoggedIn.call(driver, "GET", "vouchers?status=PRINTED", token, null)
          .getAsJsonObject("page").getAsJsonArray("items").get(0).getAsJsonObject().get("voucherCode").getAsString();

      LoggedIn.open(driver, VouchersActivity.class);
      driver.command("swipe down");
      // The pull-to-refresh gesture makes the list fetch again.
      LoggedIn.until(driver, () -> driver.shows("1 active vouchers") && driver.shows(code));
      driver.command("tap image_view_qrcode");
      LoggedIn.until(driver, () -> driver.current() instanceof QRCodeDetailActivity && driver.shows("text_view_code") && driver.shows(code));
      driver.command("back");

      LoggedIn.until(driver, () -> driver.current() instanceof VouchersActivity);
      driver.command("tap USED");
      // The used tab shows the first ticket's voucher, whose code differs, so the active code must
      // not show there.
      LoggedIn.until(driver, () -> driver.shows("1 hour free on your next visit") && !driver.shows(code));

      driver.command("menu search");
      LoggedIn.until(driver, () -> driver.current() instanceof VouchersSearchActivity);
      // The first four characters of the code alone must find it.
      driver.command("type search_src_text " + code.substring(0, 4));
      LoggedIn.until(driver, () -> driver.shows(code));
      // With an X in front, the whole code no longer matches, so the search must find nothing.
      driver.command("type search_src_text X" + code);
      LoggedIn.until(driver, () -> driver.shows("No vouchers found"));
      assertFalse(driver.shows(code));
    } finally {
      driver.close();
    }
  }

  /** A ticket taken two hours ago at the parking, paid (a test's call) and left (disposed). */
  private static void paidTicket(Driver driver, String token, String installationCode) throws Exception {
    // The nanoTime suffix keeps each ticket's identifier unique. The creation date is 7,200,000 ms
    // (two hours) back, so the stay has a duration to charge.
    String id = LoggedIn.call(driver, "POST", "tickets/transient", token, "{\"installationCode\":\"" + installationCode
        + "\",\"identifier\":\"T" + System.nanoTime() + "\",\"mediaType\":\"BARCODE\",\"creationDate\":"
        + (System.currentTimeMillis() - 7_200_000) + "}").getAsJsonObject("item").get("id").getAsString();
    // The pay response is passed on together with the card number that LoggedIn.paid uses.
    LoggedIn.paid(driver, LoggedIn.call(driver, "GET", "tickets/" + id + "/pay", token, null), "4111111111111111");
  }
}
