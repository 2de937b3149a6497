/*
 * Produces Google Maps marker icons for parkings by drawing one inflated MarkerView into bitmaps.
 * setup must run first: it inflates the shared view and pre-renders the four rate-less variants
 * (standard or digital ticketing, each selected or not). getMarkerDrawable reuses one of those
 * cached bitmaps when a parking has no price to show. Otherwise it reconfigures the same view,
 * writes the price on it and renders a fresh bitmap. Every render mutates that single static view,
 * so calls must not overlap.
 */
package com.sellalin.jmsenduserapp.aroundme.view.commons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.model.business.Cost;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.model.business.parking.ParkingWithBookingCostInfos;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public class MarkerGenerator {

    /**
     * Shared by every render and reconfigured on each one; it stays null until setup has run.
     */
    private static MarkerView markerView;

    private static Bitmap standardMarkerImage;
    private static Bitmap jpMarkerImage;
    private static Bitmap standardMarkerSelectedImage;
    private static Bitmap jpMarkerSelectedImage;

    public static void setup(Context context) {
        markerView = (MarkerView) LayoutInflater.from(context).inflate(R.layout.marker, null);

        markerView.setup(false, false);
        standardMarkerImage = getBitmapFromView(markerView);

        markerView.setup(false, true);
        standardMarkerSelectedImage = getBitmapFromView(markerView);

        markerView.setup(true, false);
        jpMarkerImage = getBitmapFromView(markerView);

        markerView.setup(true, true);
        jpMarkerSelectedImage = getBitmapFromView(markerView);
    }

    /**
     * Only for the standard marker
     */
    public static Bitmap getStandardMarkerImage() {
        return standardMarkerImage;
    }

    /**
     * Only for the standard jp marker
     */
    public static Bitmap getJpMarkerImage() {
        return jpMarkerImage;
    }

    public static Bitmap getBitmapFromView(View view) {
        // A spec of 0 is MeasureSpec UNSPECIFIED, so the view measures at its own natural size.
        // Layout must then run before draw so that the children have positions inside the bitmap.
        view.measure(0, 0);
        Bitmap b = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(c);
        return b;
    }

    public static BitmapDescriptor getMarkerDrawable(Parking parking, boolean selected) {
        Bitmap image;

        // A booking cost or a rate means the pin carries text, so a new bitmap is rendered on
        // every call. For example, a digital-ticketing parking with neither, when selected, gets
        // the cached jpMarkerSelectedImage instead.
        if (hasBookingCostInfo(parking) || hasRate(parking)) {
            if (parking.isDigitalTicketingEnabled()) {
                markerView.setup(true, selected);
            } else {
                markerView.setup(false, selected);
            }
            markerView.setRate(parking);
            image = getBitmapFromView(markerView);
        } else {
            if (parking.isDigitalTicketingEnabled()) {
                if (selected) {
                    image = jpMarkerSelectedImage;
                } else {
                    image = jpMarkerImage;
                }
            } else {
                if (selected) {
                    image = standardMarkerSelectedImage;
                } else {
                    image = standardMarkerImage;
                }
            }
        }

        return BitmapDescriptorFactory.fromBitmap(image);
    }

    /**
     * True only when the parking has a currency code and its profile has a rate.
     */
    protected static boolean hasRate(Parking parking) {
        Double rate = parking != null ? (parking.getParkingProfile() != null ? parking.getParkingProfile().getRate() : null) : null;
        return !(parking.getCurrencyCode() == null || rate == null);

    }

    /**
     * True only for a ParkingWithBookingCostInfos whose lowest booking cost exists and has a
     * currency. MarkerView.setRate relies on this check before it dereferences that cost.
     */
    protected static boolean hasBookingCostInfo(Parking parking) {
        if (!(parking instanceof ParkingWithBookingCostInfos)) {
            return false;
        }
        ParkingWithBookingCostInfos parkingWithBookingCostInfos = (ParkingWithBookingCostInfos) parking;
        Cost cost = parkingWithBookingCostInfos.getLowerBookingCostInfo() != null ? parkingWithBookingCostInfos.getLowerBookingCostInfo().getCost() : null;
        return !(cost == null || cost.getCurrency() == null);
    }
}
