// Stand-in for MPAndroidChart (com.github.mikephil.charting.components): the horizontal axis of a
// chart; its range sets which points show.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
