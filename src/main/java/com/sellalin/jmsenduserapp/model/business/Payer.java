/*
 * Holds the payer of a payment as four strings. It is made only through Builder and passed between
 * components as a Parcelable. Any field may be null, since the builder checks nothing and the
 * parcel writes and reads nulls as they are.
 */
package com.sellalin.jmsenduserapp.model.business;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The PayPal payer of a payment, as PayerDTO.toPayer builds it; payer_id keeps the API's name.
 */
public class Payer implements Parcelable {

    private String email;
    private String firstname;
    private String lastname;
    private String payer_id;

    /**
     * Copies the builder's values once, so later setter calls on a reused builder do not change a
     * Payer that is already built.
     */
    private Payer(Builder builder) {
        email = builder.email;
        firstname = builder.firstname;
        lastname = builder.lastname;
        payer_id = builder.payer_id;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    //region Parcelable

    private Payer(Parcel in) {
        // Same order as writeToParcel.
        email = in.readString();
        firstname = in.readString();
        lastname = in.readString();
        payer_id = in.readString();
    }

    public static final Creator<Payer> CREATOR = new Creator<Payer>() {
        @Override
        public Payer createFromParcel(Parcel in) {
            return new Payer(in);
        }

        @Override
        public Payer[] newArray(int size) {
            return new Payer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the parcel's format, and the Parcel constructor reads the same
        // four strings in the same order. A new field has to be added in both places, at the same
        // position.
        dest.writeString(email);
        dest.writeString(firstname);
        dest.writeString(lastname);
        dest.writeString(payer_id);
    }

    //endregion

    //region Builder

    public static class Builder {

        private String email;
        private String firstname;
        private String lastname;
        private String payer_id;

        /**
         * Each setter returns the builder so calls chain, e.g. new
         * Builder().setEmail(e).setFirstname(f).build(). Any setter left out leaves that field
         * null.
         */
        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder setFirstname(String firstname) {
            this.firstname = firstname;
            return this;
        }

        public Builder setLastname(String lastname) {
            this.lastname = lastname;
            return this;
        }

        public Builder setPayer_id(String payer_id) {
            this.payer_id = payer_id;
            return this;
        }

        public Payer build() {
            return new Payer(this);
        }
    }

    //endregion
}
