/*
 * Supplies the data-bound header of a parking: name, rating, occupancy, distance, travel duration,
 * colors and tinted icons. Occupancy and distance/duration arrive asynchronously from a
 * ParkingVolatileDataProvider built over ParkingVolatileDataCaching.getInstance() and the parking
 * service; its callbacks write the text fields and notify their BR ids. setParking and setLocation
 * each rerun both lookups, so the texts refresh when either input changes, and they fall back to
 * defaults when there is no parking or a result lacks a value. lightMode chooses between two
 * white-label palettes for background, text, icons and rating stars.
 */
package com.sellalin.jmsenduserapp.parking.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.model.Location;
import com.sellalin.jmsenduserapp.common.caching.ParkingVolatileDataCaching;
import com.sellalin.jmsenduserapp.common.caching.ParkingVolatileDataProvider;
import com.sellalin.jmsenduserapp.model.business.OccupancyPercentageCalculationException;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.model.business.parking.ParkingCacheRecord;
import com.sellalin.jmsenduserapp.model.business.parking.ParkingOccupancy;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.JWWhiteLabel;
import com.brivemex.common.whitelabel.model.style.WLColors;
import com.brivemex.sdk.api.JWServicesFactory;

import java.text.DecimalFormat;

import timber.log.Timber;

public class ParkingPopulatedHeaderViewModel extends BaseObservable {

    /**
     * Placeholders shown while no distance or duration is known; occupancy instead defaults to
     * empty strings.
     */
    private static final String DEFAULT_FOR_DURATION = "---";
    private static final String DEFAULT_FOR_DISTANCE = "---";
    private String occupancyLabelText;
    private String occupancyValueText;
    private String distanceText;
    private String durationText;
    private Parking parking;
    private Location location;
    /**
     * Created once in the constructor; every occupancy and distance lookup goes through it.
     */
    private final ParkingVolatileDataProvider companyVolatileDataProvider;
    private Context context;
    private boolean lightMode;


    /**
     * Texts start at their defaults before any lookup. calculateOccupancy runs while parking is
     * still null, so it only resets occupancy; a real lookup needs setParking or setLocation.
     */
    public ParkingPopulatedHeaderViewModel(Context context) {

        this.occupancyLabelText = getDefaultLabelTextForOccupancy();
        this.occupancyValueText = getDefaultValueTextForOccupancy();
        this.distanceText = getDefaultTextForDistance();
        this.durationText = getDefaultTextForDuration();

        this.context = context;
        this.lightMode = false;

        companyVolatileDataProvider = new ParkingVolatileDataProvider(ParkingVolatileDataCaching.getInstance(), JWServicesFactory.Parking.INSTANCE.getParkingService());
        calculateOccupancy();
    }

    /**
     * parking is assigned after this(context) has run, with no lookup or notification, so the
     * texts stay at their defaults until setParking or setLocation is called.
     */
    public ParkingPopulatedHeaderViewModel(Context context, Parking parking) {
        this(context);
        this.parking = parking;
    }

    /**
     * Sends no property change, so bound colors pick up the new mode only when the binding reads
     * them again.
     */
    public void setLightMode(boolean lightMode) {
        this.lightMode = lightMode;
    }

    @Bindable
    public boolean isReviewEnabled() {
        return parking != null;
    }

    @Bindable
    public String getDisplayName() {
        return parking == null ? null : parking.getDisplayName();
    }

    @Bindable
    public int getRatingCount() {
        return parking == null ? 0 : parking.getRatingCount();
    }

    @Bindable
    public float getRatingAverage() {
        return parking == null ? 0 : (float) parking.getRatingAverage();
    }

    //region OCCUPANCY

    public void calculateOccupancy() {

        Timber.d("occupancy() called for: company = [" + (parking == null ? "NULL" : parking.getName() + " (" + parking.getJWParkingId() + ")") + "]");

        if (parking == null) {
            setDefaultForOccupancy();
        } else {
            calculateOccupancyForCompany(parking);
        }
    }

    /**
     * The provider's callback may come later. Each outcome ends by notifying both occupancy texts,
     * either with the localized free-space label and percentage or with the empty defaults.
     */
    private void calculateOccupancyForCompany(@android.support.annotation.NonNull Parking parking) {

        companyVolatileDataProvider.getOccupancy(parking, new ParkingVolatileDataProvider.OnDataListener() {
            @Override
            public void onDataProvided(@Nullable ParkingCacheRecord record) {

                if (record != null) {

                    final ParkingOccupancy occupancy = record.getOccupancy();
                    if (occupancy != null) {

                        // getPercentage can throw after the label has already been set; the catch
                        // resets both texts so a new label never sits next to an old value.
                        try {
                            occupancyLabelText = JWLocalizer.get(R.string.parking_freeSpace, context);
                            notifyPropertyChanged(BR.occupancyLabelText);

                            occupancyValueText = getFormattedPercentage(occupancy.getPercentage());
                            notifyPropertyChanged(BR.occupancyValueText);
                        } catch (OccupancyPercentageCalculationException e) {
                            Timber.w("onDataProvided: ", e);
                            setDefaultForOccupancy();
                        }
                    } else {
                        setDefaultForOccupancy();
                    }
                } else {
                    // When there is no record, or it has no occupancy, both texts go back to their
                    // defaults.
                    setDefaultForOccupancy();
                }
            }
        });
    }

    private void setDefaultForOccupancy() {
        occupancyLabelText = getDefaultLabelTextForOccupancy();
        notifyPropertyChanged(BR.occupancyLabelText);

        occupancyValueText = getDefaultValueTextForOccupancy();
        notifyPropertyChanged(BR.occupancyValueText);
    }

    @Bindable
    public String getOccupancyLabelText() {
        return occupancyLabelText;
    }

    @Bindable
    public String getOccupancyValueText() {
        return occupancyValueText;
    }

    @android.support.annotation.NonNull
    private String getFormattedPercentage(float percentage) {
        // Rounds to a whole number with a locale-aware DecimalFormat: 0.456 becomes 45.6 and
        // formats as 46%, while 0.5 formats as 50%.
        final DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(0);

        float tmpPercentage = percentage * 100;

        return df.format(tmpPercentage) + "%";
    }

    /**
     * Empty, so the occupancy area shows nothing until data arrives.
     */
    private String getDefaultLabelTextForOccupancy() {
        return "";
    }

    private String getDefaultValueTextForOccupancy() {
        return "";
    }

    //endregion

    //region DISTANCE AND DURATION

    private String getDefaultTextForDistance() {
        return DEFAULT_FOR_DISTANCE;
    }

    private String getDefaultTextForDuration() {
        return DEFAULT_FOR_DURATION;
    }

    public void setParking(Parking parking) {

        // After notifying the parking-derived properties, both lookups run again with the new
        // parking and the current location.
        this.parking = parking;
        // Bound properties that depend on the parking
        notifyPropertyChanged(BR.displayName);
        notifyPropertyChanged(BR.ratingAverage);
        notifyPropertyChanged(BR.ratingCount);
        notifyPropertyChanged(BR.reviewEnabled);

        calculateDistances();
        calculateOccupancy();
    }

    public void setLocation(Location location) {
        // Before any setLocation call this field is null, and that null is what getDistances
        // receives.
        this.location = location;
        calculateDistances();
        calculateOccupancy();
    }

    private void calculateDistances() {

        Timber.d("calculateDistances() called for: company = [" + (parking == null ? "NULL" : parking.getName() + " (" + parking.getJWParkingId() + ")") + "]");

        if (parking == null) {
            setDefaultTextForDistance();
            setDefaultTextForDuration();
        } else {

            // Passes the Directions API key from the white-label setup. A null record resets both
            // texts; a record missing only one value sets the other and defaults the missing one
            // through setTextForDistance or setTextForDuration.
            companyVolatileDataProvider.getDistances(parking, location, getGoogleApiKey(), new ParkingVolatileDataProvider.OnDataListener() {
                @Override
                public void onDataProvided(@Nullable ParkingCacheRecord record) {
                    if (record != null) {
                        setTextForDistance(record.getDistance());
                        setTextForDuration(record.getDuration());
                    } else {
                        setDefaultTextForDistance();
                        setDefaultTextForDuration();
                    }
                }
            });
        }
    }

    private void setTextForDuration(@Nullable String duration) {

        if (duration != null) {
            durationText = duration;
            notifyPropertyChanged(BR.durationText);
        } else {
            setDefaultTextForDuration();
        }
    }

    private void setTextForDistance(@Nullable String distance) {

        if (distance != null) {
            distanceText = distance;
            notifyPropertyChanged(BR.distanceText);
        } else {
            setDefaultTextForDistance();
        }
    }

    @android.support.annotation.NonNull
    private String getGoogleApiKey() {
        return JWWhiteLabel.INSTANCE.getSetup().getExternalServices().getGoogleDirectionsApiKey();
    }

    private void setDefaultTextForDuration() {
        durationText = getDefaultTextForDuration();
        notifyPropertyChanged(BR.durationText);
    }

    private void setDefaultTextForDistance() {
        distanceText = getDefaultTextForDistance();
        notifyPropertyChanged(BR.distanceText);
    }

    @Bindable
    public String getDistanceText() {
        return distanceText;
    }

    @Bindable
    public String getDurationText() {
        return durationText;
    }

    //endregion

    //region COLORS
    @Bindable
    public boolean isLightMode() {
        return lightMode;
    }

    @Bindable
    public int getBackgroundColor() {
        // Light mode pairs a light background with primaryDark normal color and primary
        // highlights; otherwise the background is primary and both foreground colors are light.
        return (lightMode ? WLColors.Type.light : WLColors.Type.primary).get();
    }

    @Bindable
    public int getNormalColor () {
        return (lightMode ? WLColors.Type.primaryDark : WLColors.Type.light).get();
    }

    @Bindable
    public int getHiglightedColor () {
        return (lightMode ? WLColors.Type.primary : WLColors.Type.light).get();
    }
    //endregion

    //region BINDING ADAPTERS
    @BindingAdapter("android:starFillColor")
    public static void setStarFillColor(SimpleRatingBar view, boolean lightMode) {

        // Static adapters cannot read the view model, so lightMode arrives as the bound value; the
        // choice matches getHiglightedColor, primary in light mode and light otherwise.
        int wlColor = (lightMode ? WLColors.Type.primary : WLColors.Type.light).get();

        view.setFillColor(wlColor);
    }
    //endregion

    //region DRAWABLE
    @Bindable
    public Drawable getDistanceIcon() {

        // mutate() gives this drawable its own state so the color filter does not tint other
        // drawables loaded from the same resource; a new tinted drawable is built on every read.
        Drawable drawable = JMSUtils.getDrawable(context, R.drawable.icon_address_parking_header).mutate();
        drawable.setColorFilter(getNormalColor(), PorterDuff.Mode.SRC_ATOP);

        return drawable;
    }

    @Bindable
    public Drawable getDurationIcon() {

        // Same tinting as the distance icon, using the current normal color so both icons follow
        // lightMode.
        Drawable drawable = JMSUtils.getDrawable(context, R.drawable.icon_schedule_parking_header).mutate();
        drawable.setColorFilter(getNormalColor(), PorterDuff.Mode.SRC_ATOP);

        return drawable;
    }

    //endregion
}
