/*
 * Shows a date picker dialog that cannot be cancelled. It starts at a preset date if one was
 * given, or at today otherwise, and passes the picked year, month and day to a callback. Callers
 * call setDate and setDatePickerCallback before the dialog is created, because onCreateDialog
 * reads the date.
 */
package com.sellalin.jmsenduserapp.common.view.components;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import com.sellalin.jmsenduserapp.aroundme.model.Date;
import com.sellalin.jmsenduserapp.common.view.listener.DatePickerCallback;

import java.util.Calendar;

import org.joda.time.DateTime;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private Date date;
    private DatePickerCallback datePickerCallback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();

        // Create a new instance of DatePickerDialog and return it
        int year = date != null ? date.getYear() : c.get(Calendar.YEAR);
        // DatePickerDialog counts months from 0, as Calendar.MONTH does, so a preset month is
        // passed on with that same base.
        int month = date != null ? date.getMonth() : c.get(Calendar.MONTH);
        int day = date != null ? date.getDay() : c.get(Calendar.DAY_OF_MONTH);

        final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);

        // The minimum is now minus one day, so no day before yesterday can be picked.
        datePickerDialog.getDatePicker().setMinDate(DateTime.now().minusDays(1).getMillis());

        datePickerDialog.setCancelable(false);

        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, null, (DialogInterface.OnClickListener) null);

        return datePickerDialog;
    }

    /**
     * The month arrives zero-based, as the picker reports it; without a callback the picked date
     * is dropped.
     */
    public void onDateSet(DatePicker view, int year, int month, int day) {
        if (this.datePickerCallback != null) {
            this.datePickerCallback.onDateSelected(year, month, day);
        }
    }

    public void setDatePickerCallback(DatePickerCallback datePickerCallback) {
        this.datePickerCallback = datePickerCallback;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
