/*
 * Exposes one location for data binding. The name binding returns the location's id, the distance
 * binding formats its distance through DistanceFormatter, and onClick tells bound observers that
 * the selected property changed.
 */
package com.sellalin.jmsenduserapp.parking.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.utils.DistanceFormatter;
import com.brivemex.sdk.api.services.parking.response.parking.LocationDTO;

public class LocationCardViewModel extends BaseObservable {

    private LocationDTO location;

    public LocationCardViewModel(LocationDTO location) {
        this.location = location;
        notifyPropertyChanged(BR.name);
        notifyPropertyChanged(BR.distance);
    }

    @Bindable
    public String getName() {
        return location.getId();
    }


    @Bindable
    public String getDistance() {
        return DistanceFormatter.INSTANCE.getDistance(location.getDistance());
    }

    public void onClick(){
        notifyPropertyChanged(BR.selected);
    }

}
