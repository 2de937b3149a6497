/*
 * Runs the seasonal-contract import for the parkings chosen on the previous screen and returns the
 * outcome as JSON extras. onCreate reads the email and the parkings from the intent, calls the
 * seasonal service with their ids on an I/O thread, and maps each returned DTO to an
 * ImportSeasonal. On the main thread it sorts the parkings into a success set and into warning and
 * error maps keyed by message, then closeLoading writes them out and finishes. The nested Manager,
 * used by the launching fragment, turns those extras back into an ImportResult. A failed call or a
 * missing extra ends in onError instead.
 */
package com.sellalin.jmsenduserapp.seasonal.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.ActivityForResultRequestCode;
import com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity;
import com.sellalin.jmsenduserapp.model.business.mappers.seasonal.ImportSeasonalMapperKt;
import com.sellalin.jmsenduserapp.model.business.seasonal.ImportSeasonal;
import com.sellalin.jmsenduserapp.model.business.seasonal.ImportSeasonalParking;
import com.sellalin.jmsenduserapp.seasonal.model.ImportResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.common.exceptions.ResponseException;
import com.brivemex.sdk.api.services.parking.response.seasonal.ImportSeasonalDTO;
import com.brivemex.sdk.api.services.parking.response.seasonal.ImportSeasonalResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImportSeasonalLoadingActivity extends JMSLoadingActivity {

    /**
     * Input extra holding the selected parkings as a Parcelable array; the next three keys carry
     * the output, and the email key is used both ways.
     */
    public static final String EXTRA_PARKINGS = "EXTRA_PARKINGS";
    public static final String EXTRA_SUCCESS_LIST_JSON = "EXTRA_SUCCESS_LIST_JSON";
    public static final String EXTRA_ERROR_MAP_JSON = "EXTRA_ERROR_MAP_JSON";
    public static final String EXTRA_WARNING_MAP_JSON = "EXTRA_WARNING_MAP_JSON";
    public static final String EXTRA_EMAIL = "EXTRA_EMAIL";
    /**
     * Read from the launching intent and written back unchanged into the result intent.
     */
    private String email;

    /**
     * Starts this activity under the IMPORT_SEASONAL request code and parses its result intent;
     * both the result path and the error path use the same parsing, so the listener gets the same
     * ImportResult either way.
     */
    public static class Manager extends JMSLoadingDialogFragmentManager<ImportResult, ImportResult> {

        public Manager(Activity activity) {
            super(activity, ImportSeasonalLoadingActivity.class, ActivityForResultRequestCode.IMPORT_SEASONAL);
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
         * Returns null only when the intent is null. A missing or empty JSON extra leaves that
         * part as an empty collection; for example, an intent with only the error JSON gives an
         * empty success set and an empty warning map. The email is copied as given and may be
         * null.
         */
        private ImportResult getImportResult(Intent data) {
            ImportResult result = null;
            if (data != null) {

                String successJson = data.getStringExtra(EXTRA_SUCCESS_LIST_JSON);
                String errorJson = data.getStringExtra(EXTRA_ERROR_MAP_JSON);
                String warningJson = data.getStringExtra(EXTRA_WARNING_MAP_JSON);
                String email = data.getStringExtra(EXTRA_EMAIL);
                // The TypeTokens keep the generic element types, which plain class literals would
                // lose to erasure, so Gson can rebuild the sets and maps with the right types.
                Type mapOfSetOfStringType = new TypeToken<Map<ImportSeasonal.SeasonalMessage, Set<ImportSeasonalParking>>>() {
                }.getType();
                Type setOfStringType = new TypeToken<Set<ImportSeasonalParking>>() {
                }.getType();

                Set<ImportSeasonalParking> successList = new HashSet<>();
                Map<ImportSeasonal.SeasonalMessage, Set<ImportSeasonalParking>> warningMapList = new HashMap<>();
                Map<ImportSeasonal.SeasonalMessage, Set<ImportSeasonalParking>> errorMapList = new HashMap<>();

                if (!TextUtils.isEmpty(successJson)) {
                    successList = new Gson().fromJson(successJson, setOfStringType);
                }
                if (!TextUtils.isEmpty(errorJson)) {
                    errorMapList = new Gson().fromJson(errorJson, mapOfSetOfStringType);
                }
                if (!TextUtils.isEmpty(warningJson)) {
                    warningMapList = new Gson().fromJson(warningJson, mapOfSetOfStringType);
                }
                result = new ImportResult(successList, warningMapList, errorMapList, email);
            }
            return result;
        }
    }

    /**
     * Cleared in onDestroy, so a pause keeps the pending import running and only destroying the
     * screen drops it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Selected parkings keyed by jwParkingId. Its key set is the id list sent to the service, and
     * lookups by the ids in the response map each result back to the original parking object. A
     * repeated id keeps only the last parking.
     */
    private Map<String, ImportSeasonalParking> parkingsMap = new HashMap<>();

    @Override
    protected boolean simulateLoading() {
        // important to set as false the simulate
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the texts shown while the request runs.
        loadingViewModel.setDescription(JWLocalizer.get(R.string.seasonals_import_loader_message, this));
        loadingViewModel.setMessage(JWLocalizer.get(R.string.generic_wait, this));

        // The call needs both the email and the parkings extras; without either one, onError is
        // called and no request is made.
        if (getIntent().hasExtra(EXTRA_EMAIL)) {
            email = getIntent().getExtras().getString(EXTRA_EMAIL);
            if (getIntent().hasExtra(EXTRA_PARKINGS)) {
                Parcelable[] parkings = getIntent().getExtras().getParcelableArray(EXTRA_PARKINGS);
                for (Parcelable parcelable : parkings) {
                    ImportSeasonalParking parking = (ImportSeasonalParking) parcelable;
                    // The distance is cleared on the same objects that are later serialized into
                    // the result extras, so the result carries none.
                    parking.setDistance(null);
                    parkingsMap.put(parking.getJwParkingId(), parking);
                }
                // Because subscribeOn comes first, both the request and the DTO mapping run on the
                // I/O scheduler. Only the consumers run on the main thread. The subscription is
                // added to compositeDisposable so that onDestroy can drop it.
                compositeDisposable.add(JWServicesFactory.Parking.INSTANCE.getSeasonalService()
                        .importSeasonal(email, parkingsMap.keySet())
                        .subscribeOn(Schedulers.io())
                        .map(new Function<ImportSeasonalResponse, List<ImportSeasonal>>() {
                            @Override
                            public List<ImportSeasonal> apply(@NonNull ImportSeasonalResponse importSeasonalResponse) {
                                List<ImportSeasonal> importSeasonalList = new ArrayList<>();
                                for (ImportSeasonalDTO dto : importSeasonalResponse.items) {
                                    importSeasonalList.add(ImportSeasonalMapperKt.toImportSeasonal(dto));
                                }
                                return importSeasonalList;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<ImportSeasonal>>() {
                            @Override
                            public void accept(@NonNull List<ImportSeasonal> importSeasonals) {
                                Map<ImportSeasonal.SeasonalMessage, Set<ImportSeasonalParking>> errorParkingMapGroupByMessage = new HashMap<>();
                                Map<ImportSeasonal.SeasonalMessage, Set<ImportSeasonalParking>> warningParkingMapGroupByMessage = new HashMap<>();
                                Set<ImportSeasonalParking> successParkings = new HashSet<>();
                                for (ImportSeasonal importSeasonal : importSeasonals) {
                                    // The response is matched to the selected parking by
                                    // jwParkingId. The contracts are appended to that shared
                                    // object, so whichever set or map it lands in carries them.
                                    ImportSeasonalParking importSeasonalParking = parkingsMap.get(importSeasonal.getJwParkingId());
                                    importSeasonalParking.getImportedContracts().addAll(importSeasonal.getImportedContracts());
                                    importSeasonalParking.getAlreadyImportedContracts().addAll(importSeasonal.getAlreadyImportedContracts());
                                    addImportSeasonalToList(importSeasonal, errorParkingMapGroupByMessage, warningParkingMapGroupByMessage, successParkings);
                                }
                                Type mapOfSetType = new TypeToken<Map<ImportSeasonal.SeasonalMessage, Set<ImportSeasonalParking>>>() {
                                }.getType();
                                closeLoading(errorParkingMapGroupByMessage, warningParkingMapGroupByMessage, successParkings, mapOfSetType);
                            }

                            private void addImportSeasonalToList(@NonNull ImportSeasonal importSeasonal,
                                                                 @NonNull Map<ImportSeasonal.SeasonalMessage, Set<ImportSeasonalParking>> errorParkingMapGroupByMessage,
                                                                 @NonNull Map<ImportSeasonal.SeasonalMessage, Set<ImportSeasonalParking>> warningParkingMapGroupByMessage,
                                                                 @NonNull Set<ImportSeasonalParking> successParkings) {
                                // Import cases other than the three below are not added to any
                                // collection.
                                switch (importSeasonal.getImportCase()) {
                                    case SUCCESS_IMPORT: {
                                        successParkings.add((parkingsMap.get(importSeasonal.getJwParkingId())));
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
                                }
                            }

                            // Groups parkings by message. The set for a message is created the
                            // first time that message is seen, and later parkings with an equal
                            // message go into the same set; being a set, a parking that is added
                            // twice appears once.
                            private void addParking(Map<ImportSeasonal.SeasonalMessage, Set<ImportSeasonalParking>> mapGroupByMessage, ImportSeasonal importSeasonal) {
                                if (!mapGroupByMessage.containsKey(importSeasonal.getMessage())) {
                                    mapGroupByMessage.put(importSeasonal.getMessage(), new HashSet<ImportSeasonalParking>() {});
                                }
                                mapGroupByMessage.get(importSeasonal.getMessage()).add(parkingsMap.get(importSeasonal.getJwParkingId()));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) {
                                // A ResponseException passes the service's code and message to
                                // onError; any other failure uses the plain onError.
                                if (throwable instanceof ResponseException) {
                                    onError(((ResponseException) throwable).getJwErrorCode(), ((ResponseException) throwable).getJwErrorMessage());
                                } else {
                                    onError();
                                }
                            }
                        }));
            } else {
                onError();
            }
        } else {
            onError();
        }
    }

    /**
     * Serializes the three groups with Gson into the extras that Manager.getImportResult reads
     * back, using the same map type on both sides. It then reports RESULT_CANCELED with this data
     * and finishes.
     */
    private void closeLoading(Map<ImportSeasonal.SeasonalMessage, Set<ImportSeasonalParking>> errorParkingMapGroupByMessage,
                              Map<ImportSeasonal.SeasonalMessage, Set<ImportSeasonalParking>> warningParkingMapGroupByMessage,
                              Set<ImportSeasonalParking> successParkings, Type mapOfSetType) {
        Intent data = new Intent();
        data.putExtra(EXTRA_SUCCESS_LIST_JSON, new Gson().toJson(successParkings));
        data.putExtra(EXTRA_WARNING_MAP_JSON, new Gson().toJson(warningParkingMapGroupByMessage, mapOfSetType));
        data.putExtra(EXTRA_ERROR_MAP_JSON, new Gson().toJson(errorParkingMapGroupByMessage, mapOfSetType));
        data.putExtra(EXTRA_EMAIL, email);
        setResult(RESULT_CANCELED, data);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes the pending request, so no callback arrives after the activity is
        // gone.
        compositeDisposable.clear();
        super.onDestroy();
    }

    @Override
    public int getSuccessIcon() {
        return R.drawable.icon_seasonal_success;
    }

    @Override
    public int getErrorIcon() {
        return R.drawable.icon_seasonal_error;
    }
}
