/*
 * Holds the verification code typed by the user and exposes, for data binding, its required
 * length, whether it is exactly that many digits, and a matching icon. Each set notifies the two
 * derived properties, which are recomputed on read.
 */
package com.sellalin.jmsenduserapp.firstsetup.viewmodel;

import android.content.Context;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;

import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.firstsetup.view.FirstSetupNavigationListener;
import com.sellalin.jmsenduserapp.utils.JMSUtils;

/**
 * Verification step: the code received by text message, VERIFICATION_CODE_LENGTH digits long.
 */
public class VerifyPhoneNumberViewModel extends GenericStepViewModel {

    private static final int VERIFICATION_CODE_LENGTH = 6;

    private String verificationCode = "";

    public VerifyPhoneNumberViewModel(Context context, FirstSetupNavigationListener completeListener) {
        super(context, completeListener);
    }

    @Bindable
    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
        notifyPropertyChanged(BR.verificationCode);
        notifyPropertyChanged(BR.verificationCodeValid);
        notifyPropertyChanged(BR.verificationCodeValidationIcon);
    }

    @Bindable
    public int getVerificationCodeLength() {
        return VERIFICATION_CODE_LENGTH;
    }

    @Bindable
    public boolean isVerificationCodeValid() {
        // String.matches needs the whole string to match, so "123456" passes while "12345",
        // "1234567" and "12a456" fail.
        return verificationCode.matches("[0-9]{" + VERIFICATION_CODE_LENGTH + "}");
    }

    @Bindable
    public Drawable getVerificationCodeValidationIcon() {
        // Null while empty so no invalid mark shows before typing starts.
        return verificationCode.isEmpty() ? null : JMSUtils.getValidInvalidIcon(context, isVerificationCodeValid());
    }
}
