// Stand-in for MPAndroidChart (com.github.mikephil.charting.components): the settings of a chart
// axis that the plain chart uses: whether its labels are shown, its range (taken from the data
// where none is set) and the look and format of its labels. It draws no axis or grid lines.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.AxisValueFormatter;

public class AxisBase {

    private boolean enabled = true;
    private Float axisMinValue;
    private Float axisMaxValue;
    private Typeface typeface;
    private int textColor = Color.BLACK;
    private AxisValueFormatter valueFormatter;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** @return the set minimum, or null to take it from the data */
    public Float getAxisMinValue() {
        return axisMinValue;
    }

    public void setAxisMinValue(float axisMinValue) {
        this.axisMinValue = axisMinValue;
    }

    /** @return the set maximum, or null to take it from the data */
    public Float getAxisMaxValue() {
        return axisMaxValue;
    }

    public void setAxisMaxValue(float axisMaxValue) {
        this.axisMaxValue = axisMaxValue;
    }

    public void setDrawGridLines(boolean drawGridLines) {
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
    }

    /**
     * Ignored, unlike MPAndroidChart; the labels sit at fixed quarter steps.
     */
    public void setGranularityEnabled(boolean granularityEnabled) {
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public AxisValueFormatter getValueFormatter() {
        // Null until one is set, where MPAndroidChart supplies a default formatter.
        return valueFormatter;
    }

    public void setValueFormatter(AxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }
}
