/*
 * Callback that the email setup model calls after it saves the entered names and email.
 */
package com.sellalin.jmsenduserapp.firstsetup.viewmodel;

public interface SetupEmailActionListener {
    void onContinuePressed();
}
