/*
 * Shows nearby parkings in a paged, searchable, multi-select list and tracks the selection in the
 * options menu. The view model is built in onCreate from the LAT and LONG values that newInstance
 * puts in the arguments, and it calls back through SelectParkingActionListener when a fetch ends
 * and when the selected count changes. onCreateView binds the layout, starts the first load only
 * when a user is signed in, and asks for more rows as the list scrolls near its end, with
 * isFetching making sure only one page request runs at a time. The done menu item is created in
 * onCreateOptionsMenu and then recoloured and enabled from the selected count.
 */
package com.sellalin.jmsenduserapp.parking.view;

import android.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.databinding.SeasonalParkingsFragmentBinding;
import com.sellalin.jmsenduserapp.parking.viewmodel.SelectParkingViewModel;
import com.sellalin.jmsenduserapp.seasonal.listener.SelectParkingActionListener;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.google.android.gms.maps.model.LatLng;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;

public class SelectableParkingsFragment extends JMSGenericFragment implements SelectParkingActionListener {
    private SelectParkingViewModel viewModel;
    /**
     * Set just before a page request from the scroll listener and cleared in onParkingsFetch, so
     * scrolling triggers no second request while one is in progress.
     */
    public boolean isFetching;
    private SwipeRefreshLayout swipeContainer;
    private MenuItem doneMenuItem;

    /**
     * The caller's bundle must be non-null; it is changed in place and gets the LAT and LONG keys
     * that onCreate reads back.
     */
    public static SelectableParkingsFragment newInstance(Bundle bundle, double latitude, double longitude) {
        SelectableParkingsFragment fragment = new SelectableParkingsFragment();
        bundle.putDouble("LAT", latitude);
        bundle.putDouble("LONG", longitude);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model and its adapter limits are set up only once for each fragment instance.
        if(viewModel == null) {
            viewModel = new SelectParkingViewModel(getActivity()
                    , this
                    , new LatLng(getArguments().getDouble("LAT"), getArguments().getDouble("LONG")));

            viewModel.getAdapter().setMaxNumberOfSelectableItems(getMaxNumberOfSelectableItems());
            viewModel.getAdapter().setHeaderResId(getHeaderResId());
        }
        setHasOptionsMenu(true);
    }

    /**
     * Public, so a subclass may return another limit; a value of 1 turns the list into
     * single-choice, see shouldDoneButtonBeEnabled and onCreateOptionsMenu.
     */
    public int getMaxNumberOfSelectableItems() {
        return 5;
    }

    @StringRes
    public int getHeaderResId() {
            return 0;
    }

    @Override
    public void onParkingsFetch() {
        // Stops the refresh spinner for both the first load and pull-to-refresh, and allows the
        // next page request.
        isFetching = false;
        swipeContainer.setRefreshing(false);
    }

    @Override
    public void onDoneClicked(){ }

    @Override
    public void shouldDoneButtonBeEnabled(final int selectedCount) {
        // In single-choice mode the first selection finishes at once, which is why the done item
        // is hidden in that mode.
        if(getMaxNumberOfSelectableItems() == 1 && selectedCount == 1) {
            onDoneClicked();
        }
        else {
            redrawImportMenuItemAsEnabled(selectedCount);
        }
    }

    private void redrawImportMenuItemAsEnabled(final int selectedCount) {
        final boolean enabled;
        // The icon is picked from the count: done for 0 or 1 selected items, done_all for 2 or
        // more.
        final Drawable drawable = JMSUtils.getDrawable(getActivity(), selectedCount <= 1 ? R.drawable.done : R.drawable.done_all);

        // Done is enabled when at least one item is selected and tinted primary, otherwise it is
        // tinted primaryDisabled.
        if (selectedCount > 0) {
            enabled = true;
        } else {
            enabled = false;
        }

        if (enabled) {
            drawable.setColorFilter(WLColors.Type.primary.get(), PorterDuff.Mode.SRC_ATOP);
        } else {
            drawable.setColorFilter(WLColors.Type.primaryDisabled.get(), PorterDuff.Mode.SRC_ATOP);
        }
        // Needs doneMenuItem, which is assigned only in onCreateOptionsMenu.
        doneMenuItem.setIcon(drawable);
        doneMenuItem.setEnabled(enabled);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_seasonals, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.search);
        searchMenuItem.setTitle(JWLocalizer.get(R.string.parkingsSelection_search, getActivity()));
        Drawable drawable = JMSUtils.getDrawable(getActivity(), R.drawable.search);
        drawable.setColorFilter(WLColors.Type.primary.get(), PorterDuff.Mode.SRC_IN);
        searchMenuItem.setIcon(drawable);

        doneMenuItem = menu.findItem(R.id.done);
        doneMenuItem.setTitle(JWLocalizer.get(R.string.generic_done, getActivity()));

        // Starts the done item disabled, with nothing selected yet.
        redrawImportMenuItemAsEnabled(0);

        if(getMaxNumberOfSelectableItems() == 1) {
            doneMenuItem.setVisible(false);
        }

        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        boolean handled;

        switch (menuItem.getItemId()) {
            case R.id.done:
                // onDoneClicked has an empty body in this class; it is public and can be
                // overridden.
                onDoneClicked();
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(menuItem);
                break;
        }
        return handled;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem searchMenuItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();

        // The listener is set each time the menu is prepared, and every text change filters the
        // list in the view model; returning false leaves the SearchView's own default handling in
        // place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                viewModel.filterParkingsFor(newText);
                return false;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle savedInstanceState) {
        final View view = layoutInflater.inflate(R.layout.seasonal_parkings_fragment, viewGroup, false);
        final SeasonalParkingsFragmentBinding binding = DataBindingUtil.bind(view);
        binding.setViewModel(viewModel);

        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);

        // Loading and pull-to-refresh are set up only for a signed-in user; without one, no fetch
        // starts here.
        if(getSettings().getUser() != null) {
            swipeContainer.setEnabled(true);
            swipeContainer.setColorSchemeColors(WLColors.Type.primary.get());

            // Posting delays the spinner and the first load until the layout has been added to the
            // view and the current pass has ended.
            swipeContainer.post(new Runnable() {
                @Override
                public void run() {
                    swipeContainer.setRefreshing(true);
                    viewModel.loadParkings();
                }
            });

            // Pull-to-refresh reloads without setting isFetching; onParkingsFetch still stops the
            // spinner when the reload ends.
            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    viewModel.loadParkings();
                }
            });
        }

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.parkings_recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: with 20 items and the last visible at index 18, 20 <= 20 triggers
                // loadMoreParkings; at index 17, 20 <= 19 does not.
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Load the next page when the last visible item is within two of the end
                if (!isFetching && totalItemCount <= (lastVisibleItem + 2.0)) {
                    isFetching = true;
                    viewModel.loadMoreParkings();
                }
            }
        });

        // The adapter belongs to the view model, so its selection limit and header set in onCreate
        // apply here.
        recyclerView.setAdapter(viewModel.getAdapter());

        return view;
    }

    public SelectParkingViewModel getViewModel() {
        return viewModel;
    }
}
