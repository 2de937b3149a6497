/*
 * Shows parkings around the user as clustered map markers and drives a bottom sheet of details for
 * the one the user taps. A marker tap fetches that parking's company on an IO thread, then on the
 * main thread updates the detail and header view models, swaps the old and new marker icons and
 * slides the details in. A tap on empty map toggles the search bar and the details together and
 * clears the selection. currentMarker and currentAroundMeParking hold the selection and are set
 * together, while isAnimatingBottomBar stops two slide animations from starting at once. Once
 * bookingSuccess stores a ticket, each cluster render reselects and centres the booked parking's
 * marker instead of dropping the selection.
 */
package com.sellalin.jmsenduserapp.aroundme.view.full;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.model.AroundMeParking;
import com.sellalin.jmsenduserapp.aroundme.model.Location;
import com.sellalin.jmsenduserapp.aroundme.view.commons.JMSClusterRender;
import com.sellalin.jmsenduserapp.aroundme.view.commons.MapFragment;
import com.sellalin.jmsenduserapp.aroundme.view.commons.MarkerGenerator;
import com.sellalin.jmsenduserapp.aroundme.viewmodel.AroundMeViewModel;
import com.sellalin.jmsenduserapp.booking.BookingHandler;
import com.sellalin.jmsenduserapp.databinding.AroundMeFragmentBinding;
import com.sellalin.jmsenduserapp.model.JMSPendingBooking;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.parking.behavior.BottomSheetBehaviorGoogleMapsLike;
import com.sellalin.jmsenduserapp.parking.behavior.MergedAppBarLayoutBehavior;
import com.sellalin.jmsenduserapp.parking.view.ParkingDetailActionsMenu;
import com.sellalin.jmsenduserapp.parking.view.ParkingGalleryActivity;
import com.sellalin.jmsenduserapp.parking.viewmodel.ParkingDetailsActionsViewModel;
import com.sellalin.jmsenduserapp.traking.TrackerAction;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.sellalin.jmsenduserapp.utils.SlidingPanelUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;
import com.brivemex.common.whitelabel.model.style.WLFonts;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class AroundMeFragment extends MapFragment<AroundMeViewModel> {

    /**
     * Property animated on both the bottom sheet and the details layout, so the two always move by
     * the same offset.
     */
    private static final String PROPERTY_TO_ANIMATE_OF_BOTTOM_SHEET = "translationY";

    private View      bottomSheet;
    private View      parkingDetailsLayout;
    /**
     * Set when a slide starts rather than when it ends, so the flag already holds the target state
     * while the animation is still running.
     */
    private boolean   parkingViewVisible    = false;
    /**
     * Guard for animateParkingDetails: while true, further show or hide requests are dropped
     * rather than queued.
     */
    private boolean   isAnimatingBottomBar  = false;
    /**
     * Highlighted marker of the selected parking; every path that sets it non-null also sets
     * currentAroundMeParking, which the icon-revert code relies on.
     */
    private Marker    currentMarker;
    private AroundMeFragmentBinding binding;
    private AroundMeParking currentAroundMeParking;
    private MergedAppBarLayoutBehavior mergedAppBarLayoutBehavior;
    /**
     * Ticket from the last successful booking; while it is non-null, onClusterRendered takes the
     * reselect path instead of clearing the selection.
     */
    private TransientCard transientCard;


    @Override
    public AroundMeViewModel initViewModel() {
        return new AroundMeViewModel(this, this);
    }

    @Override
    public TrackerAction getResumeTrackerAction() {
        return TrackerAction.AROUND_ME_PAGE_OPENED;
    }

    @Override
    public TrackerAction getPauseTrackerAction() {
        return TrackerAction.AROUND_ME_PAGE_CLOSED;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.around_me_fragment, container, false);
        View rootView = binding.getRoot();

        init(savedInstanceState, rootView);

        binding.setViewModel(viewModel);
        binding.setParkingDetailViewModel(viewModel.getParkingDetailViewModel());
        binding.setParkingPopulatedHeaderViewModel(viewModel.getParkingPopulatedHeaderViewModel());
        // The gallery opens only when a parking is loaded, has a profile, and that profile has at
        // least one picture; otherwise the tap does nothing.
        ImageView parkingImageView = (ImageView) rootView.findViewById(R.id.parking_image_preview);
        parkingImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Parking currentParking = viewModel.getParkingInfo();
                if (currentParking != null &&
                        currentParking.getParkingProfile() != null &&
                        !currentParking.getParkingProfile().getPictures().isEmpty()) {
                    ParkingGalleryActivity.start(getActivity(), currentParking, AroundMeActivity.class);
                }
            }
        });
        // Hidden with the instant variant here and shown again further down, once the search
        // view's listeners and menu are configured.
        hideSearch(true);

        final CoordinatorLayout coordinatorLayout =
                (CoordinatorLayout) rootView.findViewById(R.id.coordinator);
        bottomSheet = coordinatorLayout.findViewById(R.id.bottom_sheet);

        final BottomSheetBehaviorGoogleMapsLike<View> behaviorGoogleMapsLike = BottomSheetBehaviorGoogleMapsLike.from(bottomSheet);
        // Sets the sheet's starting state on its behavior before any touch or navigation listener
        // is attached.
        behaviorGoogleMapsLike.setState(5);

        // Returning true consumes the touch, so while nothing is selected the sheet's own handling
        // never sees it; once a parking is selected, returning false passes touches through.
        bottomSheet.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return currentAroundMeParking == null;
            }
        });

        AppBarLayout mergedAppBarLayout = (AppBarLayout) rootView.findViewById(R.id.merged_appbarlayout);
        mergedAppBarLayoutBehavior = MergedAppBarLayoutBehavior.from(mergedAppBarLayout);
        mergedAppBarLayoutBehavior.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SlidingPanelUtil.hideSlidingPanel(bottomSheet, behaviorGoogleMapsLike);
            }
        });

        rootView.findViewById(R.id.unpopulated_blue_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the location permission, the header starts exploring directly; without it,
                // the permission is requested through permissionGranter with request code 0, or
                // only a warning is logged when no granter is attached.
                if (viewModel.wasLocationPermissionGrated()) {
                    viewModel.exploreAroundMe();
                } else if (permissionGranter != null) {
                    permissionGranter.checkPermission(0,
                            JWLocalizer.get(R.string.map_locationPermission, getActivity()),
                            JWLocalizer.get(R.string.generic_ok, getActivity()),
                            WLColors.colorWithAlpha(0.78431374f, WLColors.Type.primaryDark.get()),
                            WLColors.Type.light.get()
                    );
                } else {
                    Timber.w("onClick: with permissionGranter == null");
                }
            }
        });

        parkingDetailsLayout = rootView.findViewById(R.id.parking_image_preview_layout);
        // Focusing the search hides the details instantly (the firstHide variant uses a zero
        // duration), so the sheet never covers the suggestions.
        searchView.setOnFocusChangeListener(new FloatingSearchView.OnFocusChangeListener() {
            @Override
            public void onFocus() {
                hideParkingDetails(true);
            }

            @Override
            public void onFocusCleared() {
            }
        });
        searchView.findViewById(com.arlib.floatingsearchview.R.id.menu_view).setVisibility(View.INVISIBLE);

        // Starts with the details slid out of view by the header height, with no visible
        // animation.
        hideParkingDetails(true);
        showSearch();
        final ParkingDetailActionsMenu actionsMenu = ParkingDetailActionsMenu.setup(rootView);
        // Registers this screen and its activity with the detail view model before any booking can
        // start from it.
        viewModel.getParkingDetailViewModel().setPendingBookingIncomingClass(JMSPendingBooking.IncomingClass.AROUND_ME, AroundMeActivity.class);
        viewModel.getParkingDetailViewModel().setActionsMenuListener(new ParkingDetailsActionsViewModel.Listener() {
            @Override
            public void onFavouriteChanged() {

            }

            @Override
            public void onCloseMenu() {
                actionsMenu.close();
            }
        });
        return rootView;
    }

    @Override
    public void setNullLastCurrentPin() {
        super.setNullLastCurrentPin();
        currentMarker = null;
    }

    @Override
    protected void setupMap() {
        // A tap on empty map toggles search and details together and clears the company shown in
        // the details.
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                animateViews();
                viewModel.getParkingDetailViewModel().updateCompanyInfo(null);
                // Restores the unfocused icon before forgetting the selection, so no marker stays
                // highlighted once nothing is selected.
                if (currentMarker != null) {
                    currentMarker.setIcon(MarkerGenerator.getMarkerDrawable(currentAroundMeParking.getParking(), false));
                    currentMarker = null;
                    currentAroundMeParking = null;
                }
            }
        });
        // When the view model already holds a parking, the map opens centred on its coordinates.
        Parking parking = viewModel.getParkingInfo();
        if (parking != null) {
            changeMapLocation(new Location(parking.getLatitude(), parking.getLongitude()));
        }
    }

    /**
     * Keeps search and details in step: with search hidden, both are shown; with search shown,
     * both are hidden. Each step is skipped when its view is already in the target state.
     */
    private void animateViews() {
        if (!searchViewVisible) {
            if (!parkingViewVisible) {
                showParkingDetails();
            }
            showSearch();
        } else {
            if (parkingViewVisible) {
                hideParkingDetails(false);
            }
            hideSearch(false);
        }
    }

    private void hideParkingDetails(boolean firstHide) {
        // Hiding pushes both views down by the header height in pixels; showing animates
        // translationY back to 0.
        int delta = getActivity().getResources().getDimensionPixelSize(R.dimen.parking_header_size);
        // firstHide gives a 0 ms move for the initial layout; user-driven hides take 500 ms, like
        // showParkingDetails.
        animateParkingDetails(delta, firstHide ? 0 : 500, false);
    }

    private void showParkingDetails() {
        int delta = 0;
        animateParkingDetails(delta, 500, true);
    }

    private void animateParkingDetails( int delta, int animationDurationInMilliseconds, boolean parkingViewShouldBeVisibleAtTheEnd) {
        // Check and set happen together, so a request arriving before the flag is cleared returns
        // without touching either view.
        synchronized (this) {
            if (isAnimatingBottomBar) return;
            isAnimatingBottomBar = true;
        }
        // The sheet and the details layout get separate animators with the same target and
        // duration; only the second one carries the listener that releases the guard.
        ObjectAnimator animator = ObjectAnimator.ofFloat(bottomSheet, PROPERTY_TO_ANIMATE_OF_BOTTOM_SHEET, delta);
        animator.setDuration(animationDurationInMilliseconds);
        animator.start();
        animator = ObjectAnimator.ofFloat(parkingDetailsLayout, PROPERTY_TO_ANIMATE_OF_BOTTOM_SHEET, delta);
        animator.setDuration(animationDurationInMilliseconds);
        // The listener clears isAnimatingBottomBar in its start callback, so the guard holds only
        // until this second animation starts, not until it finishes.
        animator.addListener(new BottomBarAnimatorListener());
        animator.start();
        parkingViewVisible = parkingViewShouldBeVisibleAtTheEnd;
    }

    @Override
    public void updateParking() {
        // nothing to be done here
    }

    /**
     * Keeps the ticket so later cluster renders can find and highlight the booked parking, then
     * hands it to BookingHandler together with this screen's activity class.
     */
    public void bookingSuccess(final TransientCard bookedTicket) {
        transientCard = bookedTicket;
        BookingHandler bookingHandler = new BookingHandler();
        bookingHandler.onSuccess(getActivity(), bookedTicket, AroundMeActivity.class);
    }

    @Override
    protected JMSClusterRender<AroundMeParking> getClusterRender() {
        return new NearMeParkRenderer();
    }

    /**
     * Only the start callback does anything; end, cancel and repeat are left empty.
     */
    private class BottomBarAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
            synchronized (this) {
                isAnimatingBottomBar = false;
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    /**
     * Marker renderer for this screen: it draws single parkings with their own icons, groups more
     * than five into clusters, and handles taps and reselection.
     */
    private class NearMeParkRenderer extends JMSClusterRender<AroundMeParking> {

        NearMeParkRenderer() {
            super(getActivity(), map, clusterManager);

            setJMSOnClusterItemClickListener(new JMSOnClusterItemClickListener<AroundMeParking>() {
                @Override
                public boolean onClusterItemClick(final AroundMeParking aroundMeParking, final Marker marker) {
                    // Search is hidden as soon as the marker is tapped, before the company lookup
                    // returns.
                    if (searchViewVisible)
                        hideSearch(false);
                    // The lookup runs on the IO scheduler and its result is handled on the main
                    // thread, where marker icons and view models can be changed.
                    viewModel.getCompanyFromJWParkingId(aroundMeParking.getParking().getJWParkingId())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(new Consumer<Parking>() {
                                 @Override
                                 public void accept(Parking parking) throws Exception {
                                     viewModel.getParkingDetailViewModel().updateCompanyInfo(parking);
                                     viewModel.getParkingPopulatedHeaderViewModel().setParking(parking);
                                     // revert current pin to non focused style
                                     if (currentMarker != null) {
                                         currentMarker.setIcon(MarkerGenerator.getMarkerDrawable(currentAroundMeParking.getParking(), false));
                                     }
                                     // Swapping happens only in the success callback, so a failed
                                     // lookup leaves the previous selection and its icon
                                     // untouched.
                                     currentMarker = marker;
                                     currentAroundMeParking = aroundMeParking;
                                     currentMarker.setIcon(MarkerGenerator.getMarkerDrawable(currentAroundMeParking.getParking(), true));
                                     if (!parkingViewVisible) {
                                         showParkingDetails();
                                     }
                                     setBottomSheetAsVisible();
                                 }
                             }, new Consumer<Throwable>() {
                                 @Override
                                 public void accept(Throwable throwable) throws Exception {
                                     Timber.e(throwable, "accept: error fetching company from companyRepository");
                                 }
                             });
                    // Returns false right away; the selection itself is applied later, when the
                    // lookup result arrives.
                    return false;
                }
            });
        }

        /**
         * Makes the sheet visible and, when the view model has a parking, sets the toolbar title
         * to its name in the semibold typeface and the light colour.
         */
        private void setBottomSheetAsVisible() {
            bottomSheet.setVisibility(View.VISIBLE);
            Parking parkingInfo = viewModel.getParkingInfo();
            if (parkingInfo != null) {
                mergedAppBarLayoutBehavior.setToolbarTitle(JMSUtils.applyColor(JMSUtils.applyTypeface(parkingInfo.getName(), WLFonts.Type.semibold.getTypeface()),WLColors.Type.light.get()));
            }
        }

        @Override
        protected void onClusterRendered(Cluster<AroundMeParking> cluster, Marker marker) {
            super.onClusterRendered(cluster, marker);
            // With no booking, a rendered cluster that contains the parking shown in the details
            // drops the selection and clears the detail company; the marker icon is not reset
            // here.
            if (transientCard == null){
                for (AroundMeParking parking : cluster.getItems()) {
                    // Matches the item's JW company id against the view model parking's JW parking
                    // id.
                    if (viewModel.getParkingInfo() != null && parking.getJwCompanyId().equals(viewModel.getParkingInfo().getJWParkingId())) {
                        currentMarker = null;
                        viewModel.getParkingDetailViewModel().updateCompanyInfo(null);
                        currentAroundMeParking = null;
                    }
                }
            } else {
                // Taken on every cluster render while a ticket is stored, so the booked parking is
                // reselected each time the clusters are redrawn.
                final Location pendingBookedParkingPosition = new Location(transientCard.getParking().getLatitude(), transientCard.getParking().getLongitude());
                viewModel.getCompanyFromJWParkingId(transientCard.getParking().getJWParkingId())
                         .subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribe(new Consumer<Parking>() {
                             @Override
                             public void accept(Parking parking) throws Exception {
                                 viewModel.getParkingDetailViewModel().updateCompanyInfo(parking);
                             }
                         }, new Consumer<Throwable>() {
                             @Override
                             public void accept(Throwable throwable) throws Exception {
                                 Timber.e(throwable, "accept: error fetching the company from the companyRepository");
                             }
                         });
                setBottomSheetAsVisible();
                if (clusterManager!=null){
                    // Finds the marker by exact LatLng equality with the ticket's parking; when
                    // several markers share that position, the last match becomes the selection.
                    for (Marker marker1 : clusterManager.getMarkerCollection().getMarkers()) {
                        if (marker1.getPosition().equals(pendingBookedParkingPosition.toLatLng())){
                            currentMarker = marker1;
                            currentAroundMeParking = new AroundMeParking(transientCard.getParking());
                            currentMarker.setIcon(MarkerGenerator.getMarkerDrawable(currentAroundMeParking.getParking(), true));
                            changeMapLocation(pendingBookedParkingPosition);
                        }
                    }
                }
            }
        }

        @Override
        protected void onBeforeClusterItemRendered(AroundMeParking item, MarkerOptions markerOptions) {
            // Every new single marker starts with the unfocused icon; focus is applied afterwards
            // by tapping or by reselection.
            markerOptions.icon(MarkerGenerator.getMarkerDrawable(item.getParking(), false));
            // Anchors the icon at its centre, so the middle of the image sits on the parking's
            // coordinates.
            markerOptions.anchor(0.5f, 0.5f);
        }

        @Override
        protected boolean shouldRenderAsCluster(Cluster cluster) {
            // Six or more items draw as one cluster marker; five or fewer draw as separate
            // markers, for example a group of 5 shows 5 pins.
            return cluster.getSize() > 5;
        }
    }
}
