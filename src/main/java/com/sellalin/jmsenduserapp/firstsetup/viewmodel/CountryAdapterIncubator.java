/*
 * Describes how a screen drives a country list. init builds the adapter, then filtering and
 * selection go through that adapter, while a separate country value can be read and set on its
 * own.
 */
package com.sellalin.jmsenduserapp.firstsetup.viewmodel;

import android.content.Context;

import com.bririno.countryphonecode.ERCountry;
import com.sellalin.jmsenduserapp.firstsetup.adapter.CountryPhoneCodesAdapter;

public interface CountryAdapterIncubator {
    void init(Context context, CountryAdapterIncubatorImpl.ShowPhoneCode showPhoneCode);

    CountryPhoneCodesAdapter getCountryPhoneCodesAdapter();

    void filterList(CharSequence charSequence);

    void selectCountry(int position);

    ERCountry getSelectedCountry();

    void setSelectedCountry(ERCountry selectedCountry);

    ERCountry getCountry();

    void setCountry(ERCountry country);
}
