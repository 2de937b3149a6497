// Stand-in for MPAndroidChart (com.github.mikephil.charting.data): the points of one line with
// its colour and the fill below it. The line is drawn straight from point to point, whatever the
// mode, and neither circles nor values are drawn at the points.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {

    public enum Mode {
        HORIZONTAL_BEZIER
    }

    private final List<Entry> values;
    private int color = Color.rgb(140, 234, 255);
    private boolean drawFilled;
    private Drawable fillDrawable;
    private int fillColor = Color.rgb(140, 234, 255);

    public LineDataSet(List<Entry> values, String label) {
        // The label is dropped, while MPAndroidChart keeps it for the legend.
        this.values = values;
    }

    public void setMode(Mode mode) {
    }

    public void setDrawCircles(boolean drawCircles) {
    }

    public void setDrawValues(boolean drawValues) {
    }

    public void setDrawFilled(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFillDrawable(Drawable fillDrawable) {
        this.fillDrawable = fillDrawable;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    @Override
    public List<Entry> getValues() {
        return values;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    @Override
    public Drawable getFillDrawable() {
        return fillDrawable;
    }

    @Override
    public int getFillColor() {
        return fillColor;
    }
}
