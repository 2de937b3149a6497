/*
 * A first-setup step where the user enters account details, bound to a SetupEmailViewModel. When
 * the arguments show the user came from social login, the view model gets this fragment as its
 * action listener, so Continue runs onContinuePressed. That starts the social sign-up activity
 * through its Manager, and onActivityResult lets the Manager claim the result first. Success asks
 * about binding guest tickets before opening lost-pass management, and a user-already-exists
 * failure forwards navigation from this step. The host activity is cast to JMSActivity,
 * FirstSetupNavigationListener and FirstSetupActivity, so it must be all three.
 */
package com.sellalin.jmsenduserapp.firstsetup.view;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity;
import com.sellalin.jmsenduserapp.databinding.SetupEmailFragmentBinding;
import com.sellalin.jmsenduserapp.firstsetup.viewmodel.SetupEmailActionListener;
import com.sellalin.jmsenduserapp.firstsetup.viewmodel.SetupEmailViewModel;
import com.sellalin.jmsenduserapp.loginsignup.AskBindGuestTicketsBeforeOperation;
import com.sellalin.jmsenduserapp.loginsignup.view.SocialSignUpRequestActivity;
import com.sellalin.jmsenduserapp.model.user.User;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.sdk.api.common.ErrorCode;

import timber.log.Timber;

public class SetUpEmailFragment extends FirstSetupStepFragment<SetupEmailViewModel> implements SetupEmailActionListener {

    /**
     * Created in onCreateView, so onContinuePressed and onActivityResult need the view to have
     * been created first.
     */
    private SocialSignUpRequestActivity.Manager socialSignUpRequestManager;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((JMSActivity) getActivity()).showToolBar();
        SetupEmailFragmentBinding setupEmailFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.setup_email_fragment, container, false);

        socialSignUpRequestManager = new SocialSignUpRequestActivity.Manager(getActivity());
        socialSignUpRequestManager.setListener(new JMSLoadingActivity.JMSLoadingActivityListener<User, ErrorCode>() {
            @Override
            public void onSuccess(final User user) {
                final Activity activity = getActivity();
                // No reference is kept to this object. When its onDone is called, it opens
                // lost-pass management for the signed-up user, passing the activity both as
                // context and as FirstSetupActivity.
                new AskBindGuestTicketsBeforeOperation(user, DAOFactoryProxy.INSTANCE.getTransientCardDAO(activity), DAOFactoryProxy.INSTANCE.getParkingDAO(activity), activity) {
                    @Override
                    public void onDone() {
                        FirstSetupActivity.goToManageLostPass(getActivity(), user, (FirstSetupActivity) getActivity());
                    }
                };

            }

            @Override
            public void onFailed(ErrorCode error) {
                // Only JW_USER_ALREADY_EXISTS changes screens, forwarding from SetUpEmailFragment
                // with null data. A null error or any other code is only logged as a warning.
                if (error != null && error == ErrorCode.JW_USER_ALREADY_EXISTS) {
                    FirstSetupNavigationListener firstSetupNavigationListener = (FirstSetupNavigationListener) getActivity();
                    firstSetupNavigationListener.forward(SetUpEmailFragment.class, null);
                } else {
                    Timber.w("onFailed() called with: error = [" + error + "]");
                }
            }
        });

        final Bundle arguments = getArguments();
        // getBoolean returns false for a missing key. So null arguments and a missing flag both
        // select the constructor that does not take this fragment as listener, and
        // onContinuePressed is then not wired in.
        if (arguments != null && arguments.getBoolean("KEY_COME_FROM_SOCIAL_LOGIN")) {
            viewModel = new SetupEmailViewModel(getActivity(), (FirstSetupNavigationListener) getActivity(), this);
        } else {
            viewModel = new SetupEmailViewModel(getActivity(), (FirstSetupNavigationListener) getActivity());
        }

        setupEmailFragmentBinding.setViewModel(viewModel);

        TextView t_and_c = setupEmailFragmentBinding.getRoot().findViewById(R.id.textView_termsAndCond);
        // LinkMovementMethod makes the links in the terms text respond to taps.
        t_and_c.setMovementMethod(LinkMovementMethod.getInstance());

        setupEmailFragmentBinding.imageView.setBackgroundResource(R.drawable.signup_user);

        return setupEmailFragmentBinding.getRoot();
    }

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.signUp_setupAccount_header, getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public void onContinuePressed() {
        // Passes null as launch data, since the social sign-up needs no input from this screen.
        socialSignUpRequestManager.startForResult(this, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Manager returns true when it handled the request code. Any other result goes on to
        // the base fragment.
        if (!socialSignUpRequestManager.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
