// Stand-in for Twitter Kit (com.twitter.sdk.android.core): keeps the configuration; no Twitter
// service can be reached here.
package com.twitter.sdk.android.core;

public class Twitter {

    private static TwitterConfig config;

    public static void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
    }
}
