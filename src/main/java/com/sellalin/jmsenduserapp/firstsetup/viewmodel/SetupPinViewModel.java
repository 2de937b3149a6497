package com.sellalin.jmsenduserapp.firstsetup.viewmodel;

import android.content.Context;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.firstsetup.view.FirstSetupNavigationListener;
import com.sellalin.jmsenduserapp.firstsetup.view.SetupPinFragment;
import com.sellalin.jmsenduserapp.model.user.User;
import com.sellalin.jmsenduserapp.utils.JMSUtils;

/**
 * PIN step. A user without a phone number sets a PIN and types it again; a user who has one keeps
 * the PIN unless the edit button opens both fields.
 */
public class SetupPinViewModel extends GenericStepViewModel {

    private static final int PIN_LENGTH = 4;

    private String pin = "";
    private String confirmedPin = "";
    private boolean confirmPinVisible;

    public SetupPinViewModel(Context context, FirstSetupNavigationListener completeListener) {
        super(context, completeListener);
        User user = settings.getUser();
        // A user without a stored number must set a new PIN, so both fields start open.
        confirmPinVisible = user == null || user.getPhoneNumber() == null;
    }

    @Bindable
    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
        notifyPropertyChanged(BR.pin);
        // The icons and pinCorrected all derive from the PIN, so they are notified too.
        notifyPropertyChanged(BR.pinValidationIcon);
        notifyPropertyChanged(BR.confirmedPinValidationIcon);
        notifyPropertyChanged(BR.pinCorrected);
    }

    @Bindable
    public String getConfirmedPin() {
        return confirmedPin;
    }

    public void setConfirmedPin(String confirmedPin) {
        this.confirmedPin = confirmedPin;
        notifyPropertyChanged(BR.confirmedPin);
        notifyPropertyChanged(BR.confirmedPinValidationIcon);
        notifyPropertyChanged(BR.pinCorrected);
    }

    @Bindable
    public int getPinLength() {
        return PIN_LENGTH;
    }

    /**
     * True while a new PIN is being set, which is what the continue button sends.
     */
    @Bindable
    public boolean isConfirmPinVisible() {
        return confirmPinVisible;
    }

    /**
     * A kept PIN is always fine; a new one must have PIN_LENGTH digits and match its confirmation.
     */
    @Bindable
    public boolean isPinCorrected() {
        return !confirmPinVisible || (isPinValid() && pin.equals(confirmedPin));
    }

    private boolean isPinValid() {
        // matches needs the whole string, so exactly PIN_LENGTH digits: "0123" is valid, while
        // "123" and "12a4" are not.
        return pin.matches("[0-9]{" + PIN_LENGTH + "}");
    }

    @Bindable
    public Drawable getPinValidationIcon() {
        return pin.isEmpty() ? null : JMSUtils.getValidInvalidIcon(context, isPinValid());
    }

    @Bindable
    public Drawable getConfirmedPinValidationIcon() {
        // Shows invalid whenever the first PIN is malformed, even if both entries match.
        return confirmedPin.isEmpty() ? null : JMSUtils.getValidInvalidIcon(context, isPinValid() && pin.equals(confirmedPin));
    }

    public View.OnClickListener editButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both PINs are cleared, so pinCorrected turns false until a new one is typed twice.
            confirmPinVisible = true;
            pin = "";
            confirmedPin = "";
            // notifyChange refreshes every bound property at once, as four values changed.
            notifyChange();
        }
    };

    /**
     * Called once the number has been sent: the verification step reads it back from the stored
     * user.
     */
    public void onRequestPhoneNumberVerification() {
        completeListener.forward(SetupPinFragment.class, null);
    }
}
