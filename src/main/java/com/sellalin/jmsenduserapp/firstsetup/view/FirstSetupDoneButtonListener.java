package com.sellalin.jmsenduserapp.firstsetup.view;

/**
 * Callback for the done action of a setup step.
 */
public interface FirstSetupDoneButtonListener {
    void onDonePressed();
}
