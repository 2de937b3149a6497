/*
 * The first-setup step where the user picks a password, bound to a SetupPasswordViewModel. It
 * depends on the email step's view model, which must be passed in through setSetupEmailViewModel
 * before onCreateView. onCreateView copies the names from it, and onDonePressed reads the names,
 * email and password. onDonePressed bundles these for EmailVerificationActivity and starts it
 * through its Manager, and onActivityResult gives the Manager first claim on results. Success
 * opens lost-pass management, and a user-already-exists failure shows a dialog offering login or a
 * return to the email step.
 */
package com.sellalin.jmsenduserapp.firstsetup.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity;
import com.sellalin.jmsenduserapp.databinding.SetupPasswordFragmentBinding;
import com.sellalin.jmsenduserapp.firstsetup.viewmodel.SetupEmailViewModel;
import com.sellalin.jmsenduserapp.firstsetup.viewmodel.SetupPasswordViewModel;
import com.sellalin.jmsenduserapp.model.user.User;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.sdk.api.common.ErrorCode;

public class SetUpPasswordFragment extends FirstSetupStepFragment<SetupPasswordViewModel> implements FirstSetupDoneButtonListener {

    /**
     * Set from outside the fragment. A null value makes onCreateView and onDonePressed throw
     * NullPointerException when they read the names.
     */
    private SetupEmailViewModel setupEmailViewModel;
    private EmailVerificationActivity.Manager managerEmailVerification;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((JMSActivity) getActivity()).showToolBar();

        SetupPasswordFragmentBinding setupPasswordEmailFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.setup_password_fragment, container, false);

        viewModel = new SetupPasswordViewModel(getActivity(), (FirstSetupNavigationListener) getActivity());
        // Registering this fragment lets the view model call onDonePressed when the user finishes.
        viewModel.setFirstSetupDoneButtonListener(this);
        setupPasswordEmailFragmentBinding.setViewModel(viewModel);
        // The names are copied once, when the view is created. onDonePressed reads them again
        // straight from setupEmailViewModel, so the sign-up always uses the email step's current
        // values.
        viewModel.setFirstName(setupEmailViewModel.getFirstName());
        viewModel.setLastName(setupEmailViewModel.getLastName());

        View rootView = setupPasswordEmailFragmentBinding.getRoot();

        TextView t_and_c = rootView.findViewById(R.id.textView_termsAndCond);
        t_and_c.setMovementMethod(LinkMovementMethod.getInstance());

        // Tapping the password icon shows the criteria warning only while the current password
        // fails validation. A valid password makes the tap do nothing.
        rootView.findViewById(R.id.image_view_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!viewModel.isPasswordValid()) {
                    JMSActivity jmsActivity = ((JMSActivity) getActivity());
                    jmsActivity.showOkAlertDialog(JWLocalizer.get(R.string.signUp_setupPassword_criteria, getActivity()), JWLocalizer.get(R.string.generic_warning, getActivity()));
                }
            }
        });

        // Same pattern for the confirmation field: the mismatch warning appears only while the
        // confirmation does not pass isPasswordConfirmationValid.
        rootView.findViewById(R.id.image_view_password_confirmation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!viewModel.isPasswordConfirmationValid()) {
                    JMSActivity jmsActivity = ((JMSActivity) getActivity());
                    jmsActivity.showOkAlertDialog(JWLocalizer.get(R.string.signUp_setupPassword_notEquals, getActivity()), JWLocalizer.get(R.string.generic_warning, getActivity()));
                }
            }
        });

        // Created together with the view, so onActivityResult and onDonePressed expect
        // onCreateView to have run.
        managerEmailVerification = new EmailVerificationActivity.Manager(getActivity());
        managerEmailVerification.setListener(new JMSLoadingActivity.JMSLoadingActivityListener<User, ErrorCode>() {
            @Override
            public void onSuccess(User user) {
                FirstSetupActivity.goToManageLostPass(getActivity(), user, (FirstSetupActivity) getActivity());
            }

            @Override
            public void onFailed(ErrorCode error) {
                // Only JW_USER_ALREADY_EXISTS is handled. Null and any other code produce no
                // feedback from this listener.
                if (error == ErrorCode.JW_USER_ALREADY_EXISTS) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(JWLocalizer.get(R.string.error_signUp_userAlreadyExists_message, getActivity()));
                    // The positive button finishes the host activity, leaving first setup. The
                    // negative button steps back to the email fragment so the user can enter a
                    // different address.
                    builder.setPositiveButton(JWLocalizer.get(R.string.generic_goToLogin, getActivity()), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    });
                    builder.setNegativeButton(JWLocalizer.get(R.string.generic_ok, getActivity()), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ((FirstSetupNavigationListener) getActivity()).backForward(SetUpEmailFragment.class);
                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        });

        setupPasswordEmailFragmentBinding.imageView.setBackgroundResource(R.drawable.signup_lock);

        return rootView;
    }

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.signUp_setupPassword_header, getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!managerEmailVerification.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDonePressed() {
        // getIntent builds a Bundle of the four sign-up fields. The Bundle is passed to
        // startForResult as the launch data.
        final Bundle data =
                EmailVerificationActivity.getIntent(
                        setupEmailViewModel.getFirstName(),
                        setupEmailViewModel.getLastName(),
                        setupEmailViewModel.getEmail(),
                        viewModel.getPassword());

        managerEmailVerification.startForResult(this, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    /**
     * Must be called before onCreateView, which reads the names from this view model.
     */
    public void setSetupEmailViewModel(SetupEmailViewModel setupEmailViewModel) {
        this.setupEmailViewModel = setupEmailViewModel;
    }
}
