/*
 * Refreshes parking details from the remote parking service into the local parking table, then
 * announces each refreshed parking through ParkingUpdateNotifier, the optional listener and an app
 * broadcast. Three updateParking overloads feed one another. The BPPark entry point de-duplicates
 * concurrent refreshes by installation code. The installation-code version loads any stored row,
 * reuses it while fresh, and otherwise queries by JW id or installation code. The Parking version
 * goes straight to the service when a JW id is known. Service calls run on the io scheduler and
 * their results are handled on the main thread. synchronizeParkingsAroundMe separately takes one
 * GPS fix and asks the parkings repository for parkings around it.
 */
package com.sellalin.jmsenduserapp.utils;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.bririno.bluepass.core.BPPark;
import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.dao.DBParkingDao;
import com.sellalin.dataaccess.model.DBParking;
import com.sellalin.jmsenduserapp.aroundme.model.Location;
import com.sellalin.jmsenduserapp.common.data.RepositoryFactory;
import com.sellalin.jmsenduserapp.model.business.mappers.parking.ParkingMapperKt;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.services.parking.ParkingServiceDao;
import com.brivemex.sdk.api.services.parking.response.parking.ParkingResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import timber.log.Timber;

public class ParkingsSynchronizer {

    private static final String ACTION_PARKING_UPDATED = "com.sellalin.jmsenduserapp.ACTION_PARKING_UPDATED";
    /**
     * 86,400,000 ms is 24 hours: stored parking data younger than this is reused unless the
     * refresh is forced.
     */
    private static final long STANDARD_UPDATE_PERIOD = 86400000L;

    private ParkingServiceDao parkingService = JWServicesFactory.Parking.INSTANCE.getParkingService();
    private DBParkingDao dbParkingDao;
    private Context context;
    /**
     * Set by the first GPS fix and never cleared; once set, synchronizeParkingsAroundMe returns at
     * once.
     */
    private Location lastSynchronizedLocation;

    public ParkingsSynchronizer(Context context) {
        this.context = context;
        dbParkingDao = DAOFactoryProxy.INSTANCE.getParkingDAO(context);
    }

    /**
     * Entry point keyed on the park's installation code. Null parks and empty codes are ignored,
     * and a code already being refreshed is not requested again.
     */
    public void updateParking(BPPark park, boolean isForced) {
        if (park == null) {
            return;
        }

        final String installationCode = park.getInstallationCode();
        if (TextUtils.isEmpty(installationCode)) {
            return;
        }

        // Check and add happen under one lock, so two threads cannot both start a refresh for the
        // same code.
        synchronized (listInstallationCodeCurrentlyUpdating) {
            if (listInstallationCodeCurrentlyUpdating.contains(installationCode)) {
                return;
            }
            listInstallationCodeCurrentlyUpdating.add(installationCode);
        }

        // The code is released when the refresh reports back, with success or failure, so the same
        // park can be refreshed again later.
        OnParkingUpdatedListener onParkingUpdatedListener = new OnParkingUpdatedListener() {
            @Override
            public void onParkingUpdated(Parking parking, boolean success) {
                synchronized (listInstallationCodeCurrentlyUpdating) {
                    listInstallationCodeCurrentlyUpdating.remove(installationCode);
                }
            }
        };

        updateParking(installationCode, isForced, onParkingUpdatedListener);
    }

    /**
     * Installation codes with a refresh in flight; every access is made under this list's own
     * monitor.
     */
    private final List<String> listInstallationCodeCurrentlyUpdating = new LinkedList<>();

    /**
     * Without a JW id, the request falls back to the installation-code overload, or fails at once
     * through the listener when that code is also null. With a JW id, the service is queried
     * directly with no freshness check, so isForced matters only on the fallback path.
     */
    public void updateParking(Parking parkingToUpdate, boolean isForced, final OnParkingUpdatedListener listener) {

        if (parkingToUpdate.getJWParkingId() == null) {
            if (parkingToUpdate.getInstallationCode() != null) {
                updateParking(parkingToUpdate.getInstallationCode(), isForced, listener);
            } else if (listener != null) {
                listener.onParkingUpdated(parkingToUpdate, false);
            }
        } else {
            final Parking finalParkingToUpdate = parkingToUpdate;
            Consumer<ParkingResponse> onSuccessParkingInfo = new Consumer<ParkingResponse>() {
                @Override
                public void accept(@NonNull ParkingResponse companyResponse) throws Exception {
                    // Maps the response to a Parking and stamps its row with the current time, so
                    // later freshness checks measure from now. It then stores the row and
                    // notifies. A DAOException while storing skips every notification, including
                    // the listener.
                    try {
                        Parking parking = ParkingMapperKt.toParking(companyResponse.item, context);
                        DBParking dbParking = ParkingMapperKt.toDBParking(parking);
                        dbParking.setLastUpdateTimestamp(new Date());
                        dbParkingDao.insertOrUpdate(dbParking);
                        ParkingUpdateNotifier.INSTANCE.send(parking);
                        if (listener != null) {
                            listener.onParkingUpdated(parking, true);
                        }
                        // The broadcast carries only its action, so receivers added through
                        // registerBroadcastReceiver learn that some parking changed but not which
                        // one.
                        Intent intent = new Intent(ParkingsSynchronizer.ACTION_PARKING_UPDATED);
                        context.sendBroadcast(intent);
                    } catch (DAOException e) {
                        Timber.e(e);
                    }
                }
            };

            Consumer<Throwable> onErrorParkingInfo = new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable throwable) throws Exception {
                    if (listener != null) {
                        listener.onParkingUpdated(finalParkingToUpdate, false);
                    }
                }
            };

            parkingService
                    .getParkingFromJWId(parkingToUpdate.getJWParkingId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onSuccessParkingInfo, onErrorParkingInfo);
        }
    }

    /**
     * Starts from the best-known Parking for the code: the stored row when one exists and can be
     * read, otherwise a bare Parking holding just the code. A DAOException is logged and treated
     * as no row.
     */
    public void updateParking(String installationCode, boolean isForced, final OnParkingUpdatedListener listener) {
        Timber.d("Updating parking info with id: %s", installationCode);

        if (installationCode == null) {
            return;
        }

        Parking parkingToUpdate = null;
        try {
            DBParking dbParkingPark = dbParkingDao.getForInstallationCode(installationCode);
            if (dbParkingPark != null) {
                parkingToUpdate = ParkingMapperKt.toParking(dbParkingPark);
            }
        } catch (DAOException e) {
            Timber.e(e, "updateParking");
        }

        if (parkingToUpdate == null) {
            parkingToUpdate = new Parking.Builder().setInstallationCode(installationCode).build();
        }

        // The freshness shortcut applies only to parkings with a JW id. For example, a row updated
        // 3 hours ago with isForced false goes back to the listener as a success with no network
        // call. At 25 hours, or with isForced true, it is fetched again.
        if (parkingToUpdate != null && parkingToUpdate.getJWParkingId() != null) {
            Date now = new Date();
            // a known parking is refreshed only when forced or its data is older than the update period
            if (!isForced &&
                    parkingToUpdate.getLastUpdateTimestamp() != null &&
                    (now.getTime() - parkingToUpdate.getLastUpdateTimestamp().getTime()) <= STANDARD_UPDATE_PERIOD) {
                if (listener != null) {
                    listener.onParkingUpdated(parkingToUpdate, true);
                }
                return;
            }
        }

        Consumer<ParkingResponse> onSuccessParkingInfo = new Consumer<ParkingResponse>() {
            @Override
            public void accept(@NonNull ParkingResponse companyResponse) throws Exception {
                // Same store-then-notify sequence as in the JW-id overload, including skipping all
                // notifications when the store throws.
                try {
                    Parking parking = ParkingMapperKt.toParking(companyResponse.item, context);
                    DBParking dbParking = ParkingMapperKt.toDBParking(parking);
                    dbParking.setLastUpdateTimestamp(new Date());
                    dbParkingDao.insertOrUpdate(dbParking);
                    ParkingUpdateNotifier.INSTANCE.send(parking);
                    if (listener != null) {
                        listener.onParkingUpdated(parking, true);
                    }
                    Intent intent = new Intent(ParkingsSynchronizer.ACTION_PARKING_UPDATED);
                    context.sendBroadcast(intent);
                } catch (DAOException e) {
                    Timber.e(e);
                }
            }
        };

        final Parking finalParkingToUpdate = parkingToUpdate;
        Consumer<Throwable> onErrorParkingInfo = new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (listener != null) {
                    listener.onParkingUpdated(finalParkingToUpdate, false);
                }
            }
        };

        // A JW id is the preferred lookup key; without one, for instance for a code with no stored
        // row, the parking is looked up by its installation code.
        if (parkingToUpdate != null && parkingToUpdate.getJWParkingId() != null) {
            parkingService
                    .getParkingFromJWId(parkingToUpdate.getJWParkingId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onSuccessParkingInfo, onErrorParkingInfo);
        } else {
            parkingService
                    .getParkingFromInstallationCode(parkingToUpdate.getInstallationCode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onSuccessParkingInfo, onErrorParkingInfo);
        }
    }

    /**
     * Registers on the given context, which may differ from the one held here; nothing in this
     * class unregisters the receiver.
     */
    public void registerBroadcastReceiver(BroadcastReceiver broadcastReceiver, Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_PARKING_UPDATED);
        context.registerReceiver(broadcastReceiver, intentFilter);
    }

    public void synchronizeParkingsAroundMe() {
        if (lastSynchronizedLocation != null) {
            return;
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Fine permission is needed to ask for a single GPS fix.
        if (locationManager != null &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Asks for a single GPS fix delivered on the main looper. Without a LocationManager or
            // the permission, nothing is requested and no error is reported.
            locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, new LocationListener() {
                @Override
                public void onLocationChanged(android.location.Location location) {
                    lastSynchronizedLocation = new Location(location.getLatitude(), location.getLongitude());

                    // The returned stream is subscribed with no handlers, so its items are not
                    // used here.
                    RepositoryFactory.INSTANCE.provideParkingsRepository(context)
                            .getParkings(lastSynchronizedLocation, 100, null, null)
                            .subscribeOn(Schedulers.io())
                            .subscribe();

                    locationManager.removeUpdates(this);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }
            }, Looper.getMainLooper());
        }
    }

    /**
     * Receives the resulting Parking and a success flag; on failure it gets the Parking the
     * attempt started from.
     */
    public interface OnParkingUpdatedListener {
        void onParkingUpdated(Parking parking, boolean isSuccess);
    }
}
