package com.sellalin.jmsenduserapp.firstsetup.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.webkit.WebView;

import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.loginsignup.view.LoginActivity;
import com.sellalin.jmsenduserapp.settings.view.MainSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.AppHost;
import start.Driver;

/** Settings › terms of service and privacy policy open the white label's pages in the app's web view. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LegalPagesTest {

  @Test
  public void opensTheWhiteLabelPages() throws Exception {
    Driver driver = AppHost.launch();
    try {
      // No activity may exist yet right after launch, so current() is checked for null first.
      LoggedIn.until(driver, () -> driver.current() != null && driver.shows("button_skip"));
      driver.command("tap button_skip");
      LoggedIn.until(driver, () -> driver.current() instanceof LoginActivity);
      // the person allows the location that the settings screen asks for
      shadowOf(driver.current().getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
      LoggedIn.open(driver, MainSettingsActivity.class);

      assertEquals("https://www.example.com/terms-of-service", page(driver, "Terms of service"));
      // Back to the settings before opening the second page.
      driver.command("back");
      assertEquals("https://www.example.com/privacy-policy", page(driver, "Privacy policy"));
    } finally {
      driver.close();
    }
  }

  /** Taps the settings item and answers the address that its web view loads. */
  private static String page(Driver driver, String item) throws Exception {
    driver.command("tap " + item);
    // Waits until the page's screen, with its web view, is in front.
    LoggedIn.until(driver, () -> driver.current().findViewById(R.id.web_view) != null);
    // The shadow records the address the web view was asked to load, without loading it.
    return shadowOf((WebView) driver.current().findViewById(R.id.web_view)).getLastLoadedUrl();
  }
}
