/*
 * Shows the available languages in a list backed by LocalsSetupViewModel's adapter and applies a
 * choice as soon as a row is tapped. The view model calls back through
 * LanguageSetupActionListener. While working, it shows and hides the host's progress dialog. On
 * success, it redraws the menu when the host is a JMSMenuActivity and pops this fragment after 500
 * ms; on error, it shows an alert and pops at once. A search item in the options menu filters the
 * list as the query changes and clears the filter when closed.
 */
package com.sellalin.jmsenduserapp.settings.view;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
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
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.menu.view.JMSMenuActivity;
import com.sellalin.jmsenduserapp.settings.adapter.LanguagesAdapter;
import com.sellalin.jmsenduserapp.settings.listener.LanguageSetupActionListener;
import com.sellalin.jmsenduserapp.settings.viewmodel.LocalsSetupViewModel;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;

public class LanguageSetupFragment extends JMSGenericFragment {

    private LocalsSetupViewModel viewModel;

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.settings_languageSetup_selectLanguage, getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked, and the search item does not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Created once per fragment instance, so a rebuilt view asks the same view model for its
        // adapter.
        if (viewModel == null) {
            viewModel = new LocalsSetupViewModel(getActivity(), new LanguageSetupActionListener() {
                @Override
                public void onUpdated() {
                    if (getActivity() instanceof JMSMenuActivity) {
                        ((JMSMenuActivity)getActivity()).drawMenu();
                    }
                    Handler handler = new Handler();
                    // The pop runs 500 ms after the menu redraw, on the thread that created the
                    // Handler.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            popLastFragment();
                        }
                    }, 500);
                }

                @Override
                public void hideProgressDialog() {
                    ((JMSActivity) getActivity()).hideProgressDialog();
                }

                @Override
                public void showProgressDialog() {
                    ((JMSActivity) getActivity()).showProgressDialog();
                }

                @Override
                public void onErrorResponse() {
                    JMSActivity activity = ((JMSActivity) getActivity());
                    activity.showOkAlertDialog(JWLocalizer.get(R.string.error_generic_message, activity), JWLocalizer.get(R.string.generic_error, activity));
                    popLastFragment();
                }
            });
        }

        View rootView = inflater.inflate(R.layout.select_language_fragment, null, false);

        LanguagesAdapter adapter = viewModel.getLocalsAdapter();

        ListView listView = (ListView) rootView.findViewById(R.id.list_view);

         listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection and confirmation happen in one tap: there is no separate save step, so
                // each tap sends the choice to the view model at once.
                viewModel.selectLocal(position);
                viewModel.confirmLanguageSelection();
                hideKeyboard();
            }
        });

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search, menu);
        SearchManager searchManager =
                (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.search);
        searchMenuItem.setTitle(JWLocalizer.get(R.string.generic_search, getActivity()));

        Drawable drawable = JMSUtils.getDrawable(getActivity(), R.drawable.search);
        // SRC_IN repaints the icon's opaque pixels in the WLColors primary colour while keeping
        // its shape.
        drawable.setColorFilter(WLColors.Type.primary.get(), PorterDuff.Mode.SRC_IN);
        searchMenuItem.setIcon(drawable);

        SearchView searchView =
                (SearchView) MenuItemCompat.getActionView(searchMenuItem);

        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getActivity().getComponentName()));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling; filtering
                // already happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String userInput) {
                viewModel.filterList(userInput);
                return false;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {

            @Override
            public boolean onClose() {
                // An empty query resets the filter so the whole list shows again; returning false
                // lets SearchView clear and collapse as usual.
                viewModel.filterList("");
                hideKeyboard();
                return false;
            }
        });
    }
}
