/*
 * One no-argument callback, invoked when a past time has been selected.
 */
package com.sellalin.jmsenduserapp.aroundme.listener;

public interface OnTimeInThePastListener {

    void onTimeInThePastSelected();

}
