/*
 * Shows the user's favourite parkings in a pull-to-refresh list with a bottom sheet of parking
 * details. onCreateView inflates the layout, wires the bottom sheet and merged app bar, creates
 * the view models once, binds the detail view models and attaches the adapter owned by
 * FavouritesViewModel. onStart fetches favourites from the web when a user is logged in and shows
 * the refresh spinner, which onFavouritesFetchedFromWeb clears; without a user it shows a login
 * dialog and disables swiping. Tapping a card loads that parking into the detail view models, sets
 * the toolbar title and expands the sheet 100 ms later. Toggling a favourite hides the sheet and
 * reloads the list.
 */
package com.sellalin.jmsenduserapp.favourites.view;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.listener.UpdateParkingActionListener;
import com.sellalin.jmsenduserapp.aroundme.viewmodel.ParkingDetailViewModel;
import com.sellalin.jmsenduserapp.booking.BookingHandler;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.databinding.FavouritesFragmentBinding;
import com.sellalin.jmsenduserapp.favourites.listener.FavouriteParkingActionListener;
import com.sellalin.jmsenduserapp.favourites.viewmodel.FavouritesViewModel;
import com.sellalin.jmsenduserapp.model.JMSPendingBooking;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.parking.behavior.BottomSheetBehaviorGoogleMapsLike;
import com.sellalin.jmsenduserapp.parking.behavior.MergedAppBarLayoutBehavior;
import com.sellalin.jmsenduserapp.parking.view.ParkingDetailActionsMenu;
import com.sellalin.jmsenduserapp.parking.view.ParkingGalleryActivity;
import com.sellalin.jmsenduserapp.parking.viewmodel.ParkingDetailsActionsViewModel;
import com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel;
import com.sellalin.jmsenduserapp.traking.TrackerAction;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.sellalin.jmsenduserapp.utils.SlidingPanelUtil;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;
import com.brivemex.common.whitelabel.model.style.WLFonts;

public class FavouritesFragment extends JMSGenericFragment implements UpdateParkingActionListener {

    /**
     * Built once, in the first onCreateView, and reused when the view is recreated, so the adapter
     * and its listener survive.
     */
    private FavouritesViewModel viewModel;
    private SwipeRefreshLayout swipeContainer;
    private BottomSheetBehaviorGoogleMapsLike<View> behaviorGoogleMapsLike;
    private ParkingDetailViewModel parkingDetailViewModel;
    private ParkingPopulatedHeaderViewModel parkingPopulatedHeaderViewModel;
    private MergedAppBarLayoutBehavior mergedAppBarLayoutBehavior;

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.menu_item_favourites, getActivity());
    }

    @Override
    public TrackerAction getResumeTrackerAction() {
        return TrackerAction.FAVOURITES_PAGE_OPENED;
    }

    @Override
    public TrackerAction getPauseTrackerAction() {
        return TrackerAction.FAVOURITES_PAGE_CLOSED;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Depends on swipeContainer and viewModel from onCreateView, which runs before onStart.
        if (getSettings().getUser() == null) {
            ((JMSActivity) getActivity()).showGoToLoginDialog(getActivity(), R.string.generic_dialog_notLoggedIn, null);
            // Swiping is disabled so no refresh can start without a user.
            swipeContainer.setEnabled(false);
        } else {
            swipeContainer.setEnabled(true);
            // The spinner stays on until the listener's onFavouritesFetchedFromWeb turns it off.
            swipeContainer.setRefreshing(true);
            viewModel.fetchFavouritesFromWeb();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        FavouritesFragmentBinding favouritesFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.favourites_fragment, container, false);
        View rootView = favouritesFragmentBinding.getRoot();

        SwipeRefreshLayout layout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        this.swipeContainer = layout;

        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinator);
        final View bottomSheet = coordinatorLayout.findViewById(R.id.bottom_sheet);
        behaviorGoogleMapsLike = BottomSheetBehaviorGoogleMapsLike.from(bottomSheet);
        // start with the bottom sheet hidden
        behaviorGoogleMapsLike.setState(5);

        AppBarLayout mergedAppBarLayout = (AppBarLayout) rootView.findViewById(R.id.merged_appbarlayout);
        mergedAppBarLayoutBehavior = MergedAppBarLayoutBehavior.from(mergedAppBarLayout);
        // The navigation icon on the merged app bar closes the details sheet.
        mergedAppBarLayoutBehavior.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SlidingPanelUtil.hideSlidingPanel(bottomSheet, behaviorGoogleMapsLike);
            }
        });

        // The view models are only created when viewModel is null, so a recreated view binds the
        // same instances.
        if (viewModel == null) {

            parkingPopulatedHeaderViewModel = new ParkingPopulatedHeaderViewModel(getActivity());
            // The fragment is passed twice because it serves as both callbacks the constructor
            // takes.
            parkingDetailViewModel = new ParkingDetailViewModel(this, this, parkingPopulatedHeaderViewModel);
            viewModel = new FavouritesViewModel(getActivity(), new FavouriteParkingActionListener() {

                @Override
                public void onCardClick(Parking parking) {
                    // The parking is loaded into both detail view models first; the title below is
                    // then read back from parkingDetailViewModel.
                    parkingDetailViewModel.updateCompanyInfo(parking);
                    parkingPopulatedHeaderViewModel.setParking(parking);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setSecondToolbarTitle(parkingDetailViewModel.getParking().getName());
                            // The Handler is created inside runOnUiThread, so it posts to the main
                            // looper; the sheet expands 100 ms after the title is set.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // expand the bottom sheet with the parking details
                                            behaviorGoogleMapsLike.setState(3);
                                        }
                                    });
                                }
                            }, 100);
                        }
                    });
                }

                @Override
                public void onFavouritesFetchedFromWeb() {
                    // Clears the spinner for fetches started by onStart and by a swipe alike.
                    FavouritesFragment.this.swipeContainer.setRefreshing(false);
                }
            });
        }

        ImageView parkingImageView = (ImageView) rootView.findViewById(R.id.parking_image_preview);
        parkingImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Parking currentParking = parkingDetailViewModel.getParking();
                // The gallery opens only when a parking is selected and its profile has at least
                // one picture.
                if (currentParking == null || currentParking.getParkingProfile() == null || currentParking.getParkingProfile().getPictures().isEmpty()) {
                    return; // skip if no currentParking or no profile or no pics
                }
                final Intent intent = new Intent(getActivity(), ParkingGalleryActivity.class);
                // The gallery receives the parent activity class and the parking id as extras.
                intent.putExtra("parent_activity_class", FavouritesActivity.class);
                intent.putExtra("EXTRA_JW_PARKING_ID", currentParking.getJWParkingId());
                getActivity().startActivity(intent);

            }
        });

        swipeContainer.setColorSchemeColors(WLColors.Type.primary.get());

        // On Lollipop and later the swipe container's parent is padded by the status bar height at
        // the top.
        if (!JMSUtils.isBeforeLollipop()) {
            View contentView = ((View) swipeContainer.getParent());
            contentView.setPadding(0, JMSUtils.getStatusBarHeight(container.getContext()), 0, 0);
        }

        // A swipe runs the same web fetch as onStart.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewModel.fetchFavouritesFromWeb();
            }
        });

        // The layout binds to the same detail view models that card taps update.
        favouritesFragmentBinding.setParkingDetailViewModel(parkingDetailViewModel);
        favouritesFragmentBinding.setParkingPopulatedHeaderViewModel(parkingPopulatedHeaderViewModel);

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // The adapter belongs to viewModel, so the list content lives as long as the view model.
        recyclerView.setAdapter(viewModel.getAdapter());

        final ParkingDetailActionsMenu actionsMenu = ParkingDetailActionsMenu.setup(rootView);
        // Bookings started from the details sheet are tagged with the FAVOURITE incoming class and
        // FavouritesActivity.
        parkingDetailViewModel.setPendingBookingIncomingClass(JMSPendingBooking.IncomingClass.FAVOURITE, FavouritesActivity.class);
        parkingDetailViewModel.setActionsMenuListener(new ParkingDetailsActionsViewModel.Listener() {
            @Override
            public void onFavouriteChanged() {
                // A changed favourite closes the sheet and reloads the favourites so the list
                // reflects the change.
                SlidingPanelUtil.hideSlidingPanel(bottomSheet, behaviorGoogleMapsLike);
                viewModel.reloadFavouritesParking();
            }

            @Override
            public void onCloseMenu() {
                actionsMenu.close();
            }
        });

        return rootView;
    }

    private void setSecondToolbarTitle(String title) {
        // The title is styled with the semibold typeface and the light colour before it is shown.
        mergedAppBarLayoutBehavior.setToolbarTitle(JMSUtils.applyColor(JMSUtils.applyTypeface(title,
                WLFonts.Type.semibold.getTypeface()), WLColors.Type.light.get()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // parkingDetailViewModel is only set once onCreateView has run, so it is checked before
        // stopping.
        if (parkingDetailViewModel != null) {
            parkingDetailViewModel.stop();
        }
    }

    public void bookingSuccess(TransientCard bookedTicket) {
        // Uses BookingHandler with FavouritesActivity as the class, the same call the activity's
        // booking listener makes.
        new BookingHandler().onSuccess(getActivity(), bookedTicket, FavouritesActivity.class);
    }

    @Override
    public void updateParking() {
    }

}
