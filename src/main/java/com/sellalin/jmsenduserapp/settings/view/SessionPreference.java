/*
 * A preference row that adds a sub-summary and a date to the usual preference content. The setters
 * only store text. onBindView copies the stored text into the sub_summary and session_date views
 * each time the row is bound, so values set before binding appear when the row is drawn. Only the
 * one-argument and three-argument constructors set sessions_preference_layout; the other two keep
 * whatever layout the attributes or defaults supply.
 */
package com.sellalin.jmsenduserapp.settings.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;

public class SessionPreference extends Preference {
    private TextView subSummary;
    private TextView date;
    private CharSequence subSummaryText;
    private CharSequence dateText;


    @TargetApi(21)
    public SessionPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SessionPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(R.layout.sessions_preference_layout);
    }

    public SessionPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SessionPreference(Context context) {
        super(context);
        setLayoutResource(R.layout.sessions_preference_layout);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        subSummary = (TextView) view.findViewById(R.id.sub_summary);
        subSummary.setText(subSummaryText);
        date = (TextView) view.findViewById(R.id.session_date);
        date.setText(dateText);
    }

    /**
     * Reads from the bound TextView, not the stored text, so the row must have been bound first.
     * getDate, by contrast, returns the stored value.
     */
    public CharSequence getSubSummary() {
        return subSummary.getText();
    }

    /**
     * The already bound view is not updated here; the new text appears only on the next
     * onBindView.
     */
    public void setSubSummary(CharSequence subSummary) {
        this.subSummaryText = subSummary;
    }

    public CharSequence getDate() {
        return dateText;
    }

    public void setDate(CharSequence date) {
        this.dateText = date;
    }
}
