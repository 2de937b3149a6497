/*
 * Kind of statistic shown on a card or graph.
 */
package com.sellalin.jmsenduserapp.statistics.model;

public enum StatsType {
  TIME,
  MONEY,
  PARKINGS_COUNT
}
