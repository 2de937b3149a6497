/*
 * Collects the phone number for the first-setup flow and hands it to a SetupPhoneNumberViewModel
 * created in onCreate. The layout is bound to that view model, and text typed into the number
 * field is pushed into it while the fragment is resumed. The continue button asks the view model
 * to request verification. Tapping the country code view hides the keyboard and pushes a country
 * picker that shares the same view model. onCreate must run before onCreateView, because the
 * binding and the picker both read the viewModel field.
 */
package com.sellalin.jmsenduserapp.firstsetup.view;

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
import com.sellalin.jmsenduserapp.common.adapter.TextWatcherAdapter;
import com.sellalin.jmsenduserapp.databinding.SetupPhoneNumberFragmentBinding;
import com.sellalin.jmsenduserapp.firstsetup.viewmodel.SetupPhoneNumberViewModel;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLFonts;

public class SetupPhoneNumberFragment extends FirstSetupStepFragment<SetupPhoneNumberViewModel> {

    private EditText editTextPhoneNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is cast to FirstSetupNavigationListener, so this fragment can only be
        // attached to an activity that implements it; any other host throws ClassCastException
        // here.
        viewModel = new SetupPhoneNumberViewModel(getActivity(), (FirstSetupNavigationListener) getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.setup_phone_number_fragment, container, false);

        SetupPhoneNumberFragmentBinding binding = DataBindingUtil.bind(rootView);
        binding.setViewModel(viewModel);

        final TextView textViewDescription = (TextView) rootView.findViewById(R.id.text_view_description);

        textViewDescription.setText(JWLocalizer.get(R.string.setup_phoneNumber_message, getActivity()));

        final View viewSelectCountry = rootView.findViewById(R.id.text_view_country_phone_code);
        viewSelectCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                SelectCountryPhoneCodeFragment fragmentSelectCountryPhoneCode = new SelectCountryPhoneCodeFragment();
                // The picker gets this screen's own view model rather than a new one, so a chosen
                // country code is written where this fragment's binding reads it.
                fragmentSelectCountryPhoneCode.setViewModel(viewModel);
                pushFragment(fragmentSelectCountryPhoneCode, R.id.frame_container);
            }
        });

        // Kept as a field so onResume and onPause can attach and detach the watcher; it is only
        // set here, so both calls rely on the view having been created.
        editTextPhoneNumber = (EditText) rootView.findViewById(R.id.edit_text_phone_number);
        editTextPhoneNumber.setTypeface(WLFonts.Type.semibold.getTypeface());

        Button buttonDone = (Button) rootView.findViewById(R.id.button_done);
        buttonDone.setText(JWLocalizer.get(R.string.generic_continue, getActivity()));
        buttonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.onRequestPhoneNumberVerification();
            }
        });

        // The root is made focusable in touch mode and given focus, so the root view rather than
        // the phone field can hold focus when the screen is built.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        binding.imageView.setBackgroundResource(R.drawable.icon_verification);

        return rootView;
    }

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.setup_phoneNumber, getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The watcher is attached in onResume and removed in onPause, so the view model only hears
        // edits while the fragment is in the foreground. Text put into the field while the watcher
        // is detached is not forwarded.
        editTextPhoneNumber.addTextChangedListener(textWatcherPhoneNumber);
    }

    @Override
    public void onPause() {
        super.onPause();
        editTextPhoneNumber.removeTextChangedListener(textWatcherPhoneNumber);
    }

    /**
     * After every edit, the whole field content is passed on, so the view model holds the current
     * text. That includes an empty string when the field is cleared.
     */
    private TextWatcher textWatcherPhoneNumber = new TextWatcherAdapter() {

        @Override
        public void afterTextChanged(Editable s) {
            viewModel.setPhoneNumber(s.toString());
        }
    };
}
