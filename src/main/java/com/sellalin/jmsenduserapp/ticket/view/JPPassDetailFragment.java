/*
 * Base screen for showing a pass's details: subclasses supply the layout, the parking and the pass
 * card view model, and this class builds a static map preview, a Google-Maps-style bottom sheet, a
 * merged app bar and an actions menu around them. onCreate builds the header view model and then
 * the detail view model before onCreateView inflates the layout and calls setupMap. setupMap
 * creates the MapView only when Play Services are available and getParking returns non-null. The
 * parking read in onCreateView is kept in a field and pushed to the detail view model again on
 * resume. Scrolling moves the map and overlay at half speed, and mobile payment results from
 * onActivityResult go to the payment callbacks here.
 */
package com.sellalin.jmsenduserapp.ticket.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.listener.OpenWith;
import com.sellalin.jmsenduserapp.aroundme.listener.UpdateParkingActionListener;
import com.sellalin.jmsenduserapp.aroundme.view.commons.MarkerGenerator;
import com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.mobilepayment.view.MobilePaymentActivity;
import com.sellalin.jmsenduserapp.model.JMSPendingBooking;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.parking.behavior.BottomSheetBehaviorGoogleMapsLike;
import com.sellalin.jmsenduserapp.parking.behavior.MergedAppBarLayoutBehavior;
import com.sellalin.jmsenduserapp.parking.view.ParkingDetailActionsMenu;
import com.sellalin.jmsenduserapp.parking.view.ParkingGalleryActivity;
import com.sellalin.jmsenduserapp.parking.viewmodel.ParkingDetailsActionsViewModel;
import com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel;
import com.sellalin.jmsenduserapp.ticket.viewmodel.PassCardViewModel;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.sellalin.jmsenduserapp.utils.SlidingPanelUtil;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.brivemex.common.whitelabel.model.style.WLColors;
import com.brivemex.common.whitelabel.model.style.WLFonts;
import com.nineoldandroids.view.ViewHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public abstract class JPPassDetailFragment extends JMSGenericFragment
        implements ObservableScrollViewCallbacks, UpdateParkingActionListener, MobilePaymentActivity.OnMobilePaymentEventListener {
    /**
     * Default camera zoom returned by getMapZoomLevel; subclasses change the zoom by overriding
     * that method, not this constant.
     */
    public static final int MAP_ZOOM_LEVEL = 17;
    /**
     * Behavior of the bottom_sheet view, created in onCreateView and started hidden; protected so
     * subclasses can drive the sheet state.
     */
    protected BottomSheetBehaviorGoogleMapsLike<View> behaviorGoogleMapsLike;

    private ParkingDetailActionsMenu actionsMenu;
    private MergedAppBarLayoutBehavior mergedAppBarLayoutBehavior;
    private View overlay;
    /**
     * Stays null until setupMap runs with a visible map, which is why every lifecycle forward
     * below checks it first.
     */
    MapView mapView;
    private ParkingPopulatedHeaderViewModel parkingPopulatedHeaderViewModel;
    protected ParkingDetailViewModel parkingDetailViewModel;

    /**
     * Snapshot of getParking() taken in onCreateView; onResume reuses it to refresh the detail
     * view model.
     */
    private Parking parking;

    @Override
    public void onPause() {
        // Stops the pass card view model's timer while the fragment leaves the foreground;
        // getViewModel can return null, hence the check.
        if (getViewModel() != null) {
            getViewModel().stopTimer();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // MapView lifecycle calls must be forwarded by hand; the map and the detail view model are
        // both released here after the base class.
        if (mapView != null) mapView.onDestroy();
        if (parkingDetailViewModel != null) parkingDetailViewModel.stop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) mapView.onLowMemory();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header view model is built first because the detail view model takes it as a
        // constructor argument.
        parkingPopulatedHeaderViewModel = new ParkingPopulatedHeaderViewModel(getActivity());
        parkingDetailViewModel = new ParkingDetailViewModel<>(this, this, parkingPopulatedHeaderViewModel);
        // Registers PRE_BOOKING together with the runtime subclass, not this abstract class, as
        // the pending booking incoming class.
        parkingDetailViewModel.setPendingBookingIncomingClass(JMSPendingBooking.IncomingClass.PRE_BOOKING, getClass());
        parkingDetailViewModel.setActionsMenuListener(new ParkingDetailsActionsViewModel.Listener() {
            @Override
            public void onFavouriteChanged() {

            }

            @Override
            public void onCloseMenu() {
                // actionsMenu is only assigned in onCreateView, so this callback relies on the
                // view existing before the menu asks to close.
                actionsMenu.close();
            }
        });
    }

    /**
     * Works out map visibility from Play Services availability and the presence of a parking, then
     * creates the MapView and configures it once the map is ready. Called from onCreateView with
     * the saved state, and from onResume with null while no MapView exists.
     */
    protected void setupMap(Bundle savedInstanceState, View view) {
        boolean isMapVisible = true;

        // Without Play Services the map, overlay and anchor are hidden; with Play Services but no
        // parking the map is simply not shown.
        if (!((JMSActivity) getActivity()).checkGooglePlayServicesAvailability()) {
            isMapVisible = false;
            view.findViewById(R.id.mapview).setVisibility(View.GONE);
            view.findViewById(R.id.circular_overlay).setVisibility(View.GONE);
            view.findViewById(R.id.anchor).setVisibility(View.GONE);
        } else if (getParking() == null) {
            isMapVisible = false;
        }

        view.findViewById(R.id.mapview).setVisibility(isMapVisible ? View.VISIBLE : View.GONE);
        // The circular overlay is hidden in every case, while the anchor follows the map's
        // visibility.
        view.findViewById(R.id.circular_overlay).setVisibility(View.GONE);
        view.findViewById(R.id.anchor).setVisibility(isMapVisible ? View.VISIBLE : View.GONE);

        if (isMapVisible) {
            mapView = (MapView) view.findViewById(R.id.mapview);
            // onCreate has to reach the MapView before getMapAsync and before the later onResume
            // forwarding.
            mapView.onCreate(savedInstanceState);

            mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    // The map is a static preview: the location button, the toolbar, the
                    // my-location layer and all gestures are turned off.
                    googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                    googleMap.getUiSettings().setMapToolbarEnabled(false);
                    // setMyLocationEnabled throws SecurityException when location permission is
                    // missing; since the layer is only being disabled, the exception is ignored.
                    try {
                        googleMap.setMyLocationEnabled(false);
                    } catch (SecurityException ignored) {
                    }
                    googleMap.getUiSettings().setAllGesturesEnabled(false);

                    // Updates the location and zoom of the MapView
                    MapsInitializer.initialize(getActivity());
                    List<Parking> parkings = getMapParkings();
                    // A parking missing either coordinate gets no marker; anchor 0.5, 0.5 centres
                    // the icon on the position.
                    for (Parking mapParking : parkings) {
                        if (mapParking.getLatitude() != null && mapParking.getLongitude() != null) {
                            BitmapDescriptor bitmap = MarkerGenerator.getMarkerDrawable(mapParking, false);
                            googleMap.addMarker(new MarkerOptions()
                                    .icon(bitmap)
                                    .position(new LatLng(mapParking.getLatitude(), mapParking.getLongitude()))
                                    .anchor(0.5f, 0.5f));
                        }
                    }

                    try {
                        // Centres the camera on the approximate middle of the map parkings, index
                        // 0 as latitude and 1 as longitude; if the helper throws
                        // InvalidParameterException, the error is logged and the camera is not
                        // moved.
                        Double[] mapCenterParking = JMSUtils.getApproximateCentralGeoCoordinate(getMapParkings());
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(mapCenterParking[0], mapCenterParking[1]), getMapZoomLevel());
                        googleMap.animateCamera(cameraUpdate);
                    } catch (InvalidParameterException e) {
                        Timber.e(e, "onMapReady: ");
                    }
                }
            });
        }
    }

    public int getMapZoomLevel() {
        return MAP_ZOOM_LEVEL;
    }

    /**
     * The default is a one-item list holding the current parking; subclasses can override it to
     * put several parkings on the map.
     */
    protected List<Parking> getMapParkings() {
        ArrayList<Parking> parkings = new ArrayList<>();
        parkings.add(getParking());
        return parkings;
    }

    @LayoutRes
    protected abstract int getFragmentLayout();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Order matters: setupMap needs the inflated view, and setupSecondToolbarTitle needs
        // mergedAppBarLayoutBehavior, which is assigned just before it.
        View view = inflater.inflate(getFragmentLayout(), container, false);

        setupMap(savedInstanceState, view);
        final CoordinatorLayout bottomSheetCoordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinator);
        final View bottomSheet = bottomSheetCoordinatorLayout.findViewById(R.id.bottom_sheet);
        behaviorGoogleMapsLike = BottomSheetBehaviorGoogleMapsLike.from(bottomSheet);
        // The sheet starts hidden; a click on the park info row expands it and the toolbar
        // navigation button hides it.
        behaviorGoogleMapsLike.setState(BottomSheetBehavior.STATE_HIDDEN);

        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(R.id.merged_appbarlayout);
        mergedAppBarLayoutBehavior = MergedAppBarLayoutBehavior.from(appBarLayout);
        mergedAppBarLayoutBehavior.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SlidingPanelUtil.hideSlidingPanel(bottomSheet, behaviorGoogleMapsLike);
            }
        });

        setupSecondToolbarTitle();

        /** setup the images **/
        ImageView parkingImage = (ImageView) view.findViewById(R.id.parking_image_preview);
        parking = getParking();
        if (parking != null) {
            parkingImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the parking again at click time, and opens the gallery only when its
                    // profile exists and has pictures.
                    Parking parking = getParking();
                    if (parking.getParkingProfile() != null && !(parking.getParkingProfile().getPictures().isEmpty())) {
                        ParkingGalleryActivity.start(getActivity(), parking, TicketDetailActivity.class);
                    }
                }
            });

            // Seeds the detail view model only when it has no parking yet; onResume refreshes it
            // afterwards.
            if (parkingDetailViewModel.getParking() == null)
                parkingDetailViewModel.updateCompanyInfo(parking);

            // In the lite version the park info row gets no click handler, so the sheet cannot be
            // expanded from it.
            if (!getSettings().isShowingLiteVersion()) {
                view.findViewById(R.id.layout_park_info).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        behaviorGoogleMapsLike.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                });
            }

            ObservableScrollView mScrollView = (ObservableScrollView) view.findViewById(R.id.scroll);
            mScrollView.setScrollViewCallbacks(this);

            // overlay is only assigned when a parking exists; onScrollChanged moves it together
            // with mapView.
            overlay = view.findViewById(R.id.circular_overlay);
        }

        actionsMenu = ParkingDetailActionsMenu.setup(view);

        return view;
    }

    public ParkingPopulatedHeaderViewModel getParkingPopulatedHeaderViewModel() {
        return parkingPopulatedHeaderViewModel;
    }

    @Override
    public void onResume() {
        // Forwards resume to an existing MapView; otherwise runs setupMap again with no saved
        // state, so a map can still be built if the parking is available by now.
        if (mapView != null) {
            mapView.onResume();
        } else {
            setupMap(null, getView());
        }

        if (parking != null && parkingDetailViewModel != null) {
            parkingDetailViewModel.updateCompanyInfo(parking);
        }

        super.onResume();
        ((JMSActivity) getActivity()).showToolBarShadow();
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface Visibility {
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Parallax: the map and overlay move by half the scroll, so a scroll of 200 pixels shifts
        // them by 100; integer division drops the odd pixel, so 201 also gives 100.
        ViewHelper.setTranslationY(mapView, scrollY / 2);
        ViewHelper.setTranslationY(overlay, scrollY / 2);
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void updateParking() {
        setupSecondToolbarTitle();
    }

    /**
     * Uses the display name as the toolbar title, falling back to the parking id when the name is
     * null or empty, styled semibold in the light white-label colour. updateParking calls it again
     * when the parking changes.
     */
    private void setupSecondToolbarTitle() {
        if (getParking() != null) {
            String companyName = getParking().getDisplayName();
            if (TextUtils.isEmpty(companyName)) {
                companyName = getParking().getJWParkingId();
            }
            mergedAppBarLayoutBehavior.setToolbarTitle(
                    JMSUtils.applyColor(
                            JMSUtils.applyTypeface(companyName, WLFonts.Type.semibold.getTypeface()),
                            WLColors.Type.light.get()));
        }
    }

    @Nullable
    protected abstract Parking getParking();

    protected abstract PassCardViewModel getViewModel();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // MobilePaymentActivity.onActivityResult reports whether it handled the result and
        // notifies this fragment as the listener; results it does not handle go to the default
        // handling.
        boolean handled = MobilePaymentActivity.onActivityResult(
                requestCode,
                resultCode,
                data,
                this);
        if (!handled) super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onMobilePaymentCompleted(String id, OpenWith.Type type) {

    }

    @Override
    public void onMobilePaymentFailed(String id, OpenWith.Type type) {
        // On failure the activity's progress dialog is hidden; getActivity returns null once the
        // fragment is detached, hence the check.
        JMSActivity activity = (JMSActivity) getActivity();
        if (activity != null) {
            activity.hideProgressDialog();
        }
    }

}
