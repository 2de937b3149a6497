/*
 * Base for a negotiation session with one beacon. It creates the beacon interface, registers
 * itself as that interface's listener, and leaves most callbacks to subclasses. Work is posted to
 * the shared negotiation handler and run while holding this object's monitor, so posted tasks
 * never overlap the synchronized methods. A one-shot Timer calls onTimeout from its own thread
 * after timeoutSeconds.
 */
package com.bririno.bluepass.ble.mechanics;

import android.content.Context;

import com.bririno.bluepass.ble.BPBeaconBP;
import com.bririno.bluepass.utils.BPLog;
import com.bririno.bluepass.utils.BPThreadPool;
import com.bririno.bluepass.utils.BPThreadedHandler;

import java.util.Timer;
import java.util.TimerTask;

public abstract class ConnectionMechanics implements BPBeaconBPIface.BPBeaconBPIfaceListener {
    /**
     * Static, so a change applies to every session that arms its timeout afterwards; the value is
     * in seconds.
     */
    public static int timeoutSeconds = 60;

    protected BPBeaconBPIface beaconIface;
    protected BPBeaconBP beacon;
    protected Timer timer;
    protected Context context;
    protected BPThreadedHandler handler;

    public ConnectionMechanics(Context context, BPBeaconBP beacon) {
        this.beacon = beacon;
        this.context = context;
        this.beaconIface = new BPBeaconBPIface(this.beacon, this, this.context);
        this.handler = BPThreadPool.negotiationHandler;
    }

    /**
     * Empty defaults, so subclasses override only the transmit-power callbacks they need.
     */
    @Override
    public void onPtxPowerWritten(BPBeaconBPIface iface, boolean confirmed) {}

    @Override
    public void onPtxPowerRead(BPBeaconBPIface iface, byte ptx, boolean confirmed) {}

    protected synchronized void startTimeout() {
        // The timer field is never cleared, not even by cancelTimeout, so the timeout can be armed
        // at most once per instance. For example, 60 seconds schedules the task after 60000 ms.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's thread, not on the negotiation handler.
                    onTimeout();
                }
            }, timeoutSeconds * 1000);
        }
    }

    protected synchronized void runOnHandler(final Runnable runnable) {
        // With no handler the runnable is silently dropped.
        if (handler != null)
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Locking here serialises handler work with the synchronized methods and with
                    // other posted tasks.
                    synchronized (ConnectionMechanics.this) {
                        runnable.run();
                    }
                }
            });
    }

    protected synchronized void cancelTimeout() {
        // Cancelling discards the scheduled task; a task that is already running finishes.
        if (timer != null)
            timer.cancel();
    }

    /**
     * Subclasses extend this to shut down; the base only logs and stops the timer.
     */
    protected void onTimeout() {
        BPLog.negotiatorLogger.warn("Timeout expired. Starting shutdown procedure...");
        this.cancelTimeout();
    }

    protected boolean isDisconnected() {
        return this.beaconIface.getState() == BPBeaconBPIface.State.DISCONNECTED;
    }

    protected synchronized void disconnect() {
        BPLog.negotiatorLogger.trace("Disconnecting...");
        this.beaconIface.disconnect();
    }
}
