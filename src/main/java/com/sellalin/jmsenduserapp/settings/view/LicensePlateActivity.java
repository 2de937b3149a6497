package com.sellalin.jmsenduserapp.settings.view;

import android.os.Bundle;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;

/**
 * Hosts LicensePlatesFragment, which pushes the add and edit screens into the same
 * frame_container.
 */
public class LicensePlateActivity extends JMSActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_setup_activity);

        // First screen of frame_container, so the add and edit screens pushed by the list pop back
        // to it.
        pushFragment(LicensePlatesFragment.Companion.newInstance(), R.id.frame_container);
    }

    @Override
    public boolean hasParentActivity() {
        return true;
    }
}
