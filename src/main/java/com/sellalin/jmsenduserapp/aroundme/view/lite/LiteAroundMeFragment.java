/*
 * Shows parkings as clustered markers on a Google map and tracks one selected marker in
 * currentMarker and currentAroundMeParking. Tapping a marker starts a background lookup of the
 * company, highlights its icon and opens a custom info window built from the selected parking.
 * Tapping that window launches Google Maps navigation to the parking, and tapping empty map clears
 * the selection and toggles the search bar. The two selection fields are set and cleared together
 * by the marker click, the map click and cluster rendering, and the info window adapter reads
 * them. If the view model already holds a parking, setup centres the map on it.
 */
package com.sellalin.jmsenduserapp.aroundme.view.lite;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.model.AroundMeParking;
import com.sellalin.jmsenduserapp.aroundme.model.Location;
import com.sellalin.jmsenduserapp.aroundme.view.commons.JMSClusterRender;
import com.sellalin.jmsenduserapp.aroundme.view.commons.MapFragment;
import com.sellalin.jmsenduserapp.aroundme.view.commons.MarkerGenerator;
import com.sellalin.jmsenduserapp.aroundme.viewmodel.AroundMeViewModel;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.tutorial.view.TutorialArrowView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.brivemex.common.whitelabel.model.style.WLColors;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class LiteAroundMeFragment extends MapFragment<AroundMeViewModel> {

    /**
     * Always set or cleared together with currentMarker, so it is non-null exactly when a marker
     * is selected.
     */
    private AroundMeParking currentAroundMeParking;
    private Marker currentMarker;


    @Override
    public AroundMeViewModel initViewModel() {
        return new AroundMeViewModel(this, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.map_fragment, container, false);
        init(savedInstanceState, rootView);
        // The search bar is first hidden with the true flag and then shown right after init.
        hideSearch(true);
        showSearch();


        return rootView;
    }

    @Override
    protected void initMenuButton() {
        // left action mode 3: back arrow
        searchView.setLeftActionMode(3);
        // The back arrow first drops search focus; only when the bar is unfocused does it act as
        // the activity's back press.
        searchView.setOnHomeActionClickListener(new FloatingSearchView.OnHomeActionClickListener() {
            @Override
            public void onHomeClicked() {
                if (searchView.isSearchBarFocused()) {
                    searchView.clearSearchFocus();
                } else {
                    getActivity().onBackPressed();
                }
            }
        });
        // INVISIBLE hides the menu but keeps its layout space, so the bar's width does not change.
        searchView.findViewById(com.arlib.floatingsearchview.R.id.menu_view).setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setupMap() {

        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Each tap on empty map flips the search bar between shown and hidden.
                animateViews();
                // Passing null clears the company details shown for the previous selection.
                viewModel.getParkingDetailViewModel().updateCompanyInfo(null);
                // Restores the unselected icon of the old marker before dropping both selection
                // fields.
                if (currentMarker != null) {
                    currentMarker.setIcon(MarkerGenerator.getMarkerDrawable(currentAroundMeParking.getParking(), false));
                    currentMarker = null;
                    currentAroundMeParking = null;
                }
            }
        });


        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {

                // Building an info window always hides the search bar if it is showing.
                if (searchViewVisible) {
                    hideSearch(false);
                }

                LayoutInflater inflater = getActivity().getLayoutInflater();
                // Inflated without a parent because the map draws the returned view as a snapshot,
                // not as a live view.
                View parkingInfoView = inflater.inflate(R.layout.parking_lite_info, null);

                TutorialArrowView arrowView = (TutorialArrowView) parkingInfoView.findViewById(R.id.view_arrow_down);
                arrowView.setColor(WLColors.Type.light.get());
                arrowView.setArrow(TutorialArrowView.Arrow.Down);

                // With a selection, the window shows its name and address and tints the navigate
                // icon with the primary colour.
                if (currentAroundMeParking != null) {
                    ((TextView) parkingInfoView.findViewById(R.id.name)).setText(currentAroundMeParking.getParking().getName());
                    ((TextView) parkingInfoView.findViewById(R.id.address)).setText(currentAroundMeParking.getParking().getAddress());

                    ((ImageView) parkingInfoView.findViewById(R.id.navigate)).setColorFilter(WLColors.Type.primary.get(), PorterDuff.Mode.SRC_ATOP);
                } else {
                    // With no selection the window is hidden, and returning null makes the map
                    // fall back to getInfoContents.
                    marker.hideInfoWindow();
                    parkingInfoView = null;
                }
                return parkingInfoView;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // Null here means the map uses its default window whenever getInfoWindow also
                // returns null.
                return null;
            }
        });

        map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // Navigates to the parking of the currently selected marker.
                Parking selectedParking = currentAroundMeParking.getParking();
                // For a parking at 45.1, 9.2 this builds "google.navigation:q=45.1,9.2", which
                // starts turn-by-turn directions to that point.
                String uri = "google.navigation:q=" + selectedParking.getLatitude() + "," + selectedParking.getLongitude();

                Uri gmmIntentUri = Uri.parse(uri);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // Pinning the package sends the intent straight to the Google Maps app instead of
                // offering a chooser.
                mapIntent.setPackage("com.google.android.apps.maps");

                startActivity(mapIntent);
            }
        });


        // A parking already held by the view model, such as one opened from elsewhere, makes the
        // map start centred on it.
        Parking parking = viewModel.getParkingInfo();
        if (parking != null) {
            changeMapLocation(new Location(parking.getLatitude(), parking.getLongitude()));
        }
    }

    @Override
    public void updateParking() {
    }

    /**
     * Chooses show or hide from the searchViewVisible flag, so repeated calls alternate.
     */
    private void animateViews() {
        if (!searchViewVisible) {
            showSearch();
        } else {
            hideSearch(false);
        }
    }

    /**
     * Draws parkings as markers or clusters and turns a marker tap into a selection.
     */
    private class NearMeParkRenderer extends JMSClusterRender<AroundMeParking> {

        public NearMeParkRenderer() {
            super(LiteAroundMeFragment.this.getActivity(), map, clusterManager);

            setJMSOnClusterItemClickListener(new JMSOnClusterItemClickListener<AroundMeParking>() {
                @Override
                public boolean onClusterItemClick(AroundMeParking aroundMeParking, final Marker marker) {
                    // The company is fetched on the io scheduler and delivered on the main thread;
                    // a failure is only logged and leaves the details unchanged.
                    viewModel.getCompanyFromJWParkingId(aroundMeParking.getParking().getJWParkingId())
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

                    // Resets the previously selected marker to its plain icon before switching, so
                    // only one marker is highlighted.
                    if (currentMarker != null) {
                        currentMarker.setIcon(MarkerGenerator.getMarkerDrawable(currentAroundMeParking.getParking(), false));
                    }

                    currentMarker = marker;
                    currentAroundMeParking = aroundMeParking;

                    // An anchor of 0.5, 0.1 puts the window's tip at the horizontal centre, near
                    // the top of the marker icon.
                    currentMarker.setInfoWindowAnchor(0.5f, 0.1f);
                    currentMarker.showInfoWindow();
                    // The selected icon variant replaces the plain one set in
                    // onBeforeClusterItemRendered.
                    currentMarker.setIcon(MarkerGenerator.getMarkerDrawable(currentAroundMeParking.getParking(), true));
                    // Returns false, so the click is not reported as consumed.
                    return false;
                }
            });
        }


        @Override
        protected void onClusterRendered(Cluster<AroundMeParking> cluster, Marker marker) {
            super.onClusterRendered(cluster, marker);
            // If a rendered cluster contains the item whose company id equals the view model's
            // parking id, the selection and company details are cleared.
            for (AroundMeParking aroundMeParking : cluster.getItems()) {
                if (viewModel.getParkingInfo() != null && aroundMeParking.getJwCompanyId().equals(viewModel.getParkingInfo().getJWParkingId())) {
                    if (currentMarker != null) {
                        currentMarker.hideInfoWindow();
                        currentMarker = null;
                        currentAroundMeParking = null;

                    }
                    viewModel.getParkingDetailViewModel().updateCompanyInfo(null);
                }
            }
        }

        @Override
        protected void onBeforeClusterItemRendered(AroundMeParking item, MarkerOptions markerOptions) {
            // Every single marker starts with the unselected icon; a 0.5, 0.5 anchor puts the
            // icon's centre on the coordinate.
            markerOptions.icon(MarkerGenerator.getMarkerDrawable(item.getParking(), false));
            markerOptions.anchor(0.5f, 0.5f);
        }

        @Override
        protected boolean shouldRenderAsCluster(Cluster cluster) {
            // Groups only clusters of more than five items: five nearby parkings show as five
            // markers, six as one cluster.
            return cluster.getSize() > 5;
        }
    }

    @Override
    protected JMSClusterRender<AroundMeParking> getClusterRender() {
        // A new renderer is built on each call, and its constructor registers the marker click
        // listener.
        return new NearMeParkRenderer();
    }
}
