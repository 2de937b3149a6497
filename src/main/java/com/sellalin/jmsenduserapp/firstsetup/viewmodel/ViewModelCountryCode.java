package com.sellalin.jmsenduserapp.firstsetup.viewmodel;

import com.sellalin.jmsenduserapp.firstsetup.adapter.CountryPhoneCodesAdapter;

/**
 * A view model whose country is picked in SelectCountryPhoneCodeFragment: the list filters and
 * selects through it, and the choice takes effect on confirmCountrySelection.
 */
public interface ViewModelCountryCode {

    CountryPhoneCodesAdapter getCountryPhoneCodesAdapter();

    void filterList(CharSequence constraint);

    /**
     * The position refers to the filtered list shown.
     */
    void selectCountry(int position);

    /**
     * Applies the country last passed to selectCountry.
     */
    void confirmCountrySelection();
}
