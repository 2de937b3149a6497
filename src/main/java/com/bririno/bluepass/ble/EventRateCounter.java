package com.bririno.bluepass.ble;

import android.os.SystemClock;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

/*
 * Computes the rate of events recorded during the last 5 seconds.*/
public class EventRateCounter {
    private Timer timer;
    private TimerTask pruneTask;

    // List of timestamps (increasing, long)
    private LinkedList<Long> timestamps;

    public EventRateCounter() {
        timestamps = new LinkedList<Long>();
    }

    /**
     * Start logging the rate.
     */
    public synchronized void startSampling() {
        if (timer == null) {
            pruneTask = new PruneTask();
            timer = new Timer();
            // Prunes every 5 ms, starting 5 ms after start; calling this again while running does
            // nothing.
            timer.schedule(pruneTask, 5, 5);
        }
    }

    /**
     * Stop logging the rate.
     */
    public synchronized void stopSampling() {
        if (timer != null) {
            // Cancelling the timer stops later runs; the task is cancelled too and both are nulled
            // so sampling can restart.
            timer.cancel();
            pruneTask.cancel();
            timer = null;
            pruneTask = null;
        }
    }

    /**
     * Add an event occurence.
     */
    public void recordEvent() {
        // Timestamps come from elapsedRealtime, which keeps increasing, so the list stays sorted
        // as the prune task needs.
        synchronized (timestamps) {
            timestamps.add(SystemClock.elapsedRealtime());
        }
    }

    public double getEventsPerSecond() {
        // -1 marks no events in the window, since a real rate is never negative.
        synchronized (timestamps) {
            if (timestamps.isEmpty()) {
                return -1;
            }
            // Rate is count over the span since the oldest kept event, e.g. 10 events with the oldest
            // 2000 ms ago give 10 / 2000 * 1000 = 5 per second. A single event recorded in the same
            // millisecond gives a division by zero, which is infinity for doubles.
            return (double)timestamps.size() / (double)(SystemClock.elapsedRealtime() - timestamps.get(0)) * 1000.0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    // trim the list based on timestamps
    private class PruneTask extends TimerTask {
        @Override
        public void run() {
            synchronized (timestamps) {
                // We want to keep only timestamps within the last 5000 ms
                long now = SystemClock.elapsedRealtime();
                Iterator<Long> it = timestamps.iterator();
                while (it.hasNext()) {
                    // Drops events older than 5000 ms, e.g. at now = 12000 anything before 7000 is
                    // removed.
                    if (it.next() < now - 5000) { // NOTE: Long converted to long for comparison
                        it.remove();
                    } else {
                        // Since it is an increasing list, when this check finds a timestamp within reach
                        // it means none of the following ones will be outside reach (so we can break)
                        break;
                    }
                }
            }
        }
    }
}
