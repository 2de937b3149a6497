/*
 * Wraps a Payer and derives a full name and an email from it, returning null wherever the payer or
 * the needed fields are missing. An instance is built either through the Builder or from a Parcel.
 * Only the payer is written when it is parcelled.
 */
package com.sellalin.jmsenduserapp.model.business;

import android.os.Parcel;
import android.os.Parcelable;

import javax.annotation.Nullable;

public class PayPalDetails implements Parcelable {

    private Payer payer;

    private PayPalDetails(Builder builder) {
        this.payer = builder.payer;
    }

    @Nullable
    public String getFullName() {
        if (payer == null) {
            return null;
        }

        // Joins whichever name parts are non-null. First "A" and last "B" give "A B"; only a last
        // name "B" gives "B"; neither part gives null.
        String fullName = null;

        if (payer.getFirstname() != null) {
            fullName = payer.getFirstname();
        }

        if (payer.getLastname() != null) {
            if (fullName != null) {
                fullName = fullName + " " + payer.getLastname();
            } else {
                fullName = payer.getLastname();
            }
        }

        return fullName;
    }

    @Nullable
    public String getEmail() {
        return payer == null ? null : payer.getEmail();
    }

    public Payer getPayer() {
        return payer;
    }

    //region Parcelable

    public PayPalDetails(Parcel in) {
        // Reads back the single Parcelable written by writeToParcel, using Payer's class loader.
        // Reads must stay in the same order as the writes if more fields are parcelled.
        payer = in.readParcelable(Payer.class.getClassLoader());
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public PayPalDetails createFromParcel(Parcel in) {
            return new PayPalDetails(in);
        }

        @Override
        public PayPalDetails[] newArray(int size) {
            return new PayPalDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(payer, flags);
    }

    //endregion

    //region Builder

    public static class Builder {

        private Payer payer;

        public Builder setPayer(Payer payer) {
            this.payer = payer;
            return this;
        }

        public PayPalDetails build() {
            return new PayPalDetails(this);
        }
    }

    //endregion
}
