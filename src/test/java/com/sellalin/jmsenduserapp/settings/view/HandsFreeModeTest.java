/*
 * Drives the settings hub to check that the hands-free mode switch is guarded by a password
 * dialog. The test looks up the switch preference by its key, taps it, types a password and checks
 * both the dialog and the stored setting. Cancelling must then close the dialog and leave the
 * stored flag off and the switch unchecked. The driver is closed in a finally block, so it is
 * released even when an assertion fails.
 */
package com.sellalin.jmsenduserapp.settings.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;

import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.utils.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/**
 * The hands-free mode switch of the settings is behind the setup password: a wrong password is
 * refused and the dialog asks again; cancelling leaves the mode off.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HandsFreeModeTest {

  @Test
  public void theSwitchAsksForTheSetupPasswordAndRefusesAWrongOne() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      SettingsHubTest.open(driver);
      // The hub fragment is taken from the frame container after opening, so the switch's checked
      // state can be read directly at the end and not only through the text on screen.
      PreferenceFragment hub = (PreferenceFragment) driver.current().getFragmentManager().findFragmentById(R.id.frame_container);
      SwitchPreference handsFree = (SwitchPreference) hub.findPreference("hands_free_mode");
      driver.command("tap Hands-free mode");
      // The dialog has to be up before anything is typed into its field.
      LoggedIn.until(driver, () -> driver.shows("Enter the setup password"));

      driver.command("type password Secret12");
      driver.command("tap OK");
      // The prompt and its field still showing after OK mean the typed password did not close the
      // dialog.
      assertTrue(driver.shows("Enter the setup password"));
      assertTrue(driver.shows("Password"));
      assertFalse(Settings.get(driver.current()).isFreeHandsModeEnabled());

      driver.command("tap Cancel");
      // Waits until the prompt is gone, so the checks below run after the cancel has been handled.
      LoggedIn.until(driver, () -> !driver.shows("Enter the setup password"));
      assertFalse(Settings.get(driver.current()).isFreeHandsModeEnabled());
      assertFalse(handsFree.isChecked());
    } finally {
      driver.close();
    }
  }
}
