/*
 * Turns transient cards from the local database into parking statistics and a line chart for the
 * graph screen. calculateStatistics drives one synchronous pass: fetch the cards for the selected
 * year, month or week, show the graph only if any were found, group them into a date-sorted day
 * map, update the summary figures, then build the chart data. Start and end callbacks on the
 * action listener bracket that pass. It reads and writes state kept by the parent view model
 * (period, statsType, currentDateTime, total, count, max, approximated, isGraphVisible) and uses
 * data-binding notifications to refresh the view.
 */
package com.sellalin.jmsenduserapp.statistics.viewmodel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.NonNull;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.dao.DBBaseCurrencyDao;
import com.sellalin.dataaccess.dao.DBExchangeRateDao;
import com.sellalin.dataaccess.dao.DBTransientCardDao;
import com.sellalin.dataaccess.model.DBTransientCard;
import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.model.business.mappers.transientcard.TransientCardMapperKt;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.sellalin.jmsenduserapp.statistics.listener.GraphFragmentActionListener;
import com.sellalin.jmsenduserapp.statistics.model.StatsPeriod;
import com.sellalin.jmsenduserapp.statistics.model.StatsType;
import com.sellalin.jmsenduserapp.utils.TransientCardFilterKt;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.brivemex.common.whitelabel.model.style.WLColors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.format.DateTimeFormatterBuilder;

import timber.log.Timber;

public class GraphFragmentLocalViewModel extends GraphFragmentViewModel {

    /**
     * Obtained once in the constructor and used only by fetchTransientsFromDB.
     */
    private DBTransientCardDao transientCardDAO;

    public GraphFragmentLocalViewModel(Context context, GraphFragmentActionListener actionListener) {
        super(context, actionListener);
        transientCardDAO = DAOFactoryProxy.INSTANCE.getTransientCardDAO(context);
    }

    @Override
    protected void calculateStatistics() {
        actionListener.onStartFetchingData();
        List<TransientCard> transientCards = fetchTransientsFromDB();
        // The graph is shown only when at least one card was loaded for the period.
        isGraphVisible = !transientCards.isEmpty();
        notifyPropertyChanged(BR.graphVisible);
        // Both updateStatistics and generateChartDataSet walk this same day map, so it must be
        // built first.
        Map<DateTime, List<TransientCard>> map = createMap(transientCards, period);
        updateStatistics(map);
        generateChartDataSet(map);
        actionListener.onEndFetchingData();
    }

    /**
     * Sums one y value per bucket of the clustered map and wraps the points in a filled bezier
     * LineDataSet for the listener. TIME sums stay in seconds until each point is built. Nothing
     * is produced when no statistics type is selected.
     */
    private void generateChartDataSet(Map<DateTime, List<TransientCard>> map) {
        if (statsType == null) {
            return;
        }
        DBBaseCurrencyDao baseCurrencyDao = DAOFactoryProxy.INSTANCE.getBaseCurrencyDAO(context);
        DBExchangeRateDao exchangeRateDAO = DAOFactoryProxy.INSTANCE.getExchangeRateDAO(context);
        // Buckets are placed at odd x positions (1, 3, 5, ...) and step by two. Zero points at
        // both ends let the curve rise from and fall back to the axis. For three buckets the x
        // values are -1, 1, 3, 5 and a closing 7.
        int pos = 1;
        ArrayList<Entry> values = new ArrayList<>();

        // The chart iterates the clustered form of the day map, while the summary figures use the
        // unclustered map.
        Map<DateTime, List<TransientCard>> values1 = clusterData(map);

        // Leading zero anchor one step left of the first bucket.
        values.add(new Entry(-1, 0));

        for (final Map.Entry<DateTime, List<TransientCard>> dateListEntry : values1.entrySet()) {
            float y = 0;
            for (TransientCard transientCard : dateListEntry.getValue()) {
                switch (statsType) {
                    case TIME:
                        org.joda.time.DateTime start =
                                transientCard.getTicketStatus().getEntryDate().toJodaDateTime();
                        org.joda.time.DateTime end =
                                transientCard.getTicketStatus().getExitDate().toJodaDateTime();
                        Duration duration = new Duration(start, end);
                        long d = duration.getStandardSeconds();
                        y += d;
                        break;

                    case MONEY:
                        TransientCard.ConvertedCost cost =
                                transientCard.convertAmount(getSettings().getCurrency(), baseCurrencyDao, exchangeRateDAO);
                        y += cost.getCost();
                        break;

                    case PARKINGS_COUNT:
                    default:
                        y++;
                }
            }
            if (statsType == StatsType.TIME) {
                // Rounds the bucket's seconds to minutes, e.g. 5400 s becomes 90.
                values.add(new Entry(pos, Math.round(y / 60f))); // seconds to minutes
            } else {
                values.add(new Entry(pos, y));
            }
            pos = pos + 2;
        }

        // After the loop pos is already one step past the last bucket, so the closing zero lands
        // there.
        values.add(new Entry(pos, 0));
        //y values to chart
        LineDataSet dataSet = new LineDataSet(values, "");
        //data set setup
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setDrawFilled(true);
        dataSet.setColor(getXAxisColor());

        // fill using gradient drawable only with API >= 18
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Fades from the axis colour at 70% alpha down to white; older devices get a flat
            // primary fill instead.
            GradientDrawable fillDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{WLColors.colorWithAlpha(0.7f, getXAxisColor()), Color.WHITE});
            dataSet.setFillDrawable(fillDrawable);
        } else {
            dataSet.setFillColor(WLColors.Type.primary.get());
        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        LineData data = new LineData(dataSets);
        actionListener.onChartDataSetCreated(data);

    }

    /**
     * Recomputes total, count, max and the approximated flag from scratch for each call, then
     * notifies every bound summary property. Per day, y collects the value and c counts the cards
     * that contributed.
     */
    private void updateStatistics(Map<DateTime, List<TransientCard>> map) {
        if (statsType == null) {
            return;
        }
        total = 0;
        count = 0;
        max = 0;
        approximated = false;
        DBBaseCurrencyDao baseCurrencyDao = DAOFactoryProxy.INSTANCE.getBaseCurrencyDAO(context);
        DBExchangeRateDao exchangeRateDAO = DAOFactoryProxy.INSTANCE.getExchangeRateDAO(context);
        for (Map.Entry<DateTime, List<TransientCard>> dateListEntry : map.entrySet()) {
            float y = 0;
            float c = 0;
            for (TransientCard ticket : dateListEntry.getValue()) {
                switch (statsType) {
                    case TIME:
                        org.joda.time.DateTime start =
                                ticket.getTicketStatus().getEntryDate().toJodaDateTime();
                        org.joda.time.DateTime end =
                                ticket.getTicketStatus().getExitDate().toJodaDateTime();
                        Duration duration = new Duration(start, end);
                        long d = duration.getStandardSeconds();
                        y += d;
                        // Max for TIME is the longest single stay in seconds, converted to minutes
                        // below.
                        max = Math.max(max, d);
                        break;

                    case MONEY:
                        TransientCard.ConvertedCost cost =
                                ticket.convertAmount(getSettings().getCurrency(), baseCurrencyDao, exchangeRateDAO);
                        // An approximated conversion sets the flag and is left out of total and
                        // max. The c-- cancels the c++ after the switch, so a day with three
                        // cards, one approximated, contributes c = 2.
                        if (cost.isApproximated()) {
                            approximated = true;
                            c--;
                            break;
                        }
                        y += cost.getCost();
                        max = (float) Math.max(max, cost.getCost());
                        break;

                    case PARKINGS_COUNT:
                    default:
                        y++;
                        break;
                }
                c++;
            }
            total += y;
            // For parking counts each day counts once whatever its card count. Count then equals
            // the number of days in the map, including any day holding an empty list.
            c = statsType == StatsType.PARKINGS_COUNT ? 1 : c;
            count += c;
            // For parking counts max becomes the busiest day's card total rather than a per-card
            // value.
            max = statsType == StatsType.PARKINGS_COUNT ? Math.max(max, y) : max;
        }
        // Seconds become minutes only after summing, so rounding happens once, e.g. 150 s in total
        // gives 3.
        if (statsType == StatsType.TIME) {
            total = Math.round(total / 60f);
            max = Math.round(max / 60f);
        }
        // Notifications fire even when values are unchanged, so bound fields always re-read them.
        notifyPropertyChanged(BR.totalColumnValue);
        notifyPropertyChanged(BR.averageColumnValue);
        notifyPropertyChanged(BR.maxColumnValue);
        notifyPropertyChanged(BR.totalColumnDescription);
        notifyPropertyChanged(BR.averageColumnDescription);
        notifyPropertyChanged(BR.maxColumnDescription);
        notifyPropertyChanged(BR.approximate);
    }

    /**
     * The TreeMap keeps day keys in chronological order. preFillMap receives the first card's
     * entry date before cards are added. An empty list yields an empty map without prefilling.
     */
    private Map<DateTime, List<TransientCard>> createMap(@NonNull List<TransientCard> transientCards, @NonNull StatsPeriod statsPeriod) {
        Map<DateTime, List<TransientCard>> map = new TreeMap<>();
        if (!transientCards.isEmpty()) {
            DateTime firstDate = transientCards.get(0).getTicketStatus().getEntryDate().toJodaDateTime();
            preFillMap(statsPeriod, map, firstDate);
            for (TransientCard transientCard : transientCards) {
                DateTime transientCardDateTime = transientCard.getTicketStatus().getEntryDate().toJodaDateTime();
                // Every card is keyed by its entry date's year, month and day at noon UTC. All
                // stays on one calendar day share a key, because DateTime equality also compares
                // time and zone.
                DateTime date = new DateTime(transientCardDateTime.getYear(), transientCardDateTime.getMonthOfYear(),
                        transientCardDateTime.getDayOfMonth(), 12, 0, 0, 0, DateTimeZone.UTC);
                if (!map.containsKey(date)) {
                    map.put(date, new ArrayList<TransientCard>());
                }
                // The list is created on first use, so a prefilled key simply gains cards.
                map.get(date).add(transientCard);
            }
        }
        return map;
    }

    /**
     * Builds a string range for the selected period, loads cards through getClosedFromTo and
     * filters them for the current user, then maps and sorts them. The default branch covers the
     * whole year of currentDateTime. Strings use the pattern yyyy-MM-dd'T'HH:mm:ss.SSS with a
     * literal Z appended.
     */
    private List<TransientCard> fetchTransientsFromDB() {
        List<DBTransientCard> dbTransientCardList = new ArrayList<>();
        switch (period) {
            default:
                try {
                    String startDate = new DateTime(currentDateTime.getYear(), 1, 1, 0, 0, 0, 0)
                            .toString(new DateTimeFormatterBuilder().appendPattern("yyyy-MM-dd'T'HH:mm:ss.SSS").toFormatter()) + "Z";
                    String endDate = new DateTime(currentDateTime.getYear(), 12, 31, 23, 59, 59, 999)
                            .toString(new DateTimeFormatterBuilder().appendPattern("yyyy-MM-dd'T'HH:mm:ss.SSS").toFormatter()) + "Z";
                    dbTransientCardList = TransientCardFilterKt.filterForUser(transientCardDAO.getClosedFromTo(startDate, endDate), getSettings().getUser());
                } catch (DAOException e) {
                    // On a DAO failure the list stays empty, so an empty result is returned and
                    // the graph is hidden.
                    Timber.e(e, "updatePeriod: ");
                }
                break;

            case MONTH: {
                try {
                    String beginDate = new DateTime(currentDateTime.getYear(), currentDateTime.getMonthOfYear(), 1, 0, 0, 0, 0)
                            .toString(new DateTimeFormatterBuilder().appendPattern("yyyy-MM-dd'T'HH:mm:ss.SSS").toFormatter()) + "Z";
                    // dayOfMonth().getMaximumValue() gives the month's length, e.g. 29 for a
                    // leap-year February, so the range ends on the last day at 23:59:59.999.
                    String endDate = new DateTime(currentDateTime.getYear(), currentDateTime.getMonthOfYear(), currentDateTime.dayOfMonth().getMaximumValue(), 23, 59, 59, 999)
                            .toString(new DateTimeFormatterBuilder().appendPattern("yyyy-MM-dd'T'HH:mm:ss.SSS").toFormatter()) + "Z";
                    dbTransientCardList = TransientCardFilterKt.filterForUser(transientCardDAO.getClosedFromTo(beginDate, endDate), getSettings().getUser());
                } catch (DAOException e) {
                    Timber.e(e, "updatePeriod: ");
                }
                break;
            }
            case WEEK: {
                try {
                    // The week runs from the Monday of currentDateTime's week through that Monday
                    // plus six days.
                    String startDate = new DateTime(currentDateTime.withDayOfWeek(DateTimeConstants.MONDAY).getYear(), currentDateTime.withDayOfWeek(DateTimeConstants.MONDAY).getMonthOfYear(), currentDateTime.withDayOfWeek(DateTimeConstants.MONDAY).getDayOfMonth(), 0, 0, 0, 0)
                            .toString(new DateTimeFormatterBuilder().appendPattern("yyyy-MM-dd'T'HH:mm:ss.SSS").toFormatter()) + "Z";
                    String endDate = new DateTime(currentDateTime.withDayOfWeek(DateTimeConstants.MONDAY).plusDays(6).getYear(), currentDateTime.withDayOfWeek(DateTimeConstants.MONDAY).plusDays(6).getMonthOfYear(), currentDateTime.withDayOfWeek(DateTimeConstants.MONDAY).plusDays(6).getDayOfMonth(), 23, 59, 59, 999)
                            .toString(new DateTimeFormatterBuilder().appendPattern("yyyy-MM-dd'T'HH:mm:ss.SSS").toFormatter()) + "Z";
                    dbTransientCardList = TransientCardFilterKt.filterForUser(transientCardDAO.getClosedFromTo(startDate, endDate), getSettings().getUser());
                } catch (DAOException e) {
                    Timber.e(e, "updatePeriod: ");
                }
                break;
            }
        }

        List<TransientCard> transientCardList = new ArrayList<>();
        for (DBTransientCard dbTransientCard : dbTransientCardList) {
            // Each row is converted with the mapper, which is given the parking DAO.
            transientCardList.add(TransientCardMapperKt.toTransientCard(dbTransientCard, DAOFactoryProxy.INSTANCE.getParkingDAO(context)));
        }
        // Sorted by TransientCard's own compareTo. createMap takes the card at index 0 of this
        // sorted list as its first date.
        Collections.sort(transientCardList, new Comparator<TransientCard>() {
            @Override
            public int compare(TransientCard lhs, TransientCard rhs) {
                return lhs.compareTo(rhs);
            }
        });

        return transientCardList;
    }
}
