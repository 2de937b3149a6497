/*
 * Backs the phone-number step of first setup: the country comes from an incubator object that also
 * feeds the country picker, and the typed number is kept in a field. On creation the country and
 * number are filled from the stored user's number, or the country from the device locale. The
 * validity flag and icon are recomputed from both values on each read, so every setter notifies
 * them. onRequestPhoneNumberVerification hands the country's phone code and the number on through
 * completeListener, and only when they are valid.
 */
package com.sellalin.jmsenduserapp.firstsetup.viewmodel;

import android.content.Context;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.bririno.countryphonecode.ERCountry;
import com.bririno.countryphonecode.ERCountryPhoneCodesBuilder;
import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.firstsetup.adapter.CountryPhoneCodesAdapter;
import com.sellalin.jmsenduserapp.firstsetup.view.FirstSetupNavigationListener;
import com.sellalin.jmsenduserapp.firstsetup.view.SetupPhoneNumberFragment;
import com.sellalin.jmsenduserapp.firstsetup.view.SetupPinFragment;
import com.sellalin.jmsenduserapp.model.user.User;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.utils.JWLocalizer;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import timber.log.Timber;

/**
 * Phone number step: a country, whose dialling code is shown, and the number within it. A user who
 * already has a number finds it filled in.
 */
public class SetupPhoneNumberViewModel extends GenericStepViewModel implements ViewModelCountryCode {

    /**
     * Holds two countries: the confirmed one (getCountry), which drives the code shown and
     * validation, and the pending list choice (getSelectedCountry), which only
     * confirmCountrySelection applies.
     */
    private final CountryAdapterIncubator countryAdapterIncubator = new CountryAdapterIncubatorImpl();
    /**
     * Starts as "" rather than null so the TextUtils.isEmpty and parse calls never see null; it
     * stays "" when the stored number cannot be parsed.
     */
    private String phoneNumber = "";

    public SetupPhoneNumberViewModel(Context context, FirstSetupNavigationListener completeListener) {
        super(context, completeListener);
        // Must run before setupCountryAndPhoneNumber, which calls setCountry on the incubator.
        countryAdapterIncubator.init(context, CountryAdapterIncubatorImpl.ShowPhoneCode.YES);
        setupCountryAndPhoneNumber();
    }

    /**
     * The stored number gives the country and the number; without one, the region of the device
     * locale gives the country.
     */
    private void setupCountryAndPhoneNumber() {
        String regionCode = context.getResources().getConfiguration().locale.getCountry();
        User user = settings.getUser();
        if (user != null && user.getPhoneNumber() != null) {
            try {
                PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
                // With a null default region only a number in international form parses, e.g.
                // "+33612345678" gives region "FR" and national number 612345678; any other form
                // throws, is logged, and leaves the locale region and an empty number.
                Phonenumber.PhoneNumber storedNumber = phoneNumberUtil.parse(user.getPhoneNumber(), null);
                regionCode = phoneNumberUtil.getRegionCodeForNumber(storedNumber);
                phoneNumber = String.valueOf(storedNumber.getNationalNumber());
            } catch (NumberParseException e) {
                Timber.w(e, "the stored phone number cannot be read");
            }
        }
        // Runs after the try whether or not parsing succeeded, so a country is always applied from
        // one of the two sources.
        setCountry(new ERCountryPhoneCodesBuilder().getCountry(regionCode));
    }

    /**
     * Sets both slots so the picker opens on the country already confirmed.
     */
    private void setCountry(ERCountry country) {
        countryAdapterIncubator.setCountry(country);
        countryAdapterIncubator.setSelectedCountry(country);
    }

    /**
     * The dialling code of the chosen country, or the word for country while none is chosen.
     */
    @Bindable
    public String getCountryPhoneCode() {
        ERCountry country = countryAdapterIncubator.getCountry();
        // E.g. a country with code 33 shows "+33"; the localized fallback text stands in the code
        // field until a country exists.
        return country != null ? country.getPhoneCodeWithPlus() : JWLocalizer.get(R.string.user_settings_country, context);
    }

    @Bindable
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        // The validity flag and icon depend on the number, so they are refreshed with it.
        notifyPropertyChanged(BR.phoneNumber);
        notifyPropertyChanged(BR.phoneNumberValid);
        notifyPropertyChanged(BR.phoneNumberValidationIcon);
    }

    /**
     * Valid when a country is chosen and the number is a valid one there.
     */
    @Bindable
    public boolean isPhoneNumberValid() {
        ERCountry country = countryAdapterIncubator.getCountry();
        // Returns false without parsing when nothing is typed or no country is set.
        if (country == null || TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        try {
            // The country's code is the default region, so a number typed without "+" is read as
            // national to that country; text that cannot be parsed counts as invalid.
            return phoneNumberUtil.isValidNumber(phoneNumberUtil.parse(phoneNumber, country.getCountryCode()));
        } catch (NumberParseException e) {
            return false;
        }
    }

    @Bindable
    public Drawable getPhoneNumberValidationIcon() {
        // No icon for an empty field, so an untouched field shows no invalid mark.
        return TextUtils.isEmpty(phoneNumber) ? null : JMSUtils.getValidInvalidIcon(context, isPhoneNumberValid());
    }

    /**
     * Moves on to the PIN step, which sends the number with the PIN for verification.
     */
    public void onRequestPhoneNumberVerification() {
        if (isPhoneNumberValid()) {
            Bundle extras = new Bundle();
            // The valid check above guarantees a confirmed country here; the code is sent without
            // the plus used for display.
            extras.putString(SetupPinFragment.EXTRA_NEW_COUNTRY_PHONE_CODE, countryAdapterIncubator.getCountry().getPhoneCode());
            extras.putString(SetupPinFragment.EXTRA_NEW_PHONE_NUMBER, phoneNumber);
            completeListener.forward(SetupPhoneNumberFragment.class, extras);
        }
    }

    @Override
    public CountryPhoneCodesAdapter getCountryPhoneCodesAdapter() {
        return countryAdapterIncubator.getCountryPhoneCodesAdapter();
    }

    @Override
    public void filterList(CharSequence constraint) {
        countryAdapterIncubator.filterList(constraint);
    }

    @Override
    public void selectCountry(int position) {
        // Only moves the pending choice; nothing is notified until confirmation.
        countryAdapterIncubator.selectCountry(position);
    }

    @Override
    public void confirmCountrySelection() {
        // Copies the pending choice into both slots, then refreshes the code and the values
        // derived from it.
        setCountry(countryAdapterIncubator.getSelectedCountry());
        notifyPropertyChanged(BR.countryPhoneCode);
        notifyPropertyChanged(BR.phoneNumberValid);
        notifyPropertyChanged(BR.phoneNumberValidationIcon);
    }
}
