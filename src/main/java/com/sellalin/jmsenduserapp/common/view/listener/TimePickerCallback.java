/*
 * Callback that receives a chosen time as hour and minute integers.
 */
package com.sellalin.jmsenduserapp.common.view.listener;

public interface TimePickerCallback {

    void onTimeSelected(int hour, int minute);
}
