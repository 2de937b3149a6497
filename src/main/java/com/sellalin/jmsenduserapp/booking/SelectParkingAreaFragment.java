/*
 * Shows a dialog listing the parking areas held by a BookingFormViewModel, so the user can pick
 * one. setViewModel must be called before the dialog builds its view. A tap stores the chosen area
 * back in the view model and closes the dialog. A recreated dialog, which has no view model,
 * closes at once.
 */
package com.sellalin.jmsenduserapp.booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.adapter.AreaAdapter;
import com.sellalin.jmsenduserapp.aroundme.viewmodel.BookingFormViewModel;
import com.sellalin.jmsenduserapp.common.view.JMSDialogFragment;
import com.sellalin.jmsenduserapp.model.business.parking.ParkingArea;
import com.brivemex.common.utils.JWLocalizer;

import java.util.List;

public class SelectParkingAreaFragment extends JMSDialogFragment {

    /**
     * Set only through setViewModel and not saved with the fragment's state, so it is null after
     * recreation.
     */
    private BookingFormViewModel viewModel;
    private List<ParkingArea> areas;

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.booking_selectParkingArea, getActivity());
    }

    public void setViewModel(BookingFormViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View getContentView(LayoutInflater infilater) {
        // Reuses the phone code selection layout; only its list_view is used.
        View rootView = infilater.inflate(R.layout.select_country_phone_code_fragment, null, false);
        // A recreated dialog has no view model set, so it closes instead of listing areas; it stops
        // being a dialog first, since dismiss here drops the dialog that onActivityCreated uses.
        if (viewModel == null) {
            setShowsDialog(false);
            dismiss();
            return rootView;
        }
        areas = viewModel.getAreas();
        AreaAdapter adapter = new AreaAdapter(getActivity(), areas);
        // The area already chosen in the view model is marked as selected when the list opens.
        adapter.setSelectedArea(viewModel.getSelectedArea());
        ListView listView = (ListView) rootView.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list that was given to the adapter, so areas must stay
                // unchanged while the dialog is shown.
                ParkingArea selectedArea = areas.get(position);
                viewModel.setSelectedArea(selectedArea);
                dismiss();
            }
        });
        return rootView;
    }
}
