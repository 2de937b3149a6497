/*
 * Adjusts the toolbar's depth for the fragment class being shown. The passes and
 * marketing-experience tab screens get a flat toolbar with the shadow view hidden. Other screens
 * get their elevation from a dimension resource on Lollipop and later, or a visible shadow view on
 * earlier versions.
 */
package com.sellalin.jmsenduserapp.common.view;

import android.app.Fragment;
import android.view.View;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.marketingexperience.view.tabs.MarketingExperienceTabsFragment;
import com.sellalin.jmsenduserapp.menu.view.JMSMenuActivity;
import com.sellalin.jmsenduserapp.ticket.view.PassesFragment;
import com.sellalin.jmsenduserapp.utils.JMSUtils;

public class TabMenuActivity extends JMSMenuActivity {

    public void setupToolbar(Class<? extends Fragment> f) {
        // Classes are compared by exact name, so subclasses of the two tab fragments are handled
        // like any other screen.
        if (!JMSUtils.isBeforeLollipop() && !f.getName().equals(PassesFragment.class.getName()) && !f.getName().equals(MarketingExperienceTabsFragment.class.getName())) {
            getSupportActionBar().setElevation(JMSUtils.getDimensionInDp(this, R.dimen.toolbar_elevation));
        }

        if (f.getName().equals(PassesFragment.class.getName()) || f.getName().equals(MarketingExperienceTabsFragment.class.getName())) {
            if (!JMSUtils.isBeforeLollipop()) {
                getSupportActionBar().setElevation(0);
            }

            findViewById(R.id.toolbar_shadow).setVisibility(View.GONE);
        } else {
            // On Lollipop and later the shadow view's visibility is left as it is for other
            // screens.
            if (JMSUtils.isBeforeLollipop())
                findViewById(R.id.toolbar_shadow).setVisibility(View.VISIBLE);
        }
    }
}
