/*
 * Wraps a Parking as a map cluster item. The marker position is built once from the parking's
 * latitude and longitude, and the cluster key is the parking's getJWParkingId value. Title and
 * snippet are always null.
 */
package com.sellalin.jmsenduserapp.aroundme.model;

import com.sellalin.jmsenduserapp.common.ClusterItemWithKey;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.google.android.gms.maps.model.LatLng;

import org.jetbrains.annotations.NotNull;

public class AroundMeParking implements ClusterItemWithKey {

    private Parking parking;
    private final LatLng position;

    public AroundMeParking(Parking parking) {
        this.parking = parking;
        // Computed only here, so a later change to the parking's coordinates does not move the
        // item.
        position = new LatLng(parking.getLatitude(), parking.getLongitude());
    }

    @NotNull
    @Override
    public String getKeyForCluster() {
        return getJwCompanyId();
    }

    public String getJwCompanyId() {
        return parking.getJWParkingId();
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSnippet() {
        return null;
    }

    public String getName() {
        return parking.getName();
    }

    public Parking getParking() {
        return parking;
    }
}
