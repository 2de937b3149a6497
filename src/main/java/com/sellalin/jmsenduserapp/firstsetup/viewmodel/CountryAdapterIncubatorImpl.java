/*
 * Wraps a CountryPhoneCodesAdapter and keeps its own country field beside the adapter's selection.
 * selectCountry copies the adapter's selection into that field, but setSelectedCountry changes
 * only the adapter and setCountry changes only the field, so the two can differ.
 */
package com.sellalin.jmsenduserapp.firstsetup.viewmodel;

import android.content.Context;

import com.bririno.countryphonecode.ERCountry;
import com.sellalin.jmsenduserapp.firstsetup.adapter.CountryPhoneCodesAdapter;

public class CountryAdapterIncubatorImpl implements CountryAdapterIncubator {
    private ERCountry country;

    public enum ShowPhoneCode {
        YES,
        NO
    }

    private CountryPhoneCodesAdapter adapter;

    /**
     * Must run before filterList, selectCountry, getSelectedCountry and setSelectedCountry, which
     * all dereference the adapter; until then getCountryPhoneCodesAdapter returns null. YES passes
     * true to the adapter and NO passes false.
     */
    @Override
    public void init(Context context, ShowPhoneCode showPhoneCode) {
        adapter = new CountryPhoneCodesAdapter(context, showPhoneCode == ShowPhoneCode.YES);
    }

    @Override
    public CountryPhoneCodesAdapter getCountryPhoneCodesAdapter() {
        return adapter;
    }

    @Override
    public void filterList(CharSequence charSequence) {
        // Android's Filter does its filtering off the calling thread and publishes the results
        // later, so the list is not yet narrowed when this returns.
        adapter.getFilter().filter(charSequence);
    }

    @Override
    public void selectCountry(int position) {
        adapter.selectCountry(position);
        country = adapter.getSelectedCountry();
    }

    @Override
    public ERCountry getSelectedCountry() {
        return adapter.getSelectedCountry();
    }

    @Override
    public void setSelectedCountry(ERCountry selectedCountry) {
        adapter.setSelectedCountry(selectedCountry);
    }

    @Override
    public ERCountry getCountry() {
        return country;
    }

    @Override
    public void setCountry(ERCountry country) {
        this.country = country;
    }
}
