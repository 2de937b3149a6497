/*
 * Shows the marketing experience tile grid by pushing a new MarketingExperienceTailsFragment into
 * the frame_container of the tab menu screen. It sets the activity title and opts out of two kinds
 * of snackbar events.
 */
package com.sellalin.jmsenduserapp.marketingexperience.view.tails;

import android.os.Bundle;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.TabMenuActivity;
import com.brivemex.common.utils.JWLocalizer;

/**
 * Hosts the {@link MarketingExperienceTailsFragment} in a tab
 */
public class MarketingExperienceTailsActivity extends TabMenuActivity {
    @Override
    public String getActivityTitle() {
        // The activity title uses the around-me string, while the hosted fragment's getTitle
        // returns the discover string.
        return JWLocalizer.get(R.string.menu_item_aroundMe, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MarketingExperienceTailsFragment marketingExperienceFragment = new MarketingExperienceTailsFragment();
        pushFragment(marketingExperienceFragment, R.id.frame_container);
    }

    /**
     * Both snackbar hooks return true on every call, independent of screen state.
     */
    @Override
    public boolean avoidSnackbarForBluePassEvents() {
        return true;
    }

    @Override
    public boolean avoidSnackbarForConnectionStatusEvents() {
        return true;
    }
}
