/*
 * Plugs into the JWSynchronizer queue as its delegate: filterRecords picks which stored record to
 * sync next, and attemptSync runs it and reports success or an error type for that record id
 * through the callback. Records are told apart by their type via
 * JWSynchronizer.isRecordInstanceOf. The dispose and exchange-rate kinds are also decoded from
 * their JSON with Gson. Dispose requests and exchange-rate fetches go to remote services on the
 * RxJava io scheduler, and fetched rates are written to the local base-currency and exchange-rate
 * tables. Settings supplies the signed-in user, which limits which dispose records are picked.
 */
package com.sellalin.jmsenduserapp.utils;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bririno.synchronizer.ERSynchronizer;
import com.bririno.synchronizer.storage.Record;
import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.DAOFactory;
import com.sellalin.dataaccess.dao.DBBaseCurrencyDao;
import com.sellalin.dataaccess.dao.DBExchangeRateDao;
import com.sellalin.dataaccess.model.DBBaseCurrency;
import com.sellalin.dataaccess.model.DBExchangeRate;
import com.sellalin.jmsenduserapp.model.synchronizer.CreateTransientCard;
import com.sellalin.jmsenduserapp.model.synchronizer.DisposeTransientCard;
import com.sellalin.jmsenduserapp.model.synchronizer.ExchangeRates;
import com.sellalin.jmsenduserapp.model.synchronizer.UpdateTransientCard;
import com.sellalin.jmsenduserapp.model.user.User;
import com.google.gson.Gson;
import com.brivemex.common.synchronizer.JWSynchronizer;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.common.ErrorCode;
import com.brivemex.sdk.api.common.Response;
import com.brivemex.sdk.api.common.exceptions.ResponseException;
import com.brivemex.sdk.api.services.currencies.response.ExchangeRatesResponse;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class JWSynchronizerDelegate implements JWSynchronizer.Delegate {

    /**
     * Resolved once in the constructor and final, so the delegate uses the same settings and DAO
     * objects for its whole lifetime.
     */
    private final Settings settings;
    private final DBBaseCurrencyDao baseCurrencyDao;
    private final DBExchangeRateDao exchangeRateDao;

    public JWSynchronizerDelegate(Context context) {
        settings = Settings.get(context);
        baseCurrencyDao = DAOFactory.getInstance().getBaseCurrencyDAO(context);
        exchangeRateDao = DAOFactory.getInstance().getExchangeRateDAO(context);
    }

    /**
     * Returns the id of the first record, in list order, that can be synced now, or null when none
     * qualifies, including for an empty list. Create, update and exchange-rate records always
     * qualify. A dispose record qualifies only when its user id equals the signed-in user's id, so
     * with no user signed in no dispose record is picked. For example, [dispose for user B, update
     * #7] with user A signed in returns 7.
     */
    @Override
    public Integer filterRecords(List<Record> records) {

        Integer result = null;

        User currentUser = settings.getUser();
        String currentUserId = currentUser == null ? null : currentUser.getUserId();

        for (Record record : records) {
            if (JWSynchronizer.isRecordInstanceOf(record, CreateTransientCard.class)) {
                result = record.getId();
                break;
            }
            if (JWSynchronizer.isRecordInstanceOf(record, UpdateTransientCard.class)) {
                result = record.getId();
                break;
            }
            if (JWSynchronizer.isRecordInstanceOf(record, DisposeTransientCard.class)) {

                // Decoded only to read its user id; a dispose record whose user id is null is
                // skipped.
                DisposeTransientCard disposeTransientCard = new Gson().fromJson(record.getJson(), DisposeTransientCard.class);

                if (disposeTransientCard.getUserId() != null &&
                        disposeTransientCard.getUserId().equals(currentUserId)) {
                    result = record.getId();
                    break;
                }
            }
            if (JWSynchronizer.isRecordInstanceOf(record, ExchangeRates.class)) {
                result = record.getId();
                break;
            }
        }

        return result;
    }

    /**
     * Dispatches on the record's type to the matching sync method, passing the record id the
     * callback must report; a record of none of the four types gets no callback call at all.
     */
    @Override
    public void attemptSync(Record record, final ERSynchronizer.SynchronizeCallback synchronizeCallback) {

        Timber.d("attemptSync for: record = [" + record + "]");

        if (JWSynchronizer.isRecordInstanceOf(record, CreateTransientCard.class)) {
            final int recordID = record.getId();
            syncCreateTransientCard(recordID, synchronizeCallback);
        } else if (JWSynchronizer.isRecordInstanceOf(record, UpdateTransientCard.class)) {
            final int recordID = record.getId();
            syncUpdateTransientCard(recordID, synchronizeCallback);
        } else if (JWSynchronizer.isRecordInstanceOf(record, DisposeTransientCard.class)) {
            // Only the dispose and exchange-rate handlers need the record payload, so only these
            // two kinds are decoded from JSON.
            DisposeTransientCard disposeTransientCard = new Gson().fromJson(record.getJson(), DisposeTransientCard.class);
            final int recordID = record.getId();
            syncDisposeTransientCard(disposeTransientCard, recordID, synchronizeCallback);
        } else if (JWSynchronizer.isRecordInstanceOf(record, ExchangeRates.class)) {
            ExchangeRates exchangeRates = new Gson().fromJson(record.getJson(), ExchangeRates.class);
            final int recordID = record.getId();
            syncExchangeRates(exchangeRates, recordID, synchronizeCallback);
        }
    }

    /**
     * Create and update records need no remote call: they are reported as synchronized at once, on
     * the caller's thread.
     */
    private void syncCreateTransientCard(final int recordID, final ERSynchronizer.SynchronizeCallback synchronizeCallback) {
        synchronizeCallback.synchronizedWithSuccess(recordID);
    }

    private void syncUpdateTransientCard(final int recordID, final ERSynchronizer.SynchronizeCallback synchronizeCallback) {
        synchronizeCallback.synchronizedWithSuccess(recordID);
    }

    /**
     * Asks the parking ticket service to dispose the transient card; work is subscribed on the io
     * scheduler and, with no observeOn, both callbacks run there too.
     */
    private void syncDisposeTransientCard(final DisposeTransientCard disposeTransientCard, final int recordID, final ERSynchronizer.SynchronizeCallback synchronizeCallback) {

        Timber.d("started sync process for " + disposeTransientCard);

        JWServicesFactory.Parking.INSTANCE.getTicketService().disposeTransientCard(disposeTransientCard.getJwTransientCardId())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Response>() {
                    @Override
                    public void accept(@NonNull Response response) throws Exception {

                        synchronizeCallback.synchronizedWithSuccess(recordID);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Errors are split three ways: a ResponseException carrying
                        // JW_TICKET_ALREADY_DISPOSED counts as success, any other
                        // ResponseException is reported as OTHER, and every other throwable as
                        // NETWORK.
                        if (throwable instanceof ResponseException) {
                            manageNonNetworkError(((ResponseException) throwable).getJwErrorCode());
                        } else {
                            synchronizeCallback.synchronizedWithError(recordID, ERSynchronizer.SynchronizeCallback.ErrorType.NETWORK);
                        }
                    }

                    // The error code may be null; equals is called on the constant, so a null code
                    // simply falls through to OTHER.
                    private void manageNonNetworkError(@Nullable ErrorCode errorCode) {
                        if (ErrorCode.JW_TICKET_ALREADY_DISPOSED.equals(errorCode)) {
                            synchronizeCallback.synchronizedWithSuccess(recordID);
                        } else {
                            synchronizeCallback.synchronizedWithError(recordID, ERSynchronizer.SynchronizeCallback.ErrorType.OTHER);
                        }
                    }
                });
    }

    /**
     * Fetches rates for the record's base currency and date-time string, then stores them in the
     * local tables.
     */
    private void syncExchangeRates(final ExchangeRates exchangeRates, final int recordID, final ERSynchronizer.SynchronizeCallback synchronizeCallback) {
        Timber.d("started sync process for " + exchangeRates);

        JWServicesFactory.INSTANCE.getCurrenciesService()
                .getExchangeRates(exchangeRates.getBaseCurrency(), exchangeRates.getStringDateTime())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ExchangeRatesResponse>() {
                    @Override
                    public void accept(@NonNull ExchangeRatesResponse exchangeRatesResponse) throws Exception {
                        // The record is reported as synchronized as soon as a response arrives,
                        // before the local writes and whatever their outcome.
                        synchronizeCallback.synchronizedWithSuccess(recordID);
                        // An absent item, an absent map or an empty map stores nothing, not even
                        // the base-currency row.
                        if (exchangeRatesResponse.item != null &&
                                exchangeRatesResponse.item.getExchangeRates() != null &&
                                !exchangeRatesResponse.item.getExchangeRates().isEmpty()) {

                            try {
                                // The base-currency row is written first because the id returned
                                // by insertOrUpdate links every rate row to it. If that write
                                // throws DAOException, no rate is stored.
                                DBBaseCurrency dbBaseCurrency =
                                        new DBBaseCurrency(exchangeRates.getJodaDateTime(), exchangeRates.getBaseCurrency());
                                Integer baseCurrencyId = baseCurrencyDao.insertOrUpdate(dbBaseCurrency);

                                // Entries with a null key or value are skipped, and a failing rate
                                // write is only logged, so one bad entry does not stop the rest.
                                // For example, a map {USD=1.1, GBP=null} stores only the USD row.
                                for (Map.Entry<String, Double> exchangeRate : exchangeRatesResponse.item.getExchangeRates().entrySet()) {
                                    if (exchangeRate != null &&
                                            exchangeRate.getValue() != null &&
                                            exchangeRate.getKey() != null) {
                                        try {
                                            DBExchangeRate dbExchangeRate =
                                                    new DBExchangeRate(baseCurrencyId, exchangeRate.getValue(), exchangeRate.getKey());
                                            exchangeRateDao.insertOrUpdate(dbExchangeRate);
                                        } catch (DAOException e) {
                                            Timber.e(e, "DBExchangeRateDao insertOrUpdate: ");
                                        }
                                    }
                                }

                            } catch (DAOException e) {
                                Timber.e(e, "BaseCurrencyDao insertOrUpdate: ");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (throwable instanceof ResponseException) {
                            // a server-side error still marks the record as synchronized
                            synchronizeCallback.synchronizedWithSuccess(recordID);
                        } else {
                            // Any throwable that is not a ResponseException is reported as a
                            // NETWORK error for this record.
                            synchronizeCallback.synchronizedWithError(recordID, ERSynchronizer.SynchronizeCallback.ErrorType.NETWORK);
                        }
                    }
                });
    }

}
