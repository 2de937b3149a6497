/*
 * A loading screen whose onCreate only sets its description to the phone verification request
 * message. It starts no request and sets no result itself. The nested Manager launches it under
 * the RESEND_SMS request code. Both parse methods return null because the result and error types
 * are Void.
 */
package com.sellalin.jmsenduserapp.firstsetup.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.ActivityForResultRequestCode;
import com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity;
import com.brivemex.common.utils.JWLocalizer;

public class ResendSMSLoadingActivity extends JMSLoadingActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingViewModel.setDescription(JWLocalizer.get(R.string.setup_phoneNumber_requestVerification_message, this));
    }

    public static class Manager extends JMSLoadingActivity.JMSLoadingDialogFragmentManager<Void, Void> {

        public Manager(Activity activity) {
            super(activity, ResendSMSLoadingActivity.class, ActivityForResultRequestCode.RESEND_SMS);
        }

        @Override
        public Void parseDataForResult(Intent data) {
            return null;
        }

        @Override
        public Void parseDataForError(Intent data) {
            return null;
        }
    }

    @Override
    protected boolean simulateLoading() {
        return false;
    }
}
