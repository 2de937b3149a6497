// Stand-in for MPAndroidChart (com.github.mikephil.charting.components): a vertical axis of a
// chart; its labels are drawn inside the chart, and no zero line is drawn.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum YAxisLabelPosition {
        INSIDE_CHART
    }

    public void setPosition(YAxisLabelPosition position) {
    }

    public void setDrawZeroLine(boolean drawZeroLine) {
    }
}
