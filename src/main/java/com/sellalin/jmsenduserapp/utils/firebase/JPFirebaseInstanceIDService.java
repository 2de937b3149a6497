/*
 * Calls JPFirebaseAsyncTasks' register with this service whenever the messaging instance token is
 * refreshed.
 */
package com.sellalin.jmsenduserapp.utils.firebase;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class JPFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        JPFirebaseAsyncTasks.INSTANCE.register(this);
    }
}
