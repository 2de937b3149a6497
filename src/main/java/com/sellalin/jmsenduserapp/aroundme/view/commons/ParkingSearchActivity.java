/*
 * Hosts SearchParkingFragment on a screen with a toolbar. AroundMeActivityCommons starts it for a
 * SEARCH_PLACE result, and the snackbars for connection status events are turned off here.
 */
package com.sellalin.jmsenduserapp.aroundme.view.commons;

import android.os.Bundle;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;

public class ParkingSearchActivity extends JMSActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SearchParkingFragment searchParkingFragment = new SearchParkingFragment();
        pushFragment(searchParkingFragment, R.id.frame_container);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parking_search_activity);
        setupToolbar();
    }

    @Override
    public boolean avoidSnackbarForConnectionStatusEvents() {
        return true;
    }
}
