/*
 * Fills the voucher card deck. For each position it inflates a voucher card, binds a new voucher
 * view model to the voucher at that position, and returns the card's root view.
 */
package com.sellalin.jmsenduserapp.digitalticketing.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.databinding.VoucherSwappableCardBinding;
import com.sellalin.jmsenduserapp.model.business.Voucher;
import com.sellalin.jmsenduserapp.voucher.viewmodel.VoucherCardViewModel;

import java.util.List;

/**
 * Adapter class for populate card deck.
 */
public class VoucherSwipeStackAdapter extends SwipeStackAdapter {

	/**
	 * Held as given; positions are plain indices into it, so its order is the deck order.
	 */
	private List<Voucher> dataSet;

	public VoucherSwipeStackAdapter(Context context, List<Voucher> data) {
		super(context);
		dataSet = data;
	}

	@Override
	public int getCount() {
		return dataSet.size();
	}

	@Override
	public Voucher getItem(int position) {
		return dataSet.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflated anew on every call; convertView is ignored, so no card view is recycled.
		VoucherSwappableCardBinding binding = DataBindingUtil.inflate(
				LayoutInflater.from(context), R.layout.voucher_swappable_card, parent, false);
		View v = binding.getRoot();
		VoucherCardViewModel vmodel = new VoucherCardViewModel(context);
		Voucher currentVoucher = dataSet.get(position);
		vmodel.setVoucher(currentVoucher);
		binding.setViewModel(vmodel);
		// Forces the bindings through before the view is returned, so the deck never shows an
		// unfilled card.
		binding.executePendingBindings();
		return v;
	}
}
