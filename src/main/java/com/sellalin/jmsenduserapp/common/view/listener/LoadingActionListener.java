/*
 * Callback with one hook, called when a close action is pressed.
 */
package com.sellalin.jmsenduserapp.common.view.listener;

public interface LoadingActionListener {

    void onClosePressed();
}
