package com.sellalin.jmsenduserapp.parking.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.sellalin.jmsenduserapp.utils.DistanceFormatter;
import com.brivemex.sdk.api.services.parking.response.parking.LocationDTO;

public class LocationCardViewModel extends BaseObservable {

    private LocationDTO location;

    public LocationCardViewModel(LocationDTO location) {
        this.location = location;
        // These numbers are generated data-binding property ids, so a renamed or added bindable
        // property can shift them.
        notifyPropertyChanged(172);
        notifyPropertyChanged(79);
    }

    @Bindable
    public String getName() {
        // The displayed name is taken from the location id.
        return location.getId();
    }


    @Bindable
    public String getDistance() {
        return DistanceFormatter.INSTANCE.getDistance(location.getDistance());
    }

    public void onClick(){
        // Only signals a property change; the code here does nothing else on click.
        notifyPropertyChanged(264);
    }

}
