/*
 * Backs a password entry screen. The text watcher stores each edit and notifies the validity flag,
 * the continue-button state and the icons, all of which are recomputed from the stored password
 * through JMSUtils. Continue hands off to a FirstSetupDoneButtonListener that is set after
 * construction, forgot-password hands off to a ForgotPasswordOnClickListener, and onEmailVerified
 * forwards navigation to SetUpPasswordFragment.
 */
package com.sellalin.jmsenduserapp.firstsetup.viewmodel;

import android.content.Context;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.adapter.TextWatcherAdapter;
import com.sellalin.jmsenduserapp.firstsetup.ForgotPasswordOnClickListener;
import com.sellalin.jmsenduserapp.firstsetup.view.FirstSetupDoneButtonListener;
import com.sellalin.jmsenduserapp.firstsetup.view.FirstSetupNavigationListener;
import com.sellalin.jmsenduserapp.firstsetup.view.SetUpPasswordFragment;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.utils.JWLocalizer;

public class InsertPasswordViewModel extends GenericStepViewModel {
    //===============================================================================================  Fields


    private String password = "";
    private FirstSetupDoneButtonListener firstSetupDoneButtonListener;



    //===============================================================================================  Common


    public InsertPasswordViewModel(Context context, FirstSetupNavigationListener completeListener) {
        super(context, completeListener);
        this.context = context;
        // The listener is built here because it needs the constructor's context; its declaration
        // below has no initializer, so this value is not overwritten.
        forgotPasswordListener = new ForgotPasswordOnClickListener(context);
    }


    //===============================================================================================  Getters/Setters


    public void setFirstSetupDoneButtonListener(FirstSetupDoneButtonListener firstSetupDoneButtonListener) {
        this.firstSetupDoneButtonListener = firstSetupDoneButtonListener;
    }

    public String getForgotPasswordString() {
        return JWLocalizer.get(R.string.login_forgotPassword, context);
    }


    public String getInsertPasswordWarningString() {
        // Needs settings to hold a social user, because its email is read without a null check and
        // passed to the localizer along with the string id.
        return JWLocalizer.get(R.string.signUp_insertPassword_warning, context, settings.getSocialUser().getEmail());
    }

    @Bindable
    public String getPassword() {
        return password;
    }


    @Bindable
    public boolean isContinueButtonEnabled() {
        // The continue button follows password validity alone, which is why the text watcher
        // notifies both properties together.
        return isPasswordValid();
    }


    @Bindable
    public boolean isPasswordValid() {
        return password != null && JMSUtils.isPasswordValid(password);
    }


    @Bindable
    public Drawable getPasswordIcon() {
        // Returns null while the field is empty, which hides the icon; any non-empty entry shows
        // either the valid or the invalid drawable, chosen by isPasswordValid.
        return password != null && !password.isEmpty() ? JMSUtils.getValidInvalidIcon(context, isPasswordValid()) : null;
    }


    //===============================================================================================  TextWatchers


    public TextWatcher passwordTextWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            password = s.toString();
            notifyPropertyChanged(BR.passwordValid);
            notifyPropertyChanged(BR.continueButtonEnabled);
            notifyPropertyChanged(BR.passwordIcon);
            notifyPropertyChanged(BR.passwordConfirmationIcon);
        }
    };


    //===============================================================================================  OnClickListener


    public View.OnClickListener forgotPasswordListener;

    /**
     * setFirstSetupDoneButtonListener must be called before the first click, because the listener
     * is used here without a null check.
     */
    public View.OnClickListener continueListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            firstSetupDoneButtonListener.onDonePressed();
        }
    };



    public void onEmailVerified() {
        completeListener.forward(SetUpPasswordFragment.class, null);
    }

}
