/*
 * Turns payment-area beacon readings into entered, exited and stayed events, delivered on a
 * dedicated handler thread. listedBeacons holds the beacons currently considered inside, meaning
 * their distance was below payAreaThreshold when they were added. start creates the provider and
 * the handler, and stop quits the handler, stops the provider and empties the set. Provider
 * callbacks are synchronized and only post work; while the handler is null, events are dropped.
 */
package com.bririno.bluepass.locator;

import android.content.Context;

import com.bririno.bluepass.ble.PaymentAreaBeacon;
import com.bririno.bluepass.ble.providers.BPBeaconProvider;
import com.bririno.bluepass.ble.providers.PayAreaProvider;
import com.bririno.bluepass.utils.BPLog;
import com.bririno.bluepass.utils.BPThreadedHandler;

import java.util.HashSet;
import java.util.Set;

public class BPLocatorPayAreaBle implements PayAreaProvider.PayAreaListener {

    public interface PayAreaListener {
        void onEntered(PaymentAreaBeacon beacon);
        void onExited(PaymentAreaBeacon beacon);
        void onStayed(PaymentAreaBeacon beacon);
    }

    private PayAreaProvider beaconScanner;
    private PayAreaListener listener;
    /**
     * Membership uses the HashSet rules, so it relies on the equals and hashCode of
     * PaymentAreaBeacon.
     */
    private Set<PaymentAreaBeacon> listedBeacons = new HashSet<>();
    private BPThreadedHandler handler;

    public BPLocatorPayAreaBle(PayAreaListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is checked on the handler thread when the runnable runs, not when it is posted.
     */
    private void notifyEntered(PaymentAreaBeacon beacon) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onEntered(beacon);
                    }
                }
            });
        }

    }

    private void notifyExited(PaymentAreaBeacon beacon) {
        // Captured in a local so the inner post reaches this thread even after stop sets the field
        // to null.
        final BPThreadedHandler exitHandler = handler;
        if (handler != null) {
            // The listener call is posted again from the first runnable, so it runs only after
            // anything queued in between.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        exitHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onExited(beacon);
                            }
                        });
                    }
                }
            });
        }
    }

    private void notifyStayed(PaymentAreaBeacon beacon) {
        // Same two-step posting as notifyExited, with the listener check inside the inner
        // runnable.
        final BPThreadedHandler stayHandler = handler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    stayHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onStayed(beacon);
                            }
                        }
                    });
                }
            });
        }

    }

    public synchronized void stop() {
        if (beaconScanner != null) {
            // Quitting the looper discards messages still queued, so events posted just before
            // stop may never reach the listener.
            handler.quit();
            handler = null;

            beaconScanner.stop();
            beaconScanner = null;
            // Clearing the set means that after a restart, beacons already close are reported as
            // entered again.
            listedBeacons.clear();

        }
    }

    public synchronized void start(Context context) {
        // Calling start again while running has no effect. Callbacks that arrive before the
        // handler is created find it null and are dropped.
        if (beaconScanner == null) {
            beaconScanner = new PayAreaProvider(this);
            beaconScanner.start(context);
            handler = new BPThreadedHandler("BPLocatorPayAreaBle");
        }
    }

    /**
     * Strict bound in metres: 0.39 m is inside and 0.4 m is outside.
     */
    private static double payAreaThreshold = 0.4;

    @Override
    public synchronized void onPayAreaAppeared(PaymentAreaBeacon beacon) {
        double est = beacon.getEstimatedDistanceM();

        // A beacon that first appears farther away is ignored here; it can only enter later
        // through onPayAreaRssiChanged.
        if (est < payAreaThreshold) {
            if (listedBeacons.contains(beacon)) {
                BPLog.L.warn("PayArea already listed but it shouldn't.");
            } else {
                listedBeacons.add(beacon);
                notifyEntered(beacon);
            }
        }
    }

    public void setPriority(BPBeaconProvider.BPBeaconProviderPriority priority) {
        // Valid only between start and stop; beaconScanner is null otherwise.
        beaconScanner.setPriority(priority);
    }

    @Override
    public synchronized void onPayAreaDisappeared(PaymentAreaBeacon me) {
        // Exit is reported only for beacons that were listed, so a beacon that never entered
        // disappears silently.
        if (listedBeacons.contains(me)) {
            listedBeacons.remove(me);
            notifyExited(me);
        }
    }

    @Override
    public synchronized void onPayAreaRssiChanged(PaymentAreaBeacon me) {
        // With a bound of 0.4: an unlisted beacon at 0.3 m enters, and a listed one at 0.4 m
        // exits. A listed one at 0.35 m gets stayed, and so does an unlisted one still at 0.6 m,
        // because it falls to the else branch.
        if (!listedBeacons.contains(me) && me.getEstimatedDistanceM() < payAreaThreshold) {
            onPayAreaAppeared(me);
        } else if (listedBeacons.contains(me) && me.getEstimatedDistanceM() >= payAreaThreshold) {
            onPayAreaDisappeared(me);
        } else {
            notifyStayed(me);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        BPLog.G.debug("BPLocatorPayAreaBle freed.");
    }
}
