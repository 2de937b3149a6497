/*
 * Callback through which a search result recentres a view on a chosen place.
 */
package com.sellalin.jmsenduserapp.aroundme.view.commons;

import com.sellalin.jmsenduserapp.aroundme.model.PlaceAutocomplete;

public interface AroundMeCentrableFragment {

    void centerOn(final PlaceAutocomplete place);

}
