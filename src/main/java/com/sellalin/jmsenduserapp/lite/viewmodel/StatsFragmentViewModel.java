/*
 * Works out three statistics totals and reports each through OnDataCalculatedListener. With WEB
 * each requested type gets its own service request on an io thread, answered on the main thread; a
 * failed request recomputes that type from the database. With DATABASE the closed passes are
 * loaded once and summed for the requested types, in a task posted to the main thread. The source
 * is fixed at construction.
 */
package com.sellalin.jmsenduserapp.lite.viewmodel;

import android.content.Context;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.dao.DBBaseCurrencyDao;
import com.sellalin.dataaccess.dao.DBExchangeRateDao;
import com.sellalin.dataaccess.model.DBTransientCard;
import com.sellalin.jmsenduserapp.common.viewmodel.JMSViewModel;
import com.sellalin.jmsenduserapp.common.viewmodel.ViewModelActionListener;
import com.sellalin.jmsenduserapp.model.business.mappers.transientcard.TransientCardMapperKt;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.sellalin.jmsenduserapp.statistics.model.StatsType;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.sellalin.jmsenduserapp.utils.TransientCardFilterKt;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.services.parking.StatisticsServiceDao;
import com.brivemex.sdk.api.services.parking.response.statistics.StatisticResponse;
import com.brivemex.sdk.api.services.parking.response.statistics.StatisticsMoneyDTO;
import com.brivemex.sdk.api.services.parking.response.statistics.StatisticsTimeDTO;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.Duration;

import timber.log.Timber;

/**
 * Totals shown by the statistics cards, over all the closed passes: parking time in seconds, money
 * spent in the user's currency and number of parkings. WEB asks the statistics service (a user is
 * logged in), DATABASE sums the closed passes stored on the device.
 */
public class StatsFragmentViewModel extends JMSViewModel<ViewModelActionListener> {

    public enum FetchFrom {
        DATABASE,
        WEB
    }

    public interface OnDataCalculatedListener {
        /**
         * Each callback delivers its total as a float; time arrives in seconds.
         */
        void onTimeDataCalculated(float timeTotal);

        void onCostDataCalculated(float costTotal, boolean approximated);

        void onParkingCountDataCalculated(float parkingCountTotal);
    }

    /**
     * Chosen once; every fetchData call uses the same source.
     */
    private final FetchFrom fetchFrom;

    public StatsFragmentViewModel(Context context, ViewModelActionListener actionListener, FetchFrom fetchFrom) {
        super(context, actionListener);
        this.fetchFrom = fetchFrom;
    }

    public void fetchData(OnDataCalculatedListener listener) {
        // Asks for every StatsType.
        fetchData(listener, StatsType.values());
    }

    /**
     * Calls the listener once for each of the given types, later on the main thread, so a screen
     * may ask before its cards are set up.
     */
    public void fetchData(final OnDataCalculatedListener listener, final StatsType[] statsTypes) {
        // One independent request per entry, so callbacks can come in any order, and a type listed
        // twice is fetched twice.
        if (fetchFrom == FetchFrom.WEB) {
            for (StatsType statsType : statsTypes) {
                fetchFromWeb(listener, statsType);
            }
        } else {
            // The database read and the sums run on the main thread too, once that posted task
            // runs.
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    fetchFromDatabase(listener, statsTypes);
                }
            });
        }
    }

    private void fetchFromWeb(final OnDataCalculatedListener listener, final StatsType statsType) {
        StatisticsServiceDao statisticsService = JWServicesFactory.Parking.INSTANCE.getStatisticsService();
        // A failed request falls back to the passes stored on the device, so every type still
        // gets its answer.
        Consumer<Throwable> onError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Timber.e(throwable, "fetchFromWeb: %s", statsType);
                // Only the failed type is recomputed, so the other types' answers are not
                // repeated.
                fetchFromDatabase(listener, new StatsType[]{statsType});
            }
        };

        switch (statsType) {
            case TIME:
                statisticsService.getTimeStatistics()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<StatisticResponse<StatisticsTimeDTO>>() {
                            @Override
                            public void accept(StatisticResponse<StatisticsTimeDTO> response) {
                                StatisticsTimeDTO total = response.item == null ? null : response.item.getTotal();
                                // A missing item, total or sum reports 0 instead of failing.
                                listener.onTimeDataCalculated(total == null || total.getSum() == null ? 0 : total.getSum().floatValue());
                            }
                        }, onError);
                break;
            case MONEY:
                statisticsService.getMoneyStatistics()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<StatisticResponse<StatisticsMoneyDTO>>() {
                            @Override
                            public void accept(StatisticResponse<StatisticsMoneyDTO> response) {
                                StatisticsMoneyDTO total = response.item == null ? null : response.item.getTotal();
                                // A total from the service is never flagged as approximated.
                                listener.onCostDataCalculated(total == null || total.getSum() == null ? 0 : (float) total.getSum().getValue(), false);
                            }
                        }, onError);
                break;
            // Covers PARKINGS_COUNT and any other type not matched above.
            default:
                statisticsService.getParkingsCountStatistics()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<StatisticResponse<Integer>>() {
                            @Override
                            public void accept(StatisticResponse<Integer> response) {
                                Integer total = response.item == null ? null : response.item.getTotal();
                                listener.onParkingCountDataCalculated(total == null ? 0 : total);
                            }
                        }, onError);
                break;
        }
    }

    private void fetchFromDatabase(OnDataCalculatedListener listener, StatsType[] statsTypes) {
        List<TransientCard> transientCards = fetchClosedTransientCardsFromDB();
        // A list view for contains checks; each type is reported once here even if listed twice.
        List<StatsType> types = Arrays.asList(statsTypes);

        if (types.contains(StatsType.TIME)) {
            long seconds = 0;
            for (TransientCard transientCard : transientCards) {
                // Whole seconds between entry and exit, e.g. entry 10:00 and exit 11:30 add 5400;
                // the sum is kept in a long.
                seconds += new Duration(transientCard.getTicketStatus().getEntryDate().toJodaDateTime(),
                        transientCard.getTicketStatus().getExitDate().toJodaDateTime()).getStandardSeconds();
            }
            listener.onTimeDataCalculated(seconds);
        }

        if (types.contains(StatsType.MONEY)) {
            DBBaseCurrencyDao baseCurrencyDao = DAOFactoryProxy.INSTANCE.getBaseCurrencyDAO(context);
            DBExchangeRateDao exchangeRateDao = DAOFactoryProxy.INSTANCE.getExchangeRateDAO(context);
            String currency = Settings.get(context).getCurrency();
            double cost = 0;
            boolean approximated = false;
            for (TransientCard transientCard : transientCards) {
                // An amount with no exchange rate counts 0 and marks the total as approximated.
                TransientCard.ConvertedCost convertedCost = transientCard.convertAmount(currency, baseCurrencyDao, exchangeRateDao);
                cost += convertedCost.getCost();
                // Once any pass is approximated the flag stays true, e.g. passes worth 5.0 and 3.0
                // plus one with no rate give 8.0 and true.
                approximated |= convertedCost.isApproximated();
            }
            listener.onCostDataCalculated((float) cost, approximated);
        }

        if (types.contains(StatsType.PARKINGS_COUNT)) {
            // The count is the number of closed passes read, passed on as a float.
            listener.onParkingCountDataCalculated(transientCards.size());
        }
    }

    /**
     * Returns an empty list when the query fails, so each requested type still gets a callback,
     * with totals of 0.
     */
    private List<TransientCard> fetchClosedTransientCardsFromDB() {
        List<TransientCard> transientCards = new ArrayList<>();
        try {
            // No bounds: every closed pass, of the current user or of a guest.
            List<DBTransientCard> dbTransientCards = TransientCardFilterKt.filterForUser(
                    DAOFactoryProxy.INSTANCE.getTransientCardDAO(context).getClosedFromTo(null, null),
                    Settings.get(context).getUser());
            for (DBTransientCard dbTransientCard : dbTransientCards) {
                // Each stored record is mapped to a TransientCard with the parking DAO before
                // being summed.
                transientCards.add(TransientCardMapperKt.toTransientCard(dbTransientCard, DAOFactoryProxy.INSTANCE.getParkingDAO(context)));
            }
        } catch (DAOException e) {
            Timber.e(e, "fetchClosedTransientCardsFromDB: ");
        }
        return transientCards;
    }
}
