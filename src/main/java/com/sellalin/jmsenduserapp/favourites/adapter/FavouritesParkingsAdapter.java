/*
 * Feeds a RecyclerView with favourite parkings. Adapter position 0 is a header, or an empty-list
 * view when there is no data, and each later position is a parking card bound to a fresh
 * ParkingCardViewModel. setDataSet stores the source list plus a LinkedList copy that
 * onBindViewHolder and getItemCount read, and it has to run before setFilter, which clears and
 * refills that copy. setFilter then posts notifyDataSetChanged through the hosting activity's UI
 * thread. Card taps go to the FavouriteParkingActionListener with the parking behind the tapped
 * card.
 */
package com.sellalin.jmsenduserapp.favourites.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.databinding.ParkingCardBinding;
import com.sellalin.jmsenduserapp.favourites.listener.FavouriteParkingActionListener;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.prebooking.view.PreBookingActivity;
import com.sellalin.jmsenduserapp.prebooking.viewmodel.ParkingCardViewModel;
import com.brivemex.common.utils.JWLocalizer;

import java.util.LinkedList;
import java.util.List;

import timber.log.Timber;

public class FavouritesParkingsAdapter extends RecyclerView.Adapter {

    /**
     * View types returned by getItemViewType; onCreateViewHolder throws for any value other than
     * these three.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_NO_ITEMS = 2;

    private final Context context;
    private List<Parking> dataSet;
    /**
     * Copy of dataSet that the list shows: getItemCount, the header text and card binding read it,
     * while getItemViewType looks at dataSet instead.
     */
    private List<Parking> filteredDataSet;
    private final FavouriteParkingActionListener parkingCardClickListener;
    /**
     * Place name from the last setFilter call, passed to both header strings; null until setFilter
     * runs.
     */
    private String searchedPlace;

    public boolean search;


    public FavouritesParkingsAdapter(Context context, FavouriteParkingActionListener parkingCardClickListener) {
        this.context = context;
        this.parkingCardClickListener = parkingCardClickListener;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list as the source and builds a separate LinkedList copy, so setFilter
     * can clear the copy without emptying the source. A null list throws NullPointerException from
     * the LinkedList constructor, and nothing notifies the RecyclerView here.
     */
    public void setDataSet(List<Parking> dataSet) {
        this.dataSet = dataSet;
        this.filteredDataSet = new LinkedList<>(dataSet);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER:
                // create a new view, set the view's width from parent and attach the `parent` layoutParams
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tickets_header, parent, false);
                holder = new HeaderViewHolder(v);
                break;
            case TYPE_ITEM:
                // create a new view, set the view's width from parent and attach the `parent` layoutParams
                final ParkingCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.parking_card, parent, false);
                ParkingViewHolder parkingViewHolder = new ParkingViewHolder(binding);
                holder = parkingViewHolder;

                // The view model is read from the binding at click time, so after recycling the
                // click reports the parking bound most recently, not one captured at creation.
                parkingViewHolder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (parkingCardClickListener != null) {
                            parkingCardClickListener.onCardClick(binding.getViewModel().getParking());
                        }
                    }
                });
                break;
            case TYPE_NO_ITEMS:
                // create a new view, set the view's width from parent and attach the `parent` layoutParams
                View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_list, parent, false);
                holder = new NoItemsViewHolder(rootView);
                break;
        }
        if (holder != null) {
            return holder;
        } else {
            // Reached only when viewType matches none of the three constants.
            throw new UnsupportedOperationException("view type not recognized");
        }

    }

    // Replace the content of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ParkingViewHolder) {
            try {
                // Shifts by one because position 0 holds the header: adapter position 3 reads
                // filteredDataSet index 2.
                Parking currentParking = filteredDataSet.get(position - 1);
                ParkingViewHolder parkingViewHolder = ((ParkingViewHolder) holder);
                // A new view model is built on every bind, so a recycled card never keeps the
                // previous parking.
                ParkingCardViewModel viewModel = new ParkingCardViewModel(context);
                viewModel.setParking(currentParking);
                // 313 is the generated binding id of the card's view model variable
                parkingViewHolder.getBinding().setVariable(313, viewModel);
                // Applies the binding at once so the recycled view shows the new parking in the
                // current layout pass.
                parkingViewHolder.getBinding().executePendingBindings();
            } catch (Exception e) {
                Timber.e(e, "onBindViewHolder");
            }
        } else if (holder instanceof HeaderViewHolder) {
            TextView textViewHeader = ((HeaderViewHolder) holder).textViewHeader;
            // Header wording depends on whether the shown list is null or empty; searchedPlace is
            // passed to both strings.
            if (filteredDataSet == null || filteredDataSet.isEmpty()) {
                textViewHeader.setText(JWLocalizer.get(R.string.favourites_listHeader_noParkings, context, searchedPlace));
            } else {
                textViewHeader.setText(JWLocalizer.get(R.string.favourites_listHeader_parkings, context, searchedPlace));
            }
        } else {
            // Any holder that is neither a card nor a header is treated as the empty-list view.
            NoItemsViewHolder noItemsViewHolder = ((NoItemsViewHolder) holder);
            noItemsViewHolder.textView.setText(JWLocalizer.get(R.string.favourites_listHeader_noParkings, context));
        }
    }

    public void setFilter(final Location placeLocation, String placeName) {
        this.searchedPlace = placeName;
        // filteredDataSet is null until setDataSet has run, so that call must come first.
        filteredDataSet.clear();
        for (Parking parking : dataSet) {
            Location parkingLocation = new Location("");
            parkingLocation.setLatitude(parking.getLatitude());
            parkingLocation.setLongitude(parking.getLongitude());
            // Every parking in dataSet is added back, so after the loop the shown list matches the
            // source in the same order.
            filteredDataSet.add(parking);
        }
        ((PreBookingActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the empty-list view when the source list is null or empty and the header
        // otherwise; every other position is a card.
        if (position == 0 && (dataSet == null || dataSet.isEmpty())) {
            return TYPE_NO_ITEMS;
        } else if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    // Return the size of your dataSet (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // One extra slot for the header or empty view: three parkings give a count of 4, and a
        // null or empty list gives 1.
        return filteredDataSet == null || filteredDataSet.isEmpty() ? 1 : filteredDataSet.size() + 1;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ParkingViewHolder extends RecyclerView.ViewHolder {

        private ParkingCardBinding binding;

        /**
         * Keeps the card's data binding so onBindViewHolder can set its variable and the click
         * listener can read its view model.
         */
        public ParkingViewHolder(ParkingCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        protected TextView textViewHeader;

        public HeaderViewHolder(View v) {
            super(v);
            textViewHeader = (TextView) v.findViewById(R.id.text_view_header);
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
