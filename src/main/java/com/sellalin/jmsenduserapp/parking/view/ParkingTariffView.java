/*
 * Tariff section of the parking details. Each tariff in the parking profile becomes a row made of
 * its label and its price, formatted with the parking's currency code. A missing parking or
 * profile, or a null or empty tariff list, shows the localized not-available row instead. The
 * section uses the payment icon.
 */
package com.sellalin.jmsenduserapp.parking.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.model.business.parking.ParkingProfile;
import com.sellalin.jmsenduserapp.model.business.parking.ParkingTariff;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.utils.JWLocalizer;

import java.util.ArrayList;
import java.util.List;

public class ParkingTariffView extends ParkingDetailsSectionView {

    public ParkingTariffView(Context context) {
        super(context);
    }

    public ParkingTariffView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParkingTariffView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ParkingTariffView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getIconResId() {
        return R.drawable.payment;
    }

    @Override
    public String getNotAvailableLabel() {
        return JWLocalizer.get(R.string.parking_tariffs_notAvailable, getContext());
    }

    @Override
    public void loadCompany(Parking company) {

        // A null company leads to a null profile, which takes the not-available branch below.
        ParkingProfile tariffProfile = company == null ? null : company.getParkingProfile();

        List<Item> items = new ArrayList<>();

        if (tariffProfile == null) {
            loadItems(null);
        } else {
            List<ParkingTariff> tariffs = tariffProfile.getTariffs();

            if (tariffs == null || tariffs.isEmpty()) {
                loadItems(null);
            } else {
                // One currency code, taken from the parking, is used for every tariff row.
                String currency = company.getCurrencyCode();
                for (ParkingTariff tariff : tariffs) {
                    // Each tariff always has a price, so every row gets a value and keeps its
                    // title in semibold.
                    items.add(new Item(tariff.getLabel(), JMSUtils.formatPrice(tariff.getValue(), currency).toString()));
                }

                loadItems(items);
            }
        }
    }
}
