// Stand-in for MPAndroidChart (com.github.mikephil.charting.data): the data sets of a LineChart
// and the range of their points.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData {

    private final List<ILineDataSet> dataSets;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }

    public float getXMax() {
        // Recounted on each call, not cached as in MPAndroidChart.
        float max = -Float.MAX_VALUE;
        for (ILineDataSet dataSet : dataSets) {
            for (Entry entry : dataSet.getValues()) {
                max = Math.max(max, entry.getX());
            }
        }
        return max;
    }
}
