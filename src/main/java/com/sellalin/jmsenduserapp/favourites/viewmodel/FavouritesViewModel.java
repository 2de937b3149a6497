/*
 * Keeps a favourites list adapter in step with the local parking store and, when Settings holds a
 * user, with the remote favourites service. fetchFavouritesFromWeb runs the remote call and the
 * store writes on the io scheduler, then switches to the main thread. There,
 * reloadFavouritesParking reads the stored favourites back into the adapter and the listener is
 * told the fetch ended. The adapter is created once in the constructor and handed out through
 * getAdapter, so the view and this class share one instance.
 */
package com.sellalin.jmsenduserapp.favourites.viewmodel;

import android.content.Context;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.dao.DBParkingDao;
import com.sellalin.dataaccess.model.DBParking;
import com.sellalin.jmsenduserapp.common.viewmodel.JMSViewModel;
import com.sellalin.jmsenduserapp.favourites.adapter.FavouritesParkingsAdapter;
import com.sellalin.jmsenduserapp.favourites.listener.FavouriteParkingActionListener;
import com.sellalin.jmsenduserapp.model.business.mappers.parking.ParkingMapperKt;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.services.parking.response.parking.ParkingDTO;
import com.brivemex.sdk.api.services.parking.response.parking.ParkingsResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import timber.log.Timber;

public class FavouritesViewModel extends JMSViewModel<FavouriteParkingActionListener> {

    /**
     * Built once in the constructor with the same listener; reloads replace its data set, never
     * the adapter itself.
     */
    private FavouritesParkingsAdapter adapter;

    public FavouritesViewModel(Context context, FavouriteParkingActionListener actionListener) {
        super(context, actionListener);
        adapter = new FavouritesParkingsAdapter(context, actionListener);
    }

    public FavouritesParkingsAdapter getAdapter() {
        return adapter;
    }

    /**
     * Does nothing, and never calls the listener, when Settings holds no user. Otherwise the
     * listener's onFavouritesFetchedFromWeb runs after both the success path and the error path,
     * provided the listener is non-null.
     */
    public void fetchFavouritesFromWeb() {
        if (Settings.get(context).getUser() != null) {

            JWServicesFactory.Parking.INSTANCE.getSocialExperienceService().getFavourites().subscribeOn(Schedulers.io())
                    .map(new Function<ParkingsResponse, List<ParkingDTO>>() {
                        @Override
                        public List<ParkingDTO> apply(@NonNull ParkingsResponse parkingsResponse) throws Exception {
                            // Arrays.asList wraps the response array as a fixed-size list; an
                            // empty array gives an empty list, so the loop below inserts nothing.
                            return Arrays.asList(parkingsResponse.items);
                        }
                    })
                    .map(new Function<List<ParkingDTO>, Boolean>() {
                        @Override
                        public Boolean apply(@NonNull List<ParkingDTO> parkingDTOS) throws Exception {
                            DBParkingDao companyDao = DAOFactoryProxy.INSTANCE.getParkingDAO(context);
                            Boolean result;
                            try {
                                // Called once before the loop; each DTO is then mapped to a
                                // Parking using the context, then to a DBParking, and passed to
                                // insertOrUpdate.
                                companyDao.setAllAsNotFavourite();
                                for (ParkingDTO parkingDTO : parkingDTOS) {
                                    Parking parking = ParkingMapperKt.toParking(parkingDTO, context);
                                    companyDao.insertOrUpdate(ParkingMapperKt.toDBParking(parking));
                                }
                                result = true;
                            } catch (DAOException e) {
                                Timber.e(e, "doInBackground");
                                result = false;
                            }
                            return result;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(@NonNull Boolean aBoolean) throws Exception {
                            // Only a true result reloads from the store; with false the adapter
                            // keeps its current rows, but the listener is still notified.
                            if (aBoolean) {
                                reloadFavouritesParking();
                            }
                            if (actionListener != null) {
                                actionListener.onFavouritesFetchedFromWeb();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // On any error the adapter is still refreshed from whatever the store
                            // currently holds before the listener is notified.
                            reloadFavouritesParking();
                            if (actionListener != null) {
                                actionListener.onFavouritesFetchedFromWeb();
                            }
                        }
                    });
        }
    }

    /**
     * Reads the favourites from the store, maps each DBParking to a Parking, sets the new list on
     * the adapter and calls notifyDataSetChanged so the rows redraw. fetchFavouritesFromWeb calls
     * it only after observeOn(mainThread), since it updates the adapter. On DAOException the
     * adapter keeps its previous data set.
     */
    public void reloadFavouritesParking() {
        List<Parking> parkingList = new LinkedList<>();
        try {
            parkingList.clear();
            for (DBParking dbCompany : DAOFactoryProxy.INSTANCE.getParkingDAO(context).getFavourites()) {
                parkingList.add(ParkingMapperKt.toParking(dbCompany));
            }
            adapter.setDataSet(parkingList);
            adapter.notifyDataSetChanged();
        } catch (DAOException e) {
            Timber.e(e, "FavouritesViewModel");
        }
    }
}
