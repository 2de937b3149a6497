/*
 * Binds one history entry's view model to its row layout for the history RecyclerView.
 */
package com.sellalin.jmsenduserapp.ticket.view;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

import com.sellalin.jmsenduserapp.databinding.TicketHistoryItemBinding;
import com.sellalin.jmsenduserapp.ticket.viewmodel.TicketHistoryItemViewModel;

public class TicketHistoryItemViewHolder extends RecyclerView.ViewHolder {

    private TicketHistoryItemBinding binding;

    public TicketHistoryItemViewHolder(TicketHistoryItemBinding mBinding) {
        super(mBinding.getRoot());
        this.binding = mBinding;
    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    public synchronized void setViewModel(TicketHistoryItemViewModel viewModel) {
        // 313 is the generated binding id of the view model variable
        binding.setVariable(313, viewModel);
        // Unlike the ticket card holder, nothing is stopped when the model changes. The new model
        // is bound and the bindings run at once, so a recycled row shows it before it is drawn.
        binding.executePendingBindings();
    }

}
