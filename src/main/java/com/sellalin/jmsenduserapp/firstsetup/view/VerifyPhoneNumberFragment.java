/*
 * Takes the SMS verification code for a phone number during first setup. onCreate reads the
 * country code and number from the arguments and creates two Managers. The first sends the code,
 * number and country code to the verification activity and forwards the setup flow on success; the
 * second, for resending the SMS, has empty listeners. The code field mirrors each edit into the
 * view model. onActivityResult offers each result to the Managers before the superclass. An
 * argument flag can forward the flow as soon as the view is built.
 */
package com.sellalin.jmsenduserapp.firstsetup.view;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity;
import com.sellalin.jmsenduserapp.databinding.VerifyPhoneNumberFragmentBinding;
import com.sellalin.jmsenduserapp.firstsetup.viewmodel.VerifyPhoneNumberViewModel;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLFonts;

import timber.log.Timber;

public class VerifyPhoneNumberFragment extends FirstSetupStepFragment<VerifyPhoneNumberViewModel> {

    private PhoneNumberVerificationActivity.Manager managerPhoneNumberVerification;
    private ResendSMSLoadingActivity.Manager managerResendSMS;
    /**
     * Copied from the arguments once in onCreate and reused when the done button builds the
     * request; each is null when its argument is absent.
     */
    private String countryPhoneCode;
    private String phoneNumber;

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.setup_phoneNumber_verify, getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new VerifyPhoneNumberViewModel(getActivity(), (FirstSetupNavigationListener) getActivity());

        // getArguments() must not be null, so this fragment has to be created with an arguments
        // bundle.
        countryPhoneCode = getArguments().getString(EXTRA_COUNTRY_PHONE_CODE, null);
        phoneNumber = getArguments().getString(EXTRA_PHONE_NUMBER, null);

        managerPhoneNumberVerification = new PhoneNumberVerificationActivity.Manager(getActivity());
        managerPhoneNumberVerification.setListener(new JMSLoadingActivity.JMSLoadingActivityListener<Void, Void>() {
            // On success the host moves forward from this step with no extras; a failure is only
            // logged at debug level and the screen stays.
            @Override
            public void onSuccess(Void aVoid) {
                ((FirstSetupNavigationListener) getActivity()).forward(VerifyPhoneNumberFragment.class, null);
            }

            @Override
            public void onFailed(Void err) {
                Timber.d("onFailed() called with: error = [" + err + "]");
            }
        });

        managerResendSMS = new ResendSMSLoadingActivity.Manager(getActivity());
        // Results for this request code are still consumed by onActivityResult, but neither
        // outcome triggers any action.
        managerResendSMS.setListener(new JMSLoadingActivity.JMSLoadingActivityListener<Void, Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
            @Override
            public void onFailed(Void err) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.verify_phone_number_fragment, container, false);

        VerifyPhoneNumberFragmentBinding binding = DataBindingUtil.bind(rootView);
        binding.setViewModel(viewModel);

        final TextView textViewDescription = (TextView) rootView.findViewById(R.id.text_view_description);
        textViewDescription.setText(JWLocalizer.get(R.string.setup_phoneNumber_verify_message, getActivity()));

        final EditText editTextVerificationCode = (EditText) rootView.findViewById(R.id.edit_text_verification_code);
        editTextVerificationCode.setTypeface(WLFonts.Type.semibold.getTypeface());
        // Only afterTextChanged does anything: it pushes the whole current code, so the view model
        // holds exactly the field's text, empty when the field is cleared.
        editTextVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                viewModel.setVerificationCode(editable.toString());
            }
        });

        final Button buttonResendSMS = (Button) rootView.findViewById(R.id.button_resendSMS);
        // INVISIBLE hides the resend button but keeps its space in the layout; a click only calls
        // the host's featureNoAvailableYet, which needs the host to be a JMSActivity.
        buttonResendSMS.setVisibility(View.INVISIBLE);
        buttonResendSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((JMSActivity) getActivity()).featureNoAvailableYet();
            }
        });

        final Button buttonDone = (Button) rootView.findViewById(R.id.button_done);
        buttonDone.setText(JWLocalizer.get(R.string.generic_done, getActivity()));
        buttonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pairs the typed code, under the literal key VERIFICATION_CODE, with the number
                // and country code from the arguments, so the check targets the number this screen
                // was opened with.
                Bundle bundle = new Bundle();
                bundle.putString("VERIFICATION_CODE", viewModel.getVerificationCode());
                bundle.putString(EXTRA_PHONE_NUMBER, phoneNumber);
                bundle.putString(EXTRA_COUNTRY_PHONE_CODE, countryPhoneCode);
                managerPhoneNumberVerification.startForResult(VerifyPhoneNumberFragment.this, bundle);
            }
        });

        binding.imageView.setBackgroundResource(R.drawable.icon_verification);

        // When the arguments set KEY_AUTO_FORWARD, the flow is forwarded while the view is still
        // being created, before any code is entered; a missing key counts as false.
        boolean autoForward = getArguments().getBoolean("KEY_AUTO_FORWARD", false);
        if (autoForward) {
            ((FirstSetupNavigationListener) getActivity()).forward(VerifyPhoneNumberFragment.class, null);
        }

        return rootView;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // As in the other setup screens, the first Manager that recognises the request code
        // handles the result and stops the dispatch.
        if (managerPhoneNumberVerification.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (managerResendSMS.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Keys shared with SetupPinFragment, which stores the country code and number under them when
     * it opens this verification step.
     */
    public static final String EXTRA_PHONE_NUMBER = "EXTRA_PHONE_NUMBER";
    public static final String EXTRA_COUNTRY_PHONE_CODE = "EXTRA_COUNTRY_PHONE_CODE";
}
