// Stand-in for Twitter Kit (com.twitter.sdk.android.core): the result callback of a Twitter call.
package com.twitter.sdk.android.core;

/**
 * An interface here, while Twitter Kit's Callback is an abstract class.
 */
public interface Callback<T> {

    void success(Result<T> result);

    void failure(TwitterException exception);
}
