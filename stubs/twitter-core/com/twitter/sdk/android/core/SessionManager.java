// Stand-in for Twitter Kit (com.twitter.sdk.android.core): holds the active session; as no sign-in
// can happen here, there is none until one is set.
package com.twitter.sdk.android.core;

public class SessionManager<T> {

    private T activeSession;

    /**
     * Always null in this stub, since nothing sets a session.
     */
    public T getActiveSession() {
        return activeSession;
    }

    public void clearActiveSession() {
        activeSession = null;
    }
}
