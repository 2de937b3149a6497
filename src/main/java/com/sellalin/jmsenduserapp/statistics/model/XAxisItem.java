/*
 * One x-axis label: optional number and text plus an int weight.
 */
package com.sellalin.jmsenduserapp.statistics.model;

import android.support.annotation.Nullable;

public class XAxisItem {
  private String number;
  private String text;
  private int weight;

  public XAxisItem(@Nullable String number, @Nullable String text, int weight) {
    this.number = number;
    this.text = text;
    this.weight = weight;
  }

  public String getNumber() {
    return number;
  }

  public String getText() {
    return text;
  }

  public int getWeight() {
    return weight;
  }
}
