/*
 * Turns a raw statistics DTO into four typed values, one each for week, month, year and total,
 * chosen by the class token passed to the constructor. Money.class wraps each period in Money,
 * whose costs become Cost. Time.class wraps each period in Time, which holds plain Doubles.
 * Integer.class copies the counts unchanged. Money and Time are inner classes, so each instance is
 * tied to its enclosing Statistics. The branches use isAssignableFrom and are tried in order, so a
 * supertype token such as Object.class takes the Money branch. Any other token only logs an error
 * and leaves all four values null.
 */
package com.sellalin.jmsenduserapp.model.business;

import com.brivemex.sdk.api.services.parking.response.statistics.StatisticDTO;
import com.brivemex.sdk.api.services.parking.response.statistics.StatisticsMoneyDTO;
import com.brivemex.sdk.api.services.parking.response.statistics.StatisticsTimeDTO;
import com.brivemex.sdk.api.services.parking.response.transientcard.CostDTO;

import timber.log.Timber;

public class Statistics<T> {

  private T week;
  private T month;
  private T year;
  private T total;

  public Statistics(final Class<T> itemClassType, final StatisticDTO item) {

    if (itemClassType.isAssignableFrom(Money.class)) {

      // The raw DTO is read as holding money DTOs without a check; if it holds another type, the
      // cast inserted at each getter call throws ClassCastException.
      final StatisticDTO<StatisticsMoneyDTO> moneyStatistic = item;
      this.week = (T) new Money(moneyStatistic.getWeek());
      this.month = (T) new Money(moneyStatistic.getMonth());
      this.year = (T) new Money(moneyStatistic.getYear());
      this.total = (T) new Money(moneyStatistic.getTotal());
    } else if (itemClassType.isAssignableFrom(Time.class)) {
      final StatisticDTO<StatisticsTimeDTO> timeStatistic = item;
      this.week = (T) new Time(timeStatistic.getWeek());
      this.month = (T) new Time(timeStatistic.getMonth());
      this.year = (T) new Time(timeStatistic.getYear());
      this.total = (T) new Time(timeStatistic.getTotal());
    } else if (itemClassType.isAssignableFrom(Integer.class)) {

      final StatisticDTO<Integer> parkingCountStatistic = item;
      this.week = (T) parkingCountStatistic.getWeek();
      this.month = (T) parkingCountStatistic.getMonth();
      this.year = (T) parkingCountStatistic.getYear();
      this.total = (T) parkingCountStatistic.getTotal();
    } else {
      // No exception is thrown here, so callers of the getters must be ready for null.
      Timber.e("Statistics: unknown item instanceOf");
    }
  }

  public T getWeek() {
    return week;
  }

  public T getMonth() {
    return month;
  }

  public T getYear() {
    return year;
  }

  public T getTotal() {
    return total;
  }

  public class Time {

    Double max;
    Double avg;
    Double sum;

    Time(final StatisticsTimeDTO timeDTO) {
      max = timeDTO.getMax();
      avg = timeDTO.getAvg();
      sum = timeDTO.getSum();
    }

    public Double getMax() {
      return max;
    }

    public Double getAvg() {
      return avg;
    }

    public Double getSum() {
      return sum;
    }
  }

  public class Money {

    Cost max;
    Cost avg;
    Cost sum;

    Money(final StatisticsMoneyDTO moneyDTO) {
      CostDTO maxCostDTO = moneyDTO.getMax();
      CostDTO avgCostDTO = moneyDTO.getAvg();
      CostDTO sumCostDTO = moneyDTO.getSum();
      // Absent costs stay null rather than becoming Cost objects, so each getter of Money may
      // return null.
      max = maxCostDTO != null ? new Cost(maxCostDTO) : null;
      avg = avgCostDTO != null ? new Cost(avgCostDTO) : null;
      sum = sumCostDTO != null ? new Cost(sumCostDTO) : null;
    }

    public Cost getMax() {
      return max;
    }

    public Cost getAvg() {
      return avg;
    }

    public Cost getSum() {
      return sum;
    }
  }
}
