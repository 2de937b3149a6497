/*
 * Shows a growing list of events in a RecyclerView using the second card layout, with paging
 * marked by a null entry that renders as an indeterminate loading spinner. addEvents appends a
 * page and can first remove the spinner. addLoadingItem appends one spinner at the end, and
 * removeLoadingItem removes it or falls back to a full refresh. Positions map directly to list
 * indices with no header, and an empty list shows a single no-items row with its icon and text
 * visible.
 */
package com.sellalin.jmsenduserapp.events.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.databinding.EventsCardSecondLayoutBinding;
import com.sellalin.jmsenduserapp.events.viewmodel.EventsCardViewModel;
import com.sellalin.jmsenduserapp.model.business.mappers.event.Event;
import com.brivemex.common.utils.JWLocalizer;

import java.util.LinkedList;
import java.util.List;

import timber.log.Timber;

public class EventsListParkingAdapter extends RecyclerView.Adapter {
    /**
     * View type codes; any other value makes onCreateViewHolder throw
     * UnsupportedOperationException.
     */
    private static final int TYPE_NO_ITEMS = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_LOADING = 2;

    /**
     * Backing rows in display order; null is the loading sentinel.
     */
    private List<Event> items = new LinkedList<>();
    private boolean showAll = false;
    private final Context context;
    private EventsCardViewModel.Listener listener;

    public EventsListParkingAdapter (Context context, EventsCardViewModel.Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {

            case TYPE_NO_ITEMS:
                holder = initNoItemsViewHolder (parent);
                break;

            case TYPE_ITEM:
                holder = initSeasonalCardViewHolder(parent);
                break;

            case TYPE_LOADING:
                holder = initLoadingViewHolder(parent);
                break;
            default:
                throw new UnsupportedOperationException("view type not recognized");
        }


        return holder;
    }//onCreateViewHolder


    @NonNull
    private RecyclerView.ViewHolder initLoadingViewHolder(ViewGroup parent) {
        // Create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_loading_item, parent, false);

        return new LoadingViewHolder(v);
    }

    @NonNull
    private RecyclerView.ViewHolder initNoItemsViewHolder(ViewGroup parent) {
        // Create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.empty_list, parent, false);
        View imageView = v.findViewById(R.id.sad_face_icon);
        // The empty layout's icon is made visible here, and bindNoItems shows the text as well.
        imageView.setVisibility(View.VISIBLE);

        return new NoItemsViewHolder(v);
    }

    @NonNull
    private RecyclerView.ViewHolder initSeasonalCardViewHolder(ViewGroup parent) {
        EventsCardSecondLayoutBinding binding = EventsCardSecondLayoutBinding.inflate(LayoutInflater.from(context), parent, false);
        RecyclerView.ViewHolder viewHolder = new EventsCardSeconLayoutViewHolder(binding);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class; the three holder types are distinct, so only one branch
        // runs.
        if (holder instanceof LoadingViewHolder)
            bindLoadingView ((LoadingViewHolder) holder);

        if (holder instanceof EventsCardSeconLayoutViewHolder)
            bindEventsCardSecondLayout ((EventsCardSeconLayoutViewHolder) holder, position);

        if (holder instanceof NoItemsViewHolder)
            bindNoItems ((NoItemsViewHolder) holder);
    }//onBindViewHolder

    private void bindLoadingView(LoadingViewHolder holder) {
        holder.progressBar.setIndeterminate(true);
    }

    private void bindNoItems(NoItemsViewHolder holder) {
        holder.textView.setText(JWLocalizer.get(R.string.prebooking_events_noItems, context));
        holder.textView.setVisibility(View.VISIBLE);

    }

    private void bindEventsCardSecondLayout(EventsCardSeconLayoutViewHolder holder, int position) {

        int newPos = position;
        // No offset is applied: position n reads items[n], since this list has no header.
        Event event = items.get(newPos);
        final EventsCardViewModel viewModel = new EventsCardViewModel(context, event);
        viewModel.setListener(listener);
        holder.setViewModel(viewModel);
    }


    @Override
    public int getItemViewType(int position) {
        // Returned for the null sentinel and for any exception while reading the list, such as an
        // out-of-range position.
        int result = TYPE_LOADING;
        synchronized (items) {
            try {
                // Checked first so an empty list gives the no-items row reserved by getItemCount's
                // minimum of one.
                if (items.isEmpty())
                    return TYPE_NO_ITEMS;

                return (items.get(position) != null) ? TYPE_ITEM : result;
            } catch (Exception e) {
                return result;
            }
        }
    }

    // Progress Bar Handling
    public void addLoadingItem() {
        // At most one sentinel is added, and none to an empty list, so the spinner never replaces
        // the no-items row.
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
            // Removes the first sentinel with a targeted notification. Without one, a full refresh
            // is posted to the UI thread if the context is a JMSActivity; otherwise only a warning
            // is logged.
            int index = items.indexOf(null);
            if (index != -1) {
                items.remove(index);
                notifyItemRemoved(index);
            } else if (context instanceof JMSActivity) {
                JMSActivity activity = (JMSActivity) context;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EventsListParkingAdapter.this.notifyDataSetChanged();
                    }
                });
            } else
                Timber.w("removeLoadingItem: I would call notifyDataSetChanged() but context is not an instance of " + JMSActivity.class.getSimpleName());
        }
    }


    @Override
    public int getItemCount() {
        int result = 0;

        result += items.size();
        // Reports one row for an empty list so position 0 shows the no-items holder.
        if (result == 0)
            result = 1;

        return result;
    }

    /**
     * Appends rather than replaces, so clearDataSet must be called first to start over.
     */
    public boolean addEvents (List<Event> events, RemoveLoader removeLoader) {

        synchronized (items) {
            int index = items.indexOf(null);
            // Example: items [a, b, null] with YES and new events [c] become [a, b, c]. With NO
            // they become [a, b, null, c], leaving the spinner between pages.
            if (removeLoader == RemoveLoader.YES && index != -1) {
                items.remove(index);
            }
            items.addAll(events);

            // A full refresh is issued rather than a range insert, and true is always returned.
            notifyDataSetChanged();

            return true;
        }
    }

    /**
     * Sends no notification; a later addEvents or notify call redraws the list.
     */
    public void clearDataSet () {
        this.items.clear();
    }

    /**
     * Tells addEvents whether to drop the existing loading sentinel before appending.
     */
    public enum RemoveLoader {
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

    /**
     * Holder for the spinner row; bindLoadingView sets its progress bar to indeterminate.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);

            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

    public class EventsCardSeconLayoutViewHolder extends RecyclerView.ViewHolder {

        private EventsCardSecondLayoutBinding binding;

        EventsCardSeconLayoutViewHolder(EventsCardSecondLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * The adapter's listener replaces whatever listener the view model carries before the
         * bindings run.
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
