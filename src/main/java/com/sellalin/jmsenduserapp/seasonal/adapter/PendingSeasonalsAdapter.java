/*
 * Groups pending seasonal requests by parking and lays them out as one flat RecyclerView list,
 * with a parking header row followed by that parking's request cards. addSeasonals rebuilds the
 * shared sections list and items map; getItemCount, getItemViewType, getParking and getSeasonal
 * all walk sections in order and turn a flat position into a header or card by adding up each
 * section's card count plus one header. onCreateViewHolder builds a holder for the view type, and
 * onBindViewHolder fills it from that lookup. When nothing is loaded, a single placeholder row
 * takes the whole list.
 */
package com.sellalin.jmsenduserapp.seasonal.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.databinding.ParkingHeaderPendingBinding;
import com.sellalin.jmsenduserapp.databinding.PendingSeasonalCardBinding;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.PendingSeasonalCardViewModel;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.sdk.api.services.parking.response.seasonal.PendingSeasonalDTO;
import com.brivemex.sdk.api.services.parking.response.seasonal.SearchedParkingDTO;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class PendingSeasonalsAdapter extends RecyclerView.Adapter {

    /**
     * getItemViewType returns these values and onCreateViewHolder switches on them, so both must
     * agree: 0 is a parking header, 1 a request card, 2 the lone placeholder row.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_SECTION = 0;
    private static final int TYPE_NO_ITEMS = 2;

    private final Context context;
    /**
     * Holds one entry per distinct parking id, in the order the id first appears in the last list
     * given to addSeasonals; each entry has a matching key in items, and every position walk
     * depends on that.
     */
    private final List<SearchedParkingDTO> sections = new LinkedList<>();
    /**
     * Keyed by getJwParkingId, each list keeps the requests for that parking in input order.
     */
    private final HashMap<String, List<PendingSeasonalDTO>> items = new HashMap<>();

    /**
     * The listener and parking are read each time a card is bound, so a value set later only
     * reaches cards bound after that.
     */
    private PendingSeasonalCardViewModel.Listener listener;
    private Parking parking;


    public PendingSeasonalsAdapter(final Context context) {
        this.context = context;
    }

    public void setParking(Parking parking) {
        this.parking = parking;
    }

    public void setListener(final PendingSeasonalCardViewModel.Listener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case TYPE_ITEM:
                holder = initSeasonalCardViewHolder(parent);
                break;

            case TYPE_SECTION:
                holder = initParkingHeaderViewHolder(parent);
                break;

            case TYPE_NO_ITEMS:
                holder = initNoItemsViewHolder(parent);
                break;

            // Only the three type constants are ever returned by getItemViewType, so any other
            // value stops here with an exception.
            default:
                final String message = "view type not recognized";
                throw new UnsupportedOperationException(message);
        }

        return holder;
    }

    @NonNull
    private RecyclerView.ViewHolder initNoItemsViewHolder(final ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_list, parent, false);
        return new NoItemsViewHolder(view);
    }

    @NonNull
    private RecyclerView.ViewHolder initParkingHeaderViewHolder(final ViewGroup parent) {
        final ParkingHeaderPendingBinding binding = ParkingHeaderPendingBinding.inflate(LayoutInflater.from(context),
                parent, false);
        return new ParkingHeaderViewHolder(binding);
    }

    @NonNull
    private RecyclerView.ViewHolder initSeasonalCardViewHolder(final ViewGroup parent) {
        final PendingSeasonalCardBinding binding = PendingSeasonalCardBinding.inflate(LayoutInflater.from(context),
                parent, false);
        return new PendingSeasonalCardViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The holder's class picks which bind runs, and the checks exclude each other because each
        // holder type is a separate class.
        synchronized (items) {
            if (holder instanceof ParkingHeaderViewHolder) {
                bindParkingHeader((ParkingHeaderViewHolder) holder, position);
            }

            if (holder instanceof PendingSeasonalCardViewHolder) {
                bindSeasonalCard((PendingSeasonalCardViewHolder) holder, position);
            }

            if (holder instanceof NoItemsViewHolder) {
                bindNoItems((NoItemsViewHolder) holder);
            }
        }
    }

    private void bindNoItems(NoItemsViewHolder holder) {
        holder.textView.setText(JWLocalizer.get(R.string.seasonals_pendingRequests_noItemsFound, context));
    }

    private void bindParkingHeader(final ParkingHeaderViewHolder holder, int position) {
        final SearchedParkingDTO parking = getParking(position);
        holder.setViewModel(parking);
    }

    /**
     * A new view model is built on every bind, pairing the adapter's current parking and listener
     * with the request at this position.
     */
    private void bindSeasonalCard(final PendingSeasonalCardViewHolder holder, int position) {
        final PendingSeasonalDTO seasonalToBuy = getSeasonal(position);
        final PendingSeasonalCardViewModel viewModel = new PendingSeasonalCardViewModel(context,
                this.parking, seasonalToBuy);
        viewModel.setListener(listener);
        holder.setViewModel(viewModel);
    }

    /**
     * Finds the section whose range [size, size + cards + 1) holds position. With parking A
     * holding 2 cards and B holding 1, rows are 0 A header, 1–2 A cards, 3 B header, 4 B card; for
     * position 4, A's range [0,3) misses, size becomes 3, and B's range [3,5) matches.
     */
    private SearchedParkingDTO getParking(final int position) {
        int size = 0;
        int index = 0;

        for (final SearchedParkingDTO parking : sections) {
            if (position >= size && position < (size + items.get(parking.getJwParkingId()).size() + 1)) {
                break;
            }

            size += items.get(parking.getJwParkingId()).size() + 1;
            index++;
        }

        return sections.get(index);
    }

    /**
     * Only card positions reach here, so the first section whose range covers position owns the
     * card, and subtracting the section start and its header gives the index into that section's
     * list. In the layout A(2 cards), B(1 card), position 4 skips A (size 3) and yields B's card 4
     * - 3 - 1 = 0.
     */
    private PendingSeasonalDTO getSeasonal(final int position) {
        int size = 0;
        int index = 0;
        int sseasonalsIndex = 0;

        for (final SearchedParkingDTO parking : sections) {
            if (position >= size && position <= (size + items.get(parking.getJwParkingId()).size() + 1)) {
                sseasonalsIndex = position - size - 1;
                break;
            }

            size += items.get(parking.getJwParkingId()).size() + 1;
            index++;
        }

        return items.get(sections.get(index).getJwParkingId()).get(sseasonalsIndex);
    }

    /**
     * An empty map means addSeasonals saw no requests, and getItemCount then reports one row, so
     * position 0 becomes the placeholder.
     */
    @Override
    public int getItemViewType(int position) {
        synchronized (items) {
            if (!items.isEmpty()) {
                int size = 0;

                // A position is a header exactly when it equals the running start of some section;
                // every other position inside the count is a card.
                for (final SearchedParkingDTO parking : sections) {
                    if (position == size) {
                        return TYPE_SECTION;
                    }

                    size += items.get(parking.getJwParkingId()).size() + 1;
                }

                return TYPE_ITEM;
            }

            return TYPE_NO_ITEMS;
        }
    }

    @Override
    public int getItemCount() {
        synchronized (sections) {
            int size = 0;

            for (final SearchedParkingDTO parking : sections) {
                size += items.get(parking.getJwParkingId()).size() + 1;
            }

            // Each section adds its cards plus one header, so A(2) and B(1) give 5 rows; with no
            // sections the count stays 1 to leave room for the placeholder row.
            return size == 0 ? 1 : size;
        }
    }

    /**
     * Replaces the whole data set rather than appending. For inputs in order A1, B1, A2, sections
     * become [A, B] and items map A to [A1, A2] and B to [B1]; the return value is always true.
     */
    public boolean addSeasonals(final List<PendingSeasonalDTO> seasonals) {
        synchronized (sections) {
            sections.clear();
            items.clear();

            for (final PendingSeasonalDTO pendingSeasonalDTO : seasonals) {
                List<PendingSeasonalDTO> list;

                // A parking is added to sections only the first time its id is seen, which keeps
                // sections free of duplicates and in first-seen order.
                if (items.containsKey(pendingSeasonalDTO.getParking().getJwParkingId())) {
                    list = items.get(pendingSeasonalDTO.getParking().getJwParkingId());
                    list.add(pendingSeasonalDTO);
                } else {
                    list = new LinkedList<>();
                    list.add(pendingSeasonalDTO);

                    sections.add(pendingSeasonalDTO.getParking());
                }

                items.put(pendingSeasonalDTO.getParking().getJwParkingId(), list);
            }

            // Called after both collections are rebuilt, so the list redraws against a consistent
            // count and layout.
            notifyDataSetChanged();

            return true;
        }
    }

    /**
     * Empties both collections without notifying the RecyclerView, so a notify has to follow
     * before the list shows the change.
     */
    public void clearDataSet() {
        sections.clear();
        items.clear();
    }

    public void onDestroy() {
    }

    public class ParkingHeaderViewHolder extends RecyclerView.ViewHolder {

        private ParkingHeaderPendingBinding binding;

        public ParkingHeaderViewHolder(final ParkingHeaderPendingBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * executePendingBindings applies the new parking at once, so a recycled header shows the
         * right data within the current layout pass.
         */
        public synchronized void setViewModel(final SearchedParkingDTO parking) {
            binding.setParking(parking);
            binding.executePendingBindings();
        }
    }

    public class PendingSeasonalCardViewHolder extends RecyclerView.ViewHolder {

        private PendingSeasonalCardBinding binding;

        public PendingSeasonalCardViewHolder(final PendingSeasonalCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public synchronized void setViewModel(final PendingSeasonalCardViewModel viewModel) {
            binding.setViewModel(viewModel);
            binding.executePendingBindings();
        }
    }

    /**
     * Used for the placeholder row; bindNoItems sets its text to the localized message for no
     * pending requests.
     */
    private class NoItemsViewHolder extends RecyclerView.ViewHolder {
        protected TextView textView;

        public NoItemsViewHolder(View v) {
            super(v);
            textView = (TextView) v.findViewById(R.id.text_view);
        }
    }
}
