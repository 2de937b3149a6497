/*
 * Steps through the tutorial the way a person would, tapping its Next button until "All done"
 * shows. Each step checks that the button really is visible, and the screens visited are recorded.
 * The second test stops at the status card's step and uses Skip. Both reach the tutorial from
 * Settings after location permission is granted, because the Driver refuses taps while a
 * permission question is open.
 */
package com.sellalin.jmsenduserapp.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Rect;
import android.view.View;

import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.menu.view.JMSMenuActivity;
import com.sellalin.jmsenduserapp.settings.view.MainSettingsActivity;
import com.sellalin.jmsenduserapp.statistics.view.StatisticsActivity;
import com.sellalin.jmsenduserapp.ticket.view.PassesActivity;
import com.sellalin.jmsenduserapp.utils.Settings;

import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/**
 * Settings › Tutorial: the "how to" steps of the digital ticketing button, then of each screen of
 * the tour in turn, end on home's last step; once seen, the tutorial is no longer due. Each step's
 * buttons are on the screen, and Skip, offered from the status card's step on, goes home.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TutorialTest {

  @Test
  public void walksThroughEveryScreenToHome() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      // Granting the permission up front means no permission question is raised, since
      // Driver.unasked would refuse every tap while one is open.
      shadowOf(driver.current().getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
      LoggedIn.open(driver, MainSettingsActivity.class);
      driver.command("tap Tutorial");
      LoggedIn.until(driver, () -> driver.current() instanceof TutorialActivity && driver.shows("button_next_how_to_step"));

      Set<Class<?>> seen = new LinkedHashSet<>();
      // The loop is capped at 30 taps, so a tour that never reaches "All done" ends and fails at
      // the checks below instead of looping forever. Each tap gets 1.5 s of real time for the next
      // screen to open.
      for (int step = 0; step < 30 && !driver.shows("All done"); step++) {
        seen.add(driver.current().getClass());
        // The button has to be inside the visible window at every step, not just present in the
        // layout.
        assertOnScreen(driver, R.id.button_next_how_to_step);
        driver.command("tap button_next_how_to_step");
        driver.waitFor(1500);
      }
      // A LinkedHashSet keeps the order of visits, so a failure message lists the screens in the
      // order they were seen.
      assertTrue(seen.toString(), seen.contains(PassesActivity.class) && seen.contains(StatisticsActivity.class));
      assertEquals(JMSMenuActivity.getHomeActivity(), driver.current().getClass());
      // This final tap, on home's last step, is what marks the tutorial as seen.
      driver.command("tap button_next_how_to_step");
      assertFalse(Settings.get(driver.current()).isNeededToRunShowcase());
    } finally {
      driver.close();
    }
  }

  @Test
  public void skipsTheTourAtTheStatusCard() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      // "allow" grants everything the manifest asks for and answers any open question, so it
      // replaces the direct grant used in the other test.
      driver.command("allow");
      LoggedIn.open(driver, MainSettingsActivity.class);
      driver.command("tap Tutorial");
      LoggedIn.until(driver, () -> driver.shows("button_next_how_to_step"));
      // No view has the id name Next, so find falls through to its second pass and matches the
      // button by its text, ignoring case.
      driver.command("tap Next");
      LoggedIn.until(driver, () -> driver.shows("Tap the button again to choose which pass to use."));
      driver.command("tap Next");
      LoggedIn.until(driver, () -> driver.shows("This card shows what is happening at the gate."));
      assertOnScreen(driver, R.id.button_skip_how_to);
      driver.command("tap Skip");
      LoggedIn.until(driver, () -> JMSMenuActivity.getHomeActivity().isInstance(driver.current()));
    } finally {
      driver.close();
    }
  }

  /**
   * A null view means the id is not in the current activity's layout. getGlobalVisibleRect is
   * false when the view is hidden or clipped entirely. The screen listing is used as the failure
   * message, to show what was on screen instead.
   */
  private static void assertOnScreen(Driver driver, int id) {
    View view = driver.current().findViewById(id);
    assertTrue(driver.screen(), view != null && view.getGlobalVisibleRect(new Rect()));
  }
}
