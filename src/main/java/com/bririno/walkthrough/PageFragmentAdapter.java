/*
 * Backs the walkthrough pager with two lists, one of page descriptions and one of their fragments.
 * addPage and clearPages keep the two lists at matching indexes. The pager fetches fragments by
 * position and takes its page count from the page list.
 */
package com.bririno.walkthrough;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

final class PageFragmentAdapter extends FragmentPagerAdapter {
	private final List<WalkthroughPage> pages = new ArrayList<>();
	private final List<WalkthroughPageFragment> fragments = new ArrayList<>();

	PageFragmentAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}

	void addPage(WalkthroughPage page) {
		pages.add(page);
		WalkthroughPageFragment fragment = page.getFragment();
		// Hands the page to its fragment so the fragment can build its view from it and save it
		// with its state.
		fragment.page = page;
		fragments.add(fragment);
		notifyDataSetChanged();
	}

	WalkthroughPage getPage(int position) {
		return pages.get(position);
	}

	public void clearPages() {
		fragments.clear();
		pages.clear();
		notifyDataSetChanged();
	}
}
