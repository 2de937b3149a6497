/*
 * Geocoder search screen. Each change of the toolbar query starts a background geocoding task
 * whose results replace the list's data. A tap on a place row finishes the host activity with
 * RESULT_OK and the place. onCreate sets up the Geocoder, the adapter and the options menu, and
 * onCreateView binds the list to that adapter. onCreateOptionsMenu wires the SearchView that
 * drives searchPlaces. Submitting the query adds nothing to the search already run on each
 * keystroke.
 */
package com.sellalin.jmsenduserapp.aroundme.view.commons;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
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
import com.sellalin.jmsenduserapp.aroundme.adapter.CitiesAdapter;
import com.sellalin.jmsenduserapp.aroundme.model.PlaceSuggestion;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import timber.log.Timber;

/**
 * Looks places up by name with the Geocoder as the user types in the toolbar. The chosen place
 * goes back to the caller as its name in EXTRA_PLACE and its coordinates in LAT and LONG.
 */
public class SearchParkingFragment extends JMSGenericFragment {

    /**
     * Matches asked of the Geocoder per query.
     */
    private static final int MAX_RESULTS = 5;

    /**
     * Both are created in onCreate, before onCreateView binds the adapter to the list and before
     * the menu can start a search.
     */
    private CitiesAdapter adapter;
    private Geocoder geocoder;

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.parking_search, getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built from the activity, so the fragment must be attached when onCreate runs.
        geocoder = new Geocoder(getActivity());
        adapter = new CitiesAdapter(getActivity());
        // Without this call, onCreateOptionsMenu is never called and no search field appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the phone-code picker's layout, of which this fragment looks up only list_view.
        View rootView = inflater.inflate(R.layout.select_country_phone_code_fragment, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last row is the logo row, which has no place.
                Object item = adapter.getItem(position);
                // Any other row type is ignored, so tapping it leaves the screen open.
                if (item instanceof PlaceSuggestion) {
                    returnPlace((PlaceSuggestion) item);
                }
            }
        });
        return rootView;
    }

    private void returnPlace(PlaceSuggestion place) {
        Address address = place.getAddress();
        Intent data = new Intent();
        // EXTRA_PLACE carries the suggestion's body text. LAT and LONG are doubles read from the
        // Address, whose coordinates doInBackground has already checked.
        data.putExtra("EXTRA_PLACE", place.getBody());
        data.putExtra("LAT", address.getLatitude());
        data.putExtra("LONG", address.getLongitude());
        Activity activity = getActivity();
        // The result goes to the host activity, and finish closes the screen.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    private void searchPlaces(final String query) {
        // AsyncTasks run one after the other, so the results of the last query are shown last.
        new AsyncTask<Void, Void, List<PlaceSuggestion>>() {
            @Override
            protected List<PlaceSuggestion> doInBackground(Void... params) {
                // A blank or whitespace-only query skips the Geocoder and returns an empty list,
                // which clears the shown results.
                List<PlaceSuggestion> results = new LinkedList<>();
                if (query.trim().isEmpty()) {
                    return results;
                }
                try {
                    // getFromLocationName may block on a network lookup, which is why it runs here
                    // off the main thread; it returns at most MAX_RESULTS matches.
                    for (Address address : geocoder.getFromLocationName(query, MAX_RESULTS)) {
                        // Line 0 is the title, and the coordinates go back to the caller.
                        if (address.getMaxAddressLineIndex() >= 0 && address.hasLatitude() && address.hasLongitude()) {
                            // The sub-admin area becomes the second text and can be null.
                            results.add(new PlaceSuggestion(address, address.getAddressLine(0), address.getSubAdminArea()));
                        }
                    }
                } catch (IOException e) {
                    // On failure the error is logged, and the matches gathered so far, possibly
                    // none, are still returned and shown.
                    Timber.w(e, "geocoding failed for %s", query);
                }
                return results;
            }

            @Override
            protected void onPostExecute(List<PlaceSuggestion> results) {
                // Runs on the main thread and replaces the adapter's whole data set with this
                // query's matches.
                adapter.updateDataSet(results);
            }
        }.execute();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.search);
        searchMenuItem.setTitle(JWLocalizer.get(R.string.generic_search, getActivity()));
        Drawable searchIcon = JMSUtils.getDrawable(getActivity(), R.drawable.search);
        // Tints the icon with the white label's primary color; SRC_IN keeps the icon's shape and
        // replaces only its color.
        searchIcon.setColorFilter(WLColors.Type.primary.get(), PorterDuff.Mode.SRC_IN);
        searchMenuItem.setIcon(searchIcon);

        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        // Shows the text field open at once rather than collapsed to an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling, since
                // results already follow each keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change, including clearing the text, starts a search; empty text clears
                // the list through the blank-query check.
                searchPlaces(newText);
                return false;
            }
        });
    }
}
