/*
 * Fetches money, time or parking-count statistics for the selected week, month or year, keeps them
 * in an in-memory cache keyed by date range, and turns them into a line chart and summary columns.
 * calculateStatistics hides the graph and calls fetchStatisticsFromWebOrCache, which builds UTC
 * from/to strings and either returns a cached StatisticsByPeriod or calls the matching statistics
 * service on an io thread, observing the result on the main thread. The fetch callback decides
 * graph visibility, refreshes max, average and total through updateStatistics, groups periods by
 * calendar day in createMap and builds the chart in generateChartDataSet. When offline or on a
 * service error the callback gets null, so the graph stays hidden and onEndFetchingData still
 * runs.
 */
package com.sellalin.jmsenduserapp.statistics.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.util.Pair;

import com.bririno.synchronizer.ERNetworkUtil;
import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.model.business.Cost;
import com.sellalin.jmsenduserapp.model.business.StatisticsByPeriod;
import com.sellalin.jmsenduserapp.statistics.listener.GraphFragmentActionListener;
import com.sellalin.jmsenduserapp.statistics.model.StatsPeriod;
import com.sellalin.jmsenduserapp.statistics.model.StatsType;
import com.sellalin.jmsenduserapp.utils.JMSDateFormat;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.services.parking.StatisticsServiceDao;
import com.brivemex.sdk.api.services.parking.response.statistics.StatisticResponseByPeriod;
import com.brivemex.sdk.api.services.parking.response.transientcard.CostDTO;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormatterBuilder;

import timber.log.Timber;

public class GraphFragmentWebViewModel extends GraphFragmentViewModel {

    /**
     * Latest average from the server in raw units (seconds for TIME), read by the average column
     * getters.
     */
    private float                       avg;
    /**
     * Keyed by the "from_to" string from getInMemoryCacheKeyFrom; entries are only added here, so
     * a range fetched once is served from memory for the life of this view model.
     */
    private Map<String, StatisticsByPeriod> inMemoryCache                    = new HashMap<>();
    /**
     * Replaced on every web fetch; it logs the error and reports null to that fetch's listener.
     */
    private Consumer<Throwable>         onErrorStatisticByPeriodConsumer;

    public GraphFragmentWebViewModel(@NonNull Context context, GraphFragmentActionListener actionListener) {
        super(context, actionListener);
        // Starts with the graph visible and values marked as not approximated.
        this.approximated = false;
        this.isGraphVisible = true;
    }

    @Override
    protected synchronized void calculateStatistics() {
        if (statsType == null || period == null)
            return;
        actionListener.onStartFetchingData();

        // Hides the previous chart while the new data loads, so stale values are not shown for a
        // new type or period.
        isGraphVisible = false;
        notifyPropertyChanged(BR.graphVisible);

        fetchStatisticsFromWebOrCache(statsType, new OnStatisticsFetchListener() {
            @Override
            public void onStatisticsFetch(@Nullable StatisticsByPeriod statistics) {
                // The graph is shown only for non-empty periods; null from the offline or error
                // paths keeps it hidden.
                isGraphVisible = statistics != null && statistics.getPeriods() != null && !statistics.getPeriods().isEmpty();
                notifyPropertyChanged(BR.graphVisible);
                if (isGraphVisible && statistics != null) {
                    updateStatistics(statistics);
                    Map<DateTime, List<Object>> newDataSet = createMap(statistics, period);
                    generateChartDataSet(newDataSet);
                }
                // Runs whether or not data was drawn, closing the onStartFetchingData call above.
                actionListener.onEndFetchingData();
            }
        });
    }

    /**
     * Sums each bucket's values into one chart point; three buckets with sums a, b, c give points
     * (-1,0), (1,a), (3,b), (5,c), (7,0).
     */
    private <T> void generateChartDataSet(Map<DateTime, List<T>> statsDataSet) {
        if (statsType == null)
            return;
        ArrayList<Entry> values = new ArrayList<>();
        Set<Map.Entry<DateTime, List<T>>> entriesSet = clusterData(statsDataSet).entrySet();
        // Zero points on both ends anchor the curve; data points sit on odd x positions
        values.add(new Entry(-1, 0f));
        int i = 1;
        for (Map.Entry<DateTime, List<T>> entry : entriesSet) {
            float sum = 0;
            // MONEY buckets hold Cost objects and the other types hold Long values, matching what
            // createMap stored for the current statsType.
            for (Object value : entry.getValue())
                switch (statsType) {
                    case MONEY:
                        sum += ((Cost) value).getValue();
                        break;
                    case PARKINGS_COUNT:
                    case TIME:
                    default:
                        sum += (float) (long) value;
                        break;
                }
            // TIME sums are seconds shown as whole minutes; 150 seconds gives 2.5, which
            // Math.round turns into 3.
            if (statsType == StatsType.TIME)
                values.add(new Entry(i, Math.round(sum / SECONDS_IN_A_MINUTE)));
            else
                values.add(new Entry(i, sum));
            i += 2;
        }
        // The closing zero lands at 2n+1 for n buckets, two steps after the last data point.
        values.add(new Entry(i, 0f));
        LineDataSet dataSet = new LineDataSet(values, "");
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setDrawFilled(true);
        dataSet.setColor(getXAxisColor());
        // Gradient fill drawables need API 18; older devices get a flat primary-colour fill.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            dataSet.setFillDrawable(new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{
                            WLColors.colorWithAlpha(.7f, getXAxisColor()),
                            Color.WHITE
                    }));
        } else {
            dataSet.setFillColor(WLColors.Type.primary.get());
        }
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(dataSet);

        LineData chartData = new LineData(dataSets);
        actionListener.onChartDataSetCreated(chartData);
    }

    /**
     * Each of max, avg and total changes only when the server supplied it, otherwise the previous
     * value stays; MONEY values are unwrapped from Cost, the others are read as long.
     */
    private void updateStatistics(StatisticsByPeriod statistics) {
        if (statsType == null)
            return;

        if (statistics.getMax() != null)
            max     = (statsType == StatsType.MONEY) ? (float) ((Cost)statistics.getMax()).getValue() : (long)statistics.getMax();
        if (statistics.getAvg() != null)
            avg     = (statsType == StatsType.MONEY) ? (float) ((Cost)statistics.getAvg()).getValue() : (long)statistics.getAvg();
        if (statistics.getSum() != null)
            total   = (statsType == StatsType.MONEY) ? (float) ((Cost)statistics.getSum()).getValue() : (long)statistics.getSum();

        // All column values and descriptions are re-notified because the unit and wording depend
        // on the new numbers.
        notifyPropertyChanged(BR.totalColumnValue);
        notifyPropertyChanged(BR.averageColumnValue);
        notifyPropertyChanged(BR.maxColumnValue);
        notifyPropertyChanged(BR.totalColumnDescription);
        notifyPropertyChanged(BR.averageColumnDescription);
        notifyPropertyChanged(BR.maxColumnDescription);
        notifyPropertyChanged(BR.approximate);
    }

    @Override
    public String getAverageColumnValue() {
        // TIME averages are seconds: under a minute shows 0, under an hour shows minutes,
        // otherwise hours, so an average of 90 minutes shows as 1.5 hours.
        if (statsType == StatsType.TIME)
            return avg < SECONDS_IN_A_MINUTE ? roundValue(0) : avg < SECONDS_IN_A_HOUR ? roundValue(avg / SECONDS_IN_A_MINUTE) : roundValue(avg / SECONDS_IN_A_HOUR);
        return super.getAverageColumnValue();
    }

    @Override
    public String getAverageColumnDescription() {
        switch (statsType) {
            case TIME:
                // Picks minutes or hours with the same hour threshold as getAverageColumnValue, so
                // the label matches the displayed number.
                return JWLocalizer.get(R.string.statistics_time_average, context , avg < SECONDS_IN_A_HOUR ? JWLocalizer.get(R.string.statistics_minutes, context) : JWLocalizer.get(R.string.statistics_hours, context)).toUpperCase();
            case MONEY:
            case PARKINGS_COUNT:
            default:
                return super.getAverageColumnDescription();
        }
    }

    /**
     * A TreeMap keeps buckets in date order for generateChartDataSet; preFillMap is given the
     * first period's start date before any amounts are added.
     */
    private <T> Map<DateTime, List<T>> createMap(@NonNull StatisticsByPeriod statistics, @NonNull StatsPeriod period) {
        Map<DateTime, List<T>> map = new TreeMap<>();
        List<StatisticsByPeriod.Period> statPeriods = statistics.getPeriods();
        if (!statPeriods.isEmpty()) {
            DateTime firstDate = statPeriods.get(0).getFrom();
            preFillMap(period, map, firstDate);
            for (StatisticsByPeriod.Period statPeriod : statPeriods) {
                DateTime transientCardDateTime = statPeriod.getFrom();
                // Periods without a start date are logged and skipped instead of failing the whole
                // chart.
                if (transientCardDateTime == null) {
                    Timber.e("createMap: transientCardDateTime is NULL !!!") ;
                    continue;
                }
                // Normalises each start to 12:00 UTC on its calendar date, so all periods on the
                // same date share one bucket key and match the pre-filled keys.
                DateTime roundedTransientCardDateTime = new DateTime(
                        transientCardDateTime.getYear(),
                        transientCardDateTime.getMonthOfYear(),
                        transientCardDateTime.getDayOfMonth(),
                        12, 0, 0, 0, // Set hour to 12:00.00
                        DateTimeZone.UTC);
                if (!map.containsKey(roundedTransientCardDateTime))
                    map.put(roundedTransientCardDateTime, new ArrayList<T>());
                // The amount's runtime type depends on statsType (Cost for MONEY, Long otherwise);
                // the cast to T is unchecked.
                map.get(roundedTransientCardDateTime).add((T) statPeriod.getAmount());
            }
        }
        return map;
    }

    private void fetchStatisticsFromWebOrCache(StatsType statsType, OnStatisticsFetchListener onStatisticsFetchListener) {
        // The key uses UTC_ISO strings only, so the cache lookup and the web request share one
        // range.
        Pair<String, String> fromToDate = getFromToDate(JMSDateFormat.UTC_ISO);
        StatisticsByPeriod statistics = inMemoryCache.get(getInMemoryCacheKeyFrom(fromToDate));
        if (statistics != null) {
            Timber.d("fetchStatisticsFromWebOrCache: cache hit");
            fetchStatisticsFromCache(statistics, onStatisticsFetchListener);
        }
        else {
            Timber.d("fetchStatisticsFromWebOrCache: cache NOT hit");
            fetchStatisticsFromWeb(statsType, fromToDate, onStatisticsFetchListener);
        }
    }

    private void fetchStatisticsFromWeb(StatsType statsType, final Pair<String, String> fromToDate, final OnStatisticsFetchListener onStatisticsFetchListener) {
        // Offline: shows a snackbar on the UI thread when context is a JMSActivity; any exception
        // there, such as a failed cast, is swallowed so the listener is still called with null.
        if (ERNetworkUtil.getConnectivityStatus(context).equals(ERNetworkUtil.Status.NOT_CONNECTED)) {
            try {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Snackbar snackbar = ((JMSActivity) context).createSnackbar(R.string.error_noNetworkConnection, R.string.generic_ok, WLColors.Type.primaryDark.get(), WLColors.Type.light.get(), null);
                        ((JMSActivity) context).showSnackbar(snackbar);
                    }
                });
            } catch (Exception ignored) {
            }
            onStatisticsFetchListener.onStatisticsFetch(null);

            return;
        }

        // A year is grouped by month (M); week and month are grouped by day (d).
        StatisticsServiceDao.GroupingIntervalUnit interval = (period == StatsPeriod.YEAR) ? StatisticsServiceDao.GroupingIntervalUnit.M : StatisticsServiceDao.GroupingIntervalUnit.d;

        onErrorStatisticByPeriodConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                Timber.d("accept error: "+throwable);
                onStatisticsFetchListener.onStatisticsFetch(null);
            }
        };

        // Every branch caches under the key built from the captured fromToDate, so a result
        // arriving after the user changes period is still filed under the range it was requested
        // for.
        switch (statsType) {
            case MONEY:
                JWServicesFactory.Parking.INSTANCE.getStatisticsService()
                        .getMoneyStatisticsByPeriod(interval, fromToDate.first, fromToDate.second)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<StatisticResponseByPeriod<CostDTO>>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull StatisticResponseByPeriod<CostDTO> statisticResponse) throws Exception {
                                // Wraps the response item into the business model; MONEY converts
                                // CostDTO amounts into Cost.
                                StatisticsByPeriod<CostDTO, Cost> statistics = new StatisticsByPeriod(statisticResponse.item);
                                inMemoryCache.put(getInMemoryCacheKeyFrom(fromToDate), statistics);
                                onStatisticsFetchListener.onStatisticsFetch(statistics);
                            }
                        }, onErrorStatisticByPeriodConsumer);
                break;
            case TIME:
                JWServicesFactory.Parking.INSTANCE.getStatisticsService()
                        .getTimeStatisticsByPeriod(interval, fromToDate.first, fromToDate.second)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<StatisticResponseByPeriod<Long>>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull StatisticResponseByPeriod<Long> statisticResponse) throws Exception {
                                StatisticsByPeriod<Long, Long> statistics = new StatisticsByPeriod(statisticResponse.item);
                                inMemoryCache.put(getInMemoryCacheKeyFrom(fromToDate), statistics);
                                onStatisticsFetchListener.onStatisticsFetch(statistics);
                            }
                        }, onErrorStatisticByPeriodConsumer);
                break;
            case PARKINGS_COUNT:
                JWServicesFactory.Parking.INSTANCE.getStatisticsService()
                        .getParkingsCountStatisticsByPeriod(interval, fromToDate.first, fromToDate.second)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<StatisticResponseByPeriod<Long>>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull StatisticResponseByPeriod<Long> statisticResponse) throws Exception {
                                StatisticsByPeriod<Long, Long> statistics = new StatisticsByPeriod(statisticResponse.item);
                                inMemoryCache.put(getInMemoryCacheKeyFrom(fromToDate), statistics);
                                onStatisticsFetchListener.onStatisticsFetch(statistics);
                            }
                        }, onErrorStatisticByPeriodConsumer);
                break;
        }
    }

    private void fetchStatisticsFromCache(StatisticsByPeriod statistics, OnStatisticsFetchListener onStatisticsFetchListener) {
        // Answers synchronously, unlike the web path, so the listener may run before
        // calculateStatistics returns.
        onStatisticsFetchListener.onStatisticsFetch(statistics);
    }

    private String getInMemoryCacheKeyFrom(Pair<String, String> fromToDate) {
        return fromToDate.first + "_" + fromToDate.second;
    }

    /**
     * Builds an inclusive UTC range around currentDateTime for the selected period; ISO_8601
     * strings get a "Z" suffix, other formats are used as produced by their pattern.
     */
    private Pair<String, String> getFromToDate(@NonNull JMSDateFormat format) {
        String from, to;
        switch (period) {
            case WEEK:
                // Week runs from Monday 00:00 to Sunday 23:59:59.999; if currentDateTime is a
                // Wednesday, from is two days earlier and to is four days later.
                from    = new DateTime(
                        currentDateTime.withDayOfWeek(DateTimeConstants.MONDAY).getYear(),
                        currentDateTime.withDayOfWeek(DateTimeConstants.MONDAY).getMonthOfYear(),
                        currentDateTime.withDayOfWeek(DateTimeConstants.MONDAY).getDayOfMonth(),
                        0, 0, 0, 0,
                        DateTimeZone.UTC
                ).toString(new DateTimeFormatterBuilder().appendPattern(format.getFormat()).toFormatter()) + (format.equals(JMSDateFormat.ISO_8601) ? "Z" : "");
                to      = new DateTime(
                        currentDateTime.withDayOfWeek(DateTimeConstants.MONDAY).plusDays(6).getYear(),
                        currentDateTime.withDayOfWeek(DateTimeConstants.MONDAY).plusDays(6).getMonthOfYear(),
                        currentDateTime.withDayOfWeek(DateTimeConstants.MONDAY).plusDays(6).getDayOfMonth(),
                        23, 59, 59, 999,
                        DateTimeZone.UTC
                ).toString(new DateTimeFormatterBuilder().appendPattern(format.getFormat()).toFormatter()) + (format.equals(JMSDateFormat.ISO_8601) ? "Z" : "");
                break;
            case MONTH:
                from    = new DateTime(
                        currentDateTime.getYear(),
                        currentDateTime.getMonthOfYear(),
                        1,
                        0, 0, 0, 0, DateTimeZone.UTC
                ).toString(new DateTimeFormatterBuilder().appendPattern(format.getFormat()).toFormatter()) + (format.equals(JMSDateFormat.ISO_8601) ? "Z" : "");
                to      = new DateTime(
                        currentDateTime.getYear(),
                        currentDateTime.getMonthOfYear(),
                        currentDateTime.dayOfMonth().getMaximumValue(),
                        23, 59, 59, 999, DateTimeZone.UTC
                ).toString(new DateTimeFormatterBuilder().appendPattern(format.getFormat()).toFormatter()) + (format.equals(JMSDateFormat.ISO_8601) ? "Z" : "");
                break;
            case YEAR:
            // Any other period is treated as a whole calendar year, January 1 through December 31.
            default:
                from    = new DateTime(
                        currentDateTime.getYear(),
                        DateTimeConstants.JANUARY,
                        1,
                        0, 0, 0, 0, DateTimeZone.UTC
                ).toString(new DateTimeFormatterBuilder().appendPattern(format.getFormat()).toFormatter()) + (format.equals(JMSDateFormat.ISO_8601) ? "Z" : "");
                to      = new DateTime(
                        currentDateTime.getYear(),
                        DateTimeConstants.DECEMBER,
                        31,
                        23, 59, 59, 999, DateTimeZone.UTC
                ).toString(new DateTimeFormatterBuilder().appendPattern(format.getFormat()).toFormatter()) + (format.equals(JMSDateFormat.ISO_8601) ? "Z" : "");
                break;
        }
        return new Pair<>(from, to);
    }

    /**
     * Receives null when offline or when the request fails, and the statistics otherwise.
     */
    private interface OnStatisticsFetchListener {
        void onStatisticsFetch(@Nullable StatisticsByPeriod statistics);
    }
}
