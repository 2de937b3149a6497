/*
 * Feeds a RecyclerView with seasonal history cards from one list, where a null entry stands for a
 * loading row. The view type for each position comes from the list's contents: an empty list gives
 * a single placeholder row, a null entry gives a progress row, and any other entry gives a
 * data-bound card. Callers append pages with addSeasonalsHistory and may add or drop the loading
 * row around a fetch with addLoadingItem and removeLoadingItem. Binding, type lookup, counting and
 * most updates lock on the list itself.
 */
package com.sellalin.jmsenduserapp.seasonal.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.databinding.HistorySeasonalCardFragmentBinding;
import com.sellalin.jmsenduserapp.model.business.seasonal.SeasonalHistory;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalHistoryCardViewModel;
import com.brivemex.common.utils.JWLocalizer;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SeasonalsHistoryAdapter extends RecyclerView.Adapter {

    private static final int TYPE_NO_ITEMS = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_LOADING = 2;

    private final Context context;
    /**
     * Cards in display order; a null entry is the loading row. addLoadingItem appends a null only
     * when none is present and the list already holds cards.
     */
    private final List<SeasonalHistory> items = new ArrayList<>();

    public SeasonalsHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The type comes from getItemViewType; any other value throws rather than returning a
        // holder that no bind branch handles.
        switch (viewType) {
            case TYPE_LOADING:
                holder = initLoadingViewHolder(parent);
                break;
            case TYPE_ITEM:
                holder = initSeasonalCardViewHolder(parent);
                break;
            case TYPE_NO_ITEMS:
                holder = initNoItemsViewHolder(parent);
                break;
            default:
                throw new UnsupportedOperationException("view type not recognized");
        }
        return holder;
    }

    @NonNull
    private RecyclerView.ViewHolder initLoadingViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
        return new LoadingViewHolder(view);
    }

    @NonNull
    private RecyclerView.ViewHolder initNoItemsViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_list, parent, false);
        ((ImageView) view.findViewById(R.id.sad_face_icon)).setImageResource(R.drawable.no_passes);
        return new NoItemsViewHolder(view);
    }

    @NonNull
    private RecyclerView.ViewHolder initSeasonalCardViewHolder(ViewGroup parent) {
        final HistorySeasonalCardFragmentBinding binding = HistorySeasonalCardFragmentBinding.inflate(LayoutInflater.from(context), parent, false);
        return new HistorySeasonalCardViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class rather than by view type; each holder class matches exactly
        // one branch.
        synchronized (items) {
            if (holder instanceof LoadingViewHolder) {
                bindLoadingView((LoadingViewHolder) holder);
            }

            if (holder instanceof HistorySeasonalCardViewHolder) {
                bindSeasonalHistoryCard((HistorySeasonalCardViewHolder) holder, position);
            }

            if (holder instanceof NoItemsViewHolder) {
                bindNoItems((NoItemsViewHolder) holder);
            }
        }
    }

    private void bindLoadingView(LoadingViewHolder holder) {
        holder.progressBar.setIndeterminate(true);
    }

    private void bindNoItems(NoItemsViewHolder holder) {
        holder.textView.setText(JWLocalizer.get(R.string.seasonal_details_history_noItems, context));
    }

    private void bindSeasonalHistoryCard(HistorySeasonalCardViewHolder holder, int position) {
        // The position is used directly as the index into items, since the card type is only
        // chosen for non-null entries at that index.
        final SeasonalHistory seasonal = getHistory(position);
        final SeasonalHistoryCardViewModel viewModel = new SeasonalHistoryCardViewModel(context, seasonal);
        holder.setViewModel(viewModel);
    }

    private SeasonalHistory getHistory(int indexInCurrentList) {
        return items.get(indexInCurrentList);
    }

    @Override
    public int getItemViewType(int position) {
        synchronized (items) {
            try {
                // An empty list reports the placeholder type, which matches getItemCount returning
                // 1 so that position 0 shows the no-items row.
                if (items.isEmpty()) {
                    return TYPE_NO_ITEMS;
                }

                Object obj = items.get(position);

                // A null entry marks the loading row
                if (obj == null) {
                    return TYPE_LOADING;
                } else {
                    return TYPE_ITEM;
                }

            } catch (Exception e) {
                // Position out of range: shown as the loading row
            }

            // Reached only when the lookup above threw, so a bad position falls back to the
            // progress row.
            return TYPE_LOADING;
        }
    }

    public void addLoadingItem() {
        // Example: with 3 cards a null is appended at index 3 and notifyItemInserted(3) is sent.
        // With an empty list nothing is added, because the placeholder row is already shown.
        if (!items.contains(null) && !items.isEmpty()) {
            items.add(null);
            notifyItemInserted(items.size() - 1);
        }
    }

    public void removeLoadingItem() {
        synchronized (items) {
            // When there is no loading row, the adapter posts a full refresh to the UI thread if
            // the context is a JMSActivity, and otherwise only logs a warning.
            int loadingItemIndex = items.indexOf(null);
            if (loadingItemIndex != -1) {
                items.remove(loadingItemIndex);
                notifyItemRemoved(loadingItemIndex);
            } else {
                if (context instanceof JMSActivity) {
                    ((JMSActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    Timber.w("removeLoadingItem: I would call notifyDataSetChanged() but context is not an instance of " + JMSActivity.class.getSimpleName());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        synchronized (items) {
            int size = 0;
            size += items.size();
            // Example: 0 entries give a count of 1 for the placeholder, while 3 cards plus a
            // loading row give 4.
            return size != 0 ? size : 1;
        }
    }

    /**
     * With YES the loading row is dropped before the new items are appended, so they follow the
     * last card. With NO the null stays and the new items come after it. The whole list is
     * refreshed, and the method returns true in every case.
     */
    public boolean addSeasonalsHistory(List<SeasonalHistory> seasonals, RemoveLoader removeLoader) {
        synchronized (items) {
            //Check if there is the loading view
            int loadingItemIndex = items.indexOf(null);

            // If we found one loading view we will remove it from the list
            if (removeLoader == RemoveLoader.YES && loadingItemIndex != -1)
                items.remove(loadingItemIndex);

            // We add all the items in the list
            items.addAll(seasonals);
            notifyDataSetChanged();
        }
        return true;
    }

    public void onDestroy() {
    }

    /**
     * Removes all cards and any loading row, without sending any change notification to the
     * RecyclerView.
     */
    public void clearDataSet() {
        items.clear();
    }

    /**
     * Tells addSeasonalsHistory whether to drop the loading row before appending.
     */
    public enum RemoveLoader {
        YES, NO
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

    private class NoItemsViewHolder extends RecyclerView.ViewHolder {

        protected TextView textView;

        public NoItemsViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.text_view);
        }
    }

    public class HistorySeasonalCardViewHolder extends RecyclerView.ViewHolder {

        private HistorySeasonalCardFragmentBinding binding;

        public HistorySeasonalCardViewHolder(HistorySeasonalCardFragmentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * executePendingBindings applies the new view model at once instead of on the next frame,
         * so a recycled card shows the right data as soon as it is bound.
         */
        public synchronized void setViewModel(SeasonalHistoryCardViewModel viewModel) {
            binding.setViewModel(viewModel);
            binding.executePendingBindings();
        }
    }

}
