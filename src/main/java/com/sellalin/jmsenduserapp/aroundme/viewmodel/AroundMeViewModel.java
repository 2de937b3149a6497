/*
 * Map view model that owns a ParkingDetailViewModel and a header view model, and exposes the
 * detail model's parking as bindable parking info. Location updates go to the header as well as
 * the base class. onDestroy removes the detail model's ParkingUpdateNotifier entry by its tag and
 * then stops that model.
 */
package com.sellalin.jmsenduserapp.aroundme.viewmodel;

import android.app.Fragment;
import android.databinding.Bindable;

import com.sellalin.jmsenduserapp.aroundme.listener.commons.MapActionListener;
import com.sellalin.jmsenduserapp.aroundme.model.Location;
import com.sellalin.jmsenduserapp.aroundme.viewmodel.commons.MapViewModel;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel;
import com.sellalin.jmsenduserapp.utils.ParkingUpdateNotifier;

public class AroundMeViewModel extends MapViewModel {

    /**
     * The field initialiser runs after the superclass constructor, so the inherited context is
     * set, and it runs before the constructor body, so the header exists when the detail model
     * receives it.
     */
    private final ParkingPopulatedHeaderViewModel parkingPopulatedHeaderViewModel = new ParkingPopulatedHeaderViewModel(context, null);
    private ParkingDetailViewModel parkingDetailViewModel;

    public AroundMeViewModel(Fragment fragment, MapActionListener mapActionListener) {
        super(fragment.getActivity(), mapActionListener);
        // The detail model shares the same header instance that getParkingPopulatedHeaderViewModel
        // returns.
        this.parkingDetailViewModel = new ParkingDetailViewModel(fragment, mapActionListener, parkingPopulatedHeaderViewModel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ParkingUpdateNotifier.INSTANCE.remove(ParkingDetailViewModel.TAG);
        parkingDetailViewModel.stop();
    }

    public ParkingDetailViewModel getParkingDetailViewModel() {
        return parkingDetailViewModel;
    }

    public ParkingPopulatedHeaderViewModel getParkingPopulatedHeaderViewModel() {
        return parkingPopulatedHeaderViewModel;
    }

    @Bindable
    public Parking getParkingInfo() {
        return parkingDetailViewModel.getParking();
    }

    @Override
    protected void onLocationChanged(Location lastKnowLocation) {
        super.onLocationChanged(lastKnowLocation);
        // The check covers a call made before field initialisation, for example one made from
        // within the superclass constructor.
        if (parkingPopulatedHeaderViewModel != null) {
            parkingPopulatedHeaderViewModel.setLocation(lastKnowLocation);
        }
    }

}
