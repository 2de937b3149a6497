/*
 * Shows the Discover screen of the marketing experience: a tab activity that holds a single tabs
 * fragment, takes its title from the localised Discover string, and keeps the blue pass and
 * connection status snackbars off this screen.
 */
package com.sellalin.jmsenduserapp.marketingexperience.view;

import android.os.Bundle;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.TabMenuActivity;
import com.sellalin.jmsenduserapp.marketingexperience.view.tabs.MarketingExperienceTabsFragment;
import com.brivemex.common.utils.JWLocalizer;

/**
 * Hosts the {@link MarketingExperienceTabsFragment}, opened on the tab of the area given in
 * EXTRA_MARKETING_AREA (the ordinal of a MarketingArea)
 */
public class MarketingExperienceActivity extends TabMenuActivity {
    public static final String EXTRA_MARKETING_AREA = "EXTRA_MARKETING_AREA";

    @Override
    public String getActivityTitle() {
        return JWLocalizer.get(R.string.menu_item_discover, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MarketingExperienceTabsFragment marketingExperienceFragment = new MarketingExperienceTabsFragment();
        // Pushed on every call of onCreate, including after a recreation; the tabs fragment reads
        // EXTRA_MARKETING_AREA from this activity's intent itself.
        pushFragment(marketingExperienceFragment, R.id.frame_container);
    }

    @Override
    public boolean avoidSnackbarForBluePassEvents() {
        return true;
    }

    @Override
    public boolean avoidSnackbarForConnectionStatusEvents() {
        return true;
    }
}
