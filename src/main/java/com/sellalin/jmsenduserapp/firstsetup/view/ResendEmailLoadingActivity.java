/*
 * Shows a loading screen while the authentication service resends the verification email. The
 * outcome goes back as a ResendEmailResult name stored under the enum's class name. A normal
 * response and a server answer that the email is already verified both finish with RESULT_OK and
 * differ only in that stored value. Other server errors and other throwables go to the base class
 * onError. The nested Manager starts the activity under the RESEND_EMAIL request code and turns
 * the stored name back into the enum.
 */
package com.sellalin.jmsenduserapp.firstsetup.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.ActivityForResultRequestCode;
import com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.common.ErrorCode;
import com.brivemex.sdk.api.common.Response;
import com.brivemex.sdk.api.common.exceptions.ResponseException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ResendEmailLoadingActivity extends JMSLoadingActivity {

    /**
     * The two outcomes sent back to the caller, both under RESULT_OK, so the caller tells them
     * apart only through this value.
     */
    public enum ResendEmailResult {
        OK, EMAIL_ALREADY_VERIFIED;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingViewModel.setDescription(JWLocalizer.get(R.string.loader_sending_verifyEmail, this));

        JWServicesFactory.INSTANCE.getAuthenticationService().resendVerificationEmail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response>() {
                    @Override
                    public void accept(@NonNull Response response) throws Exception {
                        final Bundle bundle = new Bundle();
                        // The value is stored as the enum's name string, under the enum's fully
                        // qualified class name. parseDataForResult reads it back with getString
                        // and valueOf, so both sides must keep the same key and string form.
                        bundle.putSerializable(ResendEmailResult.class.getName(), ResendEmailResult.OK.name());
                        final Intent intent = new Intent().putExtras(bundle);
                        setResult(RESULT_OK, new Intent().putExtras(bundle));
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (throwable instanceof ResponseException) {
                            final ErrorCode jwErrorCode = ((ResponseException) throwable).getJwErrorCode();
                            // An already-verified email takes the same setResult and finish path
                            // as success, with EMAIL_ALREADY_VERIFIED stored instead of OK.
                            if (jwErrorCode == ErrorCode.JW_EMAIL_ALREADY_VERIFIED) {
                                final Bundle bundle = new Bundle();
                                bundle.putSerializable(ResendEmailResult.class.getName(), ResendEmailResult.EMAIL_ALREADY_VERIFIED.name());
                                final Intent intent = new Intent().putExtras(bundle);
                                setResult(RESULT_OK, new Intent().putExtras(bundle));
                                finish();
                            } else {
                                onError(jwErrorCode, ((ResponseException) throwable).getJwErrorMessage());
                            }
                        } else {
                            onError();
                        }
                    }
                });
    }

    public static class Manager extends JMSLoadingActivity.JMSLoadingDialogFragmentManager<ResendEmailResult, Void> {

        public Manager(Activity activity) {
            super(activity, ResendEmailLoadingActivity.class, ActivityForResultRequestCode.RESEND_EMAIL);
        }

        @Override
        public ResendEmailResult parseDataForResult(Intent data) {
            // valueOf throws IllegalArgumentException for a name that is not a constant and
            // NullPointerException for a null string. Results written by this activity always
            // carry one of the two names.
            return ResendEmailResult.valueOf(data.getExtras().getString(ResendEmailResult.class.getName()));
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
