// Stand-in for Firebase instance id (com.google.firebase.iid): Google's servers can't be reached
// here, so each FirebaseApp's token is made once on the phone and kept in its SharedPreferences
// until the instance id is deleted.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFERENCES = "com.google.firebase.iid";

    private final SharedPreferences preferences;
    private final String tokenKey;

    private FirebaseInstanceId(FirebaseApp app) {
        preferences = app.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        tokenKey = "token|" + app.getName();
    }

    public static FirebaseInstanceId getInstance(FirebaseApp app) {
        return new FirebaseInstanceId(app);
    }

    public String getToken() {
        synchronized (FirebaseInstanceId.class) {
            String token = preferences.getString(tokenKey, null);
            if (token == null) {
                // Never null here, unlike Firebase, which returns null until a token exists.
                token = UUID.randomUUID().toString();
                preferences.edit().putString(tokenKey, token).commit();
            }
            return token;
        }
    }

    public void deleteInstanceId() throws IOException {
        synchronized (FirebaseInstanceId.class) {
            preferences.edit().remove(tokenKey).commit();
        }
    }
}
