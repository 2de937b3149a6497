/*
 * Card model for one license plate. It exposes the plate text in upper case for binding and
 * forwards card clicks, with the plate, to an external listener.
 */
package com.sellalin.jmsenduserapp.settings.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import com.sellalin.jmsenduserapp.model.business.LicensePlate;

public class LicensePlateCardViewModel extends BaseObservable {

    private LicensePlate licensePlate;

    public interface Listener {
        void licensePlateClicked(LicensePlate licensePlate);
    }

    /**
     * Null until a caller assigns it, so it must be set before the card can be clicked.
     */
    public Listener listener = null;

    public LicensePlateCardViewModel(LicensePlate licensePlate){
        this.licensePlate = licensePlate;
    }

    public View.OnClickListener editLicensePlate = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listener.licensePlateClicked(licensePlate);
        }
    };

    /**
     * Upper-cases for display only, so "ab12cd" shows as "AB12CD".
     */
    @Bindable
    public String getLicensePlate(){ return licensePlate.getLicensePlate().toUpperCase(); }
}
