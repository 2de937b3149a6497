/*
 * Time span a statistics graph covers.
 */
package com.sellalin.jmsenduserapp.statistics.model;

public enum StatsPeriod {
  WEEK,
  MONTH,
  YEAR
}
