/*
 * Wraps an ImportSeasonalParking with a selection flag for list display, forwarding name, address
 * and picture reads to it and formatting its distance through DistanceFormatter.
 */
package com.sellalin.jmsenduserapp.parking.business;

import android.support.annotation.Nullable;

import com.sellalin.jmsenduserapp.model.business.seasonal.ImportSeasonalParking;
import com.sellalin.jmsenduserapp.utils.DistanceFormatter;

import timber.log.Timber;

public class SelectableParking {

    private ImportSeasonalParking parking;

    private boolean isSelected = false;

    public SelectableParking(ImportSeasonalParking parking) {
        this.parking = parking;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    @Nullable
    public String getName() {
        return parking.getName();
    }

    @Nullable
    public String getDistance() {
        return DistanceFormatter.INSTANCE.getDistance(parking.getDistance());
    }

    @Nullable
    public String getAddress() {
        return parking.getAddress();
    }

    @Nullable
    public String getDefaultPicture() {
        return parking.getDefaultPicture();
    }



    /**
     * Equality depends only on the wrapped parking and never on the selection flag, so a selected
     * wrapper and an unselected wrapper of equal parkings match; each match is logged with both
     * parking ids.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equals = (obj instanceof SelectableParking) &&
                (obj == this || ((SelectableParking) obj).getParking().equals(parking));
        if (equals) {
            Timber.d(parking.getJwParkingId() + " equals: " + ((SelectableParking) obj).getParking().getJwParkingId());
        }
        return equals;
    }

    public ImportSeasonalParking getParking() {
        return parking;
    }

    /**
     * Swaps in fresh parking data while keeping the current selection state.
     */
    public void updateCompany(ImportSeasonalParking parking) {
        this.parking = parking;
    }
}
