/*
 * One-shot timer: the tick interval equals the duration, so onTick does no work and onFinish calls
 * the listener when the time runs out. restart cancels, then counts the full duration again from
 * the start.
 */
package com.bririno.bluepass.utils;

import android.os.CountDownTimer;

public class BPTimeout extends CountDownTimer {
    public interface Listener {
        void onTimeoutExpired();
    }

    private Listener m_listener;
    private long m_ms;

    public BPTimeout(long ms, Listener listener) {
        super(ms, ms);
        m_listener = listener;
        m_ms = ms;
    }

    @Override
    public void onFinish() {
        if (m_listener != null) {
            m_listener.onTimeoutExpired();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    public void restart() {
        cancel();
        start();
    }
}
