// Stand-in for Twitter Kit (com.twitter.sdk.android.core): a sign-in stopped by the user or by
// Twitter.
package com.twitter.sdk.android.core;

public class TwitterAuthException extends TwitterException {

    public TwitterAuthException(String message) {
        super(message);
    }
}
