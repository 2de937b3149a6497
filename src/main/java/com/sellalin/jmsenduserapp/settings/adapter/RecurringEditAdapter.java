/*
 * Feeds a RecyclerView with the alternative credit cards of one recurring payment, or a single
 * localized placeholder row when there are none. setCurrentCard supplies the recurring payment,
 * takes its alternative cards as the list and moves the card currently in use to the top. Each
 * bound row gets a fresh card view model built from its card and that recurring payment, and taps
 * on a card's container or selection control pass that card to the Listener. setCurrentCard must
 * run before binding, since every card view model is built with the stored recurring payment.
 */
package com.sellalin.jmsenduserapp.settings.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.databinding.RecurringEditCardBinding;
import com.sellalin.jmsenduserapp.model.business.CreditCard;
import com.sellalin.jmsenduserapp.model.business.seasonal.RecurringSeasonal;
import com.sellalin.jmsenduserapp.settings.viewmodel.RecurringEditCardViewModel;
import com.brivemex.common.utils.JWLocalizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecurringEditAdapter extends RecyclerView.Adapter {

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_NO_ITEMS = 2;
    private final Context context;
    private List<CreditCard> items = new ArrayList<>();
    private static RadioButton lastChecked = null;
    private static int lastCheckedPos = 0;
    private Listener listener;
    private RecurringSeasonal recurring;

    public RecurringEditAdapter(Context context) {
        this.context = context;
    }

    /**
     * Receives the card the user tapped; the adapter only reports it and does not change its own
     * list.
     */
    public interface Listener {
        void changeCreditCard(CreditCard item);
    }

    public void setListener(Listener l) {
        listener = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // A view type other than the two constants fails at once with an exception.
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
        RecurringEditCardBinding binding
                = RecurringEditCardBinding.inflate(LayoutInflater.from(context), parent, false);

        return new RecurringEditViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding holds the list's monitor; the lock is on whichever list object items refers to
        // at that moment.
        synchronized(items) {
            if (holder instanceof RecurringEditViewHolder) {
                RecurringEditViewHolder holderItem = (RecurringEditViewHolder) holder;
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
        // An empty list still reports one row so the placeholder can be shown; three cards give a
        // count of 3.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type: card rows when the list has items, otherwise the
        // placeholder at position 0.
        return (!items.isEmpty() && items.size() != 0) ? TYPE_ITEM : TYPE_NO_ITEMS;
    }

    private void bindNoItems(NoItemsViewHolder holder) {
        holder.textView.setText(JWLocalizer.get(R.string.user_subscriptions_noItems, context));
    }

    private void bindSeasonalCard(final RecurringEditViewHolder holder, final int position) {
        RecurringEditCardViewModel viewModel;

        // A new view model is built on every bind rather than reused across recycled rows.
        viewModel = new RecurringEditCardViewModel(context, items.get(position), recurring);
        holder.setViewModel(viewModel);
    }

    // moves the card currently used for the recurring payment to the top of the list
    private boolean addAlternativeRecurringCard(List<CreditCard> liste) {
        int loop = 0;
        // The list is kept by reference, so the swap below also reorders the recurring payment's
        // own list.
        this.items = liste;

        for (CreditCard currentAlternativeCard : items) {
            // Matches by credit card id against the card in the recurring payment settings.
            // Swapping rather than shifting means that for ids [A, B, C] with C in use the result
            // is [C, B, A]; if no id matches, the order stays unchanged.
            if (currentAlternativeCard.getJwCreditCardId().equals(recurring.getRecurringPaymentSettings().getCardDetails().getJwCreditCardId())) {
                if (loop != 0) {
                    Collections.swap(items, 0, loop);
                }
                break;
            }
            loop++;
        }

        notifyDataSetChanged();
        // Always returns true.
        return true;
    }

    public void setCurrentCard(RecurringSeasonal currentCard) {
        this.recurring = currentCard;
        // recurring is assigned first because the reordering step reads its payment settings.
        addAlternativeRecurringCard(recurring.getAlternativeCards());
        notifyDataSetChanged();
    }

    public CreditCard getAlternativeCards(int position) {
        // Positions map one to one onto the list, since there is no header row.
        return items.get(position);
    }

    private class NoItemsViewHolder extends RecyclerView.ViewHolder {

        protected TextView textView;

        public NoItemsViewHolder(View v) {
            super(v);
            textView = (TextView) v.findViewById(R.id.text_view);
        }
    }

    public class RecurringEditViewHolder extends RecyclerView.ViewHolder {

        private RecurringEditCardBinding binding;

        public RecurringEditViewHolder(RecurringEditCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public synchronized void setViewModel(final RecurringEditCardViewModel viewModel) {

            // Click handlers are reattached on every bind so a recycled row reports the card of
            // its current view model; listener must be set before any tap.
            binding.getRoot().findViewById(R.id.containerCard).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.changeCreditCard(viewModel.getAlternativeCard());
                }
            });
            binding.getRoot().findViewById(R.id.creditCardSelection).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.changeCreditCard(viewModel.getAlternativeCard());
                }
            });
            binding.setViewModel(viewModel);
            // Applies the binding at once so the row is correct before it is drawn, not on the
            // next frame.
            binding.executePendingBindings();
        }
    }
}
