// Stand-in for Twitter Kit (com.twitter.sdk.android.core.identity): Twitter's sign-in service
// can't be reached here, so every request ends in the callback's failure.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    private static final String NOT_AVAILABLE = "Twitter sign-in is not available on this device";

    /** As Twitter's own sign-in screen would, it answers after authorize has returned. */
    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.failure(new TwitterException(NOT_AVAILABLE));
            }
        });
    }

    public void requestEmail(TwitterSession session, Callback<String> callback) {
        // Fails inside the call here, unlike Twitter Kit, which answers later.
        callback.failure(new TwitterException(NOT_AVAILABLE));
    }

    /** No sign-in screen is ever started, so no result belongs to this client. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
