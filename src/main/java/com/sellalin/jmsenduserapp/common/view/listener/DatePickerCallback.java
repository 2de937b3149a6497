/*
 * Callback that receives a chosen date as year, month and day.
 */
package com.sellalin.jmsenduserapp.common.view.listener;

public interface DatePickerCallback {

    void onDateSelected(int year, int monthOfYear, int dayOfMonth);
}
