/*
 * Drives the login screen. A data-bound view model forwards layout actions to the listener methods
 * here, and each login path (typed email and password, social network, or fingerprint) ends by
 * starting LoginRequestActivity through standardLoginManager. That manager's listener hands a
 * returned user to FirstSetupActivity.goToManageLostPass, or opens FirstSetupActivity for two
 * specific error codes. When the activity was opened from email verification and a stored user is
 * still unverified, SocialSignUpRequestActivity starts instead of the fingerprint prompt. The
 * managers are created in onActivityCreated, so the action and result methods depend on that
 * having run first.
 */
package com.sellalin.jmsenduserapp.loginsignup.view;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bririno.socialnetworks.ERSocial;
import com.bririno.socialnetworks.ERSocialUser;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.ServerObjectsSynchronizer;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity;
import com.sellalin.jmsenduserapp.databinding.LoginFragmentBinding;
import com.sellalin.jmsenduserapp.firstsetup.view.FirstSetupActivity;
import com.sellalin.jmsenduserapp.loginsignup.fingerprint.TouchIDUtility;
import com.sellalin.jmsenduserapp.loginsignup.viewmodel.LoginViewModel;
import com.sellalin.jmsenduserapp.model.JWSocialUser;
import com.sellalin.jmsenduserapp.model.user.SNProvider;
import com.sellalin.jmsenduserapp.model.user.User;
import com.sellalin.jmsenduserapp.traking.Tracker;
import com.sellalin.jmsenduserapp.traking.TrackerAction;
import com.sellalin.jmsenduserapp.walkthrough.view.JMSWalkthroughActivity;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.SocialNetworkEngine;
import com.brivemex.sdk.api.common.ErrorCode;

import kotlin.jvm.functions.Function1;

import timber.log.Timber;

public class LoginFragment extends JMSGenericFragment implements LoginFragmentActionListener {

    /**
     * Social network chosen in onSocialPressed; it stays null until then, and onResume forwards to
     * it only once it is set.
     */
    private ERSocial currentSocialNetwork;
    private LoginViewModel viewModel;

    /**
     * Launches LoginRequestActivity for every login path and parses its result back into a User or
     * an ErrorCode.
     */
    private LoginRequestActivity.Manager standardLoginManager;
    /**
     * Created only on the email-verification return path, so it is null otherwise, which is why
     * onActivityResult checks it.
     */
    private SocialSignUpRequestActivity.Manager verifyEmailManager;

    @Override
    public TrackerAction getResumeTrackerAction() {
        return TrackerAction.LOGIN_PAGE_OPENED;
    }

    @Override
    public TrackerAction getPauseTrackerAction() {
        return TrackerAction.LOGIN_PAGE_CLOSED;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((JMSActivity) getActivity()).hideToolBar();

        // The view model gets this fragment as its action listener, and that is how layout clicks
        // reach the on...Pressed methods below.
        viewModel = new LoginViewModel(getActivity(), this);

        LoginFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.login_fragment, container, false);
        binding.setViewModel(viewModel);

        // When an email is already filled in, focus goes straight to the password field.
        if(viewModel.getEmail() != null)
            binding.getRoot().findViewById(R.id.edit_text_password).requestFocus();

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        standardLoginManager = new LoginRequestActivity.Manager(getActivity());
        setupStandardLoginManager();

        boolean fromEmailVerification = getActivity().getIntent().getBooleanExtra("key_from_email_verification", false);

        // isLoginInProgress only means a user is stored in settings. All three flags must hold to
        // resume verification: the intent extra is true, a user exists, and that user's email is
        // unverified.
        boolean isLoginInProgress = getSettings().getUser() != null;
        boolean isEmailNotVerified = getSettings().getUser() != null && ! getSettings().getUser().isEmailVerified();

        if(fromEmailVerification && isLoginInProgress && isEmailNotVerified) {
            verifyEmailManager = new SocialSignUpRequestActivity.Manager(getActivity());
            setupVerifyEmailManager();

            Bundle bundle = SocialSignUpRequestActivity.getBundle(true);
            verifyEmailManager.startForResult(this, bundle);
        } else {
            // Otherwise the fingerprint prompt opens at once when the view model allows it.
            if (viewModel.isLoginTouchIdAllowed()) {
                onSignInTouchID();
            }
        }
    }

    /**
     * After a successful verification result, active vouchers are synchronized and the user is
     * logged. A failure is only logged.
     */
    private void setupVerifyEmailManager() {
        verifyEmailManager.setListener(new JMSLoadingActivity.JMSLoadingActivityListener<User, ErrorCode>(){
            @Override
            public void onSuccess(User user) {
                ServerObjectsSynchronizer.INSTANCE.synchronizeActiveVouchers(getActivity().getApplicationContext());
                Timber.d("onSuccess() called with: result = [" + user + "]");
            }

            @Override
            public void onFailed(ErrorCode error) {
                Timber.d("onFailed() called with: error = [" + error + "]");
            }
        });
    }

    /**
     * Shared by the password, social and fingerprint paths, since all three start
     * LoginRequestActivity through this one manager.
     */
    private void setupStandardLoginManager() {
        standardLoginManager.setListener(new JMSLoadingActivity.JMSLoadingActivityListener<User, ErrorCode>(){

            @Override
            public void onSuccess(User user) {

                Activity activity = getActivity();

                // The logged-in user goes to FirstSetupActivity. Vouchers are then synced with the
                // application context, and the login activity is finished.
                FirstSetupActivity.goToManageLostPass(activity, user, null);

                ServerObjectsSynchronizer.INSTANCE.synchronizeActiveVouchers(activity.getApplicationContext());

                activity.finish();
            }

            @Override
            public void onFailed(ErrorCode error) {
                // LoginRequestActivity returns only these two codes as a RESULT_CANCELED with an
                // error_code extra instead of showing them. Here they open FirstSetupActivity
                // flagged as coming from social login; any other code, or null, does nothing.
                if(error == ErrorCode.JW_POLICY_NOT_ACCEPTED || error == ErrorCode.JW_EMAIL_NOT_AVAILABLE) {
                    Intent intent = new Intent(getActivity(), FirstSetupActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("KEY_COME_FROM_SOCIAL_LOGIN", true);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }

            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        ((LoginActivity)getActivity()).hideToolBar();
        // Passes the resume event and the activity's current intent to the chosen social network,
        // but only after one has been picked.
        if(currentSocialNetwork != null)
            currentSocialNetwork.onResume(getActivity(), getActivity().getIntent());
    }

    /**
     * Each manager returns true when the request code is its own and it consumed the result. The
     * superclass sees only results that neither manager took.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // verifyEmailManager only exists when coming from the email verification flow
        if (!standardLoginManager.onActivityResult(requestCode, resultCode, data)
                && (verifyEmailManager == null || !verifyEmailManager.onActivityResult(requestCode, resultCode, data)))
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onForgotPasswordPressed() {
        ((JMSActivity)getActivity()).featureNoAvailableYet();
    }

    @Override
    public void onSignUpPressed() {
        // Clears any social user left by an earlier social attempt before signup starts.
        getSettings().setSocialUser(null);
        Intent intent = new Intent(getActivity(), FirstSetupActivity.class);
        startActivity(intent);
    }

    @Override
    public void onWalkThroughPressed() {
        Intent intent = new Intent(getActivity(), JMSWalkthroughActivity.class);
        // The extra asks the walkthrough to go to LOGIN when done, and the current activity is
        // finished rather than kept underneath.
        intent.putExtra("EXTRA_KEY_GO_TO", JMSWalkthroughActivity.GoToOnDone.LOGIN);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onSkipPressed() {
        Tracker.track(TrackerAction.LOGIN_SKIPPED);
        // Skipping shows a warning fragment in frame_container instead of leaving the screen.
        pushFragment(new WarningNotLoggedInFragment(), R.id.frame_container);
    }

    @Override
    public void onLoginPressed() {

        // Clears any social user stored by an earlier social attempt, as the signup and
        // fingerprint paths also do.
        getSettings().setSocialUser(null);

        String email = viewModel.getEmail();
        String password = viewModel.getPassword();
        // false marks these credentials as typed, so LoginRequestActivity stages them as new
        // biometric credentials.
        Bundle bundle = LoginRequestActivity.getBundle(email, password, false);
        standardLoginManager.startForResult(LoginFragment.this, bundle);
    }

    @Override
    public void onSocialPressed(final SNProvider social) {

        switch (social)
        {
            case FACEBOOK:
                currentSocialNetwork = SocialNetworkEngine.INSTANCE.getFacebook();
                break;

            case TWITTER:
                currentSocialNetwork = SocialNetworkEngine.INSTANCE.getTwitter();
                break;

            case LINKEDIN:
                currentSocialNetwork = SocialNetworkEngine.INSTANCE.getLinkedin();
                break;
        }

        ((LoginActivity) getActivity()).setCurrentSocialNetwork(currentSocialNetwork);

        currentSocialNetwork.login(getActivity());

        currentSocialNetwork.setOnUserRetrievedListener(new ERSocial.OnUserRetrievedListener() {
            @Override
            public void onSuccess(ERSocialUser socialUser) {

                // The retrieved social user is stored with its provider, then LoginRequestActivity
                // is started with the social token bundle.
                getSettings().setSocialUser(new JWSocialUser(social, socialUser));

                Bundle bundle = LoginRequestActivity.getBundle(socialUser, social);
                standardLoginManager.startForResult(LoginFragment.this, bundle);
            }

            // A cancelled social login leaves the user on this screen with nothing shown.
            @Override
            public void onCanceled() {

            }

            @Override
            public void onError() {
                // Any social error shows a localized provider-not-authorized alert.
                Timber.d("onError");
                ((JMSActivity)getActivity()).showOkAlertDialog(
                        JWLocalizer.get(R.string.error_providerNotAuthorized_message, getActivity()),
                        JWLocalizer.get(R.string.generic_error, getActivity())
                );
            }
        });
    }

    @Override
    public void onSignInTouchID() {

        // On a true result the stored biometric username and password are sent with usingTouchID
        // true. LoginRequestActivity then does not re-stage them, and it clears them if the server
        // rejects them as invalid.
        TouchIDUtility.INSTANCE.use( (JMSActivity)getActivity(), new Function1<Boolean, Void>() {
            @Override
            public Void invoke(Boolean success) {

                if(success)
                {
                    getSettings().setSocialUser(null);

                    Bundle bundle = LoginRequestActivity.getBundle(
                            getSettings().getBiometricUsername(),
                            getSettings().getBiometricPassword(),
                            true
                    );

                    standardLoginManager.startForResult(LoginFragment.this, bundle);
                }

                // The Kotlin function type needs a return value, and Void allows only null.
                return null;
            }
        });
    }
}
