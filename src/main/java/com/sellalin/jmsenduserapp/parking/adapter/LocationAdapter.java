/*
 * Backs a RecyclerView of location suggestions. Row 0 is a header and each later row is a location
 * card; an empty list gives a single empty-state row instead. updateDataSet supplies the locations
 * and one message string, and that message is shown in both the header and the empty-state row.
 * Each bound card gets a new LocationCardViewModel, and a tap runs that view model's click handler
 * before passing the location to the callback given at construction.
 */
package com.sellalin.jmsenduserapp.parking.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.databinding.LocationCardBinding;
import com.sellalin.jmsenduserapp.parking.viewmodel.LocationCardViewModel;
import com.sellalin.jmsenduserapp.parking.viewmodel.LocationSuggestionViewModel;
import com.brivemex.sdk.api.services.parking.response.parking.LocationDTO;

import java.util.List;

import timber.log.Timber;

public class LocationAdapter extends RecyclerView.Adapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_NO_ITEMS = 2;

    private final Context context;
    private LocationSuggestionViewModel.LocationClickCallback locationClickCallback;

    private List<LocationDTO> locations;
    /**
     * Starts as an empty string, so the header and empty-state rows show no text until
     * updateDataSet supplies one.
     */
    private String message;

    public LocationAdapter(Context context, LocationSuggestionViewModel.LocationClickCallback locationClickCallback) {
        this.context = context;
        message = "";
        this.locationClickCallback = locationClickCallback;
    }

    /**
     * Replaces both values by reference and makes no notify call, so the list changes on screen
     * only once the adapter is notified. It must run before the list is laid out, because
     * locations starts null and getItemCount and getItemViewType both call isEmpty on it.
     */
    public void updateDataSet(List<LocationDTO> locations, String message) {
        this.locations = locations;
        this.message = message;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_HEADER:
                View headerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.tickets_header, parent, false);
                viewHolder = new HeaderViewHolder(headerView);
                break;
            case TYPE_ITEM:
                LocationCardBinding locationCardBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.location_card, parent, false);
                locationCardBinding.getRoot().setClickable(true);
                viewHolder = new ParkingViewHolder(locationCardBinding);
                break;
            case TYPE_NO_ITEMS:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.empty_list, parent, false);
                viewHolder = new NoItemsViewHolder(view);
                break;
            default:
                throw new UnsupportedOperationException("view type not recognized");
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ParkingViewHolder) {
            try {
                // Position 0 is the header, so adapter position p reads index p - 1. With three
                // locations, rows 1 to 3 show indices 0 to 2.
                final LocationDTO location = locations.get(position - 1);
                ParkingViewHolder parkingViewHolder = (ParkingViewHolder) holder;

                // A new view model is built on every bind, so the listener below captures this
                // bind's location and view model, not those of a row the recycled holder showed
                // earlier.
                final LocationCardViewModel viewModel = new LocationCardViewModel(location);

                parkingViewHolder.getBinding().setVariable(156, viewModel);
                parkingViewHolder.getBinding().getRoot().setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewModel.onClick();
                                locationClickCallback.onLocationClick(location);
                            }
                        }
                );
                parkingViewHolder.getBinding().executePendingBindings();
            } catch (Exception e) {
                Timber.e(e, "onBindViewHolder");
            }
        }
        if (holder instanceof NoItemsViewHolder) {
            NoItemsViewHolder noItemsViewHolder = (NoItemsViewHolder) holder;
            noItemsViewHolder.textView.setText(message);
        }

        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.textViewHeader.setText(message);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, and never returns zero. Four locations give 5 rows, and an
        // empty list gives 1 row for the empty-state view.
        return locations.isEmpty() ? 1 : locations.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The empty check comes first, so with no locations position 0 is the no-items row rather
        // than a header.
        return locations.isEmpty() ? TYPE_NO_ITEMS :
                position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }


    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewHeader;

        HeaderViewHolder(View v) {
            super(v);
            textViewHeader = (TextView) v.findViewById(R.id.text_view_header);
        }
    }

    private static class ParkingViewHolder extends RecyclerView.ViewHolder {
        private LocationCardBinding binding;

        ParkingViewHolder(LocationCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }

    private class NoItemsViewHolder extends RecyclerView.ViewHolder {
        protected TextView textView;

        public NoItemsViewHolder(View v) {
            super(v);
            textView = (TextView) v.findViewById(R.id.text_view);
        }
    }
}
