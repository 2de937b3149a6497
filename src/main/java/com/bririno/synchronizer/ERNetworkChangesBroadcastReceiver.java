/*
 * Forwards every broadcast this receiver gets to the shared NetworkChangesSingleton instance,
 * passing the context and intent through unchanged.
 */
package com.bririno.synchronizer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ERNetworkChangesBroadcastReceiver extends BroadcastReceiver{
    private static final String TAG = ERNetworkChangesBroadcastReceiver.class.getName();


    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkChangesSingleton.getInstance().onReceive(context, intent);
    }
}
