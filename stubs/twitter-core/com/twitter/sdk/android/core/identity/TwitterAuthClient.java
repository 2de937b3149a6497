// Stand-in for Twitter Kit (com.twitter.sdk.android.core.identity): Twitter's sign-in service
// can't be reached here, so every request ends in the callback's failure.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    private static final String NOT_AVAILABLE = "Twitter sign-in is not available on this device";

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        callback.failure(new TwitterException(NOT_AVAILABLE));
    }

    public void requestEmail(TwitterSession session, Callback<String> callback) {
        callback.failure(new TwitterException(NOT_AVAILABLE));
    }

    /** No sign-in screen is ever started, so no result belongs to this client. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
