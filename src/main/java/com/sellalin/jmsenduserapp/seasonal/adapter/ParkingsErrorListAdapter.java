/*
 * Shows a sectioned list of parkings in a RecyclerView. Each ParkingsErrorsSectionOrItem with a
 * non-null section title becomes a header row. Every other entry becomes a parking card bound to a
 * SelectableParkingCardViewModel built with the adapter's cardType. setDataSet replaces the whole
 * list and refreshes all rows.
 */
package com.sellalin.jmsenduserapp.seasonal.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.databinding.SeasonalParkingCardBinding;
import com.sellalin.jmsenduserapp.parking.business.SelectableParking;
import com.sellalin.jmsenduserapp.parking.viewmodel.SelectableParkingCardViewModel;
import com.sellalin.jmsenduserapp.seasonal.model.CardType;
import com.sellalin.jmsenduserapp.seasonal.model.ParkingsErrorsSectionOrItem;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ParkingsErrorListAdapter extends RecyclerView.Adapter {
	
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_SECTION = 1;
	private final Context context;
	private final CardType cardType;
	private List<ParkingsErrorsSectionOrItem> dataSet = new ArrayList<>();

	public ParkingsErrorListAdapter(@NonNull Context context, @NonNull CardType cardType) {
		this.context = context;
		this.cardType = cardType;
	}

	/**
	 * Keeps the caller's list by reference, so later changes to that list are not shown until
	 * another notification is sent.
	 */
	public void setDataSet(List<ParkingsErrorsSectionOrItem> dataSet) {
		this.dataSet = dataSet;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;

		switch (viewType) {
			case TYPE_ITEM:
				holder = createViewHolderForItem(parent);
				break;
			case TYPE_SECTION:
				holder = createViewHolderForSection(parent);
				break;
			default:
				throw new UnsupportedOperationException("view type not recognized");
		}
		return holder;
	}

	@NonNull
	private RecyclerView.ViewHolder createViewHolderForSection(ViewGroup parent) {
		View view = LayoutInflater
				.from(parent.getContext())
				.inflate(R.layout.seasonal_error_parkings_section, parent, false);
		return new SectionViewHolder(view);
	}

	@NonNull
	private RecyclerView.ViewHolder createViewHolderForItem(ViewGroup parent) {
		SeasonalParkingCardBinding binding =
				DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.seasonal_parking_card, parent, false);
		// The ParkingViewHolder constructor runs after this and sets clickable to false, so its
		// value is the one that holds.
		binding.getRoot().setClickable(true);

		return new ParkingViewHolder(binding);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ParkingViewHolder) {
			// Any failure while binding a card is logged and swallowed. The row then keeps
			// whatever its binding last showed.
			try {
				SelectableParking currentParking = dataSet.get(position).getItem();
				ParkingViewHolder parkingViewHolder = (ParkingViewHolder) holder;
				SelectableParkingCardViewModel viewModel = new SelectableParkingCardViewModel(currentParking, cardType);
				// executePendingBindings applies the new view model at once, so a recycled card
				// does not show the previous parking.
				parkingViewHolder.getBinding().setVariable(313, viewModel);
				parkingViewHolder.getBinding().executePendingBindings();
			} catch (Exception e) {
				Timber.e(e, "onBindViewHolder: ");
			}
		} else if (holder instanceof SectionViewHolder) {
			TextView textViewHeader = ((SectionViewHolder) holder).textViewHeader;
			// Header rows display the entry's section title, the same field getItemViewType uses
			// to recognise them.
			textViewHeader.setText(dataSet.get(position).getSectionTitle());
		}
	}

	@Override
	public int getItemCount() {
		return dataSet.size();
	}

	@Override
	public int getItemViewType(int position) {
		// A null section title marks a parking item, and any non-null title marks a header.
		return dataSet.get(position).getSectionTitle() == null ? TYPE_ITEM : TYPE_SECTION;
	}

	private class SectionViewHolder extends RecyclerView.ViewHolder {

		private TextView textViewHeader;

		SectionViewHolder(View v) {
			super(v);
			textViewHeader = v.findViewById(R.id.text_view_header);
		}
	}

	private static class ParkingViewHolder extends RecyclerView.ViewHolder {

		private SeasonalParkingCardBinding binding;

		ParkingViewHolder(SeasonalParkingCardBinding binding) {
			super(binding.getRoot());
			// This runs after createViewHolderForItem made the root clickable, so card roots end
			// up not clickable.
			binding.getRoot().setClickable(false);
			this.binding = binding;
		}

		public ViewDataBinding getBinding() {
			return binding;
		}
	}
}
