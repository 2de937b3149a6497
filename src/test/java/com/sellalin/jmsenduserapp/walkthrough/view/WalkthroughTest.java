/*
 * Launches the app with no log-in, so the walkthrough comes first. The test checks that its first
 * page draws an image, swipes through to the last page, and taps Get started to reach the log-in
 * screen, after which the walkthrough counts as seen. Take a tour then reopens the walkthrough,
 * and its skip button leads back to log-in.
 */
package com.sellalin.jmsenduserapp.walkthrough.view;

import static com.sellalin.jmsenduserapp.LoggedIn.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.loginsignup.view.LoginActivity;
import com.sellalin.jmsenduserapp.utils.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.AppHost;
import start.Driver;

/**
 * Walkthrough: a first run shows its five pages; on the last one "Get started" opens the log-in
 * screen and the walkthrough counts as seen. Login › Take a tour shows it again.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WalkthroughTest {

  @Test
  public void theLastPageLeadsToLogIn() throws Exception {
    Driver driver = AppHost.launch();
    try {
      until(driver, () -> driver.current() instanceof JMSWalkthroughActivity && driver.shows("WELCOME"));
      Settings settings = Settings.get(driver.current());
      assertFalse(settings.wasWalkTroughSaw());
      // A non-white pixel at (48, 48) shows that the page image was actually drawn and is not
      // blank.
      assertNotEquals(Color.WHITE, ((BitmapDrawable) ((ImageView) driver.current().findViewById(R.id.image_view_page)).getDrawable()).getBitmap().getPixel(48, 48));
      // Four swipes move from page 1 to page 5, and Get started must not show before any of them.
      // The 700 ms wait lets the pager settle, since the Driver's ticks move its scroll along.
      for (int page = 2; page <= 5; page++) {
        assertFalse(driver.shows("Get started"));
        driver.command("swipe left");
        driver.waitFor(700);
      }
      driver.command("tap Get started");
      until(driver, () -> driver.current() instanceof LoginActivity);
      // The same Settings object now has to report the walkthrough as seen.
      assertTrue(settings.wasWalkTroughSaw());

      driver.command("tap Take a tour");
      until(driver, () -> driver.current() instanceof JMSWalkthroughActivity);
      // button_skip is matched by id name and has to return to log-in without going through the
      // pages.
      driver.command("tap button_skip");
      until(driver, () -> driver.current() instanceof LoginActivity);
    } finally {
      driver.close();
    }
  }
}
