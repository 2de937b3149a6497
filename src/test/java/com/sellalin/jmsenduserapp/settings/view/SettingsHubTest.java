package com.sellalin.jmsenduserapp.settings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.utils.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/**
 * Drawer › Settings: the notifications switch, the version, a library's licence, and the mails to
 * support and with the log file, addressed to the white label's addresses; the location that it
 * asks for.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsHubTest {

  @Test
  public void switchesShowsVersionAndLicencesAndMailsSupportAndLogs() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      // The application is kept because driver.current() changes as screens open.
      Application app = driver.current().getApplication();
      open(driver);
      driver.command("tap Notifications");
      // A single tap leaves notifications disabled.
      assertTrue(Settings.get(app).notificationsDisabled());

      PreferenceFragment hub = (PreferenceFragment) driver.current().getFragmentManager().findFragmentById(R.id.frame_container);
      assertEquals("2.4.7", hub.findPreference("version").getSummary().toString());

      // The item starts a wrapping intent, and the mail intent is carried in its EXTRA_INTENT.
      Intent support = clicked(hub, "support").getParcelableExtra(Intent.EXTRA_INTENT);
      assertEquals("mailto:support@example.com", support.getScheme() + ":" + support.getData().getSchemeSpecificPart());
      Intent logs = clicked(hub, "send_logs").getParcelableExtra(Intent.EXTRA_INTENT);
      assertEquals("mailto:logs@example.com", logs.getScheme() + ":" + logs.getData().getSchemeSpecificPart());
      // The log mail attaches the logcat file. Only the end of its path is checked.
      assertTrue(logs.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/JunglePass/log/logcat.txt"));

      // The licences item starts no mail. Its intent is only taken off the queue, and the list
      // opens in the app.
      clicked(hub, "licenses");
      LoggedIn.until(driver, () -> driver.shows("fresco"));
      driver.command("tap fresco");
      LoggedIn.until(driver, () -> driver.shows("license_textView"));
      String licence = ((TextView) driver.current().findViewById(R.id.license_textView)).getText().toString();
      // The licence text is the assertion message, so a failure shows what was read.
      assertTrue(licence, licence.contains("MIT License"));
      assertFalse(licence.contains("not found"));
    } finally {
      driver.close();
    }
  }

  /** Settings asks for the location: refused, it closes; allowed, it stays open with its Location switch on. */
  @Test
  public void asksForTheLocationAndClosesWhenRefused() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      LoggedIn.open(driver, MainSettingsActivity.class);
      // Declining the location question must close Settings.
      LoggedIn.declinePermissions(driver);
      LoggedIn.until(driver, () -> !(driver.current() instanceof MainSettingsActivity));

      // Opening again asks again; the earlier refusal is not kept as an answer.
      LoggedIn.open(driver, MainSettingsActivity.class);
      LoggedIn.until(driver, () -> driver.screen().contains("permission question: android.permission.ACCESS_FINE_LOCATION"));
      driver.command("allow");
      LoggedIn.until(driver, () -> driver.shows("Location"));
      PreferenceFragment hub = (PreferenceFragment) driver.current().getFragmentManager().findFragmentById(R.id.frame_container);
      // Once allowed, the Location switch is on.
      assertTrue(((SwitchPreference) hub.findPreference("location_services")).isChecked());
      driver.command("tap Tutorial");
      LoggedIn.until(driver, () -> driver.shows("button_next_how_to_step"));
    } finally {
      driver.close();
    }
  }

  /** Runs what a tap on the preference runs; answers the intent it started (null if none). */
  private static Intent clicked(PreferenceFragment fragment, String key) {
    Preference preference = fragment.findPreference(key);
    preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    return shadowOf(fragment.getActivity().getApplication()).getNextStartedActivity();
  }

  /** The summary of a Settings item, once Settings shows (its list shows again from the top, the item maybe out of sight). */
  static String summary(Driver driver, String key) {
    // Another fragment, such as a choice list, may be in the frame; that answers null. A null
    // summary comes back as the text "null".
    Fragment shown = driver.current().getFragmentManager().findFragmentById(R.id.frame_container);
    return shown instanceof PreferenceFragment ? String.valueOf(((PreferenceFragment) shown).findPreference(key).getSummary()) : null;
  }

  /** Opens Settings (location allowed, as its switches need) once its list shows. */
  static void open(Driver driver) throws InterruptedException {
    // Granted before opening, since Settings closes when location is refused.
    shadowOf(driver.current().getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    LoggedIn.open(driver, MainSettingsActivity.class);
    // The preference list is present once Settings has laid out its items.
    LoggedIn.until(driver, () -> driver.current().findViewById(android.R.id.list) != null);
  }
}
