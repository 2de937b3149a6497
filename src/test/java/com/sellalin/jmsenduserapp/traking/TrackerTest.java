package com.sellalin.jmsenduserapp.traking;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.bririno.synchronizer.ERSynchronizer;
import com.brivemex.common.tracking.model.Trace;
import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.settings.view.MainSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/**
 * What the person does is traced: the device registers with the server, its traces reach it, and
 * those made before the log-in are bound to the person; what the server took leaves the queue.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TrackerTest {

  @Test
  public void theServerGetsTheTracesOfThePerson() throws Exception {
    // The person is logged in after the walkthrough, so traces exist from both before and after
    // the log-in.
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      shadowOf(driver.current().getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
      LoggedIn.open(driver, MainSettingsActivity.class);
      // The test waits on the latest trace. Once it has arrived, the earlier ones are checked
      // without waiting.
      LoggedIn.until(driver, () -> driver.server().traced("ann@example.com").contains("settings_page_opened"));
      // what was traced before the log-in is bound to the person too
      assertTrue(driver.server().traced("ann@example.com").contains("walkthrough_skipped"));
      // the first trace, stored again with the device's ids once it was registered, left the queue
      assertFalse(ERSynchronizer.getInstance().getAllRecords(Trace.class.getName()).toString().contains("walkthrough_opened"));
    } finally {
      driver.close();
    }
  }
}
