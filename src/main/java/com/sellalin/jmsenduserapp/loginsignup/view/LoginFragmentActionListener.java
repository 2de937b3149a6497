/*
 * Actions the login screen's view model can trigger, one per button or login path.
 */
package com.sellalin.jmsenduserapp.loginsignup.view;

import com.sellalin.jmsenduserapp.model.user.SNProvider;

public interface LoginFragmentActionListener {
    void onForgotPasswordPressed();
    void onSignUpPressed();
    void onWalkThroughPressed();
    void onSkipPressed();
    void onLoginPressed();
    void onSocialPressed(SNProvider provider);
    void onSignInTouchID();
}
