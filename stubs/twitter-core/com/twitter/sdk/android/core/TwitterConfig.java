// Stand-in for Twitter Kit (com.twitter.sdk.android.core): the configuration handed to
// Twitter.initialize.
package com.twitter.sdk.android.core;

import android.content.Context;

/**
 * Keeps only context and auth config; the library's builder also takes logger, executor and debug
 * settings.
 */
public class TwitterConfig {

    private final Context context;
    private final TwitterAuthConfig twitterAuthConfig;

    private TwitterConfig(Context context, TwitterAuthConfig twitterAuthConfig) {
        this.context = context;
        this.twitterAuthConfig = twitterAuthConfig;
    }

    public static class Builder {

        private final Context context;
        private TwitterAuthConfig twitterAuthConfig;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder twitterAuthConfig(TwitterAuthConfig twitterAuthConfig) {
            this.twitterAuthConfig = twitterAuthConfig;
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig(context, twitterAuthConfig);
        }
    }
}
