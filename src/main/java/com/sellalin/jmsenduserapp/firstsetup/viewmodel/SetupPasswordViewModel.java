/*
 * Backs the password and confirmation step. Two text watchers store each entry and notify the
 * validity flags, the icons and the continue state, which are recomputed from the stored strings
 * on each read. Password validity goes through JMSUtils together with the first and last names
 * given by their setters; the confirmation needs an exact match of at least six characters; and
 * continue calls a done listener set after construction.
 */
package com.sellalin.jmsenduserapp.firstsetup.viewmodel;

import android.content.Context;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.common.adapter.TextWatcherAdapter;
import com.sellalin.jmsenduserapp.firstsetup.view.FirstSetupDoneButtonListener;
import com.sellalin.jmsenduserapp.firstsetup.view.FirstSetupNavigationListener;
import com.sellalin.jmsenduserapp.utils.JMSUtils;

public class SetupPasswordViewModel extends SetupEmailAndPasswordViewModel {
    private String password = "";
    private String passwordConfirmation = "";
    private FirstSetupDoneButtonListener firstSetupDoneButtonListener;
    /**
     * Null until setFirstName and setLastName are called, and isPasswordValid passes them on as
     * they are, so callers set them before the bindings read validity.
     */
    private String firstName;
    private String lastName;


    public SetupPasswordViewModel(Context context, FirstSetupNavigationListener completeListener) {
        super(context, completeListener);
        this.context = context;
    }

    @Bindable
    public String getPassword() {
        return password;
    }

    @Bindable
    public String getPasswordConfirmation() {
        return passwordConfirmation;
    }

    @Bindable
    public boolean isContinueButtonEnabled() {
        return isPasswordValid() && isPasswordConfirmationValid();
    }

    @Bindable
    public boolean isPasswordValid() {
        return JMSUtils.isPasswordValid(password, firstName, lastName);
    }

    @Bindable
    public boolean isPasswordConfirmationValid() {
        // For example, "secret" entered twice gives true (equal strings, six characters). "abc12"
        // entered twice gives false on length. "secret" with "Secret" gives false, because equals
        // is case-sensitive.
        return password != null && passwordConfirmation != null && password.equals(passwordConfirmation) && passwordConfirmation.length() >= 6;
    }

    @Bindable
    public Drawable getPasswordIcon() {
        return password != null && !password.isEmpty() ? JMSUtils.getValidInvalidIcon(context, isPasswordValid()) : null;
    }

    @Bindable
    public Drawable getPasswordConfirmationIcon() {
        return passwordConfirmation != null && !passwordConfirmation.isEmpty() ? JMSUtils.getValidInvalidIcon(context, isPasswordConfirmationValid()) : null;
    }

    public TextWatcher passwordTextWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            password = s.toString();
            notifyPropertyChanged(BR.passwordValid);
            notifyPropertyChanged(BR.continueButtonEnabled);
            notifyPropertyChanged(BR.passwordIcon);
            // The confirmation icon depends on the password as well, since matching compares both
            // strings, so every password edit refreshes it.
            notifyPropertyChanged(BR.passwordConfirmationIcon);
        }
    };

    public TextWatcher passwordConfirmationTextWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            passwordConfirmation = s.toString();
            notifyPropertyChanged(BR.passwordConfirmationValid);
            notifyPropertyChanged(BR.continueButtonEnabled);
            notifyPropertyChanged(BR.passwordConfirmationIcon);
        }
    };

    public View.OnClickListener continueListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // setFirstSetupDoneButtonListener must be called before the first click, because the
            // listener is used here without a null check.
            firstSetupDoneButtonListener.onDonePressed();
        }
    };

    public void setFirstSetupDoneButtonListener(FirstSetupDoneButtonListener firstSetupDoneButtonListener) {
        this.firstSetupDoneButtonListener = firstSetupDoneButtonListener;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
