/*
 * Drives a map screen of parkings. On start it loads stored parkings. It then picks a location to
 * explore: the device's last known fix, a searched place, a point the map was moved to, or a
 * fallback default. For that location it asks the parkings repository for parkings within the
 * current radius. Every exploration passes through exploreLocation, which records the last
 * explored location, type and radius for later calls to compare against and reports results to the
 * listener as a map keyed by parking id. The host drives start, resume, pause, stop, onDestroy and
 * the permission callbacks, and subclasses hook in through onLoadMoreInfo, onLocationChanged and
 * onCompaniesFetchedFromWeb.
 */
package com.sellalin.jmsenduserapp.aroundme.viewmodel.commons;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.Bindable;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.bririno.synchronizer.ERNetworkUtil;
import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.JMSApplication;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.listener.commons.MapActionListener;
import com.sellalin.jmsenduserapp.aroundme.model.DateTime;
import com.sellalin.jmsenduserapp.aroundme.model.Location;
import com.sellalin.jmsenduserapp.aroundme.model.LocationKt;
import com.sellalin.jmsenduserapp.aroundme.model.PlaceSuggestion;
import com.sellalin.jmsenduserapp.common.data.RepositoryFactory;
import com.sellalin.jmsenduserapp.common.data.company.repository.ParkingsRepository;
import com.sellalin.jmsenduserapp.common.viewmodel.JMSViewModel;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.prebooking.viewmodel.PreBookingViewModel;
import com.sellalin.jmsenduserapp.utils.LocationProvider;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.model.LatLng;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.JWWhiteLabel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

/**
 * Map view model which contains logic related to any Map component that shows parks-equipment in Map.
 */

public class MapViewModel extends JMSViewModel<MapActionListener> {

  /**
   * Records what triggered an exploration; it is handed to onCompaniesFetchedFromWeb and reused by
   * reexplore.
   */
  public enum LocationType {SEARCHED_LOCATION, USER_CURRENT_LOCATION, MAP_MOVED_LOCATION}

  /**
   * Fallback explored when location permission is denied or GPS is off when the provider is
   * created; computed once at class load.
   */
  private static final Location DEFAULT_LOCATION;
  static {
    DEFAULT_LOCATION = getDefaultLocation();
  }

  /**
   * Fixed at class load, whereas setDefaultRadiusInKilometers rereads the white-label setup on
   * each call.
   */
  public static final int DEFAULT_RADIUS_IN_KILOMETERS;
  static {
    DEFAULT_RADIUS_IN_KILOMETERS = getDefaultRadiusInKilometers();
  }

  private static Location getDefaultLocation() {
    Location location = LocationKt.toLocation(JWWhiteLabel.INSTANCE.getSetup().getMap());
    // When the configured map setup yields no Location, these fixed coordinates are used instead.
    return location == null ? new Location(41.258961685392430, -95.936537325491630) : location;
  }

  private static int getDefaultRadiusInKilometers() {
    Integer radius = JWWhiteLabel.INSTANCE.getSetup().getMap().getDefaultRadiusInKm();
    // An unset configured radius falls back to 70 km.
    return radius == null ? 70 : radius;
  }

  /**
   * Limits the no-connection snackbar to once per offline stretch; the first exploration made
   * while connected resets it.
   */
  private boolean noConnectionAlreadyNotified = false;

  private Geocoder geocoder = new Geocoder(context, Locale.getDefault());

  private final CompositeDisposable disposables = new CompositeDisposable();

  /**
   * Created in initLocationProvider, so it stays null until resume first runs; hence the null
   * checks elsewhere.
   */
  private LocationProvider locationProvider;
  /**
   * Set only by the permission callbacks; resume and pause branch on it.
   */
  private boolean wasLocationPermissionGrated = false;

  // explored locations (if a new location is "close" enough to the old one, then there is no need to explore)
  private Location lastExploredLocation = null;
  private LocationType lastExploredLocationType = null;
  /**
   * Radius of the last online exploration; exploreMapLocation measures pans against this, not the
   * current radius.
   */
  private int lastSearchRadiusInKilometers;

  private int radiusInKilometers = DEFAULT_RADIUS_IN_KILOMETERS;
  /**
   * Marks a pending around-me request; onExploreAroundMe clears it after exploring once, so later
   * location updates do not keep re-centering the map.
   */
  private boolean isExploringAroundMe = true;

  /**
   * Passed with exitDate to the repository query; null until setEntryDate or setExitDate runs.
   */
  private DateTime entryDate;
  private DateTime exitDate;

  public MapViewModel(Context context, MapActionListener mapActionListener) {
    super(context, mapActionListener);
  }

  public ParkingsRepository<Parking> getParkingsRepository() {
    return RepositoryFactory.INSTANCE.provideParkingsRepository(context.getApplicationContext());
  }

  public void setDefaultRadiusInKilometers() {
    radiusInKilometers = getDefaultRadiusInKilometers();
  }

  public void setRadiusInKilometers(int radiusInKilometers) {
    // Values below 5 are raised to 5, so 2 becomes 5 and 10 stays 10; the new radius applies from
    // the next exploration.
    this.radiusInKilometers = Math.max(5 /* km */, radiusInKilometers);
  }

  public int getRadiusInKilometers() {
    return radiusInKilometers;
  }

  public void exploreAroundMe() {
    isExploringAroundMe = true;

    // When GPS is unavailable the dialog is shown, but the flag stays armed, so the next location
    // update still explores the device position.
    if (locationProvider != null && locationProvider.isGPSEnabled()) {
      onExploreAroundMe();
    } else {
      askToEnableGPS();
    }
  }

  public void exploreAroundLocation(LatLng latLngLocation, String formattedAddress) {
    // Disarms any pending around-me request so a later location update does not replace the
    // searched place.
    isExploringAroundMe = false;
    exploreLocation(new Location(latLngLocation.latitude, latLngLocation.longitude, formattedAddress),
        LocationType.SEARCHED_LOCATION, true);
  }

  private void onExploreAroundMe() {
    Location currentLocation = null;
    if (locationProvider != null) {
      currentLocation = locationProvider.getLastKnowLocation();
    }

    // Explores only when an around-me request is pending and a fix exists; with no fix the flag
    // stays set and the next location update retries.
    if (isExploringAroundMe && currentLocation != null) {
      isExploringAroundMe = false;

      exploreLocation(currentLocation, LocationType.USER_CURRENT_LOCATION, true);
    }
  }

  /**
   * Keeps the default location to at most one exploration per instance, even if both permission
   * denial and GPS-off trigger it.
   */
  private boolean defaultLocationAlreadyLoad = false;

  private void exploreDefaultLocation() {
    if (!defaultLocationAlreadyLoad) {
      defaultLocationAlreadyLoad = true;
      exploreLocation(DEFAULT_LOCATION, LocationType.MAP_MOVED_LOCATION, true);
    }
  }

  public void exploreMapLocation(LatLng latLng) {
    Location location = new Location(latLng.latitude, latLng.longitude);

    // only explore when distance between last explored and current is greater than search radius!
    if ((lastExploredLocation == null ||
        location.distanceTo(lastExploredLocation, Location.DistanceUnit.KILOMETERS) > lastSearchRadiusInKilometers)) {
      isExploringAroundMe = false;
      exploreLocation(location, LocationType.MAP_MOVED_LOCATION, true);
    }
  }

  public void reexplore() {
    // Repeats the last online exploration with its stored type and the current radius, without
    // moving the map; does nothing before one has happened.
    if (lastExploredLocation != null) {
      exploreLocation(lastExploredLocation, lastExploredLocationType, false);
    }
  }

  // this should be the only one method downloading locations
  private void exploreLocation(Location location, LocationType locationType, boolean moveMapToLocation) {
    // The map is moved before the connectivity check, so it re-centers even when offline.
    if (moveMapToLocation) {
      actionListener.onLocationChanged(location);
    }

    if (ERNetworkUtil.getConnectivityStatus(context).equals(ERNetworkUtil.Status.NOT_CONNECTED)) {
      // Offline: reports an empty result with the previous explored location, possibly null, and
      // leaves the stored state unchanged so a later call can retry.
      actionListener.onParkingsLoaded(new HashMap<>(), lastExploredLocation);
      if (!noConnectionAlreadyNotified) {
        noConnectionAlreadyNotified = true;
        actionListener.showNoConnectionSnackBar();
      }
    } else {
      noConnectionAlreadyNotified = false;

      // Recorded before the request. The callbacks below read these fields when the request
      // completes, so an exploration started in the meantime changes what they report.
      lastExploredLocation = location;
      lastExploredLocationType = locationType;
      lastSearchRadiusInKilometers = radiusInKilometers;

      actionListener.showProgressDialog();

      // Fetches on the io thread, flattens the list into single parkings, filters them, gathers
      // them back into a list and keys them by parking id.
      disposables.add(getParkingsRepository()
          .getParkings(lastExploredLocation, lastSearchRadiusInKilometers, entryDate, exitDate)
          .subscribeOn(Schedulers.io())

          .flatMapObservable(new Function<List<Parking>, ObservableSource<Parking>>() {
            @Override
            public ObservableSource<Parking> apply(List<Parking> companies) throws Exception {
              return Observable.fromArray(companies.toArray(new Parking[0]));
            }
          })

          .filter(new Predicate<Parking>() {
            @Override
            public boolean test(Parking parking) throws Exception {
              // Instances of PreBookingViewModel keep only parkings whose booking flag is
              // Boolean.TRUE; every other instance keeps all parkings.
              return !(MapViewModel.this instanceof PreBookingViewModel) || parking.isBookingAllowed() == Boolean.TRUE;
            }
          })

          .toList()

          .map(new Function<List<Parking>, Map<String, Parking>>() {
            @Override
            public Map<String, Parking> apply(List<Parking> companies) throws Exception {
              Map<String, Parking> companiesMap = new HashMap<>();
              for (Parking parking : companies) {
                // Parkings sharing an id collapse to one entry, the later one in the list winning.
                companiesMap.put(parking.getJWParkingId(), parking);
              }
              return companiesMap;
            }
          })

          .observeOn(AndroidSchedulers.mainThread())
          .doFinally(new Action() {
            @Override
            public void run() throws Exception {
              actionListener.hideProgressDialog();
            }
          })
          .subscribe(new Consumer<Map<String, Parking>>() {
            @Override
            public void accept(Map<String, Parking> companiesMap) throws Exception {
              // The subclass hook sees the results before the listener does.
              onCompaniesFetchedFromWeb(lastExploredLocation, companiesMap, lastExploredLocationType);
              actionListener.onParkingsLoaded(companiesMap, lastExploredLocation);
            }
          }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
              Timber.e(throwable, "accept: requestNearParking");
              // Failures are logged and reported as an empty result, so the listener is notified
              // either way.
              actionListener.onParkingsLoaded(new HashMap<>(), lastExploredLocation);
            }
          })
      );

      // Called as soon as the request is subscribed, not when it completes, and only on the
      // connected path.
      onLoadMoreInfo(location, radiusInKilometers);
    }
  }

  /**
   * Called after exploring a location
   *
   * @param lastKnowLocation current location
   * @param radiusInKilometers selected radius in kms
   */
  public void onLoadMoreInfo(Location lastKnowLocation, int radiusInKilometers) {
  }

  public void locationPermissionDenied() {
    wasLocationPermissionGrated = false;

    // fire default location
    locationProvider.unregisterForUpdates();
    // Because of defaultLocationAlreadyLoad, a repeated denial does not explore the default
    // location again.
    exploreDefaultLocation();
  }

  public void locationPermissionGranted() {
    wasLocationPermissionGrated = true;
    if (locationProvider != null) {
      locationProvider.registerForUpdates();
    }

    // fetch last known location & synchronize db from web
    JMSApplication.getStaticInstance().getParkingsSynchronizer().synchronizeParkingsAroundMe();

    // Explores the last known fix if an around-me request is still pending.
    onExploreAroundMe();
  }

  /**
   * Checks whether the location permission was last reported as granted
   *
   * @return <code>true</code> if {@code locationPermissionGranted()} was called after the last {@code locationPermissionDenied()}
   */
  public boolean wasLocationPermissionGrated() {
    return wasLocationPermissionGrated;
  }

  private void initLocationProvider() {
    locationProvider = new LocationProvider(context, new LocationListener() {
      @Override
      public void onLocationChanged(android.location.Location sensorLocation) {
        // Ignores the sensor value passed in and forwards the provider's last known location, then
        // explores it if an around-me request is pending.
        MapViewModel.this.onLocationChanged(locationProvider.getLastKnowLocation());
        onExploreAroundMe();
      }
    });
    // With GPS off when the provider is created, the default location is explored so the map still
    // has results.
    if (!locationProvider.isGPSEnabled()) {
      exploreDefaultLocation();
    }
  }

  // called whenever the device location changes
  protected void onLocationChanged(Location currentLocation) {
  }

  public Single<Parking> getCompanyFromJWParkingId(String jwParkingId) {
    return getParkingsRepository().getParking(jwParkingId);
  }

  /**
   * Loads stored parkings, applies the same booking filter as exploreLocation and hands the list
   * to populateMapWith; because observeOn comes first, the filtering runs on the main thread.
   */
  public void start() {
    // load parkings from local database
    disposables.add(getParkingsRepository()
        .getParkings()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

        .flatMapObservable(new Function<List<Parking>, ObservableSource<Parking>>() {
          @Override
          public ObservableSource<Parking> apply(List<Parking> companies) throws Exception {
            return Observable.fromArray(companies.toArray(new Parking[0]));
          }
        })

        .filter(new Predicate<Parking>() {
          @Override
          public boolean test(Parking parking) throws Exception {
            return !(MapViewModel.this instanceof PreBookingViewModel) || parking.isBookingAllowed() == Boolean.TRUE;
          }
        })

        .toList()

        .subscribeWith(new DisposableSingleObserver<List<Parking>>() {
          @Override
          public void onSuccess(List<Parking> companies) {
            actionListener.populateMapWith(companies);
          }

          @Override
          public void onError(Throwable e) {
            Timber.e(e, "onError: error importing companies from the db");
          }
        })
    );
  }

  public void resume() {
    // register for location updates
    if (!wasLocationPermissionGrated) {
      // Until permission is granted, each resume builds a fresh provider; after that the existing
      // one is re-registered.
      initLocationProvider();
    } else {
      locationProvider.registerForUpdates();
    }
  }

  public void pause() {
    // Updates are registered only after a grant, so they are unregistered only then.
    if (wasLocationPermissionGrated) {
      locationProvider.unregisterForUpdates();
    }
  }

  public void stop() {
    // Cancels pending repository loads; a CompositeDisposable cleared this way still accepts new
    // subscriptions, so start can run again.
    disposables.clear();
  }

  /**
   * An event fired after downloading locations from web server
   *
   * @param exploredLocation the new location after exploration's completion
   * @param companiesMap the new locations retrieved from server
   * @param locationType what event caused this action to happen
   */
  protected void onCompaniesFetchedFromWeb(Location exploredLocation,
      Map<String, Parking> companiesMap, LocationType locationType) {
  }

  // gets fired during onDestroy
  public void onDestroy() {
    // unregister location updates
    if (locationProvider != null) {
      // Stops location updates if a provider was ever created.
      locationProvider.unregisterForUpdates();
    }
  }

  private void askToEnableGPS() {
    // Not cancelable; OK opens the system location settings, Cancel only closes the dialog, and
    // neither explores anything directly.
    new AlertDialog.Builder(context)
        .setCancelable(false)
        .setMessage(JWLocalizer.get(R.string.parking_GPS_askToEnable, context))
        .setPositiveButton(JWLocalizer.get(R.string.generic_ok, context), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int id) {
            context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            dialog.dismiss();
          }
        })
        .setNegativeButton(JWLocalizer.get(R.string.generic_cancel, context), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int id) {
            dialog.dismiss();
          }
        })
        .create()
        .show();
  }

  public void searchPlaces(final String query) {
    // Geocoding runs in the AsyncTask's background method. onPlacesSearched is therefore called
    // off the main thread, with at most 5 suggestions.
    new Thread(new Runnable() {

      @Override
      public void run() {
        class GeocodingTask extends AsyncTask<String, Void, Void> {
          final List<PlaceSuggestion> results = new LinkedList<>();

          @Override
          protected Void doInBackground(String... params) {
            try {
              for (Address address : geocoder.getFromLocationName(query, 5)) {
                // Addresses without any address line are skipped, since getAddressLine(0) needs at
                // least one.
                if (address.getMaxAddressLineIndex() >= 0) {
                  results.add(new PlaceSuggestion(address, address.getAddressLine(0), address.getSubAdminArea()));
                }
              }

              if (actionListener != null) {
                actionListener.onPlacesSearched(results, query);
              }
            } catch (IOException e) {
              // geocoding failures are ignored
            }
            return null;
          }
        }
        new GeocodingTask().execute();
      }
    }).start();
  }

  public void loadPlaceInfo(PlaceSuggestion placeSuggestion) {
    // Everything runs synchronously, so the progress dialog is shown and hidden within this one
    // call.
    actionListener.showProgressDialog();
    actionListener.onAdressInfoLoaded(
        placeSuggestion.getAddress(),
        new LatLng(placeSuggestion.getAddress().getLatitude(), placeSuggestion.getAddress().getLongitude()),
        placeSuggestion.getAddress().getLocality()
    );
    actionListener.hideProgressDialog();
  }

  @Bindable
  public DateTime getEntryDate() {
    return entryDate;
  }

  public void setEntryDate(DateTime entryDate) {
    this.entryDate = entryDate;
    notifyPropertyChanged(BR.entryDate);

    // Exit is derived from entry: an entry at hour 9 gives an exit at hour 11 from the same
    // timestamp.
    exitDate = new DateTime(entryDate.getUnixTimestamp());
    exitDate.setHour(entryDate.getHour() + 2);
    notifyPropertyChanged(BR.exitDate);
  }

  @Bindable
  public DateTime getExitDate() {
    return exitDate;
  }

  public void setExitDate(DateTime exitDate) {
    this.exitDate = exitDate;
    notifyPropertyChanged(BR.exitDate);

    // Only an exit earlier than entry moves entry: with entry at 10 and exit set to 8, entry
    // becomes 6; a later exit leaves entry alone.
    if (exitDate.before(entryDate)) {
      entryDate = new DateTime(exitDate.getUnixTimestamp());
      entryDate.setHour(exitDate.getHour() - 2);
      notifyPropertyChanged(BR.entryDate);
    }
  }
}
