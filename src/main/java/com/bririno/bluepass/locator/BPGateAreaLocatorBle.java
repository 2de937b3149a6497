/*
 * Works out where the user stands relative to gates from BLE beacon distance estimates, and tells
 * the listener only when that position changes. The base class calls recompute on every gate
 * event. recompute first looks for the nearest GATE-class beacon and reports state 0 (in area)
 * when it is close enough. Otherwise it takes the gate of the nearest LANE-class beacon and zones
 * that gate's locator beacon into 0, 1 or 2. When no LANE beacon exists it reports state 3 (no
 * gate). updateNotification drops repeats, and postNotification stores the new state in
 * pendingNotification before dispatching it to the notify methods of BPLocator.
 */
package com.bririno.bluepass.locator;

import com.bririno.bluepass.ble.BPBeaconBP;
import com.bririno.bluepass.core.BPGate;
import com.bririno.bluepass.utils.BPLog;
import com.bririno.bluepass.utils.BPPair;

public class BPGateAreaLocatorBle extends BPLocator {

    /**
     * Distance in metres below which a GATE beacon counts as inside the gate area. It is static,
     * so setGateAreaThreshold changes it for every instance and for zoneOf.
     */
    private static double gateAreaThreshold = 0.5;

    /**
     * Hysteresis band above the threshold, written as a float literal widened to double. With 0.5
     * and 0.05, a gate at 0.52 m keeps state 0 only if the pending state is already 0; coming from
     * state 1, the same reading does not enter.
     */
    private static double proximityMargin = 0.05f;
    /**
     * Inclusive boundary in zoneOf between near (1) and far (2).
     */
    private static double nearDistance = 4.0f;

    // The notification object contains the current "state".
    private GateNotification pendingNotification;

    public BPGateAreaLocatorBle(BPLocatorListener listener) {
        super(listener);
    }

    /**
     * Snapshot of the last posted gate and state code. Both matches and equals compare the gate by
     * reference, not by equals.
     */
    private class GateNotification {
        public BPGate gate;
        public int state;

        public GateNotification(BPGate gate, int state) {
            this.gate = gate;
            this.state = state;
        }

        public boolean matches(BPGate currentGate, int currentState) {
            return (this.gate == currentGate) && (state == currentState);
        }

        @Override
        public boolean equals(Object o) {
            if (o == null) {
                return false;
            }

            if (this == o) {
                return true;
            }

            if (getClass() != o.getClass()) {
                return false;
            }

            final GateNotification other = (GateNotification)o;

            return (other.state == state) && (other.gate == gate);
        }
    }

    /**
     * Maps a beacon's distance to a state code. 0 needs both a distance within the threshold and
     * the GATE class, so a LANE beacon at 0.3 m yields 1; 4.0 m yields 1 and 4.1 m yields 2. The
     * comparisons here are inclusive, while recompute uses strict less-than.
     */
    private int zoneOf(BPBeaconBP beacon) {
        final double est = beacon.getEstimatedDistanceM();
        if ((est <= gateAreaThreshold) && (beacon.beaconClass == BPBeaconBP.BeaconClass.GATE)) {
            return 0;
        } else if (est <= nearDistance) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Scans every beacon of every known gate, skips other classes and keeps the strictly smallest
     * estimate, so on a tie the first gate found wins. Returns null when no beacon of the class
     * exists; otherwise it returns the gate and that distance.
     */
    private BPPair<BPGate, Double> findNearest(BPBeaconBP.BeaconClass beaconClass) {
        BPGate closestGate = null;
        double closestDistance = Double.MAX_VALUE;

        for (BPGate g : beaconProvider.getGates()) {
            for (BPBeaconBP b : g.buildList()) {
                if (b.beaconClass != beaconClass)
                    continue;

                if (b.getEstimatedDistanceM() < closestDistance) {
                    closestDistance = b.getEstimatedDistanceM();
                    closestGate = g;
                }
            }
        }

        if (closestGate != null) {
            return new BPPair<>(closestGate, new Double(closestDistance));
        }

        return null;
    }

    /**
     * Null and any code outside 0 to 2 both become onNoGate.
     */
    private void dispatchNotification(GateNotification notify) {
        if (notify == null) {
            notifyNoGate();
        } else {
            switch (notify.state) {
                case 0:
                    notifyInArea(notify.gate);
                    break;

                case 1:
                    notifyNearArea(notify.gate);
                    break;

                case 2:
                    notifyFarArea(notify.gate);
                    break;

                default:
                    notifyNoGate();
                    break;
            }
        }
    }

    private void postNotification(BPGate gate, int state) {
        BPLog.L.debug("DO NOTIFY: " + gate + ", " + state + ".");
        // A null gate or state 3 clears pendingNotification, so the next real gate is treated as
        // the first and always posted.
        pendingNotification = (gate == null || state == 3) ? null : new GateNotification(gate, state);
        dispatchNotification(pendingNotification);
    }

    /**
     * Suppresses repeats. Pending (G,1) with new (G,1) does nothing, and (G,2) posts. (null,3)
     * posts onNoGate and clears pending; a second (null,3) then finds both pending and new null
     * and is skipped.
     */
    private void updateNotification(BPGate gate, int state) {
        boolean nullNotifyState = (gate == null || state == 3);

        if ((pendingNotification != null) || !nullNotifyState) {
            if (pendingNotification == null) {
                // The first one is always notified
                postNotification(gate, state);
            } else if (nullNotifyState) {
                // The first NULL is always notified
                postNotification(gate,state);
            } else {
                if (!pendingNotification.matches(gate,state)) {
                    postNotification(gate,state);
                }
            }
        }
    }

    @Override
    protected void recompute() {
        BPLog.L.debug("Trying to recompute...");

        final BPPair<BPGate, Double> tktGate = findNearest(BPBeaconBP.BeaconClass.GATE);
        if (tktGate != null) {
            if (tktGate.u < gateAreaThreshold) {
                BPLog.L.debug("Found gate in ticket area: " +
                        tktGate.t + " at " + tktGate.u + "m");

                updateNotification(tktGate.t, 0);
                return;
            } else if (tktGate.u < gateAreaThreshold + proximityMargin) {
                if (   (pendingNotification != null)
                    && (pendingNotification.state == 0))
                {
                    BPLog.L.debug("Applying proximity correction: " +
                            tktGate.t + " at " + (tktGate.u-gateAreaThreshold) + "m");
                    updateNotification(tktGate.t, 0);
                    return;
                }
            }
        }

        // Reached when no GATE beacon is within the threshold, or one is within the margin but the
        // pending state is not 0.
        if (tktGate != null) {
            BPLog.L.debug("No gate in ticket area. Nearest is: " +
                    tktGate.t + " at " + tktGate.u + "m");
        } else {
            BPLog.L.debug("No gate in ticket area");
        }

        final BPPair<BPGate, Double> laneGate = findNearest(BPBeaconBP.BeaconClass.LANE);
        if (laneGate != null) {
            BPLog.L.debug("Nearest gate: " + laneGate.t + " at " + laneGate.u);

            // The zone comes from the gate's own locator beacon, not from the LANE beacon whose
            // distance laneGate.u holds.
            final BPBeaconBP laneBeacon = laneGate.t.getBeaconLocator();
            // If the gate has no locator beacon, nothing is posted and the previous state stays
            // pending.
            if (laneBeacon != null) {
                BPLog.L.debug("Nearest lane beacon: " + laneBeacon + " at " +
                        laneBeacon.getEstimatedDistanceM() + "m");

                updateNotification(laneGate.t, zoneOf(laneBeacon));
            }
        } else {
            BPLog.L.debug("Nothing found at all.");
            updateNotification(null, 3);
        }
    }

    public static void setGateAreaThreshold(double gateAreaThreshold) {
        BPGateAreaLocatorBle.gateAreaThreshold = gateAreaThreshold;
    }
}
