/*
 * Lists active passes and filters them as the user types in a toolbar SearchView. onCreate builds
 * a JPPassListViewModel over the active-passes repository with web fetching disabled. onCreateView
 * binds that model to the list container, and the menu's query and close listeners feed setFilter.
 * The SearchView's own icon images are stripped by hideSearchIcon, which keeps a count across
 * calls in removed.
 */
package com.sellalin.jmsenduserapp.ticket.view;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.ticket.data.PassesRepositoriesFactory;
import com.sellalin.jmsenduserapp.ticket.listener.JPPassCardClickListenerImpl;
import com.sellalin.jmsenduserapp.ticket.viewmodel.JPPassListViewModel;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;

import timber.log.Timber;

public class SearchPassesFragment extends JMSGenericFragment {

	private RecyclerViewAndSwipeRefreshLayoutContainerContract.ViewModel passesViewModel;
	/**
	 * Counts ImageViews removed by hideSearchIcon over the fragment's lifetime; once it reaches 2,
	 * later menu builds remove none.
	 */
	private int removed = 0;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Activity activity = getActivity();
		passesViewModel = new JPPassListViewModel.TicketsViewViewModelBuilder(activity)
				.setRepository(PassesRepositoriesFactory.provideActivePassesRepository(activity.getApplicationContext()))
				.setClickListenerCallback(new JPPassCardClickListenerImpl(activity))
				.setFetchDataFormWebAllowed(false)
				.build();
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.tickets_list2, container, false);

		RecyclerViewAndSwipeRefreshLayoutContainer2 recyclerViewAndSwipeRefreshLayoutContainer = (RecyclerViewAndSwipeRefreshLayoutContainer2) rootView.findViewById(R.id.recycler_view_and_swipe_refresh_layout_container);
		// The container is handed to the view model, not the reverse; the view model is expected
		// to pass itself back through setViewModel.
		passesViewModel.setView(recyclerViewAndSwipeRefreshLayoutContainer);
		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_search, menu);

		MenuItem searchMenuItem = menu.findItem(R.id.search);
		searchMenuItem.setTitle(JWLocalizer.get(R.string.generic_search, getActivity()));
		Drawable d = JMSUtils.getDrawable(getActivity(), R.drawable.search);
		d.setColorFilter(WLColors.Type.primary.get(), PorterDuff.Mode.SRC_IN);
		searchMenuItem.setIcon(d);

		SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

		SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();

		searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

		searchView.setIconifiedByDefault(false);

		// Looks up the platform's magnifier icon id at run time; when it is not found, the null
		// check skips the tinting and hiding.
		int id = getResources().getIdentifier("android:id/search_mag_icon", null, null);
		ImageView searchIcon = (ImageView) searchView.findViewById(id);
		if (searchIcon != null) {
			searchIcon.setColorFilter(WLColors.Type.primary.get(), PorterDuff.Mode.SRC_ATOP);
			searchIcon.setVisibility(View.GONE);
		}

		hideSearchIcon(searchView);

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String s) {
				return false;
			}

			@Override
			public boolean onQueryTextChange(String s) {
				Timber.d("onQueryTextChange: " + s);
				// Every keystroke re-filters the list, and returning false leaves default handling
				// in place.
				passesViewModel.setFilter(s);
				return false;
			}
		});
		searchView.setOnCloseListener(new SearchView.OnCloseListener() {
			@Override
			public boolean onClose() {
				// Closing the search view clears the filter so the full list comes back.
				passesViewModel.setFilter("");
				return false;
			}
		});
	}

	/**
	 * Walks the view tree depth-first and removes ImageViews until removed reaches 2. After each
	 * removal it breaks and rescans the same group from index 0, because removing a child shifts
	 * the indices of those after it. Once the limit is hit, ImageViews are recursed into like any
	 * other child, but only ViewGroups have children to visit.
	 */
	private void hideSearchIcon(View v) {
		if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) v;
			boolean change;
			do {
				change = false;
				for (int i = 0; i < vg.getChildCount(); ++i) {
					View child = vg.getChildAt(i);
					if (child instanceof ImageView && removed < 2) {
						vg.removeView(child);
						++removed;
						change = true;
						break;
					} else {
						hideSearchIcon(child);
					}
				}
			} while (change);
		}
	}

}
