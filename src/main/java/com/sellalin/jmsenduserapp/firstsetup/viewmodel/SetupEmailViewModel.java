/*
 * Backs the name and email step. The fields are prefilled from the social user stored in settings,
 * and three text watchers copy each edit into its field and notify the bindings that depend on it.
 * Continue is enabled only when JMSUtils accepts the email and both names are non-empty. On
 * continue, a model built with a SetupEmailActionListener writes the fields back to the stored
 * social user and calls that listener, while one built without it forwards navigation to
 * SetUpEmailFragment.
 */
package com.sellalin.jmsenduserapp.firstsetup.viewmodel;

import android.content.Context;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.adapter.TextWatcherAdapter;
import com.sellalin.jmsenduserapp.firstsetup.view.FirstSetupNavigationListener;
import com.sellalin.jmsenduserapp.firstsetup.view.SetUpEmailFragment;
import com.sellalin.jmsenduserapp.model.JWSocialUser;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.utils.JWLocalizer;

public class SetupEmailViewModel extends SetupEmailAndPasswordViewModel {


    public SetupEmailViewModel(Context context, FirstSetupNavigationListener completeListener) {
        super(context, completeListener);
        JWSocialUser socialUser = settings.getSocialUser();
        if (socialUser != null) {
            email = socialUser.getEmail();
            firstName = socialUser.getFirstName();
            lastName = socialUser.getLastName();
            // Field initializers run after super and before the rest of this body, so the false
            // initializer on comeFromSocialLogin has already run and this true stays. It is set
            // only when a social user existed at construction, and later changes to settings do
            // not reset it.
            comeFromSocialLogin = true;
        }
        // Refreshes the bound fields after pre-filling.
        notifyPropertyChanged(BR.firstName);
        notifyPropertyChanged(BR.lastName);
        notifyPropertyChanged(BR.email);
        notifyPropertyChanged(BR.emailIcon);
        notifyPropertyChanged(BR.continueButtonEnabled);
        notifyPropertyChanged(BR.termsAndConditionsString);
    }


    private SetupEmailActionListener actionListener;

    public SetupEmailViewModel(Context context, FirstSetupNavigationListener completeListener, SetupEmailActionListener actionListener) {
        // Chains to the two-argument constructor, so prefilling and notification finish before the
        // action listener is set.
        this(context, completeListener);
        this.actionListener = actionListener;
    }


    private String email;
    private String firstName;
    private String lastName;
    private boolean comeFromSocialLogin = false;



    @Bindable
    public String getEmail() {
        return email;
    }


    public void setEmail(String email) {
        this.email = email;
    }


    @Bindable
    public boolean isContinueButtonEnabled() {
        // For example, a valid email with first name "Ann" and an empty last name keeps continue
        // disabled. TextUtils.isEmpty treats null as empty, so names missing from the social user
        // also count as empty.
        return JMSUtils.isEmailValid(email) && !TextUtils.isEmpty(lastName) && !TextUtils.isEmpty(firstName);
    }


    @Bindable
    public Drawable getEmailIcon() {
        return email != null && !email.isEmpty() ? JMSUtils.getValidInvalidIcon(context, JMSUtils.isEmailValid(email)) : null;
    }


    @Bindable
    public boolean isMailEditable() {
        // After a social prefill, the email stays editable only if the stored social user still
        // exists and has no email. Without a prefill, it is editable when there is no stored user
        // or that user's email is null. So a stored user that has an email locks the field in both
        // branches.
        boolean editable = true;
        JWSocialUser socialUser = settings.getSocialUser();
        if (comeFromSocialLogin) {
            if (socialUser == null || socialUser.getEmail() != null) {
                editable = false;
            } else {
                editable = true;
            }
        } else {
            editable = socialUser == null || socialUser.getEmail() == null;
        }
        return editable;
    }

    public TextWatcher emailTextWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            email = s.toString();
            // Only the continue state and the icon depend on the email, so these two are the
            // properties notified.
            notifyPropertyChanged(BR.continueButtonEnabled);
            notifyPropertyChanged(BR.emailIcon);
        }
    };


    public TextWatcher firstNameTextWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            firstName = s.toString();
            notifyPropertyChanged(BR.continueButtonEnabled);
        }
    };


    public TextWatcher lastNameTextWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            lastName = s.toString();
            notifyPropertyChanged(BR.continueButtonEnabled);
        }
    };

    @Bindable
    public String getFirstName() {
        return firstName;
    }

    @Bindable
    public String getLastName() {
        return lastName;
    }

    @Bindable
    public String getFirstNameHint() {
        return JWLocalizer.get(R.string.generic_firstName, context);
    }

    @Bindable
    public String getLastNameHint() {
        return JWLocalizer.get(R.string.generic_lastName, context);
    }

    @Bindable
    public String getEmailHint() {
        return JWLocalizer.get(R.string.generic_email, context);
    }



    public View.OnClickListener continueListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (actionListener != null) {
                // Reads the stored social user and dereferences it, so this path needs settings to
                // hold one. The updated user is saved back before the listener runs.
                JWSocialUser socialUser = settings.getSocialUser();
                socialUser.setEmail(email);
                socialUser.setFirstName(firstName);
                socialUser.setLastName(lastName);
                settings.setSocialUser(socialUser);
                actionListener.onContinuePressed();
            } else {
                completeListener.forward(SetUpEmailFragment.class, null);
            }
        }
    };

}
