/*
 * Fills the address section of the parking details with at most one item, which holds the
 * parking's address.
 */
package com.sellalin.jmsenduserapp.parking.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.brivemex.common.utils.JWLocalizer;

import java.util.ArrayList;
import java.util.List;

public class ParkingAddressView extends ParkingDetailsSectionView {
    public ParkingAddressView(Context context) {
        super(context);
    }

    public ParkingAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParkingAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ParkingAddressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * A null parking and an address that is null or empty both pass null to loadItems; otherwise a
     * single Item is built from the address with a null second value.
     */
    @Override
    public void loadCompany(Parking parking) {
        if (parking == null) {
            loadItems(null);
        } else if (TextUtils.isEmpty(parking.getAddress())) {
            loadItems(null);
        } else {
            List<Item> items = new ArrayList<>();
            items.add(new Item(parking.getAddress(), null));
            loadItems(items);
        }
    }

    /**
     * Supplies the address icon and the localized text for a missing address to
     * ParkingDetailsSectionView.
     */
    @Override
    public int getIconResId() {
        return R.drawable.address;
    }

    @Override
    public String getNotAvailableLabel() {
        return JWLocalizer.get(R.string.parking_address_notAvailable, getContext());
    }
}
