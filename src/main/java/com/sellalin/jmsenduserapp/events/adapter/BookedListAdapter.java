/*
 * Turns one event into a RecyclerView list of booking cards, with one card for every pairing of
 * the event's parkings with its bundles. setEvent rebuilds the backing list and refreshes the
 * view. getItemViewType and getItemCount then map each position to a booked card, a trailing
 * loading spinner (a null entry), or a single empty-state row when the list is empty. Each bind
 * creates a fresh BookedCardViewModel for its row and forwards that row's pay action to the
 * listener given at construction. The constructor registers a JPPassAdapterHelper that onDestroy
 * unregisters, so onDestroy belongs in the owning screen's teardown.
 */
package com.sellalin.jmsenduserapp.events.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.bluepass.JPPassAdapterHelper;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.databinding.EventBookedCardBinding;
import com.sellalin.jmsenduserapp.events.model.BookedDetail;
import com.sellalin.jmsenduserapp.events.view.BookedCardViewHolder;
import com.sellalin.jmsenduserapp.events.viewmodel.BookedCardViewModel;
import com.sellalin.jmsenduserapp.history.view.LoadingViewHolder;
import com.sellalin.jmsenduserapp.model.business.mappers.event.Bundle;
import com.sellalin.jmsenduserapp.model.business.mappers.event.Event;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.brivemex.common.utils.JWLocalizer;

import java.security.InvalidParameterException;
import java.util.LinkedList;
import java.util.List;

public class BookedListAdapter extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; any other
     * value there throws UnsupportedOperationException.
     */
    private static final int TYPE_NO_ITEMS = 0;
    private static final int TYPE_ITEM_BOOKED = 1;
    private static final int TYPE_LOADING = 2;

    public boolean search;
    private final Context context;
    /**
     * Backing rows in display order; a null entry marks the loading spinner, and addLoadingItem
     * adds at most one.
     */
    private List<BookedDetail> dataSet = new LinkedList<>();
    private Event event;
    private final BookedCardViewModel.Listener bookedCardListener;
    private JPPassAdapterHelper helper =
            new JPPassAdapterHelper(this);

    public BookedListAdapter(@NonNull Context context, @Nullable BookedCardViewModel.Listener listener) {

        // Fails fast with InvalidParameterException for any other context type, before any field
        // is assigned.
        if (!(context instanceof JMSActivity))
            throw new InvalidParameterException("context must be an instance of JMSActivity");

        this.context = context;
        this.bookedCardListener = listener;

        // Registration happens at construction; the matching unregister call is in onDestroy.
        helper.register();
    }//constructor

    public void setEvent (Event event) {
        // Replaces rather than appends, so previous rows, including a pending loading entry, are
        // dropped.
        this.dataSet.clear();
        this.event = event;
        // Cross product ordered parking first: with parkings P1, P2 and bundles B1, B2, B3 the
        // rows are P1B1, P1B2, P1B3, P2B1, P2B2, P2B3, six cards in all. If either list is empty
        // no rows are added and the empty-state row shows.
        for (Parking parking :  event.getParkings ()) {
            for ( Bundle bundle : event.getBundles()) {
                BookedDetail bookedDetail = new BookedDetail ();
                bookedDetail.setParking (parking);
                bookedDetail.setBundle (bundle);
                this.dataSet.add(bookedDetail);
            }
        }
        notifyDataSetChanged();

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case TYPE_NO_ITEMS:
                holder = createViewHolderForNoItems(parent);
                break;

            case TYPE_ITEM_BOOKED:
                holder = createViewHolderForTransientCard(parent);
                break;

            case TYPE_LOADING:
                holder = createViewForLoading(parent);
                break;
            default:
                throw new UnsupportedOperationException("view type not recognized");
        }


        return holder;
    }

    @NonNull
    private RecyclerView.ViewHolder createViewHolderForNoItems(ViewGroup parent) {
        // Create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.empty_list, parent, false);

        // The empty layout's icon is swapped for the no-passes image once per holder at creation,
        // not at bind time.
        ImageView imageView = (ImageView) v.findViewById(R.id.sad_face_icon);
        imageView.setImageResource(R.drawable.no_passes);
        return new NoItemsViewHolder(v);
    }

    @NonNull
    private RecyclerView.ViewHolder createViewForLoading(ViewGroup parent) {
        // Create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_loading_item, parent, false);

        return new LoadingViewHolder(v);
    }

    @NonNull
    private RecyclerView.ViewHolder createViewHolderForTransientCard(ViewGroup parent) {
        EventBookedCardBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.event_booked_card,
                parent, false);

        BookedCardViewHolder vh = new BookedCardViewHolder(binding);


        return vh;
    }

    /**
     * Sends no notification, so a later notify call or setEvent is needed before the list redraws.
     */
    public void clearDataSet () {
        this.dataSet.clear();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatch is by holder class rather than view type, which matches the holders built in
        // onCreateViewHolder.
        if (holder instanceof BookedCardViewHolder) {
            onBindViewHolderForTicketCard(((BookedCardViewHolder) holder), position);

        } else if (holder instanceof NoItemsViewHolder) {
            onBindViewHolderForNoItemsView(((NoItemsViewHolder) holder));
        } else if (holder instanceof LoadingViewHolder)
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);

    }

    private void onBindViewHolderForNoItemsView(NoItemsViewHolder holder) {
        holder.textView.setText(JWLocalizer.get(R.string.tickets_noItemsFound, context));

    }

    private void onBindViewHolderForTicketCard(BookedCardViewHolder holder, int position) {
        Parking currentParking = this.dataSet.get (position).getParking ();
        // A new view model is built on every bind, pairing the adapter's current event with this
        // row's parking and bundle; nothing is cached across rebinds.
        final BookedCardViewModel viewModel = new BookedCardViewModel(context, event, currentParking, this.dataSet.get (position).getBundle ());

        // The row listener ignores the argument it receives and passes the captured viewModel on
        // to the listener given at construction.
        viewModel.setListener(new BookedCardViewModel.Listener() {
            @Override
            public void onPay(BookedCardViewModel bookedCardViewModel) {
                bookedCardListener.onPay(viewModel);
            }



        });

        holder.setViewModel(viewModel);
    }


    @Override
    public int getItemViewType(int position) {
        try {
            // An empty list yields the no-items type, matching the single placeholder row that
            // getItemCount reports at position 0.
            if (dataSet.isEmpty())
                return TYPE_NO_ITEMS;

            // A null row is the loading sentinel; any exception, such as an index past the end,
            // also falls back to the loading type.
            return (dataSet.get(position) != null) ? TYPE_ITEM_BOOKED : TYPE_LOADING;
        } catch (Exception e) {
            return TYPE_LOADING;
        }
    }

    // Progress Bar Handling
    public void addLoadingItem() {
        // Only one sentinel is allowed and none is added to an empty list, so the empty-state row
        // is never paired with a spinner.
        if (!dataSet.contains(null)) {

            // Add a spinner to the end of the line
            if (!dataSet.isEmpty()) {
                dataSet.add(null);
                notifyItemInserted(dataSet.size() - 1);
            }// if
        }//if
    }

    public void removeLoadingItem() {

        // Asynchronously remove the loading item
        Handler handler = new Handler();

        handler.post(new Runnable() {
            @Override
            public void run() {
                int index = dataSet.indexOf(null);

                // When no sentinel is present, a full refresh is issued instead of a targeted
                // removal.
                if (index != -1) {
                    dataSet.remove(index);
                    notifyItemRemoved(index);
                } else
                    notifyDataSetChanged();
            }
        });

    }


    @Override
    public int getItemCount() {
        int result = 0;

        result += dataSet.size();
        // Reports one row when empty so the empty-state holder at position 0 is shown.
        if (result == 0)
            result = 1;

        return result;
    }

    public void setSearch(boolean search) {
        this.search = search;
    }

    public void onDestroy(){
        // Releases the registration made in the constructor.
        helper.unregister();
    }

    private class NoItemsViewHolder extends RecyclerView.ViewHolder {
        protected TextView textView;

        public NoItemsViewHolder(View v) {
            super(v);
            this.textView = (TextView) v.findViewById(R.id.text_view);

        }
    }
}
