/*
 * Feeds a RecyclerView with the user's recurring payments as cards, or a single localized
 * placeholder row when the list is empty. addSeasonals replaces the list and refreshes the view.
 * Each bound row gets a new card view model wired to the listener given through setListener.
 * clearDataSet and removeItemFromList change the list without notifying the RecyclerView, so a
 * caller must notify after them.
 */
package com.sellalin.jmsenduserapp.settings.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.databinding.RecurringManagementCardBinding;
import com.sellalin.jmsenduserapp.model.business.seasonal.RecurringSeasonal;
import com.sellalin.jmsenduserapp.settings.viewmodel.RecurringManagementCardViewModel;
import com.brivemex.common.utils.JWLocalizer;

import java.util.ArrayList;
import java.util.List;

public class RecurringManagementAdapter extends RecyclerView.Adapter {

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_NO_ITEMS = 2;
    private final Context context;
    private List<RecurringSeasonal> items = new ArrayList<>();
    private RecurringManagementCardViewModel.Listener listener;

    public RecurringManagementAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only view models bound after this call get the new listener; rows already bound keep the
     * previous one.
     */
    public void setListener(RecurringManagementCardViewModel.Listener l) {
        listener = l;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_ITEM: {
                holder = initSeasonalCardViewHolder(parent);
                break;
            }
            case TYPE_NO_ITEMS: {
                holder = initNoItemsViewHolder(parent);
                break;
            }
            default: {
                throw new UnsupportedOperationException("view type not recognized");
            }
        }

        return holder;
    }

    @NonNull
    private RecyclerView.ViewHolder initNoItemsViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_list, parent, false);
        return new NoItemsViewHolder(view);
    }

    @NonNull
    private RecyclerView.ViewHolder initSeasonalCardViewHolder(ViewGroup parent) {
        RecurringManagementCardBinding binding
                = RecurringManagementCardBinding.inflate(LayoutInflater.from(context), parent, false);

        return new SubscriptionManagmentCardViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        synchronized(items) {
            if (holder instanceof SubscriptionManagmentCardViewHolder) {
                SubscriptionManagmentCardViewHolder holderItem = (SubscriptionManagmentCardViewHolder) holder;
                bindSeasonalCard(holderItem, position);
            }
            if(holder instanceof NoItemsViewHolder){
                NoItemsViewHolder holderItem = (NoItemsViewHolder) holder;
                bindNoItems(holderItem);
            }
        }
    }

    @Override
    public int getItemCount() {
        synchronized (items) {
            // One row is reported for an empty list so the placeholder appears; two payments give
            // a count of 2.
            return (items.size() == 0) ? 1 : items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        synchronized (items) {
            // A non-empty list makes every row a card; with an empty list position 0 is the
            // placeholder, and any other position would be treated as a card.
            return (!items.isEmpty() && items != null || (position != 0)) ? TYPE_ITEM : TYPE_NO_ITEMS;
        }
    }

    private void bindNoItems(NoItemsViewHolder holder) {
        holder.textView.setText(JWLocalizer.get(R.string.user_subscriptions_noItems, context));
    }

    private void bindSeasonalCard(final SubscriptionManagmentCardViewHolder holder, final int position) {
        RecurringManagementCardViewModel viewModel;

        viewModel = new RecurringManagementCardViewModel(context, items.get(position));
        // Each card view model gets the adapter's listener, so card actions reach whoever set it.
        viewModel.setListener(listener);
        holder.setViewModel(viewModel);
    }

    public boolean addSeasonals(List<RecurringSeasonal> liste) {
        // The lock is taken on the incoming list, which is then kept by reference rather than
        // copied.
        synchronized (liste) {
            this.items = liste;

            notifyDataSetChanged();
            return true;
        }
    }

    public void clearDataSet() {
        // Swaps in a new empty list; the old list object, which the caller may still hold, is left
        // as it was.
        items = new ArrayList<>();
    }

    public RecurringSeasonal getAlternativeCards(int position) {
        return items.get(position);
    }

    public void removeItemFromList(int position) {
        // Later items shift down by one, so their positions change; e.g. removing position 1 from
        // [A, B, C] leaves [A, C].
        items.remove(position);
    }

    private class NoItemsViewHolder extends RecyclerView.ViewHolder {

        protected TextView textView;

        public NoItemsViewHolder(View v) {
            super(v);
            textView = (TextView) v.findViewById(R.id.text_view);
        }
    }

    public class SubscriptionManagmentCardViewHolder extends RecyclerView.ViewHolder {

        private RecurringManagementCardBinding binding;

        public SubscriptionManagmentCardViewHolder(RecurringManagementCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public synchronized void setViewModel(RecurringManagementCardViewModel viewModel) {
            // Pending bindings run at once so a recycled row shows its new payment immediately.
            binding.setViewModel(viewModel);
            binding.executePendingBindings();
        }
    }
}
