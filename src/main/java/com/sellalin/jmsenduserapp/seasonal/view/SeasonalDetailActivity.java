/*
 * Hosts a SeasonalDetailFragment as its detail content, built from this activity's launch intent.
 */
package com.sellalin.jmsenduserapp.seasonal.view;

import android.app.Fragment;
import android.support.annotation.Nullable;

import com.sellalin.jmsenduserapp.ticket.view.JPPassDetailActivity;

public class SeasonalDetailActivity extends JPPassDetailActivity {

    @Nullable
    @Override
    protected Fragment getDetailFragment() {
        return SeasonalDetailFragment.newInstance(getIntent());
    }
}
