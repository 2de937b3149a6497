// Stand-in for MPAndroidChart (com.github.mikephil.charting.interfaces.datasets): a data set that
// a LineChart draws as a line.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {

    List<Entry> getValues();

    int getColor();

    boolean isDrawFilledEnabled();

    Drawable getFillDrawable();

    int getFillColor();
}
