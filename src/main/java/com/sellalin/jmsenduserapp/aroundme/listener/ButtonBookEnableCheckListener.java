/*
 * One no-argument callback asking its implementer to re-check a button's state.
 */
package com.sellalin.jmsenduserapp.aroundme.listener;

public interface ButtonBookEnableCheckListener {

    void checkButtonState();

}
