/*
 * Shows bookable parkings as clustered markers on a map, with a parkings list in a horizontal
 * sliding layer and a booking form in a vertical sliding layer that slides over the map. Tapping a
 * marker or a list card's booking button looks the parking up, checks that booking is allowed,
 * fetches its areas and then either fires the booking directly (one area or none) or opens the
 * form. The booking form view model calls back into this fragment for pickers, login checks,
 * booking results and payment, and the payment activity's result is routed back through
 * onActivityResult. The selected marker, its item, the justSelectedMarker flag and a just-booked
 * ticket are shared between the map listeners, the layer listeners and the cluster renderer.
 * Check-in and check-out pickers update the search dates, and onStartLoadEvent builds the event
 * filters behind the events popup.
 */
package com.sellalin.jmsenduserapp.prebooking.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.listener.OpenWith;
import com.sellalin.jmsenduserapp.aroundme.model.AroundMeParking;
import com.sellalin.jmsenduserapp.aroundme.model.Date;
import com.sellalin.jmsenduserapp.aroundme.model.DateTime;
import com.sellalin.jmsenduserapp.aroundme.model.Location;
import com.sellalin.jmsenduserapp.aroundme.model.Time;
import com.sellalin.jmsenduserapp.aroundme.view.commons.JMSClusterRender;
import com.sellalin.jmsenduserapp.aroundme.view.commons.MapFragment;
import com.sellalin.jmsenduserapp.aroundme.view.commons.MarkerGenerator;
import com.sellalin.jmsenduserapp.aroundme.viewmodel.BookingFormViewModel;
import com.sellalin.jmsenduserapp.aroundme.viewmodel.NewBookingFormViewModel;
import com.sellalin.jmsenduserapp.booking.BookingFormContract;
import com.sellalin.jmsenduserapp.booking.BookingHandler;
import com.sellalin.jmsenduserapp.booking.ParkingAreasRetriever;
import com.sellalin.jmsenduserapp.booking.SelectParkingAreaFragment;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.view.components.DatePickerFragment;
import com.sellalin.jmsenduserapp.common.view.components.TimePickerFragment;
import com.sellalin.jmsenduserapp.common.view.listener.DatePickerCallback;
import com.sellalin.jmsenduserapp.common.view.listener.TimePickerCallback;
import com.sellalin.jmsenduserapp.databinding.PreBookingFragmentBinding;
import com.sellalin.jmsenduserapp.events.listener.EventsListener;
import com.sellalin.jmsenduserapp.events.view.EventsActivity;
import com.sellalin.jmsenduserapp.events.view.EventsDetailActivity;
import com.sellalin.jmsenduserapp.events.view.EventsView;
import com.sellalin.jmsenduserapp.events.viewmodel.EventsViewModel;
import com.sellalin.jmsenduserapp.mobilepayment.view.MobilePaymentActivity;
import com.sellalin.jmsenduserapp.model.JMSPendingBooking;
import com.sellalin.jmsenduserapp.model.business.mappers.event.Event;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.prebooking.listener.ParkingCardClickListener;
import com.sellalin.jmsenduserapp.prebooking.listener.PreBookingActionListener;
import com.sellalin.jmsenduserapp.prebooking.viewmodel.ParkingsListViewModel;
import com.sellalin.jmsenduserapp.prebooking.viewmodel.PreBookingViewModel;
import com.sellalin.jmsenduserapp.traking.TrackerAction;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.sdk.api.services.parking.request.CreateBookingRequest;
import com.brivemex.sdk.api.services.parking.request.CreateBookingRequestBuilder;
import com.brivemex.sdk.api.services.parking.request.SetFiltersSearchEvents;
import com.nineoldandroids.view.ViewHelper;
import com.wunderlist.slidinglayer.SlidingLayer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.security.InvalidParameterException;
import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

/**
 * Implements four callback contracts, so the booking form view model, the payment activity result,
 * the events widget and the pre-booking actions all call back into this one fragment.
 */
public class PreBookingFragment extends MapFragment<PreBookingViewModel> implements PreBookingActionListener, MobilePaymentActivity.OnMobilePaymentEventListener, BookingFormContract.View, EventsListener {

    /**
     * Upper bound for the dim overlay's alpha fraction; at full layer progress the overlay colour
     * gets alpha (int) (255 * 1.0 * 0.5) = 127.
     */
    public static final float MAX_ALPHA = 0.5f;
    private SlidingLayer slidingVerticalLayer;
    private SlidingLayer slidingHorizontalLayer;
    private View layoutEvents;
    private TextView textViewTotalEventsFound;
    private EventsViewModel eventsViewModel;

    /**
     * Set by bookingSuccess and read by setupMap and NearMeParkRenderer.onClusterRendered to
     * centre the map on, and highlight, the parking just booked; setupMap sets it back to null.
     */
    private TransientCard pendingBookedTicket;

    /**
     * Set to true just before a marker tap opens the pane, so that the onClose fired while the
     * pane switches parkings keeps the new marker highlighted; onOpened and onClosed reset it to
     * false.
     */
    private boolean justSelectedMarker = false;
    /**
     * The highlighted marker and its cluster item are set together, but setNullLastCurrentPin and
     * onClusterRendered clear only the marker, so code reading currentAroundMeParking checks
     * currentMarker first.
     */
    private Marker currentMarker;
    private AroundMeParking currentAroundMeParking;
    private PreBookingFragmentBinding binding;

    @Override
    public TrackerAction getResumeTrackerAction() {
        return TrackerAction.PREBOOKING_PAGE_OPENED;
    }

    @Override
    public TrackerAction getPauseTrackerAction() {
        return TrackerAction.PREBOOKING_PAGE_CLOSED;
    }

    @Override
    public PreBookingViewModel initViewModel() {
        // The fragment is passed twice to the booking form view model, because it serves both of
        // the callback roles that constructor takes.
        PreBookingViewModel viewModel = new PreBookingViewModel(getActivity(), this);
        viewModel.setBookingFormViewModel(new NewBookingFormViewModel(getActivity(), this, this));

        // A card tap only logs; the card's booking button is what opens the booking pane.
        ParkingsListViewModel parkingListViewModel = new ParkingsListViewModel(getActivity(), new ParkingCardClickListener() {
            @Override
            public void onCardClick(Parking parking) {
                Timber.d("onCardClick() called with: parking = [" + parking + "]");
            }

            @Override
            public void onBookingButtonClick(Parking parking) {
                // A null flag counts as not allowed, the same as false, so only an explicit true
                // reaches the booking pane.
                if (parking.isBookingAllowed() != Boolean.TRUE) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
                    alertBuilder.setTitle(JWLocalizer.get(R.string.generic_warning, getActivity()));
                    alertBuilder.setMessage(JWLocalizer.get(R.string.parking_bookingNotAllowed, getActivity()));
                    alertBuilder.setPositiveButton(JWLocalizer.get(R.string.generic_ok, getActivity()), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertBuilder.create().show();
                } else {
                    // The header is given the parking before the pane is filled, so the header
                    // shows it even while the areas are still being fetched.
                    viewModel.getParkingPopulatedHeaderViewModel().setParking(parking);
                    showParkingInfoInVerticalSlidePane(parking);
                }
            }
        });
        viewModel.setParkingListViewModel(parkingListViewModel);


        return viewModel;
    }

    // EventsListener

    @Override
    public void onEventsFetched(int totalEventsFetched) {
        // Zero or a negative count hides the popup; exactly 1 uses the singular string; any larger
        // count, for example 3, uses the plural string with 3 passed as its argument.
        if (totalEventsFetched > 0) {

            if (totalEventsFetched == 1) {
                textViewTotalEventsFound.setText(JWLocalizer.get(R.string.prebooking_events_description_singular, getActivity(), totalEventsFetched));
            } else {
                textViewTotalEventsFound.setText(JWLocalizer.get(R.string.prebooking_events_description, getActivity(), totalEventsFetched));
            }

            layoutEvents.setVisibility(View.VISIBLE);
        } else {
            layoutEvents.setVisibility(View.GONE);
        }
    }

    @Override
    public void seeMoreClicked() {
        // Reuses the filters stored in eventsViewModel by onStartLoadEvent, so the events screen
        // opens with the same place, dates and radius as the popup.
        String location = viewModel.getParkingsListViewModel().getAdapter().getLocationName();
        // The host activity is cast to JMSActivity, so hosting this fragment in any other activity
        // fails here with a ClassCastException.
        EventsActivity.Companion.start(getActivity(), eventsViewModel.getSetFiltersSearchEvents(), location, ((JMSActivity) getActivity()).getClass());
    }

    @Override
    public void eventClicked(@NotNull Event event) {
        EventsDetailActivity.Companion.start(getActivity(), event.getId(), null, ((JMSActivity) getActivity()).getClass());
    }

    // End EventsListener

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept in a field because onStartLoadEvent later finds the events view
        // through its root.
        this.binding = PreBookingFragmentBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        init(savedInstanceState, root);

        binding.setViewModel(viewModel);
        binding.setParkingPopulatedHeaderViewModel(viewModel.getParkingPopulatedHeaderViewModel());

        textViewTotalEventsFound = root.findViewById(R.id.totalEvents);
        layoutEvents = root.findViewById(R.id.containerPrebookingEvents);
        // The events popup starts hidden and stays hidden until onEventsFetched reports at least
        // one event; its close button hides it again.
        layoutEvents.setVisibility(View.GONE);
        root.findViewById(R.id.closeEventsPopup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutEvents.setVisibility(View.GONE);
            }
        });

        final ParkingsView parkingsView = root.findViewById(R.id.parkings_view);
        parkingsView.setViewModel(viewModel.getParkingsListViewModel());

        // Search is hidden immediately here and shown again further down, once both sliding layers
        // have been configured.
        hideSearch(true);
        setSearchMenu();

        // While the search box has focus, the booking pane closes without animation and the
        // parkings list becomes INVISIBLE, which keeps its layout space; the list turns VISIBLE
        // again when focus clears.
        searchView.setOnFocusChangeListener(new FloatingSearchView.OnFocusChangeListener() {
            @Override
            public void onFocus() {
                slidingVerticalLayer.closeLayer(false);
                parkingsView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFocusCleared() {
                parkingsView.setVisibility(View.VISIBLE);
            }
        });

        // Each layer's scroll listener reads the other layer's field, so both must be assigned
        // here before any scroll event arrives.
        setSlidingHorizontalLayer(root);
        setSlidingVerticalLayer(root);

        showSearch();
        layoutBookingForm.setVisibility(View.VISIBLE);

        // Check-in runs the entry date and time pickers and then chains straight into the
        // check-out pickers (see onCheckInButtonClicked).
        root.findViewById(R.id.text_view_check_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCheckInButtonClicked();
            }
        });

        root.findViewById(R.id.text_view_check_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCheckOutButtonClicked();
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Measured heights are zero until layout has run, so the margin is computed in a runnable
        // posted to the view's queue. For example, a search bar measuring 150, a form measuring
        // 300 and a returned margin of 32 give a topMargin of 418, placing the horizontal layer
        // just below the search and form.
        viewQuerySearch.post(new Runnable() {
            @Override
            public void run() {
                int topSearch = viewQuerySearch.getMeasuredHeight() + layoutBookingForm.getMeasuredHeight() - JMSUtils.getDimensionInDp(getActivity(), R.dimen.margin_double);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) slidingHorizontalLayer.getLayoutParams();
                params.topMargin = topSearch;
                slidingHorizontalLayer.setLayoutParams(params);
            }
        });
    }

    /**
     * Configures the layer opened by the parking_list menu item and couples the map and the dim
     * overlay to how far that layer has scrolled.
     */
    private void setSlidingHorizontalLayer(final View root) {
        slidingHorizontalLayer = root.findViewById(R.id.slidingHorizontal);

        initHorizontalSlidingLayer();

        slidingHorizontalLayer.setOnScrollListener(new SlidingLayer.OnScrollListener() {
            @Override
            public void onScroll(int absoluteScroll) {
                final int layerSize = slidingHorizontalLayer.getMeasuredWidth();
                // Progress is the scroll as a fraction of the layer width; for example, 540 of
                // 1080 gives 0.5 and an overlay alpha of (int) (255 * 0.5 * 0.5) = 63.
                final float layerProgress = (float) absoluteScroll / (float) layerSize;
                View listOverView = root.findViewById(R.id.list_overView);

                // The overlay is dimmed only while the booking pane is also open, and only past 5%
                // progress.
                if (slidingVerticalLayer.isOpened()) {
                    if (layerProgress > 0.05) {
                        listOverView.setVisibility(View.VISIBLE);
                        listOverView.setBackgroundColor(Color.argb((int) (255 * layerProgress * MAX_ALPHA), 0, 0, 0));
                    }
                    else {
                        listOverView.setVisibility(View.GONE);
                    }
                }

                // The map moves left by exactly the scrolled distance, so it travels with the
                // layer; mapView is null-checked because the scroll can arrive before the map view
                // exists.
                if (mapView != null) {
                    ViewHelper.setTranslationX(mapView, -absoluteScroll);
                }
            }
        });
    }

    private void initHorizontalSlidingLayer() {
        // Dragging is disabled, so in this fragment the layer moves only through the openLayer and
        // closeLayer calls in setSearchMenu.
        slidingHorizontalLayer.setStickTo(-1);
        slidingHorizontalLayer.setShadowSize(0);
        slidingHorizontalLayer.setShadowDrawable(null);
        slidingHorizontalLayer.setOffsetDistance(0);
        slidingHorizontalLayer.setPreviewOffsetDistance(-1);
        slidingHorizontalLayer.setSlidingEnabled(false);
    }

    private void setSlidingVerticalLayer(final View root) {
        slidingVerticalLayer = root.findViewById(R.id.slidingLayerWithBookingForm);

        initVerticalSlidingLayer();

        slidingVerticalLayer.setOnScrollListener(new SlidingLayer.OnScrollListener() {
            @Override
            public void onScroll(int absoluteScroll) {
                // Progress is the scroll as a fraction of the pane height; for example, 400 of 800
                // gives 0.5.
                final int layerSize = slidingVerticalLayer.getMeasuredHeight();
                final float layerProgress = (float) absoluteScroll / (float) layerSize;
                float h;

                View listOverView = root.findViewById(R.id.list_overView);
                // The click listener is reattached on every scroll event; a tap on the overlay
                // closes the booking pane with animation.
                listOverView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        slidingVerticalLayer.closeLayer(true);
                    }
                });

                // The overlay shows only when the list layer is open; at or below 5% progress it
                // is hidden and its colour is reset to opaque black.
                if (slidingHorizontalLayer.isOpened()) {
                    if (layerProgress > 0.05) {
                        listOverView.setVisibility(View.VISIBLE);
                        listOverView.setBackgroundColor(Color.argb((int) (255 * layerProgress * MAX_ALPHA), 0, 0, 0));
                    } else {
                        listOverView.setVisibility(View.GONE);
                        listOverView.setBackgroundColor(Color.argb(255, 0, 0, 0));
                    }
                } else {
                    listOverView.setVisibility(View.GONE);
                }

                if (mapView != null) {
                    // h is the revealed pane height, and the map moves up by half of it; with 800
                    // × 0.5 = 400, the map is translated by −200.
                    h = slidingVerticalLayer.getMeasuredHeight() * layerProgress;
                    ViewHelper.setTranslationY(mapView, -h / 2.0f);
                }
            }
        });

        slidingVerticalLayer.setOnInteractListener(new SlidingLayer.OnInteractListener() {
            @Override
            public void onOpen() {

            }

            @Override
            public void onShowPreview() {

            }

            @Override
            public void onClose() {
                // Unless a marker tap triggered this close, the highlighted marker gets its normal
                // icon back and the selection is forgotten.
                if (!(justSelectedMarker)) {
                    if (currentMarker != null) {
                        currentMarker.setIcon(MarkerGenerator.getMarkerDrawable(currentAroundMeParking.getParking(), false));
                        currentMarker = null;
                        currentAroundMeParking = null;
                    }
                }
                // Closing the pane always brings the search bar back if it was hidden.
                if (!searchViewVisible) {
                    showSearch();
                }

            }

            @Override
            public void onOpened() {
                // Clearing the flag once the layer settles limits its protection to the one close
                // that happens during a parking switch.
                justSelectedMarker = false;
            }

            @Override
            public void onPreviewShowed() {

            }

            @Override
            public void onClosed() {
                justSelectedMarker = false;
            }
        });
    }

    private void initVerticalSlidingLayer() {
        // Called again before every open because the pane height depends on the current areas: one
        // dimension when the form has areas and another when the list is empty.
        RelativeLayout.LayoutParams slidingLayerLayoutParams = (RelativeLayout.LayoutParams) slidingVerticalLayer.getLayoutParams();
        slidingVerticalLayer.setStickTo(-4);
        slidingLayerLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;

        if (!viewModel.getBookingFormViewModel().getAreas().isEmpty()) {
            slidingVerticalLayer.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.prebooking_form_height_with_parking_areas);
        } else {
            slidingVerticalLayer.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.prebooking_form_height_without_parking_areas);
        }
        slidingVerticalLayer.setShadowSize(0);
        slidingVerticalLayer.setShadowDrawable(null);
        slidingVerticalLayer.setOffsetDistance(0);
        slidingVerticalLayer.setPreviewOffsetDistance(-1);
    }

    /**
     * The overflow menu toggles between the two views. The list item closes the booking pane,
     * opens the list layer, shows search and swaps the menu to the map entry; the map item closes
     * the list layer and swaps the menu back. Unknown ids are only logged.
     */
    private void setSearchMenu() {
        searchView.inflateOverflowMenu(R.menu.menu_prebooking_parkings);
        searchView.setOnMenuItemClickListener(new FloatingSearchView.OnMenuItemClickListener() {
            @Override
            public void onActionMenuItemSelected(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.parking_list) {
                    slidingVerticalLayer.closeLayer(true);
                    slidingHorizontalLayer.openLayer(true);
                    if (!searchViewVisible) {
                        showSearch();
                    }
                    searchView.clearSearchFocus();
                    searchView.inflateOverflowMenu(R.menu.menu_prebooking_map);
                } else if (id == R.id.parking_map) {
                    slidingHorizontalLayer.closeLayer(true);
                    searchView.clearSearchFocus();
                    searchView.inflateOverflowMenu(R.menu.menu_prebooking_parkings);
                } else {
                    Timber.w("onActionMenuItemSelected: unknown index id");
                }
            }
        });
    }

    /**
     * Toggles the search bar: shows it when hidden and hides it with animation when shown.
     */
    private void animateViews() {
        if (!searchViewVisible) {
            showSearch();
        } else {
            hideSearch(false);
        }
    }

    private void showParkingInfoInVerticalSlidePane(final Parking parking) {
        // When the same parking is already loaded, the areas are refetched straight away. The
        // argument's parking id must be non-null because equals is called on it.
        if (viewModel.getParking() != null && parking.getJWParkingId().equals(viewModel.getParking().getJWParkingId())) {
            retrieveAreaAndOpenVerticalSliding(parking);
        } else {
            // A different parking with the pane open: the pane is closed with animation, and the
            // fetch is posted 200 ms later on a Handler bound to the calling thread's looper, the
            // main thread for these callers.
            if (slidingVerticalLayer.isOpened()) {
                slidingVerticalLayer.closeLayer(true);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        retrieveAreaAndOpenVerticalSliding(parking);
                    }
                }, 200);
            } else {
                retrieveAreaAndOpenVerticalSliding(parking);
            }
        }
    }

    /**
     * Fetches the parking's areas through the host JMSActivity. On success it loads the parking
     * into the view model and prefills the form, then chooses between booking immediately and
     * opening the form.
     */
    private void retrieveAreaAndOpenVerticalSliding(final Parking parking) {
        new ParkingAreasRetriever(parking, new ParkingAreasRetriever.Listener() {
            @Override
            public void onSuccess() {
                viewModel.updateParkingInfo(parking);
                viewModel.prefillBookingForm();

                // With one area or none there is nothing to choose, so the book-now listener runs
                // at once with a null view and the form is never shown.
                if (viewModel.getBookingFormViewModel().getAreas().size() <= 1) {
                    viewModel.bookNowClickListener.onClick(null);
                } else {
                    // Several areas: the pane height is recomputed for the now non-empty area
                    // list, then the pane opens and search hides.
                    initVerticalSlidingLayer();
                    slidingVerticalLayer.openLayer(true);
                    hideSearch(false);
                }
            }

            @Override
            public void onFail() {

            }
        }).fetchFromWeb((JMSActivity) getActivity());
    }

    @Override
    protected void setupMap() {
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (!slidingVerticalLayer.isOpened()) animateViews();
                slidingVerticalLayer.closeLayer(true);
                viewModel.updateParkingInfo(null);

                if (currentMarker != null) {
                    currentMarker.setIcon(MarkerGenerator.getMarkerDrawable(currentAroundMeParking.getParking(), false));
                    viewModel.getParkingPopulatedHeaderViewModel().setParking(currentAroundMeParking.getParking());
                    currentMarker = null;
                    currentAroundMeParking = null;
                }
            }
        });

        // After a booking, the map centres on the booked parking, the ticket is cleared and the
        // pane is closed with empty parking info.
        if (pendingBookedTicket != null) {
            changeMapLocation(new Location(pendingBookedTicket.getParking().getLatitude(), pendingBookedTicket.getParking().getLongitude()));

            pendingBookedTicket = null;
            initVerticalSlidingLayer();
            slidingVerticalLayer.closeLayer(true);
            viewModel.updateParkingInfo(null);
        } else {
            // Without a booking, a parking that is still in the view model gets the map centred on
            // it and the pane reopened.
            Parking p = viewModel.getParking();
            if (p != null) {
                changeMapLocation(new Location(p.getLatitude(), p.getLongitude()));
                initVerticalSlidingLayer();
                slidingVerticalLayer.openLayer(true);
            }
        }
    }

    @Override
    public void showProgressDialog() {
        // While the list layer is open, the activity's progress dialog is used; otherwise the base
        // fragment's. Both the layer and the activity are null-checked because this can run before
        // onCreateView or after detach.
        if (slidingHorizontalLayer != null && slidingHorizontalLayer.isOpened()) {
            JMSActivity activity = (JMSActivity) getActivity();
            if (activity != null) activity.showProgressDialog();
        } else {
            super.showProgressDialog();
        }
    }

    @Override
    public void hideProgressDialog() {
        if (slidingHorizontalLayer != null && slidingHorizontalLayer.isOpened()) {
            JMSActivity activity = (JMSActivity) getActivity();
            if (activity != null) activity.hideProgressDialog();
        } else {
            super.hideProgressDialog();
        }
    }

    @Override
    public void updateParking() {
        //not implemented
    }

    @Override
    public boolean canRequestBooking() {
        // Booking requires a logged-in user. When there is none, a login dialog is shown and false
        // is returned; when there is one, the pane closes and true is returned.
        boolean canBook = getSettings().getUser() != null;

        if (!canBook) {
            final Context ctx = getActivity();
            ((JMSActivity) getActivity()).showGoToLoginDialog(ctx, R.string.generic_dialog_notLoggedIn, new JMSActivity.PreLoginAction() {
                @Override
                public void preLogin() {
                    // Before login, the current form is saved as a pending booking tagged
                    // PRE_BOOKING, with a null area id when no area is selected and entry and exit
                    // as Unix timestamps. Integer.parseInt throws NumberFormatException if the
                    // selected number of places is not a whole number.
                    BookingFormViewModel vm = viewModel.getBookingFormViewModel();

                    final CreateBookingRequest request = new CreateBookingRequestBuilder()
                        .setJWParkingId(vm.getParking().getJWParkingId())
                        .setAreaId(vm.getSelectedArea() != null ? vm.getSelectedArea().getId() : null)
                        .setPlaces(Integer.parseInt(vm.getSelectedNumberOfPlaces()))
                        .setEntryDate(new DateTime(vm.getEnterDate(), vm.getEnterTime()).getUnixTimestamp())
                        .setExitDate(new DateTime(vm.getExitDate(), vm.getExitTime()).getUnixTimestamp()).build();

                    getSettings().setPendingBooking(new JMSPendingBooking(request, vm.getSelectedArea(), JMSPendingBooking.IncomingClass.PRE_BOOKING));
                }
            });
        } else {
            slidingVerticalLayer.closeLayer(true);
        }

        return canBook;
    }

    @Override
    public void bookingSuccess(TransientCard bookedTicket) {
        hideProgressDialog();
        // The ticket is kept so that setupMap and onClusterRendered can recentre on and highlight
        // the booked parking.
        this.pendingBookedTicket = bookedTicket;

        BookingHandler bookingHandler = new BookingHandler();
        // BookingHandler receives PreBookingActivity.class, false and a callback; that callback
        // closes the booking pane and returns Unit for the Kotlin function type.
        bookingHandler.onSuccess(getActivity(), bookedTicket, PreBookingActivity.class, false, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                slidingVerticalLayer.closeLayer(true);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void bookingError(Throwable th) {
        hideProgressDialog();
        BookingHandler bookingHandler = new BookingHandler();
        bookingHandler.onError(getActivity(), th);
    }

    @Override
    public void openPayView(@NonNull OpenWith opener) {
        hideProgressDialog();
        // Only BOOKING_REQUEST openers are accepted; any other type throws
        // InvalidParameterException, a RuntimeException, after the progress dialog has already
        // been hidden.
        if (opener.getType() != OpenWith.Type.BOOKING_REQUEST) {
            throw new InvalidParameterException("opener type must be " + OpenWith.Type.BOOKING_REQUEST.name() + " in PreBookingFragment");
        }
        MobilePaymentActivity.startForResult(this, opener, PreBookingActivity.class);
    }

    @Override
    public void onMobilePaymentCompleted(String objectId, OpenWith.Type type) {
        // Only the object id is forwarded; the type is ignored because openPayView admits only
        // booking requests.
        viewModel.onMobilePaymentCompleted(objectId);
    }

    @Override
    public void onMobilePaymentFailed(String objectId, OpenWith.Type type) {
        hideProgressDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The payment activity reports whether it consumed the result; only unconsumed results
        // reach the base implementation.
        if (!MobilePaymentActivity.onActivityResult(requestCode, resultCode, data, this)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected JMSClusterRender<AroundMeParking> getClusterRender() {
        return new NearMeParkRenderer();
    }

    @Override
    public void showParkingAreaPicker() {
        // The picker is shown for zero or several areas; with exactly one area there is nothing to
        // choose.
        if (viewModel.getBookingFormViewModel().getAreas().size() != 1) {
            SelectParkingAreaFragment fragmentSelectParkingArea = new SelectParkingAreaFragment();
            fragmentSelectParkingArea.setViewModel(viewModel.getBookingFormViewModel());
            fragmentSelectParkingArea.show(getFragmentManager(), "SelectParkingArea");
        }
    }

    @Override
    public void setNullLastCurrentPin() {
        // Only the marker is cleared; currentAroundMeParking keeps its value.
        super.setNullLastCurrentPin();
        currentMarker = null;
    }

    @Override
    public void showPlacesPicker() {

    }

    /**
     * Closes the pane, then asks for the entry date and time, stores them, and chains into the
     * check-out flow, so one check-in tap ends up asking for both ends of the stay.
     */
    private void onCheckInButtonClicked() {
        slidingVerticalLayer.closeLayer(true);
        DateTime dateTime = viewModel.getEntryDate();

        // Existing values preselect the pickers; a null entry date leaves both pickers at their
        // defaults. They are final because the nested callbacks capture them.
        final Date date = dateTime == null ? null : new Date(dateTime.getYear(), dateTime.getMonth(), dateTime.getDay());
        final Time time = dateTime == null ? null : new Time(dateTime.getHour(), dateTime.getMinute());
        showDatePicker(date, new DatePickerCallback() {
            @Override
            public void onDateSelected(final int year, final int month, final int day) {
                showTimePicker(time, new TimePickerCallback() {
                    @Override
                    public void onTimeSelected(int hourOfDay, int minute) {
                        DateTime newDateTime = new DateTime();
                        newDateTime.setYear(year);
                        newDateTime.setMonth(month);
                        newDateTime.setDay(day);
                        newDateTime.setHour(hourOfDay);
                        newDateTime.setMinute(minute);
                        viewModel.setEntryDate(newDateTime);

                        // The search reruns only at the end of the check-out flow, not here after
                        // the entry alone.
                        onCheckOutButtonClicked();
                    }
                });
            }
        });
    }

    private void onCheckOutButtonClicked() {
        slidingVerticalLayer.closeLayer(true);
        DateTime dateTime = viewModel.getExitDate();

        final Date date = dateTime == null ? null : new Date(dateTime.getYear(), dateTime.getMonth(), dateTime.getDay());
        final Time time = dateTime == null ? null : new Time(dateTime.getHour(), dateTime.getMinute());
        showDatePicker(date, new DatePickerCallback() {
            @Override
            public void onDateSelected(final int year, final int month, final int day) {
                showTimePicker(time, new TimePickerCallback() {
                    @Override
                    public void onTimeSelected(int hourOfDay, int minute) {
                        DateTime newDateTime = new DateTime();
                        newDateTime.setYear(year);
                        newDateTime.setMonth(month);
                        newDateTime.setDay(day);
                        newDateTime.setHour(hourOfDay);
                        newDateTime.setMinute(minute);
                        // After the exit is stored, reexplore reruns the search with the updated
                        // range.
                        viewModel.setExitDate(newDateTime);
                        viewModel.reexplore();
                    }
                });
            }
        });
    }

    /**
     * Unlike the check-in/check-out flows, these form pickers write straight into the booking form
     * view model and do not trigger reexplore.
     */
    @Override
    public void showEntryDatePicker(Date enterDate) {
        showDatePicker(enterDate, new DatePickerCallback() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                viewModel.getBookingFormViewModel().setEnterDate(year, month, day);
            }
        });
    }

    @Override
    public void showEntryTimePicker(Time enterTime) {
        showTimePicker(enterTime, new TimePickerCallback() {
            @Override
            public void onTimeSelected(int hourOfDay, int minute) {
                viewModel.getBookingFormViewModel().setEnterTime(hourOfDay, minute);
            }
        });
    }

    @Override
    public void showExitDatePicker(Date exitDate) {
        showDatePicker(exitDate, new DatePickerCallback() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                viewModel.getBookingFormViewModel().setExitDate(year, month, day);
            }
        });
    }

    @Override
    public void showExitTimePicker(Time exitTime) {
        showTimePicker(exitTime, new TimePickerCallback() {
            @Override
            public void onTimeSelected(int hourOfDay, int minute) {
                viewModel.getBookingFormViewModel().setExitTime(hourOfDay, minute);
            }
        });
    }

    /**
     * A null date leaves the picker at its default. Each picker is shown under a fixed tag
     * ("date_picker" or "time_picker").
     */
    public void showDatePicker(Date enterDate, DatePickerCallback callback) {
        DatePickerFragment newFragment = new DatePickerFragment();
        if (enterDate != null) {
            newFragment.setDate(enterDate);
        }
        newFragment.setDatePickerCallback(callback);
        newFragment.show(getFragmentManager(), "date_picker");
    }

    private void showTimePicker(Time enterTime, TimePickerCallback callback) {
        TimePickerFragment newFragment = new TimePickerFragment();
        if (enterTime != null) {
            newFragment.setTime(enterTime);
        }

        newFragment.setTimePickerCallback(callback);
        newFragment.show(getFragmentManager(), "time_picker");
    }

    @Override
    public void showOkAlertDialog(int titleId, int messageId) {
        ((JMSActivity) getActivity()).showOkAlertDialog(JWLocalizer.get(messageId, getActivity()), JWLocalizer.get(titleId, getActivity()));
    }

    /**
     * Builds the event search filters from the given place, dates and radius, then wires a new
     * EventsViewModel into the events view; each call replaces the previous one, and
     * seeMoreClicked reads its filters.
     */
    @Override
    public void onStartLoadEvent(Location location, DateTime entryDate, DateTime exitDate, int radius) {
        EventsView eventsView = binding.getRoot().findViewById(R.id.pre_booking_events);

        SetFiltersSearchEvents.Radius radiusModel = new SetFiltersSearchEvents.Radius();
        // The radius is a range from 0 to the given radius; entryDate and exitDate must be
        // non-null, since they are converted to Unix timestamps.
        radiusModel.setFrom(0);
        radiusModel.setTo(radius);

        SetFiltersSearchEvents.BookingDates bookingDates = new SetFiltersSearchEvents.BookingDates();
        bookingDates.setEntryDate(entryDate.getUnixTimestamp());
        bookingDates.setExitDate(exitDate.getUnixTimestamp());


        SetFiltersSearchEvents filtersSearchEvents = new SetFiltersSearchEvents();
        filtersSearchEvents.setBookingDates(bookingDates);
        filtersSearchEvents.setLatitude(location.getLatitude());
        filtersSearchEvents.setLongitude(location.getLongitude());
        filtersSearchEvents.setRadius(radiusModel);

        // This fragment is passed as the listener, so the view model's results arrive in
        // onEventsFetched.
        eventsViewModel = new EventsViewModel(getActivity(), this, filtersSearchEvents, null, false);

        eventsView.setViewModel(eventsViewModel);
    }

    /**
     * Declared as an inner class so the renderer can read and update the fragment's marker
     * selection, map and pending ticket directly.
     */
    private class NearMeParkRenderer extends JMSClusterRender<AroundMeParking> {

        private NearMeParkRenderer() {
            super(getActivity(), map, clusterManager);

            this.setJMSOnClusterItemClickListener(new JMSOnClusterItemClickListener<AroundMeParking>() {
                @Override
                public boolean onClusterItemClick(AroundMeParking item, final Marker marker) {
                    final LatLng latLng = item.getPosition();
                    final AroundMeParking markerCompany = item;


                    viewModel.getCompanyFromJWParkingId(item.getParking().getJWParkingId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Parking>() {
                                           @Override
                                           public void accept(Parking parking) throws Exception {
                                               viewModel.getParkingPopulatedHeaderViewModel().setParking(parking);

                                               // A parking that does not allow booking gets a
                                               // warning, and the selection is left unchanged.
                                               if (parking.isBookingAllowed() != Boolean.TRUE) {
                                                   AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
                                                   alertBuilder.setTitle(JWLocalizer.get(R.string.generic_warning, getActivity()));
                                                   alertBuilder.setMessage(JWLocalizer.get(R.string.parking_bookingNotAllowed, getActivity()));
                                                   alertBuilder.setPositiveButton(JWLocalizer.get(R.string.generic_ok, getActivity()), new DialogInterface.OnClickListener() {
                                                       @Override
                                                       public void onClick(DialogInterface dialog, int which) {
                                                           dialog.dismiss();
                                                       }
                                                   });
                                                   alertBuilder.create().show();
                                               } else {
                                                   // The previous marker gets its normal icon back
                                                   // before the new one is highlighted, so at most one
                                                   // marker stays highlighted.
                                                   if (currentMarker != null) {
                                                       currentMarker.setIcon(MarkerGenerator.getMarkerDrawable(currentAroundMeParking.getParking(), false));
                                                   }
                                                   currentMarker = marker;
                                                   currentAroundMeParking = markerCompany;

                                                   currentMarker.setIcon(MarkerGenerator.getMarkerDrawable(currentAroundMeParking.getParking(), true));

                                                   CameraUpdate center = CameraUpdateFactory.newLatLng(latLng);
                                                   map.animateCamera(center);

                                                   // The flag must be true before
                                                   // showParkingInfoInVerticalSlidePane, which may
                                                   // close an open pane; that onClose would otherwise
                                                   // revert and forget the marker just chosen.
                                                   justSelectedMarker = true;
                                                   showParkingInfoInVerticalSlidePane(parking);

                                                   if (searchViewVisible)
                                                       hideSearch(false);

                                               }
                                           }
                                       }, new Consumer<Throwable>() {
                                           @Override
                                           public void accept(Throwable throwable) throws Exception {
                                               Timber.e(throwable, "accept: error fetching the company from the companyRepository");
                                           }
                                       }

                            );
                    // Returns true to mark the click as handled.
                    return true;
                }
            });
        }

        @Override
        protected void onClusterRendered(Cluster<AroundMeParking> cluster, Marker marker) {
            super.onClusterRendered(cluster, marker);
            // Without a pending booking, if a rendered cluster contains the parking shown in the
            // form, the selection is dropped and the pane closed, since that parking is now inside
            // a cluster marker.
            if (pendingBookedTicket == null) {
                Collection<AroundMeParking> markers = cluster.getItems();
                // search if the selected company is present when a cluster is rendered
                for (final AroundMeParking mrk : markers) {
                    if (viewModel.getParking() != null && mrk.getJwCompanyId().equals(viewModel.getParking().getJWParkingId())) {
                        currentMarker = null;

                        // reset the state of the BookingView to default
                        slidingVerticalLayer.closeLayer(true);
                        viewModel.updateParkingInfo(null);
                    }
                }
            } else {
                // With a pending booking, the booked parking is fetched into the view model, and
                // its marker is found by comparing exact LatLng positions.
                final LatLng latLng = new LatLng(pendingBookedTicket.getParking().getLatitude(),
                        pendingBookedTicket.getParking().getLongitude());

                viewModel.getCompanyFromJWParkingId(pendingBookedTicket.getParking().getJWParkingId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Parking>() {
                                       @Override
                                       public void accept(Parking parking) throws Exception {
                                           viewModel.updateParkingInfo(parking);
                                       }
                                   }, new Consumer<Throwable>() {
                                       @Override
                                       public void accept(Throwable throwable) throws Exception {
                                           Timber.e(throwable, "accept: error fetching the company from the companyRepository");
                                       }
                                   }
                        );

                // Each marker at exactly the booked position is highlighted and the camera centred
                // on it; if several match, the last one becomes currentMarker.
                for (final Marker current : clusterManager.getMarkerCollection().getMarkers()) {
                    if (current.getPosition().equals(latLng)) {
                        currentMarker = current;
                        currentAroundMeParking = new AroundMeParking(pendingBookedTicket.getParking());
                        currentMarker.setIcon(MarkerGenerator.getMarkerDrawable(currentAroundMeParking.getParking(), true));
                        CameraUpdate center = CameraUpdateFactory.newLatLng(latLng);
                        map.animateCamera(center);
                    }
                }
            }
        }

        @Override
        protected boolean shouldRenderAsCluster(Cluster cluster) {
            // Only groups of more than five items are drawn as one cluster marker; for example, 5
            // nearby parkings get 5 individual markers, while 6 get one.
            return cluster.getSize() > 5;
        }

        @Override
        protected void onBeforeClusterItemRendered(AroundMeParking item, MarkerOptions markerOptions) {
            // Each item starts with its unselected icon, anchored at its centre so the icon's
            // midpoint sits on the parking's coordinate.
            markerOptions.icon(MarkerGenerator.getMarkerDrawable(item.getParking(), false));
            markerOptions.anchor(0.5f, 0.5f);

        }
    }

}
