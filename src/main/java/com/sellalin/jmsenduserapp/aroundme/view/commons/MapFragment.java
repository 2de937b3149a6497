/*
 * Hosts a Google map with a floating place search, clustered parking markers and toast-style
 * status messages, and connects them to a view model that does the searching and loading. init
 * wires the views and obtains the view model, while the map arrives later through an asynchronous
 * callback. Only that callback creates the cluster manager, runs the subclass setup hook and
 * starts the location permission check, so anything reading map or clusterManager must handle null
 * first. Camera idle events report the visible centre and radius to the view model, which answers
 * through listener callbacks such as onParkingsLoaded, onPlacesSearched and onPlaceInfoLoaded.
 */
package com.sellalin.jmsenduserapp.aroundme.view.commons;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.pm.PackageManager;
import android.location.Address;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.bririno.erkit.PermissionGranter;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.listener.commons.MapActionListener;
import com.sellalin.jmsenduserapp.aroundme.model.AroundMeParking;
import com.sellalin.jmsenduserapp.aroundme.model.Location;
import com.sellalin.jmsenduserapp.aroundme.model.PlaceAutocomplete;
import com.sellalin.jmsenduserapp.aroundme.model.PlaceSuggestion;
import com.sellalin.jmsenduserapp.aroundme.viewmodel.commons.MapViewModel;
import com.sellalin.jmsenduserapp.common.ClusterManagerWithoutDuplicates;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.common.view.JMSProgressDialog;
import com.sellalin.jmsenduserapp.menu.view.JMSMenuActivity;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.tutorial.JMSTutorial;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.github.amlcurran.showcaseview.FillShowcaseDrawer;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

/**
 * A base implementation of a {@link JMSGenericFragment} for those views that
 * should use a mapView
 *
 */
public abstract class MapFragment<VM extends MapViewModel> extends JMSGenericFragment
        implements MapActionListener, AroundMeCentrableFragment {

    public static final String EXTRA_LAT = "LAT";
    public static final String EXTRA_LONG = "LONG";
    public static final String EXTRA_PLACE = "EXTRA_PLACE";

    /**
     * Property animated by ObjectAnimator on the search container; negative values slide it
     * upwards, and 0 returns it to its laid-out position.
     */
    private static final String PROPERTY_TO_ANIMATE_OF_BOTTOM_SHEET = "translationY";

    protected static final int ANIMATION_DURATION_IN_MILLISECONDS = 500;
    /**
     * Fallback zoom that getZoomLevel returns when it is given a null radius.
     */
    protected static final float ZOOM = 9f;

    /**
     * Request code passed to the permission check; onRequestPermissionsResult handles only this
     * code itself and hands every other code to the superclass.
     */
    public static final int REQUEST_FINE_LOCATION_FROM_FRAGMENT = 0;

    protected MapView mapView;

    /**
     * The object that will handle all related to permissionGranter.
     */
    protected PermissionGranter permissionGranter;


    /**
     * The object that will hold all related to the map.
     */
    protected volatile GoogleMap map;


    /**
     * Stays null until onMapReady runs initClusterManager, which is why the camera-move listener
     * and populateMapWith both check it before use.
     */
    protected ClusterManagerWithoutDuplicates<AroundMeParking> clusterManager;

    /**
     * The search view used to find places in the mapView and its container layout.
     */
    protected FloatingSearchView searchView;
    /**
     * Container of the search view; this is the view that hideSearch and showSearch translate, not
     * the search view itself.
     */
    private View layoutSearchView;

    /**
     * The current status of the searchView.
     */
    protected boolean searchViewVisible = true;

    /**
     * The loader view that should appear during a process.
     */
    protected View loaderView;

    /**
     * The toastMessage to indicate when the user should zoom in.
     */
    private TextView toastMessage;
    /**
     * While true, the zoom-in hint can neither appear nor hide; showAndHideToastMessage sets it
     * for as long as its own message is on screen.
     */
    private boolean avoidZoomInMessage;
    /**
     * Tracks whether the zoom-in hint is currently shown, so that repeated camera-move events
     * start only one fade-in and one fade-out.
     */
    private boolean isShowingZoomInMessage;

    /**
     * The object that controls all the dependencies of this fragment.
     */
    protected VM viewModel;

    /**
     * Measured after layout to place the booking form and to compute how far hideSearch slides the
     * search container.
     */
    protected View viewQuerySearch;

    protected View layoutBookingForm;

    /**
     * Set by changeMapLocation; its second stage loops until centerAndZoom succeeds and clears the
     * flag.
     */
    protected boolean centeringMap;

    /**
     * Last suggestion the user tapped; a later keyboard search action loads it again, and it
     * persists after the query is cleared.
     */
    private PlaceSuggestion placeSuggestion;

    /**
     * initMap only requests the map asynchronously, so the view model assigned on the last line
     * exists before any map, search or permission callback can reach it.
     */
    protected void init(Bundle savedInstanceState, View rootView) {
        initMap(savedInstanceState, rootView);
        initSearchView(rootView);
        initGifLoader(rootView);
        initToastDialog(rootView);
        viewModel = initViewModel();
    }

    /**
     * Must run after map is assigned, because both the cluster manager and the marker click
     * listener are bound to that map instance.
     */
    private void initClusterManager() {
        clusterManager = new ClusterManagerWithoutDuplicates<>(getActivity(), map);
        JMSClusterRender<AroundMeParking> clusterRender = getClusterRender();
        clusterRender.setJMSOnClusterClickListener(new JMSClusterRender.JMSOnClusterClickListener<AroundMeParking>() {
            @Override
            public boolean onClusterClick(Cluster<AroundMeParking> cluster) {
                // A tap on a cluster zooms the camera to fit all of its items, and returning true
                // marks the click as consumed.
                centerAndIncreaseZoom(cluster);
                return true;
            }
        });
        clusterManager.setRenderer(clusterRender);

        // Sends marker taps to the cluster manager so that it can dispatch them through the
        // renderer's listeners.
        map.setOnMarkerClickListener(clusterManager);
    }

    protected abstract JMSClusterRender<AroundMeParking> getClusterRender();

    private void initMap(Bundle savedInstanceState, View rootView) {
        // Without Play Services nothing is created here and mapView stays null, which the
        // lifecycle methods and changeMapLocation check for.
        if (((JMSActivity) getActivity()).checkGooglePlayServicesAvailability()) {
            mapView = (MapView) rootView.findViewById(R.id.mapview);
            try {
                // MapView needs its own onCreate call before use; a failure is only logged, and
                // getMapAsync is still requested afterwards.
                mapView.onCreate(savedInstanceState);
            } catch (Exception e) {
                Timber.e(e, "setupMap: %s", e.getLocalizedMessage());
            }

            mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    map = googleMap;
                    map.getUiSettings().setMyLocationButtonEnabled(false);

                    map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                        @Override
                        public void onCameraIdle() {

                            // A search runs only above zoom 8. At exactly 8 the move listener
                            // hides the zoom hint, yet no search starts either.
                            if (map.getCameraPosition().zoom > 8) {
                                setRadiusOfSearching();
                                onCameraIdleUpdate(map.getCameraPosition().target);
                            }
                        }
                    });

                    map.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
                        @Override
                        public void onCameraMove() {

                            // Reclustering on every camera move regroups the markers for the new
                            // zoom level.
                            if (clusterManager != null) {
                                clusterManager.cluster();
                            }

                            if (map.getCameraPosition().zoom < 8) {
                                showZoomInMessage();
                            } else {
                                hideZoomInMessage();
                            }
                        }
                    });

                    // Runs in this order because the cluster manager and setupMap need the map,
                    // and the permission listener calls map.setMyLocationEnabled.
                    initClusterManager();
                    setupMap();
                    initPermissionGranter();
                }
            });
        }
    }

    /**
     * Measures, along the centre longitude, the distance from the visible centre to the north and
     * to the south edge, truncates each to whole kilometres and passes the larger one to the view
     * model. For example, 12.7 km north and 12.9 km south give 12 and 12, so the radius is 12.
     */
    private void setRadiusOfSearching() {
        VisibleRegion visibleRegion = map.getProjection().getVisibleRegion();

        Location centerLocationNorthEast = new Location(visibleRegion.latLngBounds.northeast.latitude, visibleRegion.latLngBounds.getCenter().longitude);
        Location centerLocationSouthWest = new Location(visibleRegion.latLngBounds.southwest.latitude, visibleRegion.latLngBounds.getCenter().longitude);

        Location centerLocation = new Location(visibleRegion.latLngBounds.getCenter().latitude, visibleRegion.latLngBounds.getCenter().longitude);

        int currentRadiusNorth = (int) Math.abs(centerLocation.distanceTo(centerLocationNorthEast, Location.DistanceUnit.KILOMETERS));
        int currentRadiusSouth = (int) Math.abs(centerLocation.distanceTo(centerLocationSouthWest, Location.DistanceUnit.KILOMETERS));

        int currentRadius = Math.max(currentRadiusNorth, currentRadiusSouth);

        viewModel.setRadiusInKilometers(currentRadius);
    }

    private void initToastDialog(View rootView) {
        toastMessage = rootView.findViewById(R.id.toast_massage);
    }

    private void initGifLoader(View rootView) {
        loaderView = rootView.findViewById(R.id.loader_view);
        JMSProgressDialog.setup(loaderView, getActivity());
    }

    private void initSearchView(View rootView) {
        layoutSearchView = rootView.findViewById(R.id.layout_floating_search_view);
        layoutSearchView.bringToFront();
        searchView = rootView.findViewById(R.id.floating_search_view);
        // Localised hint text resolved from the application context.
        searchView.setSearchHint(JWLocalizer.get(R.string.parking_search, getActivity().getApplicationContext()));

        initMenuButton();

        searchView.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, String newQuery) {

                Timber.d("query changed: " + newQuery);

                // The spinner is shown for each query change and is hidden again in
                // onPlacesSearched when suggestions arrive.
                searchView.showProgress();

                viewModel.searchPlaces(newQuery);
            }
        });

        searchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
                // The cast assumes that every suggestion in the list is a PlaceSuggestion, as
                // onPlacesSearched supplies them.
                placeSuggestion = (PlaceSuggestion) searchSuggestion;
                viewModel.loadPlaceInfo(placeSuggestion);
            }

            @Override
            public void onSearchAction(String currentQuery) {
                Timber.d("query: " + currentQuery);
                // A search action with no suggestion tapped does nothing; the typed text is logged
                // but not searched.
                if (placeSuggestion != null) {
                    viewModel.loadPlaceInfo(placeSuggestion);
                }
            }
        });

        layoutBookingForm = rootView.findViewById(R.id.layout_booking_form_map);
        viewQuerySearch = rootView.findViewById(R.id.search_query_section);
        // Posted so that it runs after layout, when the measured height of the query section is
        // known. The booking form's top margin becomes that height minus margin_double, so the
        // form overlaps the search section by that margin; for example, 200 px minus 32 px gives
        // 168 px.
        viewQuerySearch.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutBookingForm.getLayoutParams();
                layoutParams.topMargin = viewQuerySearch.getMeasuredHeight() - getResources().getDimensionPixelOffset(R.dimen.margin_double);
                layoutBookingForm.setLayoutParams(layoutParams);
            }
        });
    }

    protected void initMenuButton() {
        // The cast means the host activity must be a JMSMenuActivity; subclasses may override this
        // hook to attach something else.
        searchView.attachNavigationDrawerToMenuButton(((JMSMenuActivity) getActivity()).getDrawerLayout());
    }

    private void initPermissionGranter() {
        // Created only from onMapReady, so onResume re-checks the permission only after the map
        // exists.
        permissionGranter = new PermissionGranter(this, ((JMSActivity) getActivity()).getRootView(), Manifest.permission.ACCESS_FINE_LOCATION);
        permissionGranter.setListener(new LocationPermissionGrantListener());

        permissionGranter.checkPermission(
                REQUEST_FINE_LOCATION_FROM_FRAGMENT,
                JWLocalizer.get(R.string.map_locationPermission, getActivity()),
                JWLocalizer.get(R.string.generic_ok, getActivity()),
                WLColors.colorWithAlpha(0.78431373529f, WLColors.Type.primaryDark.get()),
                WLColors.Type.light.get()
        );
    }

    /**
     * Moves the camera without animation to the zoom level for the view model's default radius. It
     * returns false and does nothing while the map is not ready, and changeMapLocation retries on
     * that result.
     */
    protected boolean centerAndZoom(LatLng latLngLocation) {
        boolean couldCenterAndZoom = false;
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngLocation, getZoomLevel(viewModel.DEFAULT_RADIUS_IN_KILOMETERS)));
            couldCenterAndZoom = true;
        }
        return couldCenterAndZoom;
    }

    /**
     * Converts a radius to a zoom level as 16 minus log2(metres / 500), using integer division and
     * then truncation. Radius 4 gives 4000 / 500 = 8, log2 = 3, so zoom 13; radius 3 gives 6, log2
     * ≈ 2.58, 13.42, so 13. A radius below 1 km makes the quotient 0, and the logarithm of 0 sends
     * the result to the largest int value.
     */
    public float getZoomLevel(Integer radius) {
        float zoomLevel;
        if (radius != null) {
            int scale = radius * 1000;
            zoomLevel = (int) (16 - Math.log(scale / 500) / Math.log(2));
        } else {
            zoomLevel = ZOOM;
        }
        return zoomLevel;
    }

    protected boolean centerAndIncreaseZoom(Cluster<AroundMeParking> cluster) {
        boolean couldCenterAndZoom = false;
        if (map != null) {
            // The bounds cover every item of the cluster, and 250 px of padding keeps the markers
            // away from the map edges.
            LatLngBounds.Builder b = LatLngBounds.builder();
            for (ClusterItem clusterItem : cluster.getItems()) {
                b.include(clusterItem.getPosition());
            }

            LatLngBounds bounds = b.build();

            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 250));
            couldCenterAndZoom = true;
        }
        return couldCenterAndZoom;
    }

    /**
     * Moves the camera to the given location, waiting until the map is ready.
     *
     * @param location The location to center the map on.
     */
    public void changeMapLocation(Location location) {
        Timber.d("changeMapLocation() called with: location = [" + location + "]");
        if (mapView == null) {
            return;
        }
        // The flag is raised before the asynchronous chain, so the loop in the main-thread stage
        // runs at least once.
        centeringMap = true;
        // Waits on a computation thread until the map exists, then centres on the main thread.
        // Because the first stage passes only once map is set, centerAndZoom returns true on the
        // first pass and the second loop ends at once.
        Single.just(location)
                .subscribeOn(Schedulers.computation())
                .map(new Function<Location, Location>() {
                    @Override
                    public Location apply(Location location) throws Exception {
                        // Polls every 100 ms on a computation thread until onMapReady assigns the
                        // map. Without Play Services the map is never created, so no wait is
                        // started then.
                        while (map == null) {
                            Thread.sleep(100L);
                        }
                        return location;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Location, Location>() {
                    @Override
                    public Location apply(Location location) throws Exception {
                        // Each failed attempt would sleep 100 ms on the main thread before trying
                        // again.
                        while (centeringMap) {
                            centeringMap = !centerAndZoom(location.toLatLng());
                            if (centeringMap) {
                                Thread.sleep(100L);
                            }
                        }
                        return location;
                    }
                })
                .subscribe();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_FINE_LOCATION_FROM_FRAGMENT) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionGranter.setPermissionGranted(true);
            } else {
                permissionGranter.setPermissionGranted(false);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    protected void hideSearch(boolean first) {
        // Passing first as true gives a duration of 0, so the container jumps into place instead
        // of sliding.
        int durationTranslation = first ? 0 : ANIMATION_DURATION_IN_MILLISECONDS;
        // The upward shift covers the query section, plus the booking form when it is visible,
        // plus three times margin_big in dp. For example, 200 + 300 + 3 × 16 gives a shift of
        // -548.
        int hideAnimationValue = viewQuerySearch.getMeasuredHeight();
        if(layoutBookingForm.getVisibility()==View.VISIBLE) {

            hideAnimationValue += layoutBookingForm.getMeasuredHeight();
        }
        animateSearchView(-(hideAnimationValue + 3 * JMSUtils.getDimensionInDp(getActivity(), R.dimen.margin_big)), durationTranslation, false);
    }

    protected void showSearch() {
        animateSearchView(0, ANIMATION_DURATION_IN_MILLISECONDS, true);
    }

    /**
     * Cancels any running view animation and slides the container to the given translationY. The
     * visibility flag is updated at once, not when the animation ends.
     */
    protected void animateSearchView(int animationValue, int animationDurationInMilliseconds, boolean searchViewShouldBeVisibleAtTheEnd) {
        layoutSearchView.clearAnimation();
        final ObjectAnimator animation = ObjectAnimator
                .ofFloat(layoutSearchView, PROPERTY_TO_ANIMATE_OF_BOTTOM_SHEET, animationValue);
        animation.setDuration(animationDurationInMilliseconds).start();
        // Records the state the container will end in as soon as the slide starts.
        searchViewVisible = searchViewShouldBeVisibleAtTheEnd;
    }

    @Override
    public void onStart() {
        super.onStart();
        // viewModel is null until init has run, so each lifecycle call checks it before use.
        if (viewModel != null) {
            viewModel.start();
        }
    }

    @Override
    public void onResume() {
        if (viewModel != null) {
            viewModel.resume();
        }
        if (mapView != null) {
            try {
                // MapView relies on its host to forward lifecycle events; a failing resume is only
                // logged.
                mapView.onResume();
            } catch (Exception e) {
                Timber.e(e, "onResume: %s", e.getLocalizedMessage());
            }
        }
        // The permission is checked again on each resume, so a change made in the system settings
        // while paused reaches the view model.
        if (permissionGranter != null) {
            permissionGranter.checkPermission(
                    REQUEST_FINE_LOCATION_FROM_FRAGMENT,
                    JWLocalizer.get(R.string.map_locationPermission, getActivity()),
                    JWLocalizer.get(R.string.generic_ok, getActivity()),
                    WLColors.colorWithAlpha(0.78431373529f, WLColors.Type.primaryDark.get()),
                    WLColors.Type.light.get()
            );
        }
        // Unlike the other lifecycle methods, this one calls super last, after the view model and
        // map have resumed.
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mapView != null) {
            mapView.onPause();
        }

        if (viewModel != null) {
            viewModel.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mapView != null) {
            mapView.onStop();
        }

        if (viewModel != null) {
            viewModel.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mapView != null) {
            mapView.onDestroy();
        }

        if (viewModel != null) {
            viewModel.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        if (mapView != null) {
            mapView.onLowMemory();
        }
        super.onLowMemory();
    }

    /**
     * Sends both granted callbacks to one handler and both denied callbacks to the other, so a
     * grant on first request and a grant from earlier are treated alike.
     */
    private class LocationPermissionGrantListener implements PermissionGranter.OnGrantListener {

        @Override
        public void permissionWereGranted() {
            permissionHasBeenGranted();
        }

        @Override
        public void permissionWereDenied() {
            permissionHasBeenDenied();
        }

        @Override
        public void permissionHasJustBeenDenied() {
            permissionHasBeenDenied();
        }

        @Override
        public void permissionHasJustBeenGranted() {
            permissionHasBeenGranted();
        }

        private void permissionHasBeenGranted() {
            try {
                // setMyLocationEnabled throws SecurityException when location permission is
                // missing; the exception is logged and the view model is not told.
                map.setMyLocationEnabled(true);
                onPermissionGranted();
            } catch (SecurityException e) {
                Timber.e(e);
            }
        }

        private void permissionHasBeenDenied() {
            try {
                map.setMyLocationEnabled(false);
                onPermissionDenied();
            } catch (SecurityException e) {
                Timber.e(e);
            }
        }
    }

    private void onPermissionGranted() {
        viewModel.locationPermissionGranted();
    }

    private void onPermissionDenied() {
        viewModel.locationPermissionDenied();
    }

    /**
     * Resets the view model to its default radius before searching, so a radius left over from
     * camera moves does not apply to a chosen place.
     */
    public void searchParkings(LatLng coordinate, String primaryText) {
        viewModel.setDefaultRadiusInKilometers();
        viewModel.exploreAroundLocation(coordinate, primaryText);
    }

    /**
     * Runs from the idle listener after setRadiusOfSearching has stored the radius, so the view
     * model searches the area currently visible.
     */
    private void onCameraIdleUpdate(LatLng latLngLocation) {
        viewModel.exploreMapLocation(latLngLocation);
    }


    @Override
    public void showNoConnectionSnackBar() {
        // The cast requires the host activity to be a JMSActivity, which builds and shows the
        // snackbar.
        Snackbar snackbar = ((JMSActivity) getActivity()).createSnackbar(
                R.string.error_noNetworkConnection, R.string.generic_ok,
                WLColors.Type.primaryDark.get(), WLColors.Type.light.get(), null);
        ((JMSActivity) getActivity()).showSnackbar(snackbar);
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        changeMapLocation(location);
    }

    @Override
    public void showProgressDialog() {
        // The loader stays visible, the search stays disabled and map gestures stay off until
        // hideProgressDialog reverses all three.
        loaderView.setVisibility(View.VISIBLE);

        searchView.setEnabled(false);
        if(map!=null){
            map.getUiSettings().setAllGesturesEnabled(false);
        }
    }

    @Override
    public void hideProgressDialog() {
        loaderView.setVisibility(View.INVISIBLE);
        searchView.setEnabled(true);
        if(map!=null){
            map.getUiSettings().setAllGesturesEnabled(true);
        }
    }

    @Override
    public void onParkingsLoaded(@NonNull Map<String, ? extends Parking> parkings, @NonNull Location currentLocation) {

        // Skips the update when the fragment is detached or its activity is finishing or
        // destroyed, because the result can arrive after the user has left.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {

            hideProgressDialog();

            searchView.clearQuery();

            populateMapWith(parkings.values());

            // With no results only a message is shown; otherwise the camera fits all results and
            // the message text uses the singular or plural form according to the count.
            if (parkings.isEmpty()) {
                showAndHideToastMessage(JWLocalizer.get(R.string.parking_dialog_noParkingsAroundArea, getActivity()));
            } else {
                setAutoZoomMap(parkings);
                showAndHideToastMessage(
                        JWLocalizer.get((parkings.size() == 1) ? R.string.parking_dialog_parkingAroundArea
                                : R.string.parking_dialog_parkingsAroundArea, getActivity(), parkings.size()));
            }
        }
    }


    private void showZoomInMessage() {
        // Starts a 500 ms fade-in, unless a status message is showing or the hint is already
        // visible.
        if (!avoidZoomInMessage && !isShowingZoomInMessage) {

            isShowingZoomInMessage = true;

            toastMessage.clearAnimation();
            toastMessage.setText(JWLocalizer.get(R.string.parking_dialog_zoomInToUpdate, getActivity()));
            toastMessage.setVisibility(View.VISIBLE);

            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(500);
            toastMessage.startAnimation(animation);
        }
    }

    private void hideZoomInMessage() {
        // Fades out over 500 ms; the text is cleared and the flag reset only when the animation
        // ends, so a new hint cannot start during the fade.
        if (!avoidZoomInMessage && isShowingZoomInMessage) {
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(500);
            // set animation listener
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                    // do nothing
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                    // do nothing
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    toastMessage.setText(null);
                    toastMessage.setVisibility(View.GONE);
                    isShowingZoomInMessage = false;
                }
            });
            toastMessage.startAnimation(animation);
        }
    }

    public void showAndHideToastMessage(String message) {
        // Blocks the zoom hint and drops its state, so this message replaces any hint and camera
        // moves cannot hide it.
        avoidZoomInMessage = true;
        isShowingZoomInMessage = false;
        toastMessage.setText(message);
        toastMessage.setVisibility(View.VISIBLE);
        AlphaAnimation messageAnimation = new AlphaAnimation(0.0f, 1.0f);
        messageAnimation.setDuration(500);
        messageAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                // do nothing
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
                // do nothing
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                AlphaAnimation hideAnimation = new AlphaAnimation(1.0f, 0.0f);
                hideAnimation.setDuration(500);
                // The message fades in over 500 ms, stays for 3000 ms and then fades out over 500
                // ms, about 4 seconds in all.
                hideAnimation.setStartOffset(3000);
                hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                        // do nothing
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                        // do nothing
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        toastMessage.setVisibility(View.GONE);
                        // Zoom hints are allowed again only after this message has fully faded
                        // out.
                        avoidZoomInMessage = false;
                    }
                });
                toastMessage.startAnimation(hideAnimation);
            }

        });

        toastMessage.startAnimation(messageAnimation);
    }

    @Override
    public void populateMapWith(@NonNull Collection<? extends Parking> parkings) {
        if (clusterManager != null) {
            // map.clear removes everything drawn on the map, not just the clustered markers; the
            // cluster items are cleared as well, so the new set fully replaces the old one.
            map.clear();
            clusterManager.clearItems();
            // A hook that does nothing here; subclasses that keep a pin reference can reset it,
            // since map.clear has just removed the pin.
            setNullLastCurrentPin();

            for (Parking parking : parkings) {
                AroundMeParking aroundMeParking = new AroundMeParking(parking);
                clusterManager.addItem(aroundMeParking);
            }
            // Clustering is triggered once after all items are added, not once per item.
            clusterManager.cluster();
        }
    }

    protected abstract void setupMap();
    public void setNullLastCurrentPin(){

    }
    public abstract VM initViewModel();

    @Override
    public void centerOn(PlaceAutocomplete place) {
        // A place without an id is ignored. Otherwise it becomes a suggestion, which loadPlaceInfo
        // resolves and reports back through onPlaceInfoLoaded.
        if (place.placeId != null) {
            PlaceSuggestion placeSuggestion = new PlaceSuggestion(place.placeId.toString(), place.primaryText, place.secondaryText);
            viewModel.loadPlaceInfo(placeSuggestion);
        }
    }

    @Override
    public void onPlacesSearched(@NotNull final List<? extends PlaceSuggestion> results, @NotNull final String query) {
        // Posted to the UI thread because the view model may deliver results on another thread,
        // and the search view can only be changed from the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                searchView.hideProgress();
                searchView.swapSuggestions(results);
            }
        });

    }

    @Override
    public void onPlaceInfoLoaded(@NotNull PlaceSuggestion placeSuggestion, @NotNull LatLng latLng, String expectedAddress) {
        // Centres first and then searches; when the results arrive, onParkingsLoaded moves the
        // camera again to fit them.
        centerAndZoom(latLng);
        searchParkings(latLng, expectedAddress);
    }

    @Override
    public void onAdressInfoLoaded(@NotNull Address address, @NotNull LatLng latLng, @Nullable String expectedAddress) {
        centerAndZoom(latLng);
        searchParkings(latLng, expectedAddress);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag in the launching intent shows the final tutorial step. On the home activity
        // without it, a signed-out user is asked to log in instead.
        boolean showHowTo = getActivity().getIntent().getBooleanExtra("how_to_last_step", false);

        if (showHowTo) {
            startFinalShowcase();
        }else if(getActivity().getClass().equals(JMSMenuActivity.getHomeActivity())) {
            if(getSettings().getUser() == null){
                ((JMSActivity) getActivity()).showGoToLoginDialog(getActivity(), R.string.generic_dialog_notLoggedIn, null);
            }
        }
    }

    public void startFinalShowcase() {
        // The live map is hidden behind a static image during the tutorial step and is restored in
        // onPrepareContentView.
        mapView.setVisibility(View.GONE);
        final View imageViewMapHowTo = getView().findViewById(R.id.image_view_map_how_to);
        imageViewMapHowTo.setVisibility(View.VISIBLE);

        final JMSActivity activity = (JMSActivity) getActivity();


        FillShowcaseDrawer showcaseDrawer = new FillShowcaseDrawer();
        // The showcase gradient radius is half the map's last measured width.
        showcaseDrawer.setGradientRadius(mapView.getMeasuredWidth() / 2);

        showCaseStep(R.layout.how_to_start, R.string.howTo_finish_message, activity.getRootView(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the tutorial and skipping it both prompt a signed-out user to log in.
                if (getSettings().getUser() == null) {
                    ((JMSActivity) getActivity()).showGoToLoginDialog(getActivity(), R.string.generic_dialog_notLoggedIn, null);
                }
            }
        })
                .showcaseDrawer(showcaseDrawer)
                .titleLabel(JWLocalizer.get(R.string.howTo_finish_title, activity))
                .messageLabel(JWLocalizer.get(R.string.howTo_finish_message, activity))
                .buttonNextLabel(JWLocalizer.get(R.string.howTo_letsGo, activity))
                .lastStep(true)
                .listener(new JMSTutorial.Listener() {
                    @Override
                    public void onPrepareContentView(View finishContentView) {
                        imageViewMapHowTo.setVisibility(View.GONE);
                        mapView.setVisibility(View.VISIBLE);
                        ImageView imageViewHowTo = (ImageView) finishContentView.findViewById(R.id.image_view_how_to);
                        imageViewHowTo.setImageResource(R.drawable.happy_face);
                    }
                })
                .onSkipClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getSettings().getUser() == null) {
                            ((JMSActivity) getActivity()).showGoToLoginDialog(getActivity(), R.string.generic_dialog_notLoggedIn, null);
                        }
                    }
                })
                .build(activity)
                .show();
    }

    /**
     * Fits the camera to every parking with 250 px of padding. onParkingsLoaded calls this only
     * for a non-empty map, so the bounds always hold at least one point on that path.
     */
    public void setAutoZoomMap(Map<String, ? extends Parking> parkings) {
        if (map != null) {
            LatLngBounds.Builder b = LatLngBounds.builder();
            if (parkings != null) {
                for (Parking parking : parkings.values()) {
                    LatLng p = new LatLng(parking.getLatitude(), parking.getLongitude());
                    b.include(p);
                }
                LatLngBounds bounds = b.build();

                map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 250));
            } else {
                LatLngBounds bounds = b.build();
                LatLng center = bounds.getCenter();
                centerAndZoom(center);
            }
        }
    }
}
