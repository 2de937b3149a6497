/*
 * Lists vouchers through a view model built in search mode and narrows them as the toolbar text
 * changes. onCreate makes the view model and asks for an options menu. onCreateView binds the list
 * container to that model and clears the filter. onCreateOptionsMenu inflates the search item and
 * tints its icon. It routes every text change and the close action to filterList. The menu and the
 * list both use the same view model, so it must exist before either of them runs.
 */
package com.sellalin.jmsenduserapp.voucher.view;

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

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.ticket.view.RecyclerViewAndSwipeRefreshLayoutContainer;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.sellalin.jmsenduserapp.voucher.viewmodel.VouchersViewViewModel;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;

/**
 * Search over the stored vouchers; the list follows the text typed in the toolbar.
 */
public class SearchVoucherFragment extends JMSGenericFragment {

    private VouchersViewViewModel vouchersViewModel;

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.vouchers_title, getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vouchersViewModel = new VouchersViewViewModel.VouchersViewViewModelBuilder(getActivity())
                .setFromSearchActivity(true)
                .build();
        // Without this, onCreateOptionsMenu is never called and no search field appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tickets_list, container, false);

        RecyclerViewAndSwipeRefreshLayoutContainer recyclerViewAndSwipeRefreshLayoutContainer = (RecyclerViewAndSwipeRefreshLayoutContainer) rootView.findViewById(R.id.recycler_view_and_swipe_refresh_layout_container);
        recyclerViewAndSwipeRefreshLayoutContainer.setViewModel(vouchersViewModel);
        // With no query yet, every stored voucher is listed.
        vouchersViewModel.filterList("");
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.search);
        searchMenuItem.setTitle(JWLocalizer.get(R.string.generic_search, getActivity()));
        Drawable searchIcon = JMSUtils.getDrawable(getActivity(), R.drawable.search);
        // SRC_IN keeps the icon's shape and alpha but replaces its colors with the primary color.
        searchIcon.setColorFilter(WLColors.Type.primary.get(), PorterDuff.Mode.SRC_IN);
        searchMenuItem.setIcon(searchIcon);

        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        // Shows the text field open at once, not just the search icon.
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to the SearchView's default handling; the list
                // was already filtered on each keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                vouchersViewModel.filterList(newText);
                // Filtering runs on every change, including deletions, so the list always matches
                // the current text; false keeps the default suggestion behavior.
                return false;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing resets the filter to empty, so the full list comes back.
                vouchersViewModel.filterList("");
                // False lets the SearchView clear and close itself as usual.
                return false;
            }
        });
    }
}
