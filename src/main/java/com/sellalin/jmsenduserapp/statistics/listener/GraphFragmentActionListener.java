/*
 * Callbacks from the graph screen's view model: the data fetch starting and ending, x-axis labels
 * and chart data being ready, and a tap on the approximation warning.
 */
package com.sellalin.jmsenduserapp.statistics.listener;

import com.sellalin.jmsenduserapp.common.viewmodel.ViewModelActionListener;
import com.sellalin.jmsenduserapp.statistics.model.XAxisItem;
import com.github.mikephil.charting.data.LineData;

import java.util.List;

public interface GraphFragmentActionListener extends ViewModelActionListener {
  void onStartFetchingData();

  void onEndFetchingData();

  /**
   * Gives the labels for the x axis, one XAxisItem per entry.
   */
  void onXAxisDataSetCreated(List<XAxisItem> xAxisItems);

  void onChartDataSetCreated(LineData lineData);

  void onApproximatedWarningClick();
}
