package com.sellalin.jmsenduserapp.firstsetup.view;

import android.app.Fragment;
import android.os.Bundle;

/**
 * Step navigation: forward goes to the step after clazz; backForward goes back to the step before
 * it.
 */
public interface FirstSetupNavigationListener {
    void forward(Class<? extends Fragment> clazz, Bundle extras);

    void backForward(Class<? extends Fragment> clazz);
}
