/*
 * Backs the login screen through Android data binding: it holds the typed email and password,
 * gives the layout localized labels and feature flags, and passes button taps on to a
 * LoginFragmentActionListener. Text watchers copy each edit into the fields and ask the layout to
 * refresh the matching validity icon. The login listener passes a tap on only when both fields are
 * set and the password passes JMSUtils validation. The constructor prefills the email from the
 * user stored in settings and clears the password.
 */
package com.sellalin.jmsenduserapp.loginsignup.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.adapter.TextWatcherAdapter;
import com.sellalin.jmsenduserapp.firstsetup.ForgotPasswordOnClickListener;
import com.sellalin.jmsenduserapp.loginsignup.fingerprint.Fingerprint;
import com.sellalin.jmsenduserapp.loginsignup.view.LoginFragmentActionListener;
import com.sellalin.jmsenduserapp.model.user.SNProvider;
import com.sellalin.jmsenduserapp.model.user.User;
import com.sellalin.jmsenduserapp.utils.AvailableFeaturesChecker;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.brivemex.common.utils.JWLocalizer;

public class LoginViewModel extends BaseObservable {

    /**
     * Used for localized strings, settings lookups and icons, and kept for the whole lifetime of
     * the view model.
     */
    private final Context context;
    private final LoginFragmentActionListener actionListener;

    /**
     * Both fields stay null until the user types or reset runs; a field the user empties becomes
     * the empty string, not null.
     */
    private String email;
    private String password;
    /**
     * Public so the layout can bind it; it is set once in the constructor.
     */
    public View.OnClickListener forgotPasswordListener;

    /**
     * Taps on login are ignored until isLoginAllowed holds, so the action listener never gets a
     * login with a null field or a rejected password.
     */
    public View.OnClickListener loginListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isLoginAllowed()) {
                actionListener.onLoginPressed();
            }
        }
    };

    public View.OnClickListener signUpListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            actionListener.onSignUpPressed();
        }
    };

    public View.OnClickListener signInTouchIdListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            actionListener.onSignInTouchID();
        }
    };

    public View.OnClickListener skipListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            actionListener.onSkipPressed();
        }
    };

    public View.OnClickListener walkthroughListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            actionListener.onWalkThroughPressed();
        }
    };

    /**
     * The three social listeners differ only in the provider they pass on.
     */
    public View.OnClickListener facebookListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            actionListener.onSocialPressed(SNProvider.FACEBOOK);
        }
    };

    public View.OnClickListener twitterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            actionListener.onSocialPressed(SNProvider.TWITTER);
        }
    };
    public View.OnClickListener linkedinListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            actionListener.onSocialPressed(SNProvider.LINKEDIN);
        }
    };

    /**
     * Runs after every edit, so the field always mirrors the text in the view.
     */
    public TextWatcher emailTextWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            email = s.toString();
            notifyPropertyChanged(BR.emailIcon);
        }
    };

    /**
     * Notifying passwordIcon makes the layout call getPasswordIcon again, which re-runs the
     * validity check on the new text.
     */
    public TextWatcher passwordTextWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            password = s.toString();
            notifyPropertyChanged(BR.passwordIcon);
        }
    };

    public LoginViewModel(Context context, LoginFragmentActionListener actionListener) {
        this.context = context;
        this.actionListener = actionListener;

        this.forgotPasswordListener = new ForgotPasswordOnClickListener(context);

        reset();
    }

    /**
     * Prefills the email from the stored user, or null when none is stored, and always clears the
     * password; the notifications make a bound layout read the new values.
     */
    private void reset() {
        final User user = Settings.get(context).getUser();

        password = null;
        email = user == null ? null : user.getEmail();

        notifyPropertyChanged(BR.email);
        notifyPropertyChanged(BR.password);
    }

    public String getLoginWithTouchId() {
        return JWLocalizer.get(R.string.login_biometrics_touchID, context);
    }

    /**
     * Touch ID login needs three things: API 23 (Marshmallow) or newer, a fingerprint reader
     * reported as available, and a stored biometric username. For example, a Marshmallow device
     * with a reader but no saved username gets false.
     */
    public boolean isLoginTouchIdAllowed() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && Fingerprint.INSTANCE.checkFingerPrintAvaiable(context)
                && Settings.get(context).getBiometricUsername() != null;
    }

    public String getEmailString() {
        return JWLocalizer.get(R.string.login_emailPhoneNumberOrUsername, context);
    }

    public String getPasswordString() {
        return JWLocalizer.get(R.string.generic_password, context);
    }

    public String getOrString() {
        return JWLocalizer.get(R.string.generic_or, context);
    }

    public String getForgotPasswordString() {
        return JWLocalizer.get(R.string.login_forgotPassword, context);
    }

    public String getLoginString() {
        return JWLocalizer.get(R.string.login_login, context);
    }

    public String getSignUpString() {
        return JWLocalizer.get(R.string.login_signUp, context);
    }

    public String getATourString() {
        return JWLocalizer.get(R.string.login_getATour, context);
    }

    public String getSkipString() {
        return JWLocalizer.get(R.string.login_skip, context);
    }

    /**
     * For example, email "a" with a password that JMSUtils rejects gives false, while any non-null
     * email with an accepted password gives true.
     */
    public boolean isLoginAllowed() {
        return email != null &&
                password != null && isPasswordValid();
    }

    private boolean isPasswordValid() {
        return password != null &&
                JMSUtils.isPasswordValid(password);
    }

    @Bindable
    public Drawable getPasswordIcon() {
        return (password != null && !password.isEmpty())
                ? JMSUtils.getValidInvalidIcon(context, isPasswordValid())
                : null;
    }

    @Bindable
    public String getEmail() {
        return email;
    }

    @Bindable
    public String getPassword() {
        return password;
    }

    /**
     * These flags read the shared AvailableFeaturesChecker instance, so the layout shows whatever
     * features it reports.
     */
    @Bindable
    public boolean isSkipAvailable() {
        return AvailableFeaturesChecker.INSTANCE.isGuestModeEnabled();
    }

    @Bindable
    public boolean isFacebookAvailable() {
        return AvailableFeaturesChecker.INSTANCE.isLoginWithFacebookEnabled();
    }

    @Bindable
    public boolean isTwitterAvailable() {
        return AvailableFeaturesChecker.INSTANCE.isLoginWithTwitterEnabled();
    }

    @Bindable
    public boolean isLinkedinAvailable() {
        return AvailableFeaturesChecker.INSTANCE.isLoginWithLinkedinEnabled();
    }

    @Bindable
    public String getLoginWithLabel() {
        if (isFacebookAvailable() || isTwitterAvailable() || isLinkedinAvailable()) {
            return JWLocalizer.get(R.string.login_withJunglePassOrSocialNetworks, context);
        } else {
            return JWLocalizer.get(R.string.login_withJunglePass, context);
        }
    }
}
