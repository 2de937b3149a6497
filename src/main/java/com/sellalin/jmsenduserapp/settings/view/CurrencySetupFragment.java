/*
 * Shows a single-choice list of currencies and saves the user's pick as soon as a row is tapped.
 * The view model is created once per fragment instance and supplies the list adapter. Its callback
 * drives the host's progress dialog. After an update it closes this screen after a short delay,
 * and on an error response it shows an alert and closes at once. The host must be a JMSActivity,
 * since every callback casts getActivity() to it.
 */
package com.sellalin.jmsenduserapp.settings.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.settings.adapter.CurrenciesAdapter;
import com.sellalin.jmsenduserapp.settings.listener.LanguageSetupActionListener;
import com.sellalin.jmsenduserapp.settings.viewmodel.CurrencySetupViewModel;
import com.sellalin.jmsenduserapp.traking.Tracker;
import com.sellalin.jmsenduserapp.traking.TrackerAction;
import com.brivemex.common.utils.JWLocalizer;

public class CurrencySetupFragment extends JMSGenericFragment {

    private CurrencySetupViewModel viewModel;

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.settings_currencySetup_selectCurrency, getActivity(), new Object[0]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard reuses the existing view model and its adapter when the view is recreated
        // while this fragment instance survives.
        if(viewModel == null) {
            viewModel = new CurrencySetupViewModel(getActivity(), new LanguageSetupActionListener() {
                @Override
                public void onUpdated() {
                    // The Handler posts to the looper of the thread running onUpdated, and the
                    // fragment is popped 500 ms after the update.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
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
                    ((JMSActivity) getActivity()).hideProgressDialog();
                    // The progress dialog is hidden before the generic error alert is shown and
                    // the fragment is popped.
                    JMSActivity activity = ((JMSActivity) getActivity());
                    activity.showOkAlertDialog(JWLocalizer.get(R.string.error_generic_message, activity, new Object[0]),
                            JWLocalizer.get(R.string.generic_error, activity, new Object[0]));
                    popLastFragment();
                }
            });
        }

        View rootView               = inflater.inflate(R.layout.select_currency_fragment, null, false);
        CurrenciesAdapter adapter   = viewModel.getCurrenciesAdapter();

        ListView listView                   = rootView.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        // Single choice mode lets the list mark the tapped row as the checked one.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tracking event fires on every tap, including a tap on the currency already
                // selected.
                Tracker.track(TrackerAction.SETTINGS_CURRENCY_CONFIGURED);
                // Selecting and then confirming in this order means each tap saves the tapped
                // position immediately, with no separate confirm step.
                viewModel.selectCurrency(position);
                viewModel.confirmCurrencySelection();
                hideKeyboard();
            }
        });

        return rootView;
    }
}
