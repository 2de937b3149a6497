package com.sellalin.jmsenduserapp.digitalticketing.view;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.bririno.bluepass.core.BPAccessController;
import com.bririno.bluepass.core.BPAccessControllerListener;
import com.bririno.bluepass.core.BPBrandType;
import com.bririno.bluepass.core.BPDeviceType;
import com.bririno.bluepass.core.BPGate;
import com.bririno.bluepass.core.BPPark;
import com.sellalin.jmsenduserapp.LoggedIn;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.seasonal.view.SeasonalActivity;
import com.sellalin.jmsenduserapp.seasonal.view.SeasonalPasses;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import start.Driver;

/**
 * Park now, with no Bluetooth radio here: far from any gate the button stays off; when the access
 * library reports the entrance gate of the parking of the person's seasonal, Park now comes to the
 * front and its button offers the passes valid there, and the pass chosen is sent to the gate, which the missing radio cannot reach:
 * the screen reports that the gate could not open.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DigitalTicketingTest {

  @Test
  public void offersThePassValidAtTheGateAndReportsTheGateUnreachable() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      String id = SeasonalPasses.bought(driver, "oma-central", 101);
      LoggedIn.call(driver, "POST", "subscriptions/" + id + "/generate-jp", SeasonalPasses.token(driver), "{}");
      LoggedIn.open(driver, SeasonalActivity.class);
      LoggedIn.until(driver, () -> driver.shows("Monthly"));

      driver.command("tap Navigate up");
      driver.command("tap Park now");
      LoggedIn.until(driver, () -> driver.current() instanceof DigitalTicketingActivity);
      driver.waitFor(1000);
      assertFalse(driver.current().findViewById(R.id.button).isEnabled());
      driver.command("back");

      // a gate found soon after the app came to the front brings Park now to the front, anew; the
      // library then answers the new screen's request for the status with the same gate
      Activity before = driver.current();
      atEntranceGate("OMA001");
      LoggedIn.until(driver, () -> driver.current() instanceof DigitalTicketingActivity && driver.current() != before);
      atEntranceGate("OMA001");
      LoggedIn.until(driver, () -> driver.shows("Entrance gate 1") && driver.current().findViewById(R.id.button).isEnabled());
      driver.command("tap button");
      LoggedIn.until(driver, () -> driver.shows("1 passes") && driver.shows("JP7001"));
      driver.command("tap JP7001");
      LoggedIn.until(driver, () -> driver.shows("The gate could not open. Please try again."));
    } finally {
      driver.close();
    }
  }

  /** What the access library tells its listeners when its radio finds the entrance gate of a parking. */
  public static void atEntranceGate(String installationCode) {
    BPGate gate = new BPGate(1, BPBrandType.HUB, 1) {
      @Override
      public synchronized BPPark getParking() {
        return new BPPark(getBrandType(), installationCode);
      }

      @Override
      public synchronized BPDeviceType getGateType() {
        return BPDeviceType.WAY_IN;
      }
    };
    List<BPAccessControllerListener> listeners = ReflectionHelpers.getField(BPAccessController.getInstance(), "listeners");
    for (BPAccessControllerListener listener : new ArrayList<>(listeners)) {
      listener.onInboundAtGate(gate);
    }
  }
}
