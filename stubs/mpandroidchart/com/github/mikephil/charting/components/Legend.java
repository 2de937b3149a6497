// Stand-in for MPAndroidChart (com.github.mikephil.charting.components): the chart's legend. The
// plain chart draws none, so there is nothing to switch off.
package com.github.mikephil.charting.components;

public class Legend {

    public void setEnabled(boolean enabled) {
    }
}
