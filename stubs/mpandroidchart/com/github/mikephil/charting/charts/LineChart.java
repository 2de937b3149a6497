// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts): a display-only chart that
// keeps the data and the axis settings it is given and draws each data set plainly: straight lines
// between its points, the fill below them, and the left axis' labels inside the chart. It takes no
// touches, draws no grid, legend or description, and shows new data at once, without animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Unlike MPAndroidChart's LineChart, this view draws only each data set's line and fill and the
 * left axis' labels: no x-axis or right-axis labels, legend, description or grid background.
 */
public class LineChart extends View {

    private static final int Y_LABEL_COUNT = 4;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] viewPortOffsets = new float[4];
    private LineData data;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    /**
     * Redraws at once and ignores the duration, whereas MPAndroidChart animates the y values up
     * from zero over that many milliseconds.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        viewPortOffsets[0] = left;
        viewPortOffsets[1] = top;
        viewPortOffsets[2] = right;
        viewPortOffsets[3] = bottom;
        invalidate();
    }

    /**
     * The text is dropped, whereas MPAndroidChart draws the description in a corner of the chart.
     */
    public void setDescription(String description) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    /**
     * Empty, as are the other touch, drag, zoom and highlight setters below: this view never
     * handles touches, whereas MPAndroidChart's chart takes drags, pinches and taps unless they
     * are turned off.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setDragDecelerationEnabled(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        float left = viewPortOffsets[0];
        float top = viewPortOffsets[1];
        float right = getWidth() - viewPortOffsets[2];
        float bottom = getHeight() - viewPortOffsets[3];
        if (right <= left || bottom <= top) return;

        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet dataSet : data.getDataSets()) {
            for (Entry entry : dataSet.getValues()) {
                xMin = Math.min(xMin, entry.getX());
                xMax = Math.max(xMax, entry.getX());
                yMin = Math.min(yMin, entry.getY());
                yMax = Math.max(yMax, entry.getY());
            }
        }
        if (xMin > xMax) return;
        xMin = valueOr(xAxis.getAxisMinValue(), xMin);
        xMax = valueOr(xAxis.getAxisMaxValue(), xMax);
        yMin = valueOr(axisLeft.getAxisMinValue(), yMin);
        yMax = valueOr(axisLeft.getAxisMaxValue(), yMax);
        if (xMax <= xMin) xMax = xMin + 1;
        if (yMax <= yMin) yMax = yMin + 1;
        float xScale = (right - left) / (xMax - xMin);
        float yScale = (bottom - top) / (yMax - yMin);

        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        for (ILineDataSet dataSet : data.getDataSets()) {
            List<Entry> entries = dataSet.getValues();
            if (entries.isEmpty()) continue;
            Path line = new Path();
            for (int i = 0; i < entries.size(); i++) {
                float x = left + (entries.get(i).getX() - xMin) * xScale;
                float y = bottom - (entries.get(i).getY() - yMin) * yScale;
                if (i == 0) line.moveTo(x, y); else line.lineTo(x, y);
            }
            if (dataSet.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(left + (entries.get(entries.size() - 1).getX() - xMin) * xScale, bottom);
                fill.lineTo(left + (entries.get(0).getX() - xMin) * xScale, bottom);
                fill.close();
                Drawable fillDrawable = dataSet.getFillDrawable();
                if (fillDrawable != null) {
                    canvas.save();
                    canvas.clipPath(fill);
                    fillDrawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
                    fillDrawable.draw(canvas);
                    canvas.restore();
                } else {
                    fillPaint.setColor(dataSet.getFillColor());
                    canvas.drawPath(fill, fillPaint);
                }
            }
            linePaint.setColor(dataSet.getColor());
            canvas.drawPath(line, linePaint);
        }
        canvas.restore();

        drawLabels(canvas, axisLeft, left, top, bottom, yMin, yMax);
    }

    /** Labels at even steps up the axis, each just above its height, from the left edge. */
    private void drawLabels(Canvas canvas, AxisBase axis, float left, float top, float bottom, float min, float max) {
        if (!axis.isEnabled()) return;
        labelPaint.setTypeface(axis.getTypeface());
        labelPaint.setColor(axis.getTextColor());
        float padding = labelPaint.getTextSize() / 3;
        DecimalFormat format = new DecimalFormat("0.##");
        for (int i = 1; i <= Y_LABEL_COUNT; i++) {
            float value = min + (max - min) * i / Y_LABEL_COUNT;
            String label = axis.getValueFormatter() != null
                    ? axis.getValueFormatter().getFormattedValue(value, axis) : format.format(value);
            float y = bottom - (bottom - top) * i / Y_LABEL_COUNT;
            canvas.drawText(label, left + padding, Math.max(y - padding, top + labelPaint.getTextSize()), labelPaint);
        }
    }

    private static float valueOr(Float value, float otherwise) {
        return value != null ? value : otherwise;
    }
}
