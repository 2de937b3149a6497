/*
 * Supplies the title, description and button texts of the setup congratulations screen. Each
 * getter looks its text up through JWLocalizer with the context held by JMSViewModel on every
 * call, so nothing is cached and a changed locale shows on the next read.
 */
package com.sellalin.jmsenduserapp.firstsetup.viewmodel;

import android.content.Context;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.viewmodel.JMSViewModel;
import com.sellalin.jmsenduserapp.common.viewmodel.ViewModelActionListener;
import com.brivemex.common.utils.JWLocalizer;

public class CongratulationsViewModel extends JMSViewModel {


    public CongratulationsViewModel(Context context, ViewModelActionListener actionListener) {
        super(context, actionListener);
    }

    public String getTitleString() {
        return JWLocalizer.get(R.string.setup_congratulations_title, context);
    }

    public String getDescriptionString() {
        return JWLocalizer.get(R.string.setup_congratulations_description, context);
    }

    public String getButtonString() {
        return JWLocalizer.get(R.string.setup_congratulations_button, context);
    }

}
