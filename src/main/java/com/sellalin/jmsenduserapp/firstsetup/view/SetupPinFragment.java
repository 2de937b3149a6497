/*
 * Collects a new PIN and its confirmation during first setup and decides, on continue, what to
 * launch next. Edits in both PIN fields are mirrored into a SetupPinViewModel. Two Managers
 * created in onCreate start the phone-number verification request and the PIN setup activity for a
 * result. onActivityResult lets each Manager claim its result before the superclass sees it. The
 * continue handler compares the argument number with the user's stored number and checks whether
 * the PIN changed, then requests verification, sets only the PIN, finishes setup, or forwards to
 * verification.
 */
package com.sellalin.jmsenduserapp.firstsetup.view;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.adapter.TextWatcherAdapter;
import com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity;
import com.sellalin.jmsenduserapp.databinding.SetupPinFragmentBinding;
import com.sellalin.jmsenduserapp.firstsetup.viewmodel.SetupPinViewModel;
import com.sellalin.jmsenduserapp.model.user.User;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLFonts;

public class SetupPinFragment extends FirstSetupStepFragment<SetupPinViewModel> {

    /**
     * Both Managers are created in onCreate and used by the continue button and onActivityResult,
     * so they exist before any result can arrive.
     */
    private RequestPhoneNumberVerificationActivity.Manager managerRequestPhoneNumberVerification;
    private SetupPinActivity.Manager managerSetupPinActivity;

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.setup_PIN, getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new SetupPinViewModel(getActivity(), (FirstSetupNavigationListener) getActivity());

        managerRequestPhoneNumberVerification = new RequestPhoneNumberVerificationActivity.Manager(getActivity());
        // A successful verification request lets the view model continue the flow; a failure has
        // no handler here, so the user stays on this screen.
        managerRequestPhoneNumberVerification.setListener(new JMSLoadingActivity.JMSLoadingActivityListener<Void, Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                viewModel.onRequestPhoneNumberVerification();
            }

            @Override
            public void onFailed(Void s) {
            }
        });

        managerSetupPinActivity = new SetupPinActivity.Manager(getActivity());
        // A successful PIN update goes straight to the congratulations step; a failure leaves this
        // screen as it is.
        managerSetupPinActivity.setListener(new JMSLoadingActivity.JMSLoadingActivityListener<Void, Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                goToFirstSetupCongratulations();
            }

            @Override
            public void onFailed(Void s) {
            }
        });
    }

    private void goToFirstSetupCongratulations() {
        viewModel.goToCongratulationsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SetupPinFragmentBinding fragmentBinding = DataBindingUtil.inflate(inflater, R.layout.setup_pin_fragment, container, false);
        fragmentBinding.setViewModel(viewModel);

        View root = fragmentBinding.getRoot();

        final TextView textViewDescription = (TextView) root.findViewById(R.id.text_view_description);
        textViewDescription.setText(JWLocalizer.get(R.string.setup_PIN_insert, getActivity()));

        final EditText editTextPin = (EditText) root.findViewById(R.id.edit_text_pin);
        editTextPin.setTypeface(WLFonts.Type.semibold.getTypeface());
        // Each edit replaces the view model's PIN with the full field text, so validation in the
        // view model always sees the current value.
        editTextPin.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                viewModel.setPin(editable.toString());
            }
        });

        final TextView textViewDescriptionConfirmation = (TextView) root.findViewById(R.id.text_view_description_confirmation);
        textViewDescriptionConfirmation.setText(JWLocalizer.get(R.string.setup_PIN_confirm, getActivity()));

        final EditText editTextConfirmedPin = (EditText) root.findViewById(R.id.edit_text_confirmed_pin);
        editTextConfirmedPin.setTypeface(WLFonts.Type.semibold.getTypeface());
        // The confirmation field is mirrored the same way, into the view model's confirmed PIN.
        editTextConfirmedPin.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                viewModel.setConfirmedPin(editable.toString());
            }
        });

        final Button buttonDone = (Button) root.findViewById(R.id.button_done);
        buttonDone.setText(JWLocalizer.get(R.string.generic_continue, getActivity()));
        buttonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Settings settings = getSettings();
                // Both values come from the fragment arguments and are null when the caller did
                // not set them; getArguments() must not be null at this point.
                final String countryPhoneCode = getArguments().getString(EXTRA_NEW_COUNTRY_PHONE_CODE, null);
                final String phoneNumber = getArguments().getString(EXTRA_NEW_PHONE_NUMBER, null);
                // A user who already has a stored number takes the change flow; a user without one
                // takes the regular flow, which always requests verification.
                if (settings.getUser().getPhoneNumber() != null) {
                    // phone number flow
                    boolean phoneNumberChanged = !settings.getCompletePhoneNumber(countryPhoneCode, phoneNumber).equals(settings.getUser().getPhoneNumber());
                    // Whether the confirm field is visible stands for whether the PIN is being
                    // changed in this pass.
                    boolean pinChanged = viewModel.isConfirmPinVisible();
                    // Example: if the complete number built from the arguments equals the stored
                    // number and the confirm field is hidden, both flags are false. The last
                    // branch then decides from the stored phone status.
                    if (phoneNumberChanged) {
                        Bundle data;
                        // When only the number changed, the bundle has no new-PIN extra, so just
                        // the country code and number are sent with the verification request.
                        if (pinChanged) {
                            data = SetupPinActivity.getBundle(viewModel.getPin());
                        } else {
                            data = new Bundle();
                        }
                        data.putString(VerifyPhoneNumberFragment.EXTRA_COUNTRY_PHONE_CODE, countryPhoneCode);
                        data.putString(VerifyPhoneNumberFragment.EXTRA_PHONE_NUMBER, phoneNumber);
                        // The outcome comes back through onActivityResult to the verification
                        // manager's listener.
                        managerRequestPhoneNumberVerification.startForResult(SetupPinFragment.this, data);
                    } else if (pinChanged) {
                        // Same number with a new PIN skips verification and only starts the PIN
                        // setup activity.
                        Bundle data = SetupPinActivity.getBundle(viewModel.getPin());
                        managerSetupPinActivity.startForResult(SetupPinFragment.this, data);
                    } else {
                        // Nothing changed: an ENABLED number ends setup; otherwise the host is
                        // asked to forward from this step with the number extras so the number can
                        // still be verified.
                        if (settings.getUser().getPhoneNumberStatus() == User.PhoneNumberStatus.ENABLED) {
                            goToFirstSetupCongratulations();
                        } else {
                            Bundle extras = new Bundle();
                            extras.putString(VerifyPhoneNumberFragment.EXTRA_COUNTRY_PHONE_CODE, countryPhoneCode);
                            extras.putString(VerifyPhoneNumberFragment.EXTRA_PHONE_NUMBER, phoneNumber);
                            ((FirstSetupNavigationListener) getActivity()).forward(SetupPinFragment.class, extras);
                        }
                    }
                } else {
                    // regular flow
                    Bundle data = SetupPinActivity.getBundle(viewModel.getPin());
                    // The regular flow always includes the PIN bundle, whether or not the confirm
                    // field is visible.
                    data.putString(VerifyPhoneNumberFragment.EXTRA_COUNTRY_PHONE_CODE, countryPhoneCode);
                    data.putString(VerifyPhoneNumberFragment.EXTRA_PHONE_NUMBER, phoneNumber);
                    managerRequestPhoneNumberVerification.startForResult(SetupPinFragment.this, data);
                }
            }
        });

        fragmentBinding.imageView.setBackgroundResource(R.drawable.icon_pin);

        return root;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Each Manager returns true when the request code is its own. The first match stops the
        // dispatch, and only unclaimed results reach the superclass.
        if (managerRequestPhoneNumberVerification.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (managerSetupPinActivity.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Argument keys for the country code and number that the continue handler compares with the
     * stored number and forwards under the verification screen's keys.
     */
    public static final String EXTRA_NEW_PHONE_NUMBER = "EXTRA_NEW_PHONE_NUMBER";
    public static final String EXTRA_NEW_COUNTRY_PHONE_CODE = "EXTRA_NEW_COUNTRY_PHONE_CODE";
}
