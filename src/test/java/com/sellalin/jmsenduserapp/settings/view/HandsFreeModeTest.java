package com.sellalin.jmsenduserapp.settings.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.widget.ListView;

import com.sellalin.jmsenduserapp.LoggedIn;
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
      shadowOf(driver.current().getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
      LoggedIn.open(driver, MainSettingsActivity.class);
      ListView list = driver.current().findViewById(android.R.id.list);
      SwitchPreference handsFree = null;
      for (int position = 0; position < list.getCount(); position++) {
        Object item = list.getItemAtPosition(position);
        if (item instanceof Preference && "hands_free_mode".equals(((Preference) item).getKey())) {
          handsFree = (SwitchPreference) item;
          list.setSelection(position);
        }
      }
      driver.waitFor(300);
      driver.command("tap Hands-free mode");
      LoggedIn.until(driver, () -> driver.shows("Enter the setup password"));

      driver.command("type password Secret12");
      driver.command("tap OK");
      assertTrue(driver.shows("Enter the setup password"));
      assertTrue(driver.shows("Password"));
      assertFalse(Settings.get(driver.current()).isFreeHandsModeEnabled());

      driver.command("tap Cancel");
      LoggedIn.until(driver, () -> !driver.shows("Enter the setup password"));
      assertFalse(Settings.get(driver.current()).isFreeHandsModeEnabled());
      assertFalse(handsFree.isChecked());
    } finally {
      driver.close();
    }
  }
}
