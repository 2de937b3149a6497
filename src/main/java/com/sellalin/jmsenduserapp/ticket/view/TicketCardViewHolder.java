/*
 * Binds a ticket card view model to a RecyclerView row. When a recycled row gets a new model, the
 * holder stops the previous model's timer.
 */
package com.sellalin.jmsenduserapp.ticket.view;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

import com.sellalin.jmsenduserapp.databinding.TicketCardBinding;
import com.sellalin.jmsenduserapp.ticket.viewmodel.TicketCardViewModel;

public class TicketCardViewHolder extends RecyclerView.ViewHolder {

    private TicketCardBinding binding;
    private TicketCardViewModel viewModel;

    public TicketCardViewHolder(TicketCardBinding mBinding) {
        super(mBinding.getRoot());
        this.binding = mBinding;

    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    public synchronized void setViewModel(TicketCardViewModel viewModel) {
        // Stops the timer of the model this row is leaving, so it no longer runs for a row that
        // shows another ticket; passing the same model again leaves its timer running.
        if (this.viewModel != null && this.viewModel != viewModel) {
            this.viewModel.stopTimer();
        }
        this.viewModel = viewModel;

        // 313 is the generated binding id of the view model variable
        binding.setVariable(313, viewModel);
        // Applies the binding now instead of on the next frame, so the row shows the new model
        // before it is drawn.
        binding.executePendingBindings();

    }

}
