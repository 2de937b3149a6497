/*
 * Imports seasonal contracts for all parkings near a location and returns the outcome to the
 * caller. onCreate reads the coordinates and email from the intent and pages through nearby
 * parkings four at a time. Each page's parkings are stored in parkingsMap, and each one fires its
 * own import request, which runs alongside later page fetches. Import responses are merged into
 * the stored parkings and sorted into success, warning and error groups. Once paging is finished
 * and the count of finished imports matches the count of parkings found, closeLoading serializes
 * the groups to JSON and finishes; the nested Manager parses them back.
 */
package com.sellalin.jmsenduserapp.seasonal.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.ActivityForResultRequestCode;
import com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity;
import com.sellalin.jmsenduserapp.model.business.mappers.seasonal.ImportSeasonalMapperKt;
import com.sellalin.jmsenduserapp.model.business.mappers.seasonal.ImportSeasonalParkingMapperKt;
import com.sellalin.jmsenduserapp.model.business.seasonal.ImportSeasonal;
import com.sellalin.jmsenduserapp.model.business.seasonal.ImportSeasonalParking;
import com.sellalin.jmsenduserapp.seasonal.model.ImportResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.common.exceptions.ResponseException;
import com.brivemex.sdk.api.services.parking.response.parking.SearchedParkingsResponse;
import com.brivemex.sdk.api.services.parking.response.seasonal.ImportSeasonalDTO;
import com.brivemex.sdk.api.services.parking.response.seasonal.ImportSeasonalResponse;
import com.brivemex.sdk.api.services.parking.response.seasonal.SearchedParkingDTO;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import timber.log.Timber;

public class FastImportSeasonalWhiteLabelLoadingActivity extends JMSLoadingActivity {

    public final static String EXTRA_LATITUDE        = "EXTRA_LATITUDE";
    public final static String EXTRA_LONGITUDE       = "EXTRA_LONGITUDE";
    public final static String EXTRA_EMAIL           = "EXTRA_EMAIL";
    public final static String EXTRA_SUCCESS_LIST_JSON = "EXTRA_SUCCESS_LIST_JSON";
    public final static String EXTRA_ERROR_MAP_JSON    = "EXTRA_ERROR_MAP_JSON";
    public final static String EXTRA_WARNING_MAP_JSON  = "EXTRA_WARNING_MAP_JSON";

    /**
     * Holds every page and import subscription so onDestroy can cancel whichever requests are
     * still pending.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private Double latitude;
    private Double longitude;
    private String email;

    /**
     * Lookup table keyed by parking id; import responses and the result groups all resolve their
     * parkings through it, so every group refers to the same objects.
     */
    private TreeMap<String, ImportSeasonalParking> parkingsMap = new TreeMap<>();

    /**
     * Page is 1-based and advances after each fetched page; a page shorter than pageSize ends
     * paging.
     */
    private int     pageSize      = 4;
    private int     page          = 1;
    /**
     * totalCount is the number of parkings found so far and processedCount the number of imports
     * that finished, successful or failed; their equality is the completion test.
     */
    private int  totalCount       = 0;
    private int  processedCount   = 0;
    private boolean canLoadMore   = true;

    /**
     * Parkings grouped by the import message they returned, with one set per message; sets keep a
     * parking from being listed twice under one message.
     */
    final Map<ImportSeasonal.SeasonalMessage, Set<ImportSeasonalParking>> errorParkingMapGroupByMessage   = new HashMap<>();
    final Map<ImportSeasonal.SeasonalMessage, Set<ImportSeasonalParking>> warningParkingMapGroupByMessage = new HashMap<>();
    final Set<ImportSeasonalParking> successParkings = new HashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingViewModel.setMessage(JWLocalizer.get(R.string.generic_wait, this));
        loadingViewModel.setDescription(JWLocalizer.get(R.string.seasonals_import_loader_message, this));

        // All three extras are required; if any is missing, the activity reports a plain error and
        // makes no request.
        if (getIntent().hasExtra(EXTRA_LATITUDE) && getIntent().hasExtra(EXTRA_LONGITUDE) && getIntent().hasExtra(EXTRA_EMAIL)) {
            email = getIntent().getExtras().getString(EXTRA_EMAIL);
            latitude = getIntent().getExtras().getDouble(EXTRA_LATITUDE);
            longitude = getIntent().getExtras().getDouble(EXTRA_LONGITUDE);
            getParkingRecursive();
        } else {

            onError();
        }

    }

    /**
     * Fetches one page per call and calls itself again from the success handler, so pages load one
     * after another while imports run in parallel.
     */
    private void getParkingRecursive(){
        if (canLoadMore)
            compositeDisposable.add(JWServicesFactory.Parking.INSTANCE.getSeasonalService().getParkingsForSeasonals(latitude, longitude, page, pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<SearchedParkingsResponse>() {
                        @Override
                        public void accept(@NonNull SearchedParkingsResponse response) {
                            synchronized (parkingsMap) {
                                page++;
                                // A full page means more may follow: with pageSize 4, a page of 4
                                // items keeps paging on, while a page of 3 stops it.
                                canLoadMore = response.page.items.length == pageSize;
                                // Grows with each page, so it counts parkings found so far rather
                                // than a final total known in advance.
                                totalCount += response.page.items.length;
                                for (SearchedParkingDTO searchedParkingDTO : response.page.items) {
                                    final ImportSeasonalParking importSeasonalParking = ImportSeasonalParkingMapperKt.toImportSeasonalParking(searchedParkingDTO);
                                    parkingsMap.put(importSeasonalParking.getJwParkingId(), importSeasonalParking);
                                    // Starts one import request per parking right away, without
                                    // waiting for the remaining pages.
                                    getImportRecursiveParallel(importSeasonalParking.getJwParkingId());
                                }
                            }

                            loadingViewModel.setDescription(JWLocalizer.get(R.string.seasonals_import_processing, FastImportSeasonalWhiteLabelLoadingActivity.this, processedCount, totalCount));
                            // Requests the next page; once canLoadMore is false this call falls
                            // through to the completion check below instead.
                            getParkingRecursive();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) {
                            // Server errors pass their code and message on to onError; any other
                            // failure reports a generic error.
                            if (throwable instanceof ResponseException)
                                FastImportSeasonalWhiteLabelLoadingActivity.this.onError(((ResponseException) throwable).getJwErrorCode(), ((ResponseException) throwable).getJwErrorMessage());
                            else
                                FastImportSeasonalWhiteLabelLoadingActivity.this.onError();
                        }
                    }));
        else if (processedCount == totalCount) {
            closeLoading();
        }
    }

    /**
     * Sends an import request for a set holding just this one parking id, so each parking succeeds
     * or fails on its own.
     */
    private void getImportRecursiveParallel(final String jwParkingId){
        final Set<String> jwParkingIds = new HashSet<>();
        jwParkingIds.add(jwParkingId);

        compositeDisposable.add(JWServicesFactory.Parking.INSTANCE.getSeasonalService().importSeasonal(email, jwParkingIds).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ImportSeasonalResponse>() {
                    @Override
                    public void accept(@NonNull ImportSeasonalResponse importSeasonalResponse) {
                        Timber.d("FastImportSeasonalWhiteLabelLoadingActivity.accept() => " + processedCount + "/" + totalCount);

                        // Counted before the items are handled, so the progress text and the
                        // completion check below include this response.
                        processedCount++;

                        loadingViewModel.setDescription(JWLocalizer.get(R.string.seasonals_import_processing, FastImportSeasonalWhiteLabelLoadingActivity.this, processedCount, totalCount));

                        for (final ImportSeasonalDTO importSeasonalDTO : importSeasonalResponse.items) {
                            final ImportSeasonal importSeasonal = ImportSeasonalMapperKt.toImportSeasonal(importSeasonalDTO);
                            // Expects the response's parking id to be one already stored in
                            // parkingsMap by the page handler.
                            final ImportSeasonalParking importSeasonalParking = parkingsMap.get(importSeasonal.getJwParkingId());
                            // Adds the contract lists to the shared parking object, so the copies
                            // placed in the result groups carry them when serialized.
                            importSeasonalParking.getImportedContracts().addAll(importSeasonal.getImportedContracts());
                            importSeasonalParking.getAlreadyImportedContracts().addAll(importSeasonal.getAlreadyImportedContracts());
                            addImportSeasonalToList(importSeasonal);
                        }

                        // Only close once every page has been fetched
                        if (!canLoadMore && processedCount == totalCount) {
                            closeLoading();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                        // Failures of single imports only count toward processedCount
                        processedCount++;

                        if (!canLoadMore && processedCount == totalCount) {
                            closeLoading();
                        }
                    }
                }));
    }

    /**
     * Responses with message NOT_NEW_SEASONAL are left out of every group; the others are sorted
     * by import case, and any case not listed is ignored.
     */
    private void addImportSeasonalToList(@NonNull final ImportSeasonal importSeasonal) {
        if (importSeasonal.getMessage() != ImportSeasonal.SeasonalMessage.NOT_NEW_SEASONAL)
            switch (importSeasonal.getImportCase()) {
                case SUCCESS_IMPORT: {
                    successParkings.add(parkingsMap.get(importSeasonal.getJwParkingId()));
                    break;
                }
                case IMPORT_WITH_WARNINGS: {
                    addParking(warningParkingMapGroupByMessage, importSeasonal);
                    break;
                }
                case IMPORT_WITH_ERRORS: {
                    addParking(errorParkingMapGroupByMessage, importSeasonal);
                    break;
                }
                default:
                    break;
            }
    }

    /**
     * The first parking seen for a message creates that message's set; later parkings with the
     * same message join it.
     */
    private void addParking(final Map<ImportSeasonal.SeasonalMessage, Set<ImportSeasonalParking>> mapGroupByMessage, final ImportSeasonal importSeasonal) {
        if (!mapGroupByMessage.containsKey(importSeasonal.getMessage())) {
            mapGroupByMessage.put(importSeasonal.getMessage(), new HashSet<ImportSeasonalParking>() {});
        }

        mapGroupByMessage.get(importSeasonal.getMessage()).add(parkingsMap.get(importSeasonal.getJwParkingId()));
    }


    /**
     * Sends the outcome as the activity result. The TypeToken gives Gson the full generic map
     * type, since the message-to-set maps lose their type arguments at runtime.
     */
    private void closeLoading() {
        final Type setOfMap = new TypeToken<Map<ImportSeasonal.SeasonalMessage, Set<ImportSeasonalParking>>>() {
        }.getType();

        final Intent returnIntent = new Intent();
        returnIntent.putExtra(EXTRA_SUCCESS_LIST_JSON, new Gson().toJson(successParkings));
        returnIntent.putExtra(EXTRA_WARNING_MAP_JSON, new Gson().toJson(warningParkingMapGroupByMessage, setOfMap));
        returnIntent.putExtra(EXTRA_ERROR_MAP_JSON, new Gson().toJson(errorParkingMapGroupByMessage, setOfMap));
        returnIntent.putExtra(EXTRA_EMAIL, email);
        // Returns RESULT_CANCELED with the data; Manager parses the intent the same way for
        // results and for errors, so the groups reach the caller either way.
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected boolean simulateLoading() {
        return false;
    }

    @Override
    public int getSuccessIcon() {
        return R.drawable.icon_seasonal_success;
    }

    @Override
    public int getErrorIcon() {
        return R.drawable.icon_seasonal_error;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any page or import requests still in flight, so no callbacks reach this activity
        // after it is destroyed.
        compositeDisposable.dispose();
    }

    /**
     * Starts this activity with the IMPORT_SEASONAL request code and rebuilds an ImportResult from
     * the intent it returns.
     */
    public static class Manager extends JMSLoadingDialogFragmentManager<ImportResult, ImportResult> {

        public Manager(final Activity activity) {
            super(activity, FastImportSeasonalWhiteLabelLoadingActivity.class, ActivityForResultRequestCode.IMPORT_SEASONAL);
        }

        @Override
        public ImportResult parseDataForResult(Intent data) {
            return getImportResult(data);
        }

        @Nullable
        @Override
        public ImportResult parseDataForError(Intent data) {
            return getImportResult(data);
        }

        /**
         * Returns null when there is no intent; a missing or empty JSON extra leaves that
         * collection empty instead of null.
         */
        private ImportResult getImportResult(final Intent data) {
            ImportResult importResult = null;
            if (data != null) {
                final String successListJson = data.getStringExtra(EXTRA_SUCCESS_LIST_JSON);
                final String errorMapJson    = data.getStringExtra(EXTRA_ERROR_MAP_JSON);
                final String warningMapJson  = data.getStringExtra(EXTRA_WARNING_MAP_JSON);
                final String                     email    = data.getStringExtra(EXTRA_EMAIL);
                final Type setOfMap    = new TypeToken<Map<ImportSeasonal.SeasonalMessage, Set<ImportSeasonalParking>>>() {
                }.getType();
                // A separate type for the success set, which is serialized as a plain set rather
                // than a map.
                final Type setOfParking = new TypeToken<Set<ImportSeasonalParking>>() {
                }.getType();

                Set<ImportSeasonalParking>       successList = new HashSet<>();
                Map<ImportSeasonal.SeasonalMessage, Set<ImportSeasonalParking>> warningMapList = new HashMap<>();
                Map<ImportSeasonal.SeasonalMessage, Set<ImportSeasonalParking>> errorMapList = new HashMap<>();

                if (!TextUtils.isEmpty(successListJson))
                    successList = new Gson().fromJson(successListJson, setOfParking);

                if (!TextUtils.isEmpty(errorMapJson))
                    errorMapList = new Gson().fromJson(errorMapJson, setOfMap);

                if (!TextUtils.isEmpty(warningMapJson))
                    warningMapList = new Gson().fromJson(warningMapJson, setOfMap);

                importResult = new ImportResult(successList, warningMapList, errorMapList, email);
            }

            return importResult;
        }
    }


}
