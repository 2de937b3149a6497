/*
 * Converts a period-statistics DTO into summary values (max, avg, sum) and an ordered list of
 * Period entries, each an amount plus a UTC time range. Every amount goes through the same rule:
 * null stays null, a Long passes through, and a CostDTO is rebuilt as a Cost from its value and
 * currency. Any other type throws InvalidParameterException, so a single bad value aborts the
 * whole construction. V is chosen by the caller and the casts to it are unchecked, so a wrong V
 * only fails where a value is used. Period bounds are stored as strings and parsed again on each
 * read.
 */
package com.sellalin.jmsenduserapp.model.business;

import android.support.annotation.Nullable;

import com.brivemex.sdk.api.services.parking.response.statistics.PeriodDTO;
import com.brivemex.sdk.api.services.parking.response.statistics.StatisticsByPeriodDTO;
import com.brivemex.sdk.api.services.parking.response.statistics.TimestampRangeDTO;
import com.brivemex.sdk.api.services.parking.response.transientcard.CostDTO;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

public class StatisticsByPeriod<T, V> {

  private static final String INVALID_ITEM_PARAMETER_DESCRIPTION = "item can contains only Long or CostDTO";
  private static final String INVALID_PERIOD_PARAMETER_DESCRIPTION = "period can contains only Long or CostDTO";
  private V max;
  private V avg;
  private V sum;
  /**
   * Filled once by the constructor in DTO order; getPeriods hands out this same list, so changes
   * made by callers are seen here.
   */
  private List<Period> values = new ArrayList<>();

  public StatisticsByPeriod(final StatisticsByPeriodDTO<T> item) {

    if (item.getMax() == null) {
      max = null;
    } else if (item.getMax() instanceof Long) {
      max = (V) item.getMax();
    } else if (item.getMax() instanceof CostDTO) {
      max = (V) new Cost(((CostDTO) item.getMax()).getValue(), ((CostDTO) item.getMax()).getCurrency());
    } else {
      throw new InvalidParameterException(INVALID_ITEM_PARAMETER_DESCRIPTION);
    }

    if (item.getAvg() == null) {
      avg = null;
    } else if (item.getAvg() instanceof Long) {
      avg = (V) item.getAvg();
    } else if (item.getAvg() instanceof CostDTO) {
      avg = (V) new Cost(((CostDTO) item.getAvg()).getValue(), ((CostDTO) item.getAvg()).getCurrency());
    } else {
      throw new InvalidParameterException(INVALID_ITEM_PARAMETER_DESCRIPTION);
    }

    if (item.getSum() == null) {
      sum = null;
    } else if (item.getSum() instanceof Long) {
      sum = (V) item.getSum();
    } else if (item.getSum() instanceof CostDTO) {
      sum = (V) new Cost(((CostDTO) item.getSum()).getValue(), ((CostDTO) item.getSum()).getCurrency());
    } else {
      throw new InvalidParameterException(INVALID_ITEM_PARAMETER_DESCRIPTION);
    }

    // A null values list throws NullPointerException; an empty one leaves the object with no
    // periods.
    for (PeriodDTO<T> periodDTO : item.getValues()) {
      values.add(new Period(periodDTO));
    }
  }

  public List<Period> getPeriods() {
    return values;
  }

  public V getMax() {
    return max;
  }

  public V getAvg() {
    return avg;
  }

  public V getSum() {
    return sum;
  }

  public class Period {

    private V amount;
    private TimestampRange timestampRange;

    Period(final PeriodDTO<T> periodDTO) {
      T amountObject = periodDTO.getAmount();
      if (amountObject == null) {
        amount = null;
      } else if (amountObject instanceof Long) {
        amount = (V) amountObject;
      } else if (amountObject instanceof CostDTO) {
        amount = (V) new Cost(((CostDTO) amountObject).getValue(), ((CostDTO) amountObject).getCurrency());
      } else {
        throw new InvalidParameterException(INVALID_PERIOD_PARAMETER_DESCRIPTION);
      }

      // The DTO's range must be non-null, since the TimestampRange constructor reads both bounds
      // from it.
      timestampRange = new TimestampRange(periodDTO.getTimestampRange());
    }

    @Nullable
    public DateTime getFrom() {
      // Parsing uses the fixed pattern in UTC on every call; a null range or bound gives null, and
      // a string not matching the pattern, milliseconds included, makes parseDateTime throw
      // IllegalArgumentException.
      return this.timestampRange != null && this.timestampRange.from != null
          ? DateTimeFormat.forPattern(TimestampRange.DATE_TIME_FORMAT)
          .withZone(DateTimeZone.UTC)
          .parseDateTime(this.timestampRange.from)
          : null;
    }

    @Nullable
    public DateTime getTo() {
      return this.timestampRange != null && this.timestampRange.to != null
          ? DateTimeFormat.forPattern(TimestampRange.DATE_TIME_FORMAT)
          .withZone(DateTimeZone.UTC)
          .parseDateTime(this.timestampRange.to)
          : null;
    }

    public V getAmount() {
      return amount;
    }

    public TimestampRange getTimestampRange() {
      return timestampRange;
    }

    private class TimestampRange {

      /**
       * The trailing Z is a quoted literal, so no offset is read from the text; UTC comes only
       * from withZone in getFrom and getTo.
       */
      private static final String DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

      private String from;
      private String to;

      TimestampRange(final TimestampRangeDTO timestampRangeDTO) {
        from = timestampRangeDTO.getFrom();
        to = timestampRangeDTO.getTo();
      }
    }
  }
}
