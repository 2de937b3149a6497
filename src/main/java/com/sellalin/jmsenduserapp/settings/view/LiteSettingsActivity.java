/*
 * Hosts the settings list in a lightweight activity by inflating generic_lite_activity and pushing
 * a new SettingsListFragment into its frame_container.
 */
package com.sellalin.jmsenduserapp.settings.view;

import android.os.Bundle;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;

public class LiteSettingsActivity extends JMSActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generic_lite_activity);

        SettingsListFragment settingsListFragment = new SettingsListFragment();
        // This must follow setContentView, because frame_container only exists once that layout is
        // set.
        pushFragment(settingsListFragment, R.id.frame_container);
    }

}
