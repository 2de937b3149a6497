/*
 * Shows the settings list in the menu activity: after the base onCreate runs, a new
 * SettingsListFragment is pushed into frame_container.
 */
package com.sellalin.jmsenduserapp.settings.view;

import android.os.Bundle;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.menu.view.JMSMenuActivity;

public class MainSettingsActivity extends JMSMenuActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SettingsListFragment settingsListFragment = new SettingsListFragment();
        pushFragment(settingsListFragment, R.id.frame_container);
    }

}
