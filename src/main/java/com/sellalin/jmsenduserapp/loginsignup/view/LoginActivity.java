/*
 * Hosts the login screen as a LoginFragment in the first-setup layout and closes itself when an
 * ACTION_LOGGED_IN broadcast arrives. When launched with KEY_SHOW_INVALID_AUTHENTICATION_DIALOG,
 * it first logs out of all social networks and shows a session-expired alert. Activity results are
 * offered to the social network set through setCurrentSocialNetwork before the default handling.
 */
package com.sellalin.jmsenduserapp.loginsignup.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.bririno.socialnetworks.ERSocial;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.SocialNetworkEngine;

public class LoginActivity extends JMSActivity {

    public static final int PASSWORD_MINIMUM_LENGTH = 6;

    public static final String KEY_SHOW_INVALID_AUTHENTICATION_DIALOG = "key_show_invalid_authentication_dialog";
    public static final String KEY_FROM_EMAIL_VERIFICATION = "key_from_email_verification";

    private ERSocial currentSocialNetwork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.first_setup_activity);

        LoginFragment fragment = new LoginFragment();
        pushFragment(fragment, R.id.frame_container);

        if (getIntent().getBooleanExtra(KEY_SHOW_INVALID_AUTHENTICATION_DIALOG, false)) {
            SocialNetworkEngine.INSTANCE.logoutAll();
            showOkAlertDialog(JWLocalizer.get(R.string.error_sessionExpired_message, LoginActivity.this),
                    JWLocalizer.get(R.string.generic_warning, LoginActivity.this));
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.sellalin.jmsenduserapp.ACTION_LOGGED_IN");
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives as long as
        // this activity instance.
        registerReceiver(receiverLoggedIn, intentFilter);
    }

    @Override
    public boolean avoidSnackbarForBluePassEvents() {
        return true;
    }

    @Override
    public boolean avoidSnackbarForConnectionStatusEvents() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(receiverLoggedIn);
    }

    public void setCurrentSocialNetwork(ERSocial currentSocialNetwork) {
        this.currentSocialNetwork = currentSocialNetwork;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A social network that returns true has handled the result; when none is set, or it
        // declines, the default handling runs.
        if (currentSocialNetwork != null && currentSocialNetwork.onActivityResult(requestCode, resultCode, data)) {
            return;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private BroadcastReceiver receiverLoggedIn = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Any logged-in broadcast closes the login screen, whatever its intent carries.
            finish();
        }
    };
}
