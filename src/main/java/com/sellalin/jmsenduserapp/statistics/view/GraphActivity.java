/*
 * Shows the statistics graphs as tabbed pages in a ViewPager, with evenly spread sliding tabs
 * whose indicator uses the primary white-label colour. The launching intent carries the selected
 * StatsType under STATS_TYPE_EXTRA, and getStatsType exposes it. Snackbars for BluePass and
 * connection status events are turned off on this screen.
 */
package com.sellalin.jmsenduserapp.statistics.view;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.view.SlidingTabLayout;
import com.sellalin.jmsenduserapp.statistics.adapter.GraphPagerAdapter;
import com.sellalin.jmsenduserapp.statistics.model.StatsType;
import com.brivemex.common.whitelabel.model.style.WLColors;

public class GraphActivity extends JMSActivity {


    /**
     * Intent key under which the statistics fragment puts a serialized StatsType.
     */
    public static final String STATS_TYPE_EXTRA = "STATS_TYPE_EXTRA";

    ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.graph_activity);

        setupToolbar();

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        GraphPagerAdapter graphPagerAdapter = new GraphPagerAdapter(getApplicationContext(), getFragmentManager());
        viewPager.setAdapter(graphPagerAdapter);
        // The offscreen limit equals the page count, so every graph page is kept alive while
        // swiping instead of being rebuilt.
        viewPager.setOffscreenPageLimit(graphPagerAdapter.getCount());

        SlidingTabLayout slidingTabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        slidingTabLayout.setDistributeEvenly(true);
        slidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return WLColors.Type.primary.get();
            }
        });
        slidingTabLayout.setViewPager(viewPager);

        // View elevation exists only on Lollipop and later; older devices show a separate shadow
        // view under the toolbar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.toolbar).setElevation(getResources().getDimensionPixelSize(R.dimen.elevation));
            findViewById(R.id.tabs).setElevation(getResources().getDimensionPixelSize(R.dimen.elevation));
        }
        else{
            findViewById(R.id.toolbar_shadow_vouchers).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation just finishes this activity, returning to whatever screen launched it.
        finish();
        return true;
    }

    @Override
    public boolean avoidSnackbarForBluePassEvents(){
        return true;
    }

    @Override
    public boolean avoidSnackbarForConnectionStatusEvents(){
        return true;
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.main);
    }

    public StatsType getStatsType() {
        // Expects the launching intent to carry extras; if STATS_TYPE_EXTRA is absent among them,
        // the result is null.
        StatsType statsType = (StatsType)getIntent().getExtras().getSerializable(STATS_TYPE_EXTRA);
        return statsType;
    }
}
