package com.bririno.countryphonecode;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Builds the country list from the regions and dialling codes that libphonenumber knows; names come
 * from the platform's locale data.
 */
public class ERCountryPhoneCodesBuilder {

    /**
     * The countries named in the device's language.
     */
    public List<ERCountry> getCountries() {
        return getCountries(Locale.getDefault());
    }

    /**
     * The countries named in the language with the given ISO 639-2 code, for example "ita".
     */
    public List<ERCountry> getCountries(String iso3Language) {
        return getCountries(toLanguageLocale(iso3Language));
    }

    /**
     * @param countryCode an ISO 3166 alpha-2 code, for example "IT"
     * @return the country named in the device's language, or null when the code is unknown
     */
    public ERCountry getCountry(String countryCode) {
        for (ERCountry country : getCountries()) {
            // Case-insensitive, so "it" finds "IT". A null code matches nothing and gives null.
            // The whole list is rebuilt on every call.
            if (country.getCountryCode().equalsIgnoreCase(countryCode)) {
                return country;
            }
        }
        return null;
    }

    private List<ERCountry> getCountries(Locale language) {
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        List<ERCountry> countries = new ArrayList<>();
        // The list follows the order of getSupportedRegions() and is not sorted by name.
        for (String region : phoneNumberUtil.getSupportedRegions()) {
            // A locale with only a region gives the country's display name in language, for
            // example "Italia" for IT in Italian.
            String name = new Locale("", region).getDisplayCountry(language);
            // The int dialling code becomes text without a plus, for example 39 becomes "39".
            countries.add(new ERCountry(region, name, String.valueOf(phoneNumberUtil.getCountryCodeForRegion(region))));
        }
        return countries;
    }

    private static Locale toLanguageLocale(String iso3Language) {
        for (Locale locale : Locale.getAvailableLocales()) {
            // The first available locale with that ISO 639-2 code wins. Only its language is kept,
            // so names don't depend on its country. An unknown code falls back to the device's
            // locale.
            if (locale.getISO3Language().equals(iso3Language)) {
                return new Locale(locale.getLanguage());
            }
        }
        return Locale.getDefault();
    }
}
