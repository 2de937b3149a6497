/*
 * Base view model for an email-entry step: subclasses supply the message and the button text,
 * while this class keeps the typed address, validates it and forwards the next click to the
 * listener. The text watcher stores each edit and notifies the bindings, which recompute the icon
 * and the enabled state from email.
 */
package com.sellalin.jmsenduserapp.seasonal.viewmodel;

import android.content.Context;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.adapter.TextWatcherAdapter;
import com.sellalin.jmsenduserapp.common.viewmodel.JMSViewModel;
import com.sellalin.jmsenduserapp.seasonal.listener.EnterMailActionListener;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.utils.JWLocalizer;

public abstract class MailViewModel extends JMSViewModel<EnterMailActionListener> {

    /**
     * Null until the first edit reaches the text watcher; subclasses can read it.
     */
    protected String email;

    public MailViewModel(Context context, EnterMailActionListener actionListener) {
        super(context, actionListener);
    }

    @Bindable
    public String getEmailHint() {
        return JWLocalizer.get(R.string.generic_email, context);
    }

    @Bindable
    public abstract String getEmailMessage();

    @Bindable
    public abstract String getNextButtonText();

    @Bindable
    public String getEmail() {
        return email;
    }

    @Bindable
    public Drawable getEmailIcon() {
        // Shows no icon for a null or empty address; otherwise it shows the valid or invalid icon
        // chosen by JMSUtils.isEmailValid.
        return email == null || email.isEmpty() ? null : JMSUtils.getValidInvalidIcon(context, JMSUtils.isEmailValid(email));
    }

    @Bindable
    public boolean isNextButtonEnabled() {
        // Uses the same validity check as the icon, so the button and the icon stay consistent.
        return JMSUtils.isEmailValid(email);
    }

    public View.OnClickListener nextButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Performs no validation itself; it relies on the button being disabled while the
            // address is invalid.
            actionListener.onNextClicked();
        }
    };

    public TextWatcher emailTextWatcher = new TextWatcherAdapter() {

        @Override
        public void afterTextChanged(Editable editable) {
            // Each edit refreshes the bindable icon and button state.
            email = editable.toString();
            notifyPropertyChanged(BR.nextButtonEnabled);
            notifyPropertyChanged(BR.emailIcon);
        }
    };

}
