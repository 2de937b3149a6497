/*
 * Builds the Discover tabs on each onCreateView: it sets up the toolbar, binds a
 * MarketingExperienceTabsViewModel, and fills the view pager with one page per MarketingArea in
 * declaration order. Because of that order, a page's position equals its area's ordinal, so the
 * intent's ordinal extra picks the starting page directly. The sliding tab strip is tied to the
 * pager last, with the white-label primary colour for its indicator.
 */
package com.sellalin.jmsenduserapp.marketingexperience.view.tabs;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.common.view.SlidingTabLayout;
import com.sellalin.jmsenduserapp.common.view.TabMenuActivity;
import com.sellalin.jmsenduserapp.databinding.MarketingExperienceFragmentBinding;
import com.sellalin.jmsenduserapp.marketingexperience.MarketingExperienceManager;
import com.sellalin.jmsenduserapp.marketingexperience.view.MarketingExperienceActivity;
import com.sellalin.jmsenduserapp.marketingexperience.view.MarketingExperienceContentFragment;
import com.sellalin.jmsenduserapp.marketingexperience.viewmodel.MarketingExperienceTabsViewModel;
import com.sellalin.jmsenduserapp.menu.view.JMSMenuActivity;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;

/**
 * One tab per MarketingArea, each page a MarketingExperienceContentFragment; the pager opens on
 * the area of the hosting intent's EXTRA_MARKETING_AREA (the first tab without it).
 */
public class MarketingExperienceTabsFragment extends JMSGenericFragment {

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.menu_item_discover, getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        ((JMSMenuActivity) getActivity()).hideImageOnToolBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((TabMenuActivity) getActivity()).setupToolbar(MarketingExperienceTabsFragment.class);

        MarketingExperienceFragmentBinding binding = MarketingExperienceFragmentBinding.inflate(inflater, container, false);
        binding.setViewModel(new MarketingExperienceTabsViewModel(getActivity(), null));

        // The pages are children of this fragment, so they go away with it.
        final MarketingExperienceManager.MarketingArea[] marketingAreas = MarketingExperienceManager.MarketingArea.values();
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter asks for a page only when its child manager has no fragment
                // at that position. setMarketingArea also stores the area in the arguments, so a
                // page rebuilt by the system still knows its area.
                MarketingExperienceContentFragment fragment = new MarketingExperienceContentFragment();
                fragment.setMarketingArea(marketingAreas[position]);
                return fragment;
            }

            @Override
            public int getCount() {
                return marketingAreas.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return marketingAreas[position].name();
            }
        });
        // ViewPager clamps an out-of-range ordinal, e.g. 7 with five areas, to the last page.
        // Without the extra, the default 0 opens PARKING.
        binding.viewPager.setCurrentItem(getActivity().getIntent().getIntExtra(MarketingExperienceActivity.EXTRA_MARKETING_AREA, 0));

        binding.tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return WLColors.Type.primary.get();
            }
        });
        // Done after the adapter and the starting page are set, so the strip attaches to a pager
        // that already has both.
        binding.tabs.setViewPager(binding.viewPager);

        return binding.getRoot();
    }
}
