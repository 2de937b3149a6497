/*
 * Serializable holder for one place prediction: an id and a description, plus primary and
 * secondary text that the two-argument constructor leaves null. All four fields are public and
 * mutable.
 */
package com.sellalin.jmsenduserapp.aroundme.model;

import java.io.Serializable;

public class PlaceAutocomplete implements Serializable {

    public CharSequence placeId;

    public CharSequence description;

    public CharSequence primaryText;

    public CharSequence secondaryText;

    public PlaceAutocomplete(CharSequence placeId, CharSequence description) {
        this.placeId = placeId;
        this.description = description;
    }

    public PlaceAutocomplete(CharSequence placeId, CharSequence description, CharSequence primaryText, CharSequence secondaryText) {
        this.placeId = placeId;
        this.description = description;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    public String toString() {
        // Throws if description is null.
        return description.toString();
    }

}
