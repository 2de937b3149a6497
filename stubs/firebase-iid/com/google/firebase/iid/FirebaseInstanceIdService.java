// Stand-in for Firebase instance id (com.google.firebase.iid): the service the app extends to
// hear of a new token. Tokens are made on the phone here and never renewed by a server, so
// onTokenRefresh is not called.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
