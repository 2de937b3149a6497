/*
 * Menu-based host for the seasonal screens. It pushes a SeasonalsFragment into frame_container on
 * creation and opts out of snackbars for blue-pass events.
 */
package com.sellalin.jmsenduserapp.seasonal.view;

import android.os.Bundle;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.menu.view.JMSMenuActivity;

public class SeasonalActivity extends JMSMenuActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SeasonalsFragment settingsListFragment = new SeasonalsFragment();
        pushFragment(settingsListFragment, R.id.frame_container);
    }

    @Override
    public boolean avoidSnackbarForBluePassEvents() {
        return true;
    }
}
