/*
 * Data-binding model for one parking card, deriving name, address, distance, image and border
 * color from a SelectableParking and a CardType. The card type chooses the border color, and
 * SELECTION alone turns on the overlay and the corner triangle. setParking swaps the parking and
 * re-notifies the bound properties. onClick only re-notifies selected, since the selected flag
 * lives on the parking.
 */
package com.sellalin.jmsenduserapp.parking.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.parking.business.SelectableParking;
import com.sellalin.jmsenduserapp.seasonal.model.CardType;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivemex.common.whitelabel.model.style.WLColors;

public class SelectableParkingCardViewModel extends BaseObservable {

    private CardType cardType = CardType.SELECTION;
    private SelectableParking selectableParking;

    public SelectableParkingCardViewModel(@NonNull SelectableParking selectableParking, @NonNull CardType cardType) {
        this.selectableParking = selectableParking;
        this.cardType = cardType;
        notifyPropertyChanged(BR.parkingName);
        notifyPropertyChanged(BR.imageUrl);
        notifyPropertyChanged(BR.borderColor);
        notifyPropertyChanged(BR.showTriangleOnCorner);
    }

    public SelectableParking getParking() {
        return this.selectableParking;
    }

    public void setParking(@NonNull SelectableParking selectableParking) {
        this.selectableParking = selectableParking;
        // Only name, image, border color and triangle are re-notified; address, distance and
        // selected are not refreshed by a parking swap.
        notifyPropertyChanged(BR.parkingName);
        notifyPropertyChanged(BR.imageUrl);
        notifyPropertyChanged(BR.borderColor);
        notifyPropertyChanged(BR.showTriangleOnCorner);
    }

    @Bindable
    public String getParkingName() {
        // A null name or address becomes an empty string so the bound text view shows blank.
        return this.selectableParking.getName() != null ? this.selectableParking.getName(): "";
    }

    @Bindable
    public String getParkingAddress() {
        return this.selectableParking.getAddress() != null ? this.selectableParking.getAddress() : "";
    }

    @Bindable
    public String getParkingDistance() {
        return this.selectableParking.getDistance();
    }

    @ColorInt
    @Bindable
    public int getBorderColor() {
        int color;
        // WARNING, ERROR and SUCCESS map to their matching theme colors; SELECTION and any other
        // type use the primary color.
        switch (cardType) {
            case WARNING:
                color = WLColors.Type.warning.get();
                break;
            case ERROR:
                color = WLColors.Type.error.get();
                break;
            case SUCCESS:
                color = WLColors.Type.success.get();
                break;
            default:
                color = WLColors.Type.primary.get();
                break;
        }
        return color;
    }

    @Bindable
    public boolean getOverlayAlpha() {
        return cardType.equals(CardType.SELECTION);
    }

    @Bindable
    public boolean isShowTriangleOnCorner() {
        return cardType.equals(CardType.SELECTION);
    }

    @BindingAdapter({"imageUrl"})
    public static void loadImage(SimpleDraweeView view, String imageUrl) {
        // A null URL passes a null Uri, clearing any earlier image on a recycled view.
        view.setImageURI(imageUrl != null ? Uri.parse(imageUrl) : null);
    }

    @Bindable
    public String getImageUrl() {
        return selectableParking != null ? selectableParking.getDefaultPicture(): null;
    }

    @Bindable
    public boolean isSelected() {
        return selectableParking.isSelected();
    }

    /**
     * Does not toggle selection; it only makes the binding re-read isSelected, so the parking's
     * selected flag must already have been changed.
     */
    public void onClick() {
        notifyPropertyChanged(BR.selected);
    }
}
