/*
 * HandlerThread that starts itself in its constructor and exposes a Handler bound to its looper,
 * so runnables can be posted right away. A static counter, guarded by the class lock, tracks
 * instances.
 */
package com.bririno.bluepass.utils;

import android.os.Handler;
import android.os.HandlerThread;

public class BPThreadedHandler extends HandlerThread {
    private Handler m_handler;
    private static int m_instances = 0;

    public BPThreadedHandler(String threadName) {
        super(threadName);
        // Runs after super so the thread exists; getLooper blocks until the started thread has
        // created its looper.
        prepare();

        synchronized (BPThreadedHandler.class) {
            m_instances++;
        }
    }

    private void prepare() {
        start();
        m_handler = new Handler(getLooper());
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        synchronized (BPThreadedHandler.class) {
            // The post-decrement logs the count as it was before this instance is subtracted.
            BPLog.G.debug("BPThreadedHandler " + getName() + " freed. Still around: " + (m_instances--) + ".");
        }
    }

    public Handler getHandler() {
        return m_handler;
    }

    public void post(Runnable r) {
        m_handler.post(r);
    }
}
