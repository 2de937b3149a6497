/*
 * Lists the parkings from an import that did not complete. newInstance stores the ImportResult and
 * the CardType as Gson JSON in the arguments. onCreate decodes both and builds a
 * ParkingsErrorListViewModel, and onCreateView binds that view model to the layout and puts its
 * adapter into a vertical RecyclerView.
 */
package com.sellalin.jmsenduserapp.seasonal.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.databinding.SeasonalErrorParkingsListFragmentBinding;
import com.sellalin.jmsenduserapp.seasonal.model.CardType;
import com.sellalin.jmsenduserapp.seasonal.model.ImportResult;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.ParkingsErrorListViewModel;
import com.google.gson.Gson;
import com.brivemex.common.utils.JWLocalizer;

public class ParkingErrorListFragment extends JMSGenericFragment {

    private static final String IMPORT_RESULT_JSON = "IMPORT_RESULT_JSON";
    private static final String CARD_TYPE_JSON = "CARD_TYPE_JSON";

    private ImportResult importResult;
    private ParkingsErrorListViewModel viewModel;

    /**
     * Both values are sent as JSON strings, so they go through the arguments bundle without being
     * Parcelable.
     */
    public static ParkingErrorListFragment newInstance(@NonNull ImportResult importResult, @NonNull CardType type) {
        ParkingErrorListFragment myFragment = new ParkingErrorListFragment();
        Bundle args = new Bundle();
        args.putString(IMPORT_RESULT_JSON, new Gson().toJson(importResult));
        args.putString(CARD_TYPE_JSON, new Gson().toJson(type));
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.seasonals_importNotCompleted_title, getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is built only once per fragment instance; a later onCreate keeps the one
        // that already exists.
        if (viewModel == null) {
            String resultJson =null;
            if (getArguments() != null) {
                resultJson = getArguments().getString(IMPORT_RESULT_JSON);
            }
            // Without the result JSON, importResult stays null and is passed to the view model as
            // such.
            if (resultJson != null) {
                importResult = new Gson().fromJson(resultJson, ImportResult.class);
            }
            CardType type = new Gson().fromJson(getArguments().getString(CARD_TYPE_JSON), CardType.class);
            viewModel = new ParkingsErrorListViewModel(getActivity(), importResult,null, type);
        }
        setHasOptionsMenu(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SeasonalErrorParkingsListFragmentBinding binding = SeasonalErrorParkingsListFragmentBinding.inflate(inflater, container, false);
        binding.setViewModel(viewModel);
        RecyclerView recyclerView = binding.recyclerView;
        // False because the list's size may change with the adapter's content.
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(viewModel.getAdapter());
        return binding.getRoot();
    }

}
