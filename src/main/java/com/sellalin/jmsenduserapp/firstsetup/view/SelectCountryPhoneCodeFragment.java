/*
 * Country picker that filters the given view model's country list as the user types in the toolbar
 * search. onCreateView resets the filter and shows the view model's adapter; a tap selects and
 * confirms that row's country and then pops this fragment. The options menu adds a search item
 * whose query changes feed back into the same filter, so the view model holds every piece of
 * state.
 */
package com.sellalin.jmsenduserapp.firstsetup.view;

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
import android.widget.AdapterView;
import android.widget.ListView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.firstsetup.viewmodel.ViewModelCountryCode;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;

/**
 * Country list of the given view model, searchable by name from the toolbar. A tap chooses the
 * country and goes back.
 */
public class SelectCountryPhoneCodeFragment extends JMSGenericFragment {

    /**
     * Shared with the screen that opened this one; the chosen country is confirmed on it, not
     * returned.
     */
    private ViewModelCountryCode viewModel;

    /**
     * Must be called before the view is created.
     */
    public void setViewModel(ViewModelCountryCode viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.user_settings_country, getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the search item does not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.select_country_phone_code_fragment, container, false);

        // A filter left from an earlier visit is cleared.
        viewModel.filterList("");

        ListView listView = (ListView) rootView.findViewById(R.id.list_view);
        listView.setAdapter(viewModel.getCountryPhoneCodesAdapter());
        // Single choice mode lets the list mark the tapped row as checked.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions refer to the adapter's current filtered rows, so the view model
                // resolves them against its filtered list.
                viewModel.selectCountry(position);
                viewModel.confirmCountrySelection();
                // Confirmation comes before the pop so the chosen country is stored before the
                // previous screen returns.
                popLastFragment();
            }
        });
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.search);
        searchMenuItem.setTitle(JWLocalizer.get(R.string.generic_search, getActivity()));
        Drawable searchIcon = JMSUtils.getDrawable(getActivity(), R.drawable.search);
        // The icon is tinted with the white-label primary color; SRC_IN keeps its shape and
        // replaces its colors.
        searchIcon.setColorFilter(WLColors.Type.primary.get(), PorterDuff.Mode.SRC_IN);
        searchMenuItem.setIcon(searchIcon);

        // The search field is the action view declared by menu_search for this item.
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already follows each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change refilters; an empty box filters with an empty string, as when the
                // view is created.
                viewModel.filterList(newText);
                return false;
            }
        });
    }
}
