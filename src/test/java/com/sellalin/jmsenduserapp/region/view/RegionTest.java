/*
 * Checks the region flow. With the environment set to production and no region stored, starting
 * the splash screen must lead to the region picker. Continue must do nothing until a region is
 * chosen. Choosing Europe must store the EU region and point the SDK's base URL at the EU host.
 * The Settings instance read from the walkthrough screen is reused for every later region check.
 */
package com.sellalin.jmsenduserapp.region.view;

import static com.sellalin.jmsenduserapp.LoggedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.brivemex.sdk.api.JWSdkAPI;
import com.brivemex.sdk.api.JWSdkEnvironment;
import com.sellalin.jmsenduserapp.loginsignup.view.LoginActivity;
import com.sellalin.jmsenduserapp.splashscreen.view.SplashScreenActivity;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.sellalin.jmsenduserapp.walkthrough.view.JMSWalkthroughActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.AppHost;
import start.Driver;

/**
 * Region: with the white label's environment (not the start's CUSTOM server) and no region, the
 * splash asks for one; the chosen region is kept and the SDK then talks to that region's host.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RegionTest {

  @Test
  public void theSplashAsksForARegionAndTheSdkUsesIt() throws Exception {
    Driver driver = AppHost.launch();
    try {
      until(driver, () -> driver.current() instanceof JMSWalkthroughActivity);
      Settings settings = Settings.get(driver.current());
      // The environment is set before the splash is started, because the splash is expected to go
      // to RegionActivity under this setting.
      settings.setEnvironment(JWSdkEnvironment.Environment.PROD);
      Activity current = driver.current();
      current.startActivity(new Intent(current, SplashScreenActivity.class));
      until(driver, () -> driver.current() instanceof RegionActivity);

      driver.command("tap Continue");
      // A fixed pause is used here instead of a wait because nothing is expected to change: the
      // screen stays on RegionActivity and no region is saved.
      driver.waitFor(300);
      assertTrue(driver.current() instanceof RegionActivity);
      assertNull(settings.getRegion());

      driver.command("tap Europe");
      driver.command("tap Continue");
      // Either the walkthrough or the login screen may follow the region picker, so the check
      // accepts both.
      until(driver, () -> driver.current() instanceof JMSWalkthroughActivity || driver.current() instanceof LoginActivity);
      assertEquals(JWSdkEnvironment.Region.EU, settings.getRegion());
      // The SDK's base URL must match the chosen EU region, which shows it was configured after
      // the choice and not from the default environment.
      assertEquals("https://eu-iot.service.example/v2/", JWSdkAPI.INSTANCE.getConfiguration().getBaseUrl());
    } finally {
      driver.close();
    }
  }
}
