/*
 * Search-suggestion item for a place, holding an optional id, a name returned as the body, details
 * and an optional Address. It can be passed through a Parcel. The public constructors build from
 * an Address or from an id, and the parcel creator uses a private constructor that takes all four
 * values.
 */
package com.sellalin.jmsenduserapp.aroundme.model;

import android.location.Address;
import android.os.Parcel;
import android.os.Parcelable;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

public class PlaceSuggestion implements SearchSuggestion {

    private String id;
    private String name;
    private String details;
    private Address address;

    private PlaceSuggestion(String id, String name) {
        this.name = name;
        this.id = id;
    }

    private PlaceSuggestion(String id, String name, String details, Address address) {
        this.id = id;
        this.name = name;
        this.details = details;
        this.address = address;
    }

    public PlaceSuggestion(Address address, CharSequence primaryText, CharSequence secondaryText) {
        this.address = address;
        this.name = primaryText != null ? primaryText.toString() : null;
        // Missing secondary text becomes an empty string here, but stays null in the id
        // constructor below.
        this.details = secondaryText != null ? secondaryText.toString() : "";
    }

    public PlaceSuggestion(String id, CharSequence primaryText, CharSequence secondaryText) {
        this.id = id;
        this.name = primaryText != null ? primaryText.toString() : null;
        this.details = secondaryText != null ? secondaryText.toString() : null;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getBody() {
        return name;
    }

    public String getDetails() {
        return details;
    }

    public Address getAddress() {
        return address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three strings go as one array ahead of the address, and createFromParcel must read
        // them in this same order.
        String[] data = {id, name, details};
        dest.writeStringArray(data);
        dest.writeParcelable(address, flags);
    }

    public static final Parcelable.Creator<PlaceSuggestion> CREATOR = new Parcelable.Creator<PlaceSuggestion>() {
        @Override
        public PlaceSuggestion createFromParcel(Parcel in) {
            // Reading into an existing array requires the written length, which is always 3. So
            // this size must match the data array in writeToParcel.
            String[] data = new String[3];
            in.readStringArray(data);

            Address address = in.readParcelable(getClass().getClassLoader());

            return new PlaceSuggestion(data[0], data[1], data[2], address);
        }

        @Override
        public PlaceSuggestion[] newArray(int size) {
            return new PlaceSuggestion[size];
        }
    };
}
