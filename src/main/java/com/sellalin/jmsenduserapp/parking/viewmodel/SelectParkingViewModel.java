/*
 * Pages through parkings near a location from the seasonal service and feeds them to a
 * selectable-parking adapter. loadParkings clears the adapter, resets paging and fetches the first
 * page. loadMoreParkings fetches the current page, maps the DTOs on the IO scheduler and, back on
 * the main thread, advances page and decides whether another page may follow. page and canLoadMore
 * are the state shared between calls. Card clicks report the selected count to the action
 * listener, and every fetch attempt ends with onParkingsFetch.
 */
package com.sellalin.jmsenduserapp.parking.viewmodel;

import android.content.Context;

import com.sellalin.jmsenduserapp.common.viewmodel.JMSViewModel;
import com.sellalin.jmsenduserapp.model.business.mappers.seasonal.ImportSeasonalParkingMapperKt;
import com.sellalin.jmsenduserapp.model.business.seasonal.ImportSeasonalParking;
import com.sellalin.jmsenduserapp.parking.adapter.SelectableParkingsAdapter;
import com.sellalin.jmsenduserapp.seasonal.listener.SelectParkingActionListener;
import com.google.android.gms.maps.model.LatLng;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.services.parking.response.parking.SearchedParkingsResponse;
import com.brivemex.sdk.api.services.parking.response.seasonal.SearchedParkingDTO;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SelectParkingViewModel extends JMSViewModel<SelectParkingActionListener> {

    /**
     * Page numbering is 1-based and each request asks for this many items.
     */
    private int pageSize = 10;
    private int page = 1;
    private boolean canLoadMore = true;
    private LatLng latLng;

    private SelectableParkingsAdapter adapter;

    public SelectParkingViewModel(Context context, SelectParkingActionListener actionListener, LatLng latLng) {
        super(context, actionListener);
        this.latLng = latLng;
        this.adapter = new SelectableParkingsAdapter(context, new CardClickCallback() {
            @Override
            public void onCardClick() {
                // Sends the current selected count after each card click so the listener can
                // enable or disable its done button; a null adapter counts as 0.
                actionListener.shouldDoneButtonBeEnabled(adapter == null ? 0 : adapter.getSelectedParkings().size());
            }
        });
    }

    public SelectableParkingsAdapter getAdapter() {
        return adapter;
    }

    public void loadParkings() {
        this.adapter.clear();
        this.page = 1;
        this.canLoadMore = true;
        loadMoreParkings();
    }

    public void loadMoreParkings() {
        // With no pages left no request is made, but the listener is still told the fetch ended so
        // it can stop its loading indicator.
        if (!canLoadMore) {
            actionListener.onParkingsFetch();
        } else {
            JWServicesFactory.Parking.INSTANCE
                    .getSeasonalService()
                    .getParkingsForSeasonals( latLng != null ? latLng.latitude: 1, latLng != null ? latLng.longitude: 1, page, pageSize)
                    .subscribeOn(Schedulers.io())
                    .map(new Function<SearchedParkingsResponse, List<ImportSeasonalParking>>() {
                        @Override
                        public List<ImportSeasonalParking> apply(@NonNull SearchedParkingsResponse response) throws Exception {
                            List<ImportSeasonalParking> parkings = new ArrayList<>();
                            for (SearchedParkingDTO searchedParkingsDTO : response.page.items) {
                                parkings.add(ImportSeasonalParkingMapperKt.toImportSeasonalParking(searchedParkingsDTO));
                            }
                            return parkings;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<ImportSeasonalParking>>() {
                        @Override
                        public void accept(@NonNull List<ImportSeasonalParking> importSeasonalParkings) throws Exception {
                            page++;
                            // A full page suggests more may follow: 10 items of 10 keeps loading,
                            // 7 stops. A total that is an exact multiple of 10 costs one extra
                            // request that returns an empty page.
                            canLoadMore = importSeasonalParkings.size() == pageSize;
                            adapter.updateDataSet(importSeasonalParkings);
                            adapter.notifyDataSetChanged();
                            actionListener.onParkingsFetch();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull  Throwable throwable) throws Exception {
                            Timber.d("onErrorResponse, " + throwable);
                            // On error page and canLoadMore stay as they were, so the next call
                            // requests the same page again.
                            adapter.updateDataSet(new ArrayList<>());
                            actionListener.onParkingsFetch();
                        }
                    });
        }
    }

    public void filterParkingsFor(String term) {
        this.adapter.filterParkingsFor(term);
    }

    public List<ImportSeasonalParking> getSelectedParkings() {
        return this.adapter.getSelectedParkings();
    }

    public interface CardClickCallback {
        void onCardClick();
    }
}
