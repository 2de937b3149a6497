/*
 * Base for the setup step view models. It keeps the context, a navigation listener that subclasses
 * call forward on to move between fragments, and a Settings instance fetched once at construction,
 * from which subclasses read the stored social user.
 */
package com.sellalin.jmsenduserapp.firstsetup.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;

import com.sellalin.jmsenduserapp.firstsetup.view.FirstSetupNavigationListener;
import com.sellalin.jmsenduserapp.firstsetup.view.VerifyPhoneNumberFragment;
import com.sellalin.jmsenduserapp.utils.Settings;

public class GenericStepViewModel extends BaseObservable {

    protected Context context;
    protected FirstSetupNavigationListener completeListener;
    protected Settings settings;


    public GenericStepViewModel(Context context, FirstSetupNavigationListener completeListener) {
        this.context = context;
        this.completeListener = completeListener;
        settings = Settings.get(context);
    }

    public void skipFirstSetup() {

    }

    public void goToCongratulationsFragment() {
        completeListener.forward(VerifyPhoneNumberFragment.class, null);
    }

}
