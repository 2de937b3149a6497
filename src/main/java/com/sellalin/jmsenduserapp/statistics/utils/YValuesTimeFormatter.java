/*
 * Formats a y-axis value, given in minutes, as hours, minutes and seconds, leaving out any zero
 * part.
 */
package com.sellalin.jmsenduserapp.statistics.utils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.AxisValueFormatter;

public class YValuesTimeFormatter implements AxisValueFormatter {
  @Override
  public String getFormattedValue(float value, AxisBase axis) {
    int hours, minutes, seconds;
    // Converts minutes to seconds before splitting. For example, 90.5 becomes 5430 s, giving 1 h,
    // then (5430-3600)/60 = 30 min, then 30 s, so the label is "1h 30min 30sec".
    value = value * 60;
    hours = (int) (value / 3600);
    minutes = (int) ((value - hours * 3600) / 60);
    seconds = (int) (value - hours * 3600 - minutes * 60);

    StringBuilder stringBuilder = new StringBuilder();

    // A value of 0 yields an empty string. A value without seconds keeps a trailing space, so 60
    // gives "1h ".
    if (hours != 0) {
      stringBuilder.append(hours).append("h ");
    }
    if (minutes != 0) {
      stringBuilder.append(minutes).append("min ");
    }
    if (seconds != 0) {
      stringBuilder.append(seconds).append("sec");
    }

    return stringBuilder.toString();
  }

  @Override
  public int getDecimalDigits() {
    return 0;
  }
}
