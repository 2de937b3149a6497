// Stand-in for Twitter Kit (com.twitter.sdk.android.core): the single holder of the session
// manager.
package com.twitter.sdk.android.core;

public class TwitterCore {

    private static final TwitterCore instance = new TwitterCore();

    private final SessionManager<TwitterSession> sessionManager = new SessionManager<>();

    /**
     * Works before Twitter.initialize here; in Twitter Kit that throws.
     */
    public static TwitterCore getInstance() {
        return instance;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }
}
