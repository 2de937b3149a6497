/*
 * Holds a voucher card's data binding so the adapter can reach the card root and push a new view
 * model into it on each bind.
 */
package com.sellalin.jmsenduserapp.voucher.view;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

import com.sellalin.jmsenduserapp.databinding.VoucherCardBinding;
import com.sellalin.jmsenduserapp.voucher.viewmodel.VoucherCardViewModel;

public class VoucherCardViewHolder extends RecyclerView.ViewHolder {

    private VoucherCardBinding binding;

    public VoucherCardViewHolder(VoucherCardBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public ViewDataBinding getBinding() {
        return binding;
    }


    public synchronized void setViewModel(VoucherCardViewModel viewModel) {
        binding.setVariable(313, viewModel);
        // Applies the binding at once, so a recycled card shows its new voucher in the same frame
        // rather than on the next one.
        binding.executePendingBindings();
    }
}
