// Stand-in for Google Play services location (com.google.android.gms.location): how often
// locations are wanted. Every request is served by all the enabled providers of Android's
// LocationManager, so the priority changes nothing.
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    /**
     * This is 0 until set, where Play services defaults to one hour.
     */
    long interval;

    public void setInterval(long millis) {
        interval = millis;
    }

    public void setPriority(int priority) {
    }
}
