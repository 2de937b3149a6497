/*
 * Feeds a RecyclerView of parkings in which position 0 is a header or, when there is no data, a
 * no-items message, with parking cards after it. setDataSet stores the full list and a working
 * copy. setFilter keeps in that copy only parkings within 50 km of a chosen location, and records
 * the location and its type. onBindViewHolder later uses these to pick the header wording. Each
 * card is bound through data binding to a fresh ParkingCardViewModel, and taps on a card are
 * reported to the ParkingCardClickListener with that card's parking.
 */
package com.sellalin.jmsenduserapp.prebooking.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.model.Location;
import com.sellalin.jmsenduserapp.aroundme.viewmodel.commons.MapViewModel;
import com.sellalin.jmsenduserapp.databinding.ParkingCardBinding;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.prebooking.listener.ParkingCardClickListener;
import com.sellalin.jmsenduserapp.prebooking.viewmodel.ParkingCardViewModel;
import com.brivemex.common.utils.JWLocalizer;

import java.util.LinkedList;
import java.util.List;

import timber.log.Timber;

public class ParkingListAdapter extends RecyclerView.Adapter {

    /**
     * View types returned by getItemViewType: position 0 is TYPE_HEADER or TYPE_NO_ITEMS, and
     * every later position is TYPE_ITEM.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_NO_ITEMS = 2;

    /**
     * Full list from setDataSet, never modified here; setFilter rebuilds filteredDataSet from it.
     */
    private List<Parking> dataSet;
    /**
     * Working copy that card rows are drawn from; it is a separate LinkedList so clearing it in
     * setFilter leaves dataSet untouched.
     */
    private List<Parking> filteredDataSet;

    private final Context context;

    /**
     * Both this and locationType are set only by setFilter and stay null until then; the header
     * code checks them before use.
     */
    @Nullable
    private Location location;
    @Nullable
    private MapViewModel.LocationType locationType;

    private final ParkingCardClickListener parkingCardClickListener;


    public ParkingListAdapter(Context context, ParkingCardClickListener parkingCardClickListener) {
        this.context = context;
        this.parkingCardClickListener = parkingCardClickListener;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list and resets the filter so every parking is shown again; it does not call
     * notifyDataSetChanged itself, and a null list makes the LinkedList copy constructor throw
     * NullPointerException.
     */
    public void setDataSet(List<Parking> dataSet) {
        this.dataSet = dataSet;
        filteredDataSet = new LinkedList<>(dataSet);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch(viewType) {
            case TYPE_HEADER:
                return getViewHolderForHeader(parent);
            case TYPE_ITEM:
                return getViewHolderForCompany(parent);
            case TYPE_NO_ITEMS:
                return getViewHolderForNoItemsView(parent);
        }
        // Reached only for a view type outside the three constants, which getItemViewType never
        // returns.
        throw new UnsupportedOperationException("view type not recognized");
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolderForNoItemsView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_list, parent, false);
        NoItemsViewHolder vh = new NoItemsViewHolder(view);
        return vh;
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolderForHeader(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tickets_header, parent, false);
        HeaderViewHolder vh = new HeaderViewHolder(view);
        return vh;
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolderForCompany(ViewGroup parent) {
        // Inflates the card through data binding so the holder can later receive a
        // ParkingCardViewModel as a binding variable.
        final ParkingCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.parking_card, parent, false);
        ParkingViewHolder vh = new ParkingViewHolder(binding);
        // The listener reads the view model from the binding at click time, so after recycling it
        // reports the parking most recently bound to this holder, not the one present when the
        // holder was made.
        vh.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parkingCardClickListener != null) {
                    parkingCardClickListener.onCardClick(binding.getViewModel().getParking());
                }
            }
        });
        vh.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parkingCardClickListener != null) {
                    parkingCardClickListener.onBookingButtonClick(binding.getViewModel().getParking());
                }
            }
        });

        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ParkingViewHolder) {
            final Parking currentParking;
            // Any exception while binding, such as an index past the end of the filtered list, is
            // logged with Timber and leaves the card showing whatever it held before.
            try {
                // Position 0 is the header, so card position p shows filteredDataSet element p -
                // 1; for example position 3 shows element 2.
                currentParking = filteredDataSet.get(position - 1);
                ParkingViewHolder companyViewHolder = (ParkingViewHolder) holder;
                // Every bind creates its own view model object instead of reusing the one from the
                // recycled holder.
                ParkingCardViewModel parkingCardViewModel = new ParkingCardViewModel(context);
                parkingCardViewModel.setParking(currentParking);
                companyViewHolder.getBinding().setVariable(313, parkingCardViewModel);
                // executePendingBindings applies the new variable immediately, so the recycled
                // view does not briefly keep the previous parking's values.
                companyViewHolder.getBinding().executePendingBindings();
            }catch (Exception e){Timber.e(e,"onBindViewHolder: ");}

        } else if (holder instanceof HeaderViewHolder) {
            TextView textViewHeader = ((HeaderViewHolder) holder).textViewHeader;
            // With parkings to show, the generic in-area text is set first and then replaced for a
            // searched place that has a name or for the user's current location; a searched place
            // without a name keeps the generic text.
            if (filteredDataSet != null && !filteredDataSet.isEmpty()) {
                textViewHeader.setText(JWLocalizer.get(R.string.preBooking_listHeader_parkingsInArea, context));

                if (this.locationType != null) {
                    switch (this.locationType) {
                        case SEARCHED_LOCATION:
                            if (this.location != null && this.location.getName() != null) {
                                textViewHeader.setText(JWLocalizer.get(R.string.preBooking_listHeader_parkingsNearCity, context, new Object[]{this.location.getName()}));
                            }
                            break;
                        case USER_CURRENT_LOCATION:
                            textViewHeader.setText(JWLocalizer.get(R.string.preBooking_listHeader_parkingsNearYou, context));
                            break;
                    }
                }
            } else {
                // Reached when dataSet has items but the 50 km filter removed them all; without a
                // location type the header text is not set here at all.
                if (this.locationType != null) {
                    textViewHeader.setText(JWLocalizer.get(R.string.preBooking_listHeader_noParkingsInArea, context));

                    switch (this.locationType) {
                        case SEARCHED_LOCATION:
                            if (this.location != null && this.location.getName() != null) {
                                textViewHeader.setText(JWLocalizer.get(R.string.preBooking_listHeader_noParkingsNearCity, context, new Object[]{this.location.getName()}));
                            }
                            break;
                        case USER_CURRENT_LOCATION:
                            textViewHeader.setText(JWLocalizer.get(R.string.preBooking_listHeader_noParkingsNearYou, context));
                            break;
                    }
                }
            }
        } else if (holder instanceof NoItemsViewHolder) {
            // Shown when dataSet is null or empty; unlike the header, it always receives the
            // generic no-parkings text first and then narrows it by location type.
            TextView textViewHeader = ((NoItemsViewHolder) holder).textViewHeader;
            textViewHeader.setText(JWLocalizer.get(R.string.preBooking_listHeader_noParkingsInArea, context));

            if (this.locationType != null) {
                switch (this.locationType) {
                    case SEARCHED_LOCATION:
                        if (this.location != null && this.location.getName() != null) {
                            textViewHeader.setText(JWLocalizer.get(R.string.preBooking_listHeader_noParkingsNearCity, context, new Object[]{this.location.getName()}));
                        }
                        break;
                    case USER_CURRENT_LOCATION:
                        textViewHeader.setText(JWLocalizer.get(R.string.preBooking_listHeader_noParkingsNearYou, context));
                        break;
                }
            }
        } else {
            throw new UnsupportedOperationException("unknown holder implementation");
        }
    }

    /**
     * Returns null when no location has been set or it has no name; otherwise the name of the
     * location given to setFilter.
     */
    public String getLocationName() {
        if (location == null || location.getName() == null) {
            return null;
        }
        return location.getName();
    }

    /**
     * Filtering only affects rows after setDataSet has run; while either list is still null it
     * just stores the location and type and refreshes.
     */
    public void setFilter(@NonNull final Location location, final MapViewModel.LocationType locationType) {
        this.location = location;
        this.locationType = locationType;

        if (filteredDataSet == null || dataSet == null) {
            notifyDataSetChanged();
            return;
        }

        // Clearing and refilling in place keeps the same list object that onBindViewHolder and
        // getItemCount read.
        filteredDataSet.clear();
        for (Parking p : dataSet) {
            // Each parking's coordinates are unboxed with doubleValue, so a parking with a null
            // latitude or longitude throws here.
            Location parkingLocation = new Location(p.getLatitude().doubleValue(), p.getLongitude().doubleValue());
            float distanceTo = location.distanceTo(parkingLocation, Location.DistanceUnit.KILOMETERS);
            // Strictly under 50 km is kept: a parking at 49.9 km stays, one at exactly 50 km is
            // dropped.
            if (distanceTo < 50) {
                filteredDataSet.add(p);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Checks the unfiltered dataSet, so the no-items view appears only when there is no data
        // at all; a filter that empties the list still yields a header.
        if (position == 0 && (dataSet == null || dataSet.isEmpty())) {
            return TYPE_NO_ITEMS;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }

        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // One extra row for position 0; for example 3 filtered parkings give 4 rows, and an empty
        // or null filtered list gives just the single header or no-items row.
        if (filteredDataSet == null || filteredDataSet.isEmpty()) {
            return 1;
        }

        return filteredDataSet.size() + 1;
    }

    /**
     * Keeps the generated binding so onBindViewHolder can attach the card's view model to it.
     */
    private static class ParkingViewHolder extends RecyclerView.ViewHolder {
        private ParkingCardBinding binding;

        ParkingViewHolder(ParkingCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Returned as the ViewDataBinding base type, so callers set the model through setVariable
         * with a binding variable id.
         */
        public ViewDataBinding getBinding() {
            return binding;
        }
    }

    /**
     * Holds the header TextView, looked up once from the tickets_header layout when the holder is
     * created.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewHeader;

        HeaderViewHolder(View v) {
            super(v);
            this.textViewHeader = (TextView) v.findViewById(R.id.text_view_header);
        }
    }

    /**
     * Holds the message TextView from the empty_list layout, looked up once when the holder is
     * created.
     */
    private class NoItemsViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewHeader;

        NoItemsViewHolder(View v) {
            super(v);
            this.textViewHeader = (TextView) v.findViewById(R.id.text_view);
        }
    }
}
