/*
 * Exposes one parking as data-bound card fields: name, address, lowest booking price and a picture
 * URL. setParking swaps the backing parking and notifies each bound property, so the layout
 * rereads it through the getters. A price appears only when the parking carries booking cost
 * infos. The image is taken from the profile's picture list at its default index, and a static
 * binding adapter hands that URL to the drawee view.
 */
package com.sellalin.jmsenduserapp.prebooking.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.net.Uri;

import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.model.business.parking.ParkingBookingCostInfo;
import com.sellalin.jmsenduserapp.model.business.parking.ParkingProfile;
import com.sellalin.jmsenduserapp.model.business.parking.ParkingWithBookingCostInfos;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ParkingCardViewModel extends BaseObservable {

    private Parking parking;
    protected Context context;

    public ParkingCardViewModel(Context context) {
        this.context = context;
    }

    public Parking getParking() {
        return parking;
    }

    /**
     * Notifying each bindable id is what makes data binding call the getters again, so a new
     * bindable getter also needs its own notify line here.
     */
    public void setParking(Parking parking) {
        this.parking = parking;

        notifyPropertyChanged(BR.parkingName);
        notifyPropertyChanged(BR.parkingAddress);
        notifyPropertyChanged(BR.price);
        notifyPropertyChanged(BR.imageUrl);
    }

    @Bindable
    public String getParkingName() {
        // A missing name is shown as empty text; the parking must already have been set before
        // binding reads this.
        return parking.getName() != null ? parking.getName() : "";
    }

    @Bindable
    public String getParkingAddress() {
        return parking.getAddress() != null ? parking.getAddress() : "";
    }

    @Bindable
    public String getPrice() {
        // Plain parkings carry no cost data, so the card price is null for them.
        if (!(parking instanceof ParkingWithBookingCostInfos))
            return null;

        ParkingBookingCostInfo parkingBookingCostInfo = ((ParkingWithBookingCostInfos) parking).getLowerBookingCostInfo();

        // Null is also returned when there is no lowest cost info or it has no cost.
        if (parkingBookingCostInfo != null && parkingBookingCostInfo.getCost() != null) {
            return JMSUtils.formatPrice(parkingBookingCostInfo.getCost().getValue(), parkingBookingCostInfo.getCost().getCurrency(), true).toString();
        }

        return null;
    }

    /**
     * Handles the imageUrl attribute: a null URL passes a null Uri to the view, and any other
     * string is parsed into a Uri.
     */
    @BindingAdapter({"imageUrl"})
    public static void loadImage(SimpleDraweeView draweeView, String imageUrl) {
        draweeView.setImageURI(imageUrl != null ? Uri.parse(imageUrl) : null);
    }

    @Bindable
    public String getImageUrl() {

        if (parking != null) {
            ParkingProfile companyProfile = parking.getParkingProfile();

            if (companyProfile != null) {
                Integer index = companyProfile.getDefaultPictureIndex();
                List<String> pictures = companyProfile.getPictures();

                // The index must be below the list size; for example, index 2 with two pictures
                // gives null instead of reading past the end.
                if (index != null && pictures != null && index < pictures.size()) {
                    return pictures.get(index);
                }
            }
        }

        return null;
    }

}
