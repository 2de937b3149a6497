/*
 * Maps the device's currently active network, as reported by ConnectivityManager, to one of three
 * statuses: Wi-Fi, mobile or not connected.
 */
package com.bririno.synchronizer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ERNetworkUtil {

    public enum Status {
        WIFI,
        MOBILE,
        NOT_CONNECTED
    }

    public static Status getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null != activeNetwork) {
            if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return Status.WIFI;

            if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return Status.MOBILE;
        }
        // Reached both when there is no active network and when the active network is of any other
        // type, so such networks count as not connected.
        return Status.NOT_CONNECTED;
    }
}
