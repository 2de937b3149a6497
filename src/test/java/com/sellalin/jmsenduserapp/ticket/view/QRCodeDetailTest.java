/*
 * Makes a ticket with reference 4711, opens its full-screen code from the passes list, and decodes
 * the shown bitmap with ZXing. This proves the image is a QR code that carries that reference. The
 * bitmap's pixels are copied into an RGB luminance source, binarized, and read with the
 * pure-barcode hint, because the image holds only the code.
 */
package com.sellalin.jmsenduserapp.ticket.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/** Tapping a pass's code shows it full screen: a QR code that a gate's reader decodes to the ticket's reference. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class QRCodeDetailTest {

  @Test
  public void showsTheTicketReferenceAsAReadableQrCode() throws Exception {
    Driver driver = LoggedIn.launch(MyPasses.EMAIL);
    try {
      LoggedIn.open(driver, PassesActivity.class);
      // MyPasses.ticket uses the code 4711 as both the identifier and the reference.
      MyPasses.ticket(driver, "OMA001", "4711");
      MyPasses.pull(driver);
      LoggedIn.until(driver, () -> driver.shows("Central Garage"));

      driver.command("tap image_view_qrcode");
      LoggedIn.until(driver, () -> driver.current() instanceof QRCodeDetailActivity);
      ImageView code = driver.current().findViewById(R.id.image_view_code);
      // Waits until the image view holds a bitmap drawable; before that there is nothing to
      // decode.
      LoggedIn.until(driver, () -> code.getDrawable() instanceof BitmapDrawable);
      assertTrue(driver.shows("4711"));

      Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
      // One int per pixel, width times height, filled row by row with a stride equal to the width.
      int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
      bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
      // HybridBinarizer turns the luminance values into black and white for the reader.
      BinaryBitmap scanned = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
      // PURE_BARCODE tells the reader the image is just the code, so it does not search for the
      // code inside a larger picture.
      assertEquals("4711", new QRCodeReader().decode(scanned, Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText());
    } finally {
      driver.close();
    }
  }
}
