package com.sellalin.jmsenduserapp.model.business;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalStatusDTO;
import com.brivemex.sdk.api.services.parking.response.transientcard.CostDTO;

import java.util.Currency;

/**
 * An amount of money in one currency, given as its ISO 4217 code. The currency may be null or empty
 * (callers check it before formatting), but a code that java.util.Currency does not know throws
 * IllegalArgumentException.
 */
public class Cost implements Parcelable {

    private final double value;
    private final String currency;

    public Cost(double value, String currency) {
        if (currency != null && !currency.isEmpty()) {
            // Throws IllegalArgumentException for an unknown code, e.g. "XYZ".
            Currency.getInstance(currency);
        }
        this.value = value;
        this.currency = currency;
    }

    public Cost(CostDTO costDTO) {
        // Goes through the main constructor, so an unknown currency code in the DTO throws here
        // too.
        this(costDTO.getValue(), costDTO.getCurrency());
    }

    /**
     * The balance's value must be set.
     */
    public Cost(SeasonalStatusDTO.Balance balance) {
        this(balance.getValue(), balance.getCurrency());
    }

    public double getValue() {
        return value;
    }

    public String getCurrency() {
        return currency;
    }

    //region Parcelable

    private Cost(Parcel in) {
        // Reads in the order writeToParcel writes. The currency check of the public constructor is
        // not repeated here, so a parcel hands the code back unchecked.
        value = in.readDouble();
        currency = in.readString();
    }

    public static final Creator<Cost> CREATOR = new Creator<Cost>() {
        @Override
        public Cost createFromParcel(Parcel in) {
            return new Cost(in);
        }

        @Override
        public Cost[] newArray(int size) {
            return new Cost[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match Cost(Parcel): value first, then currency.
        dest.writeDouble(value);
        dest.writeString(currency);
    }

    //endregion
}
