/*
 * RecyclerView holder that keeps a seasonal card binding and puts a SeasonalCardViewModel into it.
 */
package com.sellalin.jmsenduserapp.seasonal.view;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

import com.sellalin.jmsenduserapp.databinding.SeasonalCardBinding;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalCardViewModel;

public class SeasonalCardViewHolder extends RecyclerView.ViewHolder {

    private SeasonalCardBinding binding;

    public SeasonalCardViewHolder(SeasonalCardBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    public synchronized void setViewModel(SeasonalCardViewModel viewModel) {
        // generated binding id of the view model variable
        binding.setVariable(313, viewModel);
        // Applies the new view model at once instead of on the next frame, so a recycled row does
        // not briefly show the previous card's data.
        binding.executePendingBindings();
    }
}
