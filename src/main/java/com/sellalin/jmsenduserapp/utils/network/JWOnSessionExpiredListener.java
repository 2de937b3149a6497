/*
 * Handles an invalid session reported by the SDK. It soft-resets stored settings and, unless the
 * report is silent, opens the login screen and broadcasts an invalid-authentication action.
 */
package com.sellalin.jmsenduserapp.utils.network;

import android.content.Context;
import android.content.Intent;

import com.sellalin.jmsenduserapp.JMSApplication;
import com.sellalin.jmsenduserapp.loginsignup.view.LoginActivity;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.brivemex.sdk.api.JWSdkAPI;

/**
 * Listener that is called whenever an invalid session has been detected on api calls.
 */
public class JWOnSessionExpiredListener implements JWSdkAPI.Configuration.OnSessionExpiredListener {
    private final Settings settings;

    JWOnSessionExpiredListener(Context context) {
        settings = Settings.get(context);
    }

    @Override
    public void onSessionExpired(boolean silent) {
        // Uses the application instance rather than the constructor's context, and the reset runs
        // even when the report is silent.
        Context context = JMSApplication.getStaticInstance();
        settings.softReset(context);

        if (!silent) {
            Intent intentGoToLogin = new Intent(context, LoginActivity.class);
            // NEW_TASK is required when an activity is started from a non-activity context such as
            // the application. The extra asks the login screen to show its invalid authentication
            // dialog.
            intentGoToLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentGoToLogin.putExtra("key_show_invalid_authentication_dialog", true);
            context.startActivity(intentGoToLogin);
            Intent invalidAuthenticationIntent = new Intent("com.develop.junglepass.parkomahaoffstreet.ACTION_INVALID_AUTHENTICATION");
            context.sendBroadcast(invalidAuthenticationIntent);
        }
    }
}
