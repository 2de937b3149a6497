/*
 * Starts a second stub server on a free port and points the app at it through the setup-server
 * screen. The app is launched without logging in, the first screen is skipped and the settings
 * list is opened. Tapping the server item must ask for the setup password. That check is left
 * untested: the test goes back and pushes SetupServerFragment directly. After a new port is
 * entered, both the stored settings and the SDK's base URL must show it.
 */
package com.sellalin.jmsenduserapp.settings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.brivemex.sdk.api.JWSdkAPI;
import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.loginsignup.view.LoginActivity;
import com.sellalin.jmsenduserapp.utils.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.AppHost;
import start.Driver;
import stubserver.StubServer;

/**
 * Settings › server: the item asks for the setup password (the check stays as it is); what the
 * screen opens once the password is verified points the app at another server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SetupServerTest {

  @Test
  public void pointsTheAppAtAnotherServer() throws Exception {
    StubServer other = new StubServer();
    // Port 0 asks for any free port; the port returned is the one typed into the form below.
    int port = other.start(0);
    Driver driver = AppHost.launch();
    try {
      // Waits for the first activity and its skip button before tapping, since this launch has no
      // logged-in user.
      LoggedIn.until(driver, () -> driver.current() != null && driver.shows("button_skip"));
      driver.command("tap button_skip");
      LoggedIn.until(driver, () -> driver.current() instanceof LoginActivity);
      // Grants fine location before settings open, as the plates test also does.
      shadowOf(driver.current().getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
      LoggedIn.open(driver, MainSettingsActivity.class);
      // Waits until the preference list view exists before tapping one of its items.
      LoggedIn.until(driver, () -> driver.current().findViewById(android.R.id.list) != null);
      // The server item is found by the host it shows, 127.0.0.1.
      driver.command("tap 127.0.0.1");
      assertTrue(driver.shows("Enter the setup password"));
      // Leaves the password dialog; instead of passing the check, the fragment is pushed by hand
      // below.
      driver.command("back");

      // what the item runs once the password is verified
      ((JMSActivity) driver.current()).pushFragment(new SetupServerFragment(), R.id.frame_container);
      LoggedIn.until(driver, () -> driver.shows("Port"));
      driver.command("type Port " + port);
      driver.command("tap Continue");
      // Continue brings the app back to the log-in screen once the new server is set.
      LoggedIn.until(driver, () -> driver.current() instanceof LoginActivity);
      assertEquals(port, Settings.get(driver.current()).getPort());
      assertEquals("http://127.0.0.1:" + port + "/v2/", JWSdkAPI.INSTANCE.getConfiguration().getBaseUrl());
    } finally {
      // The driver is closed before the second stub server stops, and both steps run even when an
      // assertion fails.
      driver.close();
      other.stop();
    }
  }
}
