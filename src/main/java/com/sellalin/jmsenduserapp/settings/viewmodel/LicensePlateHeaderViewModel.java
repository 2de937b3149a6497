/*
 * Header model for the license-plate list. It picks a primary or secondary localized caption once,
 * at construction, and exposes it to data binding.
 */
package com.sellalin.jmsenduserapp.settings.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.sellalin.jmsenduserapp.R;
import com.brivemex.common.utils.JWLocalizer;

public class LicensePlateHeaderViewModel extends BaseObservable {

    private String licensePlateHeader;

    public LicensePlateHeaderViewModel(Context context, boolean isPrimary){
        // The caption is chosen here only and never changes, so a different header needs a new
        // instance.
        if (isPrimary)
            licensePlateHeader = JWLocalizer.get(R.string.user_settings_licensePlates_primary, context );
        else
            licensePlateHeader = JWLocalizer.get(R.string.user_settings_licensePlates_secondary, context );
    }

    @Bindable
    public String getLicensePlateHeader(){ return licensePlateHeader ; }

}
