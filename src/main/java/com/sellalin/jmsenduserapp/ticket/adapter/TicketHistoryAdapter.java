/*
 * Feeds a RecyclerView with the ticket detail entries of one transient card, leaving out every
 * entry whose status is DETECTED_BY_SYSTEM. setTicket stores the card, fills dataSet and asks the
 * list to redraw. getItemCount and getItemViewType then choose between one placeholder row, when
 * no entries remain, and one row per entry. onBindViewHolder builds a TicketHistoryItemViewModel
 * for each entry row from the entry and the stored card.
 */
package com.sellalin.jmsenduserapp.ticket.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.databinding.TicketHistoryItemBinding;
import com.sellalin.jmsenduserapp.model.business.transientcard.DetailStatus;
import com.sellalin.jmsenduserapp.model.business.transientcard.TicketDetail;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.ticket.view.TicketHistoryItemViewHolder;
import com.sellalin.jmsenduserapp.ticket.viewmodel.TicketHistoryItemViewModel;
import com.brivemex.common.utils.JWLocalizer;

import java.util.LinkedList;

public class TicketHistoryAdapter extends RecyclerView.Adapter {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_NO_ITEMS = 1;

    private final Context context;
    private LinkedList<TicketDetail> dataSet = new LinkedList<>();
    private TransientCard transientCard;

    public TicketHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Example: details with statuses A, DETECTED_BY_SYSTEM and B add two rows, A then B, in the
     * card's order.
     */
    public void setTicket(TransientCard transientCard) {
        this.transientCard = transientCard;
        for (TicketDetail ticketDetail : transientCard.getTicketDetails()
                ) {
            if (ticketDetail.getStatus() != DetailStatus.DETECTED_BY_SYSTEM) {
                dataSet.add(ticketDetail);
            }
        }
        // Without this the RecyclerView keeps its old count and view types and does not show the
        // new rows.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder vh;

        switch (type) {
            case TYPE_ITEM:
                // attachToRoot is false because the RecyclerView attaches the row view itself.
                TicketHistoryItemBinding ticketHistoryItemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.ticket_history_item, viewGroup, false);
                vh = new TicketHistoryItemViewHolder(ticketHistoryItemBinding);
                break;
            case TYPE_NO_ITEMS:
                View view = LayoutInflater.from(viewGroup.getContext()).inflate
                        (R.layout.empty_list, viewGroup, false);
                vh = new NoItemsViewHolder(view);
                break;
            default:
                throw new UnsupportedOperationException("view type not recognized");
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        if (vh instanceof TicketHistoryItemViewHolder) {
            TicketHistoryItemViewHolder holder = (TicketHistoryItemViewHolder) vh;
            // A new view model is built on every bind. Position indexes dataSet directly, which
            // holds because this holder type is only created when dataSet is non-empty.
            TicketHistoryItemViewModel ticketHistoryItemViewModel = new TicketHistoryItemViewModel(context, dataSet.get(position), transientCard);
            holder.setViewModel(ticketHistoryItemViewModel);
        } else if (vh instanceof NoItemsViewHolder) {
            NoItemsViewHolder holder = (NoItemsViewHolder) vh;
            holder.textView.setText(JWLocalizer.get(R.string.ticket_details_history_noItems, context));
        } else {
            throw new UnsupportedOperationException("view type not recognized");
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so that the placeholder can be shown. Example: 0
        // entries give 1 row, 3 entries give 3 rows.
        return dataSet == null || dataSet.isEmpty()
                ? 1
                : dataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, so all rows share one type.
        return dataSet == null || dataSet.isEmpty()
                ? TYPE_NO_ITEMS
                : TYPE_ITEM;
    }

    /**
     * Holds the single placeholder row; textView comes from R.id.text_view in the empty_list
     * layout.
     */
    private class NoItemsViewHolder extends RecyclerView.ViewHolder {
        protected TextView textView;

        public NoItemsViewHolder(View v) {
            super(v);
            textView = (android.widget.TextView) v.findViewById(R.id.text_view);
        }
    }
}
