/*
 * Backs an edit-profile form. The fragment binds each form field's edit text and status icon. The
 * model pre-fills them from the stored user, re-validates on every keystroke, and enables the save
 * button only when every bound field is valid. Saving builds one edit request from the bound
 * fields alone and sends it off the main thread. On success it copies the same values into the
 * locally stored user. Country comes from a country-picker helper rather than from typed text, so
 * the picker's selected country is what gets sent and stored, while the edit text only shows its
 * name.
 */
package com.sellalin.jmsenduserapp.settings.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.databinding.Bindable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;

import com.bririno.countryphonecode.ERCountry;
import com.bririno.countryphonecode.ERCountryPhoneCodesBuilder;
import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.adapter.TextWatcherAdapter;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.view.components.JMSEditText;
import com.sellalin.jmsenduserapp.common.viewmodel.JMSViewModel;
import com.sellalin.jmsenduserapp.firstsetup.adapter.CountryPhoneCodesAdapter;
import com.sellalin.jmsenduserapp.firstsetup.viewmodel.CountryAdapterIncubator;
import com.sellalin.jmsenduserapp.firstsetup.viewmodel.CountryAdapterIncubatorImpl;
import com.sellalin.jmsenduserapp.firstsetup.viewmodel.ViewModelCountryCode;
import com.sellalin.jmsenduserapp.model.user.User;
import com.sellalin.jmsenduserapp.settings.listener.EditUserActionListener;
import com.sellalin.jmsenduserapp.settings.view.EditUserFragment;
import com.sellalin.jmsenduserapp.settings.view.EditUserFragment.FormField;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.common.ErrorCode;
import com.brivemex.sdk.api.common.Response;
import com.brivemex.sdk.api.common.exceptions.ResponseException;
import com.brivemex.sdk.api.services.user.request.EditUser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class EditUserViewModel extends JMSViewModel<EditUserActionListener> implements ViewModelCountryCode {

    /**
     * Holds one entry per bound form field, with that field's validity flag. Only fields present
     * here are validated, sent and saved, so a name-only form never touches address or password.
     * An entry is created once, on the field's first bind.
     */
    private Map<FormField, EditTextWithImage> map;

    /**
     * Chooses the title. It must be set through setFormType before the title binding is read,
     * because switching on a null enum throws.
     */
    private EditUserFragment.EditForm formType;
    /**
     * Keeps two countries. The current one feeds the country edit text, and the selected one feeds
     * the save request; setCountry keeps them in step.
     */
    private CountryAdapterIncubator countryAdapterIncubator = new CountryAdapterIncubatorImpl();

    public EditUserViewModel(Context context, EditUserActionListener actionListener) {
        super(context, actionListener);
        map = new HashMap<>();
        countryAdapterIncubator.init(context, CountryAdapterIncubatorImpl.ShowPhoneCode.NO);
        // Starts with the helper's default country selected. setupCountry then replaces both the
        // current and the selected country with the user's stored country or the device locale's.
        countryAdapterIncubator.setSelectedCountry(countryAdapterIncubator.getCountry());
        setupCountry();
    }

    private void setupCountry() {
        // The stored value is compared as a country code, case-insensitively, so a stored "it"
        // matches a country whose code is "IT".
        String retrievedCountry = getSettings().getUser().getCountry();
        ERCountryPhoneCodesBuilder builderCountryCodes = new ERCountryPhoneCodesBuilder();

        if (retrievedCountry != null) {
            for (ERCountry erCountry : builderCountryCodes.getCountries()) {
                if (erCountry.getCountryCode().equalsIgnoreCase(retrievedCountry)) {
                    setCountry(erCountry);
                    return;
                }
            }
        }

        // Reached when no country is stored or no code matched; falls back to the country of the
        // device's locale configuration.
        String countryCode = context.getResources().getConfiguration().locale.getCountry();
        setCountry(builderCountryCodes.getCountry(countryCode));
    }

    /**
     * Sets both values so the name shown in the form and the code sent on save refer to the same
     * country.
     */
    public void setCountry(ERCountry country) {
        countryAdapterIncubator.setCountry(country);
        countryAdapterIncubator.setSelectedCountry(country);
    }

    public View.OnClickListener continueListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Only setters for bound fields are called, so a password form sends only the three
            // password values. HashMap iteration order is undefined, but each field sets a
            // different property, so the order does not change the request.
            EditUser.Builder editUserBuilder = new EditUser.Builder();

            for (FormField ff : map.keySet()) {
                switch (ff) {
                    case NAME:
                        editUserBuilder.name(map.get(ff).getText());
                        break;
                    case SURNAME:
                        editUserBuilder.surname(map.get(ff).getText());
                        break;
                    case USERNAME:
                        editUserBuilder.username(map.get(ff).getText());
                        break;
                    case ADDRESS:
                        editUserBuilder.address(map.get(ff).getText());
                        break;
                    case CITY:
                        editUserBuilder.city(map.get(ff).getText());
                        break;
                    case ZIP_CODE:
                        editUserBuilder.zipCode(map.get(ff).getText());
                        break;
                    case COUNTRY:
                        // Sends the picker's selected country code, not the edit text, which holds
                        // the country name.
                        editUserBuilder.country(countryAdapterIncubator.getSelectedCountry().getCountryCode());
                        break;
                    case OLD_PASSWORD:
                        editUserBuilder.oldPassword(map.get(ff).getText());
                        break;
                    case NEW_PASSWORD:
                        editUserBuilder.newPassword(map.get(ff).getText());
                        break;
                    case CONFIRMATION_PASSWORD:
                        editUserBuilder.confirmPassword(map.get(ff).getText());
                        break;
                }
            }

            // The request runs on the io scheduler. Both the success and error consumers are
            // delivered on the main thread through observeOn, so the listener callbacks run there.
            actionListener.showLoader();
            JWServicesFactory.INSTANCE.getUserService()
                    .editUser(editUserBuilder.build())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Response>() {
                        @Override
                        public void accept(@NonNull Response response) throws Exception {

                            //Update the stored user locally with the new data.
                            User user = getSettings().getUser();

                            // Walks the same bound fields with the same texts as the request. Old
                            // and confirmation passwords are not stored on the user.
                            for (FormField ff : map.keySet()) {
                                switch (ff) {
                                    case NAME:
                                        user.setFirstName(map.get(ff).getText());
                                        break;
                                    case SURNAME:
                                        user.setLastName(map.get(ff).getText());
                                        break;
                                    case USERNAME:
                                        user.setUsername(map.get(ff).getText());
                                        break;
                                    case ADDRESS:
                                        user.setAddress(map.get(ff).getText());
                                        break;
                                    case CITY:
                                        user.setCity(map.get(ff).getText());
                                        break;
                                    case ZIP_CODE:
                                        user.setZipCode(map.get(ff).getText());
                                        break;
                                    case COUNTRY:
                                        user.setCountry(countryAdapterIncubator.getSelectedCountry().getCountryCode());
                                        break;
                                    case NEW_PASSWORD:
                                        // The password is never stored on the user. It only
                                        // replaces an existing biometric password, and nothing is
                                        // written when none is stored.
                                        if (getSettings().getBiometricPassword() != null){
                                            //User has credentials stored. Overwrite the old password with the new one.
                                            getSettings().setBiometricPassword(map.get(ff).getText());
                                        }
                                        break;
                                }
                            }

                            // Persists the updated user before notifying success.
                            getSettings().setUser(user, context);
                            actionListener.onDataUpdatedSuccess();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // Only server errors that carry an error code are mapped. Any other
                            // throwable reaches the listener as (null, null).
                            if (throwable instanceof ResponseException && ((ResponseException) throwable).getJwErrorCode() != null) {
                                switch (((ResponseException) throwable).getJwErrorCode()) {
                                    // The mismatch and invalid-password cases forward the server's
                                    // message, while the three cases after them show a localized
                                    // text instead.
                                    case JW_CONFIRM_PASSWORD_DOES_NOT_MATCH:
                                        actionListener.onDataUpdatedFail(ErrorCode.JW_CONFIRM_PASSWORD_DOES_NOT_MATCH, ((ResponseException) throwable).getJwErrorMessage());
                                        break;
                                    case JW_INVALID_PASSWORD:
                                        actionListener.onDataUpdatedFail(ErrorCode.JW_INVALID_PASSWORD,((ResponseException) throwable).getJwErrorMessage());
                                        break;
                                    case JW_USERNAME_ALREADY_USED:
                                        actionListener.onDataUpdatedFail(ErrorCode.JW_USERNAME_ALREADY_USED, JWLocalizer.get(R.string.user_settings_error_usernameAlreadyUsed, context));
                                        break;
                                    case JW_OLD_PASSWORD_DOES_NOT_MATCH:
                                        actionListener.onDataUpdatedFail(ErrorCode.JW_OLD_PASSWORD_DOES_NOT_MATCH, JWLocalizer.get(R.string.user_settings_error_oldPasswordDoesNotMatch, context));
                                        break;
                                    case JW_PASSWORD_ALREADY_USED:
                                        actionListener.onDataUpdatedFail(ErrorCode.JW_PASSWORD_ALREADY_USED, JWLocalizer.get(R.string.user_settings_alreadyUsedPassword, context));
                                        break;
                                    default:
                                        // Unlisted codes pass no error code, only the server
                                        // message.
                                        actionListener.onDataUpdatedFail(null, ((ResponseException) throwable).getJwErrorMessage());
                                        break;
                                }
                            } else {
                                actionListener.onDataUpdatedFail(null, null);
                            }
                        }
                    });
        }
    };

    @Bindable
    public String getTitle() {
        // Stays null for a form type not listed in the switch.
        String title = null;
        switch (formType) {
            case NAME_AND_SURNAME:
                title = JWLocalizer.get(R.string.account_settings_changeNameTitle, context);
                break;
            case USERNAME:
                title = JWLocalizer.get(R.string.account_settings_changeUsernameTitle, context);
                break;
            case ADDRESS:
                title = JWLocalizer.get(R.string.account_settings_changeAddressTitle, context);
                break;
            case PASSWORD:
                title = JWLocalizer.get(R.string.account_settings_changePasswordTitle, context);
                break;
        }
        return title;
    }

    @Bindable
    public boolean isContinueButtonEnabled() {
        // Logical AND of all bound fields' flags: NAME valid and SURNAME invalid gives false, and
        // with nothing bound the result stays true. Each flag starts false until a text change
        // sets it.
        boolean isEnabled = true;
        for (FormField ff : map.keySet()) {
            isEnabled = isEnabled && map.get(ff).isValid();
        }
        return isEnabled;
    }

    public void setFormType(EditUserFragment.EditForm formType) {
        this.formType = formType;
        // Makes data binding re-read getTitle for the new form type.
        notifyPropertyChanged(BR.title);
    }

    public void bind(FormField formField, JMSEditText editText, ImageView imageView) {
        // A field's first bind creates its entry, attaches the watcher, sets the input style, then
        // pre-fills it. The watcher is attached before preFill so the text set there runs
        // validation and the save button starts in the right state.
        if (!map.containsKey(formField)) {
            map.put(formField, new EditTextWithImage(editText, imageView, context));
            addWatcherForValidation(formField, editText);
            switch (formField.getType()) {
                case TEXT:
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case PASSWORD:
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    // Text input with a password transformation masks the typed characters.
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    break;
                case NUMBER:
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case SELECT:
                    // Select fields show a dropdown arrow and, when the field defines a click
                    // listener, react to taps through it.
                    editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_triangle, 0);
                    if (formField.getOnClickListener() != null){
                        editText.setOnClickListener(formField.getOnClickListener());
                    }
                    break;
            }
            preFill(formField, editText);

        } else if (formField.equals(FormField.COUNTRY)){
            // A repeat bind is handled only for COUNTRY; other repeat binds do nothing. The new
            // edit text gets a watcher, the current country name and the select styling, but the
            // map keeps the entry made on the first bind.
            addWatcherForValidation(formField, editText);
            setCountryEditText(editText);
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_triangle, 0);
            if (formField.getOnClickListener() != null){
                editText.setOnClickListener(formField.getOnClickListener());
            }
        }
    }

    private void addWatcherForValidation(FormField formField, JMSEditText editText) {
        editText.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Text fields are valid when non-empty, and country is always valid. Both hide
                // their status icon on each change.
                switch(formField) {
                    case NAME:
                    case SURNAME:
                    case USERNAME:
                    case ADDRESS:
                    case CITY:
                    case ZIP_CODE:
                        map.get(formField).setIsValid(!TextUtils.isEmpty(s));
                        map.get(formField).hideImageView();
                        break;
                    case COUNTRY:
                        map.get(formField).setIsValid(true);
                        map.get(formField).hideImageView();
                        break;
                    case OLD_PASSWORD:
                    case NEW_PASSWORD:
                    case CONFIRMATION_PASSWORD:

                        // Any password keystroke re-checks all three password fields together,
                        // since confirmation depends on the new password. The user's first and
                        // last names go to the rule check.
                        String userFirstName = getSettings().getUser().getFirstName();
                        String userLastName = getSettings().getUser().getLastName();

                        EditTextWithImage oldPasswordField = map.get(FormField.OLD_PASSWORD);
                        if (oldPasswordField != null){
                            boolean oldPasswordIsValid = JMSUtils.isPasswordValid(oldPasswordField.getText(), userFirstName, userLastName);
                            oldPasswordField.setIsValid(oldPasswordIsValid);

                            if (!oldPasswordIsValid){
                                // Tapping an invalid field's icon opens an OK warning dialog with
                                // the password-criteria text. The cast requires the context to be
                                // a JMSActivity.
                                oldPasswordField.imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((JMSActivity)context).showOkAlertDialog(JWLocalizer.get(R.string.signUp_setupPassword_criteria,context),JWLocalizer.get(R.string.generic_warning,context));
                                    }
                                });
                            } else {
                                // A valid field's icon has no click action.
                                oldPasswordField.imageView.setOnClickListener(null);
                            }
                        }


                        // Stays false when no new-password field is bound, which also forces the
                        // confirmation to be invalid.
                        boolean newPasswordIsValid = false;
                        EditTextWithImage newPasswordField = map.get(FormField.NEW_PASSWORD);
                        if (newPasswordField != null){
                            newPasswordIsValid = JMSUtils.isPasswordValid(newPasswordField.getText(),userFirstName,userLastName);
                            newPasswordField.setIsValid(newPasswordIsValid);

                            if (!newPasswordIsValid){
                                newPasswordField.imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((JMSActivity)context).showOkAlertDialog(JWLocalizer.get(R.string.signUp_setupPassword_criteria,context),JWLocalizer.get(R.string.generic_warning,context));
                                    }
                                });
                            } else {
                                newPasswordField.imageView.setOnClickListener(null);
                            }
                        }

                        EditTextWithImage confirmPasswordField = map.get(FormField.CONFIRMATION_PASSWORD);
                        if (confirmPasswordField != null){
                            // Valid only if the new password is valid, both texts are equal, and
                            // the confirmation passes the rule itself. If the new password is
                            // valid and the confirmation differs by one character, the result is
                            // false.
                            boolean confirmPasswordIsValid = (newPasswordIsValid
                                    && newPasswordField.getText().equals(confirmPasswordField.getText())
                                    && JMSUtils.isPasswordValid(confirmPasswordField.getText(),userFirstName,userLastName));
                            confirmPasswordField.setIsValid(confirmPasswordIsValid );

                            // The mismatch dialog is attached only when the new password is valid.
                            // When the new password itself fails, the confirmation icon gets no
                            // action, and the new password's icon explains the criteria instead.
                            if (!confirmPasswordIsValid && newPasswordIsValid){
                                confirmPasswordField.imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((JMSActivity)context).showOkAlertDialog(JWLocalizer.get(R.string.signUp_setupPassword_notEquals,context),JWLocalizer.get(R.string.generic_warning,context));
                                    }
                                });
                            } else {
                                confirmPasswordField.imageView.setOnClickListener(null);
                            }

                        }
                        break;
                }

                // Every change re-evaluates the save button binding, whichever field changed.
                notifyPropertyChanged(BR.continueButtonEnabled);
            }
        });
    }


    private void preFill(FormField formField, JMSEditText editText) {
        switch (formField) {
            case NAME:
                editText.setText(getSettings().getUser().getFirstName());
                break;
            case SURNAME:
                editText.setText(getSettings().getUser().getLastName());
                break;
            case USERNAME:
                editText.setText(getSettings().getUser().getUsername());
                break;
            case ADDRESS:
                // Address fills only an empty field and keeps text that is already there.
                if (TextUtils.isEmpty(editText.getText())) {
                    editText.setText(getSettings().getUser().getAddress());
                }
                break;
            case CITY:
                editText.setText(getSettings().getUser().getCity());
                break;
            case ZIP_CODE:
                editText.setText(getSettings().getUser().getZipCode());
                break;
            case COUNTRY:
                setCountryEditText(editText);
                break;
        }
        // Refreshes the save button after pre-filling, whose setText has already updated the
        // field's flag through the watcher.
        notifyPropertyChanged(BR.continueButtonEnabled);
    }

    private void setCountryEditText(JMSEditText editText){
        // Shows the current country's name, or the raw stored country value when the helper has
        // none. The text is posted through runOnUiThread, so the context must be an Activity.
        final String country = countryAdapterIncubator.getCountry() != null ? countryAdapterIncubator.getCountry().getCountryName() : getSettings().getUser().getCountry();
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                editText.setText(country);
            }
        });
    }

    public String getContinueButtonText() {
        return JWLocalizer.get(R.string.generic_save, context);
    }

    @Override
    public CountryPhoneCodesAdapter getCountryPhoneCodesAdapter() {
        return countryAdapterIncubator.getCountryPhoneCodesAdapter();
    }

    @Override
    public void filterList(CharSequence constraint) {
        countryAdapterIncubator.filterList(constraint);
    }

    @Override
    public void selectCountry(int position) {
        // Only moves the selection inside the helper; confirmCountrySelection is what commits it.
        countryAdapterIncubator.selectCountry(position);
    }

    @Override
    public void confirmCountrySelection() {
        // Copies the selection into the current country as well, so later country edit text fills
        // show it.
        setCountry(countryAdapterIncubator.getSelectedCountry());
    }

    /**
     * Pairs one field with its status icon and its last validation result.
     */
    private class EditTextWithImage {
        private boolean isValid;
        private JMSEditText editText;
        private ImageView imageView;

        public EditTextWithImage(JMSEditText editText, ImageView imageView, Context context) {
            this.editText = editText;
            this.imageView = imageView;
        }

        public boolean isValid() {
            return isValid;
        }

        public void setIsValid(boolean isValid) {
            this.isValid = isValid;
            // Sets the valid or invalid icon only when the field has text; an empty field shows no
            // icon, whatever its flag.
            if(!TextUtils.isEmpty(editText.getText().toString())) {
                imageView.setImageDrawable(JMSUtils.getValidInvalidIcon(context, isValid));
            } else {
                imageView.setImageDrawable(null);
            }
        }

        private void hideImageView() {
            // Called for text and country fields on every change; the password branch never calls
            // it.
            imageView.setVisibility(View.GONE);
        }

        private void showImageView() {
            imageView.setVisibility(View.VISIBLE);
        }

        public String getText() {
            return editText.getText().toString();
        }
    }

}
