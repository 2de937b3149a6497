/*
 * Holds a data-bound booked-ticket card for one RecyclerView row and rebinds it to a new view
 * model on demand.
 */
package com.sellalin.jmsenduserapp.events.view;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

import com.sellalin.jmsenduserapp.databinding.EventBookedCardBinding;
import com.sellalin.jmsenduserapp.events.viewmodel.BookedCardViewModel;

public class BookedCardViewHolder extends RecyclerView.ViewHolder {

    private EventBookedCardBinding binding;

    public BookedCardViewHolder(EventBookedCardBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // The header image is greyed once, when the holder is built, so rebinding through
        // setViewModel never repeats the filter.
        this.binding.cardView.setupHeaderBackgroundImageView();
    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    public synchronized void setViewModel(BookedCardViewModel viewModel) {
        // 313 is the generated binding id of the view model variable
        binding.setVariable(313, viewModel);
        // Applies the new values at once rather than on the next frame, so a recycled row shows
        // the new model straight away.
        binding.executePendingBindings();
    }
}
