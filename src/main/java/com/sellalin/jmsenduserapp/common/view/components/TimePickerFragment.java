/*
 * Dialog fragment that shows a time picker and reports the chosen time through an optional
 * callback. The picker starts at the Time given to setTime, or else at the current hour and
 * minute. setTime and the callback should be set before the dialog is created, since
 * onCreateDialog reads time once.
 */
package com.sellalin.jmsenduserapp.common.view.components;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import com.sellalin.jmsenduserapp.aroundme.model.Time;
import com.sellalin.jmsenduserapp.common.view.listener.TimePickerCallback;

import java.util.Calendar;

/**
 * This class is used to handle the TimePickerDialog.
 */
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    private Time time;
    private TimePickerCallback timePickerCallback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        int dateHour = time != null ? time.getHour() : calendar.get(Calendar.HOUR_OF_DAY);
        int dateMinute = time != null ? time.getMinute() : calendar.get(Calendar.MINUTE);
        // The 12- or 24-hour layout follows the device setting.
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), this, dateHour, dateMinute, DateFormat.is24HourFormat(getActivity()));
        timePickerDialog.setCancelable(false);
        // With null text the alert hides its negative button, so the dialog shows only the
        // confirming button.
        timePickerDialog.setButton(Dialog.BUTTON_NEGATIVE, null,
                (DialogInterface.OnClickListener) null);
        return timePickerDialog;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        // Without a callback the chosen time is dropped.
        if (timePickerCallback != null) {
            timePickerCallback.onTimeSelected(hour, minute);
        }
    }

    public void setTimePickerCallback(TimePickerCallback timePickerCallback) {
        this.timePickerCallback = timePickerCallback;
    }

    public void setTime(Time time) {
        this.time = time;
    }
}
