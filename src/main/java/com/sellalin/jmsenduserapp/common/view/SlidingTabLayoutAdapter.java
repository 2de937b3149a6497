/*
 * Fragment pager adapter that also asks each subclass for an icon resource for every page
 * position.
 */
package com.sellalin.jmsenduserapp.common.view;

import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

public abstract class SlidingTabLayoutAdapter extends FragmentPagerAdapter {

	public SlidingTabLayoutAdapter(FragmentManager fm) {
		super(fm);
	}

	public abstract int getPageIcon(int position);
}
