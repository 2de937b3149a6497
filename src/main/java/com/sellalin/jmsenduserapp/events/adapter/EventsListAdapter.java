/*
 * Lists events in a RecyclerView in two modes chosen by addEvents. In short mode at most five
 * events are shown, followed by a show-more row (a null entry) when more than five were supplied;
 * clicking that row calls the listener's seeMoreClicked. In full mode all events are shown in the
 * second card layout beneath a header row at position 0, whose text depends on whether a location
 * was given. getItemCount, getItemViewType and the bind methods all apply the same one-row header
 * offset in full mode. Most access to the shared items list is synchronized on the list itself.
 */
package com.sellalin.jmsenduserapp.events.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.databinding.EventsCardBinding;
import com.sellalin.jmsenduserapp.databinding.EventsCardSecondLayoutBinding;
import com.sellalin.jmsenduserapp.databinding.PreBookingEventsShowMoreBinding;
import com.sellalin.jmsenduserapp.events.viewmodel.EventsCardViewModel;
import com.sellalin.jmsenduserapp.model.business.mappers.event.Event;
import com.brivemex.common.utils.JWLocalizer;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class EventsListAdapter extends RecyclerView.Adapter {

    /**
     * View type codes; onCreateViewHolder throws UnsupportedOperationException for any other
     * value.
     */
    private static final int TYPE_NO_ITEMS = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_SHOW_MORE_BUTTON = 3;

    /**
     * Final, so it serves as a fixed lock object; a null entry is the show-more row.
     */
    private final List<Event> items;
    /**
     * Set by addEvents; it switches the header offset and the card layout used for newly created
     * holders.
     */
    private boolean showAll = false;
    private final Context context;
    /**
     * Null selects the generic header text; otherwise the value is passed as the argument to the
     * location header string.
     */
    private final String location;
    private EventsCardViewModel.Listener listener;

    public EventsListAdapter (Context context, String location, EventsCardViewModel.Listener listener) {
        this.items = new ArrayList<>();
        this.context = context;
        this.listener = listener;
        this.location = location;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case TYPE_NO_ITEMS:
                holder = initNoItemsViewHolder (parent);
                break;
            case TYPE_HEADER:
                holder = initHeaderViewHolder (parent);
                break;
            case TYPE_ITEM:
                holder = initSeasonalCardViewHolder(parent);
                break;
            case TYPE_SHOW_MORE_BUTTON:
                    holder = initShowMoreViewHolder (parent);
                break;
            default:
                throw new UnsupportedOperationException("view type not recognized");
        }


        return holder;
    }//onCreateViewHolder


    @NonNull
    private RecyclerView.ViewHolder initHeaderViewHolder(ViewGroup parent) {
        // Create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tickets_header, parent, false);

        HeaderViewHolder viewHolder = new HeaderViewHolder(v);

        return viewHolder;
    }

    @NonNull
    private RecyclerView.ViewHolder initShowMoreViewHolder (ViewGroup parent) {
        // Create a new view
        PreBookingEventsShowMoreBinding binding = PreBookingEventsShowMoreBinding.inflate(LayoutInflater.from(context), parent, false);
        ShowMoreViewHolder viewHolder = new ShowMoreViewHolder (binding);
        return viewHolder;
    }

    @NonNull
    private RecyclerView.ViewHolder initNoItemsViewHolder(ViewGroup parent) {
        // Create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.empty_list, parent, false);
        View imageView = v.findViewById(R.id.sad_face_icon);
        // In this list the empty layout's icon is hidden and only its text view is used.
        imageView.setVisibility(View.GONE);

        return new NoItemsViewHolder(v);
    }

    @NonNull
    private RecyclerView.ViewHolder initSeasonalCardViewHolder(ViewGroup parent) {
        RecyclerView.ViewHolder viewHolder;
        // The layout is picked from showAll when the holder is created, so each holder keeps the
        // layout of the mode it was built in.
        if (!showAll) {
            EventsCardBinding binding = EventsCardBinding.inflate(LayoutInflater.from(context), parent, false);
            viewHolder = (new PrebookingEventsCardViewHolder(binding));

        } else {
            EventsCardSecondLayoutBinding binding = EventsCardSecondLayoutBinding.inflate(LayoutInflater.from(context), parent, false);
            viewHolder = (new EventsCardSeconLayoutViewHolder(binding));

        }

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder checks run one after another under the items lock; each holder type matches
        // only one branch.
        synchronized (items) {
            if (holder instanceof HeaderViewHolder) {
                bindHeaderView((HeaderViewHolder) holder);

            }
            if (holder instanceof ShowMoreViewHolder) {
                bindLoadingView ((ShowMoreViewHolder) holder);

            }

            if (holder instanceof PrebookingEventsCardViewHolder) {
                bindEventsCard ((PrebookingEventsCardViewHolder) holder, position);
            }

            if (holder instanceof EventsCardSeconLayoutViewHolder) {
                bindEventsCardSecondLayout ((EventsCardSeconLayoutViewHolder) holder, position);
            }

            if (holder instanceof NoItemsViewHolder) {
                bindNoItems ((NoItemsViewHolder) holder);
            }
        }
    }//onBindViewHolder

    private void bindHeaderView (HeaderViewHolder holder) {
        if (location == null) {
            holder.textViewHeader.setText(JWLocalizer.get(R.string.events_message_aroundYou, context));
        } else {
            holder.textViewHeader.setText(JWLocalizer.get(R.string.events_message_aroundLocation,
                    context, location));
        }
    }

    private void bindLoadingView(ShowMoreViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param view The view that was clicked.
             */
            @Override
            public void onClick(View view) {
                // The click is forwarded to the listener with no view model; loading more events
                // is left to the listener.
                listener.seeMoreClicked();
            }
        });
    }

    private void bindNoItems(NoItemsViewHolder holder) {
        holder.textView.setText(JWLocalizer.get(R.string.prebooking_events_noItems, context));
        holder.textView.setVisibility(View.GONE);

    }

    private void bindEventsCard(PrebookingEventsCardViewHolder holder, int position) {

        // Example in full mode: position 3 reads items[2]. In short mode the position maps
        // straight to the list index.
        int newPos = (showAll) ? position - 1 : position; // position of card - of header
        Event event = items.get(newPos);
        final EventsCardViewModel viewModel = new EventsCardViewModel(context, event);
        viewModel.setListener(listener);
        holder.setViewModel(viewModel);
    }

    private void bindEventsCardSecondLayout(EventsCardSeconLayoutViewHolder holder, int position) {

        // Always subtracts one for the header that full mode places at position 0, so position 1
        // reads items[0].
        int newPos = position - 1; // position of card - of header
        Event event = items.get(newPos);
        final EventsCardViewModel viewModel = new EventsCardViewModel(context, event);
        viewModel.setListener(listener);
        holder.setViewModel(viewModel);
    }

    @Override
    public int getItemViewType(int position) {
        // Default returned for a null entry and for any exception, such as a position beyond the
        // list.
        int result = TYPE_SHOW_MORE_BUTTON;
        synchronized (items) {
            try {
                // Checked before the header logic, so an empty list shows only the no-items row in
                // either mode.
                if (items.isEmpty())
                    return TYPE_NO_ITEMS;

                if (showAll) {
                    if (position == 0)
                        return TYPE_HEADER;
                    // Shifts past the header: with showAll set, position 1 maps to items[0].
                    position--;
                }

                // Example with eight events in short mode: items hold five events plus null, so
                // positions 0 to 4 are cards and position 5 is the show-more row.
                return (items.get(position) != null) ? TYPE_ITEM : result;
            } catch (Exception e) {
                return result;
            }
        }
    }

    // Progress Bar Handling
    public void addLoadingItem() {
        // Adds the same null entry used for the show-more row, so here the added row renders as a
        // show-more button. At most one is added, and none to an empty list.
        if (!items.contains(null)) {
            // Add a spinner to the end of the line
            if (!items.isEmpty()) {
                items.add(null);
                notifyItemInserted(items.size() - 1);
            }// if
        }//if
    }

    public void removeLoadingItem() {
        synchronized (items) {
            // Removes the first null entry and notifies only that index. Without one, a full
            // refresh is posted to the UI thread when the context is a JMSActivity; otherwise only
            // a warning is logged.
            int index = items.indexOf(null);
            if (index != -1) {
                items.remove(index);
                notifyItemRemoved(index);
            } else if (context instanceof JMSActivity) {
                JMSActivity activity = (JMSActivity) context;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EventsListAdapter.this.notifyDataSetChanged();
                    }
                });
            } else
                Timber.w("removeLoadingItem: I would call notifyDataSetChanged() but context is not an instance of " + JMSActivity.class.getSimpleName());
        }
    }


    @Override
    public int getItemCount() {
        synchronized (items) {
            int result = 0;
            result += items.size();
            // Full mode adds one row for the header, so eight events give nine rows.
            if (showAll) {
                result++;
            }
            // Reports one placeholder row when there is nothing else, for the no-items holder.
            if (result == 0)
                result = 1;

            return result;
        }
    }

    public boolean addEvents (List<Event> events, boolean showAll) {
        // The mode is stored first so the refresh below lays rows out with the new header offset
        // and layout choice.
        this.showAll = showAll;
        // More than five events keeps the show-more row; five or fewer leaves it out.
        RemoveShowMoreButton removeShowMoreButton = (events.size() > 5) ? RemoveShowMoreButton.NO : RemoveShowMoreButton.YES;
        synchronized (items) {


            // Replaces the previous contents rather than appending.
            clearDataSet ();
            if (showAll) {
                items.addAll(events);
            } else {
                // Math.min keeps the end index in range when fewer than five events arrive: three
                // events copy all three and get no show-more row.
                items.addAll(events.subList (0, Math.min(events.size (), 5)));
                // Appends the show-more entry after the five copied events.
                if (removeShowMoreButton == RemoveShowMoreButton.NO && !items.contains(null)) {
                    // Add the "show more" item to the end of the line
                    if (!items.isEmpty()) {
                        items.add(null);
                    }// if
                }//if

            }

            notifyDataSetChanged();
            // Always returns true.
            return true;
        }
    }

    public void clearDataSet () {
        this.items.clear();
    }

    public void onDestroy() {
    }

    /**
     * Flag computed inside addEvents: NO keeps the show-more row, YES omits it.
     */
    public enum RemoveShowMoreButton {
        YES(),
        NO()
    }

    private class NoItemsViewHolder extends RecyclerView.ViewHolder {
        protected TextView textView;

        public NoItemsViewHolder(View v) {
            super(v);
            this.textView = (TextView) v.findViewById(R.id.text_view);
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewHeader;

        HeaderViewHolder(View v) {
            super(v);

            textViewHeader = (TextView) v.findViewById(R.id.text_view_header);
        }

    }

    private class ShowMoreViewHolder extends RecyclerView.ViewHolder {

        private PreBookingEventsShowMoreBinding binding;

        public ShowMoreViewHolder(PreBookingEventsShowMoreBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Before binding, the view model's listener is replaced with the adapter's listener.
         */
        public synchronized void setViewModel(EventsCardViewModel viewModel) {
            binding.setViewModel(viewModel);
            binding.getViewModel().setListener(listener);
            //must call executePendingBindings to render listeners as this i slazy
            // otherwise this would be visible only once we scroll away and back.
            binding.executePendingBindings();

        }
    }

    /**
     * Card holder for short mode, wrapping the first card layout's binding.
     */
    public class PrebookingEventsCardViewHolder extends RecyclerView.ViewHolder {

        private EventsCardBinding binding;

        PrebookingEventsCardViewHolder(EventsCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Same override as the show-more holder: the adapter's listener replaces the one the bind
         * method set.
         */
        public synchronized void setViewModel(EventsCardViewModel viewModel) {
            binding.setViewModel(viewModel);
            binding.getViewModel().setListener(listener);
            //must call executePendingBindings to render listeners as this i slazy
            // otherwise this would be visible only once we scroll away and back.
            binding.executePendingBindings();

        }
    }

    /**
     * Card holder for full mode, wrapping the second card layout's binding.
     */
    public class EventsCardSeconLayoutViewHolder extends RecyclerView.ViewHolder {

        private EventsCardSecondLayoutBinding binding;

        EventsCardSeconLayoutViewHolder(EventsCardSecondLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * The adapter's listener again replaces whatever listener the view model carries.
         */
        public synchronized void setViewModel(EventsCardViewModel viewModel) {
            binding.setViewModel(viewModel);
            binding.getViewModel().setListener(listener);
            //must call executePendingBindings to render listeners as this i slazy
            // otherwise this would be visible only once we scroll away and back.
            binding.executePendingBindings();

        }


    }

}// class
