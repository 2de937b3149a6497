/*
 * Base loading screen that takes a signed-up user through email verification and hands the
 * verified user back to the caller as an activity result. A profile request feeds
 * onSuccessUserProfileConsumer, which stores the user in settings and then either exits through
 * mailWasVerified or redraws the retry screen; failures go to onError. mailWasVerified first
 * fetches active passes when settings say that did not happen at login, then may run Touch ID
 * setup before setting RESULT_OK. Resend requests go through a manager created in onCreate, and
 * its EMAIL_ALREADY_VERIFIED outcome takes the same exit, while closing returns to LoginActivity.
 */
package com.sellalin.jmsenduserapp.loginsignup.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity;
import com.sellalin.jmsenduserapp.firstsetup.view.FetchActivePassesActivity;
import com.sellalin.jmsenduserapp.firstsetup.view.ResendEmailLoadingActivity;
import com.sellalin.jmsenduserapp.loginsignup.fingerprint.Fingerprint;
import com.sellalin.jmsenduserapp.loginsignup.fingerprint.TouchIDUtility;
import com.sellalin.jmsenduserapp.model.user.User;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.common.ErrorCode;
import com.brivemex.sdk.api.common.exceptions.ResponseException;
import com.brivemex.sdk.api.services.authentication.AuthenticationServiceDao;
import com.brivemex.sdk.api.services.authentication.response.UserResponse;
import com.brivemex.sdk.api.services.user.UserServiceDao;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public abstract class EmailVerificationLooperActivity extends JMSLoadingActivity {

    /**
     * Intent key under which the verified User is returned together with RESULT_OK.
     */
    public static final String EXTRA_USER = "user";
    /**
     * Boolean extra read by setupTouchIDAndProceed; when it is true, Touch ID setup is skipped.
     */
    public static final String EXTRA_USING_TOUCH_ID = "usingTouchID";

    protected AuthenticationServiceDao authenticationService;
    protected UserServiceDao userService;

    /**
     * Settings are updated before branching, so the stored user reflects the latest profile even
     * while verification is still pending.
     */
    protected Consumer<UserResponse> onSuccessUserProfileConsumer = new Consumer<UserResponse>() {
        @Override
        public void accept(@NonNull UserResponse userResponse) throws Exception {
            User user = new User(userResponse.item);
            getSettings().setUser(user, EmailVerificationLooperActivity.this);
            if (user.isEmailVerified())
                mailWasVerified(user);
            else
                setupUIToRetryEmailVerification(userResponse.item.getEmail());
        }
    };
    /**
     * A ResponseException passes its error code and message on; any other throwable uses the
     * no-argument onError.
     */
    protected Consumer<Throwable> onErrorUserProfileConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(@NonNull Throwable throwable) throws Exception {
            if (throwable instanceof ResponseException) {
                onError(((ResponseException) throwable).getJwErrorCode(), ((ResponseException) throwable).getJwErrorMessage());
            } else {
                onError();
            }
        }
    };
    private FetchActivePassesActivity.Manager fetchActivePassesManager;
    /**
     * Created in onCreate and dereferenced without a null check in onActivityResult, so it must
     * exist before any result arrives.
     */
    private ResendEmailLoadingActivity.Manager managerResendEmail;

    /**
     * Shows a success state with no close button; the user is passed on only when Continue is
     * tapped, which calls mailWasVerified.
     */
    public void emailAlreadyVerified(final User user) {
        loadingViewModel.setIsCloseButtonVisible(false);
        loaderView.setVisibility(View.GONE);
        loadingViewModel.setMessage(JWLocalizer.get(R.string.generic_success, this));
        setupImageResult(true);
        imageViewResult.setVisibility(View.VISIBLE);
        loadingViewModel.setDescription(JWLocalizer.get(R.string.signUp_success_message, this));
        buttonOk.setVisibility(View.VISIBLE);
        buttonOk.setText(JWLocalizer.get(R.string.generic_continue, this));
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(View view) {
                mailWasVerified(user);
            }
        });
        buttonResend.setVisibility(View.GONE);
    }

    /**
     * Closing abandons verification: CLEAR_TOP brings back an existing LoginActivity and removes
     * activities above it, and the launch is flagged with KEY_FROM_EMAIL_VERIFICATION.
     */
    @Override
    public void onClosePressed() {
        Intent intent = new Intent(this, LoginActivity.class);
        Bundle b = new Bundle();
        b.putBoolean(LoginActivity.KEY_FROM_EMAIL_VERIFICATION, true);
        intent.putExtras(b);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        startActivity(intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The resend manager is asked first; a true return means the result was its own and has
        // been handled.
        if (managerResendEmail.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        // The fetch manager only exists once active passes had to be fetched
        if (fetchActivePassesManager != null && fetchActivePassesManager.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void mailWasVerified(final User user) {
        // When active passes were already fetched at login, the exit can proceed now; otherwise
        // the fetch runs first and its listener repeats the same exit with the user it reports.
        if (Settings.get(this).hasUserFetchedActivePassesAtLogin()) {
            // Touch ID setup is attempted only on API 23 (M) or later with a fingerprint
            // available; every other case returns the user with RESULT_OK at once.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (Fingerprint.INSTANCE.checkFingerPrintAvaiable(this)) {
                    setupTouchIDAndProceed(user);
                } else {
                    Intent data = new Intent();
                    data.putExtra(EXTRA_USER, user);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            } else {
                Intent data = new Intent();
                data.putExtra(EXTRA_USER, user);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        } else {
            // Kept in a field so onActivityResult can route the fetch screen's result back to this
            // listener.
            fetchActivePassesManager = new FetchActivePassesActivity.Manager(this);
            fetchActivePassesManager.setListener(new JMSLoadingActivityListener<User, ErrorCode>() {
                @Override
                public void onSuccess(User user) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        if (Fingerprint.INSTANCE.checkFingerPrintAvaiable(EmailVerificationLooperActivity.this)) {
                            setupTouchIDAndProceed(user);
                        } else {
                            Intent data = new Intent();
                            data.putExtra(EXTRA_USER, user);
                            setResult(Activity.RESULT_OK, data);
                            finish();
                        }
                    } else {
                        Intent data = new Intent();
                        data.putExtra(EXTRA_USER, user);
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                }

                @Override
                public void onFailed(ErrorCode error) {
                    // A failed fetch cancels the whole verification, so the caller receives
                    // RESULT_CANCELED and no user.
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            });
            fetchActivePassesManager.startForResult(null);
        }
    }

    private void setupTouchIDAndProceed(final User user) {
        // Setup is skipped when this login already used Touch ID or a social user is stored, and
        // the user is returned directly; otherwise the result is set only once TouchIDUtility
        // invokes the callback.
        if (!getIntent().getBooleanExtra(EXTRA_USING_TOUCH_ID, false)
                && getSettings().getSocialUser() == null) {
            TouchIDUtility.INSTANCE.setup(this, new Function0<Void>() {
                @Override
                public Void invoke() {
                    Intent data = new Intent();
                    data.putExtra(EXTRA_USER, user);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                    // Function0<Void> needs a return value, and null is the only Void value.
                    return null;
                }
            });
        } else {
            Intent data = new Intent();
            data.putExtra(EXTRA_USER, user);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * Shows a wait state with the close button, the address from the profile response, a Retry
     * button that reloads the profile and a button that resends the email.
     */
    protected void setupUIToRetryEmailVerification(String email) {
        loadingViewModel.setIsCloseButtonVisible(true);
        loaderView.setVisibility(View.GONE);
        loadingViewModel.setMessage(JWLocalizer.get(R.string.generic_wait, this));
        setupImageResult(true);
        imageViewResult.setVisibility(View.VISIBLE);
        loadingViewModel.setDescription(JWLocalizer.get(R.string.signUp_verifyEmail_warning, this, email));
        buttonOk.setVisibility(View.VISIBLE);
        buttonOk.setText(JWLocalizer.get(R.string.generic_retry, this));
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(View view) {
                // Retry switches back to the loader and requests the profile again on an IO
                // thread; the shared consumers receive the result on the main thread and either
                // proceed or redraw this screen.
                setupUIAsLoader();
                userService.getUserProfile()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(onSuccessUserProfileConsumer, onErrorUserProfileConsumer);
            }
        });
        buttonResend.setVisibility(View.VISIBLE);
        buttonResend.setText(JWLocalizer.get(R.string.signUp_verifyEmail_resend, this));
        buttonResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(View view) {
                // The resend outcome comes back through onActivityResult to the listener
                // registered in onCreate.
                managerResendEmail.startForResult(null);
            }
        });
    }

    /**
     * buttonResend is left as it was, so it can stay visible while loading.
     */
    protected void setupUIAsLoader() {
        loadingViewModel.setIsCloseButtonVisible(false);
        loaderView.setVisibility(View.VISIBLE);
        loadingViewModel.setMessage(JWLocalizer.get(R.string.generic_wait, this));
        imageViewResult.setVisibility(View.GONE);
        loadingViewModel.setDescription(JWLocalizer.get(R.string.generic_updatingData_message, this));
        buttonOk.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The services are obtained here, before the retry button can call userService.
        authenticationService = JWServicesFactory.INSTANCE.getAuthenticationService();
        userService = JWServicesFactory.INSTANCE.getUserService();

        managerResendEmail = new ResendEmailLoadingActivity.Manager(this);
        managerResendEmail.setListener(new JMSLoadingActivityListener<ResendEmailLoadingActivity.ResendEmailResult, Void>() {
            @Override
            public void onSuccess(ResendEmailLoadingActivity.ResendEmailResult resendEmailResult) {
                // Only EMAIL_ALREADY_VERIFIED acts; other results leave the screen as it is. The
                // stored user is marked verified and saved back before mailWasVerified, so the
                // persisted copy matches.
                if (resendEmailResult == ResendEmailLoadingActivity.ResendEmailResult.EMAIL_ALREADY_VERIFIED) {
                    Settings settings = Settings.get(EmailVerificationLooperActivity.this);
                    User user = settings.getUser();
                    user.setEmailVerified(true);
                    settings.setUser(user, EmailVerificationLooperActivity.this);
                    mailWasVerified(user);
                }
            }

            @Override
            public void onFailed(Void error) {
                // A failed resend is only logged; the retry screen stays up.
                Timber.d("onFailed() called with: error = [" + error + "]");
            }
        });
    }
}
