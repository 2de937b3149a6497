/*
 * Feeds a RecyclerView with seasonals that can be bought, using one list in which a null entry
 * stands for a loading row. An empty list is shown as a single "no items" row. getItemCount and
 * getItemViewType derive every row's kind from that list. addSeasonals, addLoadingItem and
 * removeLoadingItem lock on the list and send notifications that account for the one-row empty
 * state. Each card row binds a new BuySeasonalCardViewModel built from the current parking and
 * listener, so setParking and setListener affect only rows bound after they are called.
 */
package com.sellalin.jmsenduserapp.seasonal.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.databinding.BuySeasonalCardBinding;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.BuySeasonalCardViewModel;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalToBuyDTO;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class BuySeasonalsAdapter extends RecyclerView.Adapter {

	private static final int TYPE_ITEM = 0;
	private static final int TYPE_LOADING = 1;
	private static final int TYPE_NO_ITEMS = 2;

	/**
	 * Seasonals to show, plus null as the loading placeholder; addLoadingItem adds a null only
	 * when none is present.
	 */
	private final List<SeasonalToBuyDTO> dataSet = new ArrayList<>();
	private final Context context;
	private BuySeasonalCardViewModel.Listener listener;
	private Parking parking;

	public BuySeasonalsAdapter(Context context) {
		this.context = context;
	}

	public void setParking(Parking parking) {
		this.parking = parking;
	}

	public void setListener(BuySeasonalCardViewModel.Listener listener) {
		this.listener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;

		switch (viewType) {
		case TYPE_ITEM:
			holder = initSeasonalCardViewHolder(parent);
			break;

		case TYPE_LOADING:
			holder = initLoadingViewHolder(parent);
			break;

		case TYPE_NO_ITEMS:
			holder = initNoItemsViewHolder(parent);
			break;

		default:
			throw new UnsupportedOperationException("view type not recognized");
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
		BuySeasonalCardBinding binding = BuySeasonalCardBinding.inflate(LayoutInflater.from(context), parent, false);
		return new BuySeasonalCardViewHolder(binding);
	}

	@NonNull
	private RecyclerView.ViewHolder initLoadingViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
		return new LoadingViewHolder(view);
	}

	/**
	 * Add Seasonals
	 *
	 * @param seasonals the seasonals to add
	 * @param removeLoader should remove loader
	 * @return whether any seasonal not already present was added
     */
	public boolean addSeasonals(List<SeasonalToBuyDTO> seasonals, RemoveLoader removeLoader) {

		// Each incoming seasonal that equals one already present is removed and re-appended at the
		// end, so it moves instead of doubling. The result is true only if at least one incoming
		// seasonal was new. Example: with [A, B, null] and input [B, C], YES gives [A, B, C] and
		// returns true, while NO gives [A, null, B, C], leaving the loader between entries.
		boolean changedDone = false;

		synchronized (dataSet) {
			// The loader index is taken before any seasonal is added, so only the existing
			// placeholder is removed.
			int indexOfLoadingItem = dataSet.indexOf(null);
			if (removeLoader == RemoveLoader.YES && indexOfLoadingItem != -1) {
				dataSet.remove(indexOfLoadingItem);
			}

			for (SeasonalToBuyDTO seasonalToBuy : seasonals) {
				if (!dataSet.contains(seasonalToBuy)) {
					changedDone = true;
				} else {
					dataSet.remove(seasonalToBuy);
				}
				dataSet.add(seasonalToBuy);
			}
			// Entries can move as well as be added, so the whole list is refreshed rather than
			// individual positions.
			notifyDataSetChanged();
		}

		return changedDone;
	}

	/**
	 * Clears the list without locking or sending a notification, so the view keeps showing its old
	 * rows until something notifies it.
	 */
	public void clearDataSet() {
		dataSet.clear();
	}

	public void removeLoadingItem() {
		synchronized (dataSet) {
			int index = dataSet.indexOf(null);
			if (index != -1) {
				dataSet.remove(index);
				// An emptied list still shows one row, now the "no items" one.
				if (dataSet.isEmpty()) {
					notifyItemChanged(0);
				} else {
					notifyItemRemoved(index);
				}
			} else if (context instanceof JMSActivity) {
				((JMSActivity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						notifyDataSetChanged();
					}
				});
			} else {
				Timber.w("removeLoadingItem: I would call notifyDataSetChanged() but context is not an instance of " + JMSActivity.class.getSimpleName());
			}
		}
	}

	public void addLoadingItem() {
		synchronized (dataSet) {
			if (dataSet.contains(null) == false) {
				dataSet.add(null);
				// On an empty list the loader takes the place of the "no items" row.
				if (dataSet.size() == 1) {
					notifyItemChanged(0);
				} else {
					notifyItemInserted(dataSet.size() - 1);
				}
			}
		}
	}

	/**
	 * Same effect as clearDataSet: no lock and no notification.
	 */
	public void clear() {
		dataSet.clear();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		synchronized (dataSet) {
			if (holder instanceof BuySeasonalCardViewHolder) {
				bindSeasonalCard((BuySeasonalCardViewHolder) holder, position);
			}
			if (holder instanceof LoadingViewHolder) {
				bindLoadingView((LoadingViewHolder) holder);
			}
			if (holder instanceof NoItemsViewHolder) {
				bindNoItems((NoItemsViewHolder) holder);
			}
		}
	}

	private void bindNoItems(NoItemsViewHolder holder) {
		holder.textView.setText(JWLocalizer.get(R.string.buySeasonal_noItemsFound, context));
	}

	private void bindLoadingView(LoadingViewHolder holder) {
		holder.progressBar.setIndeterminate(true);
	}

	/**
	 * The position indexes the list directly, which holds because card rows occur only when the
	 * list is non-empty. A new view model is built on every bind.
	 */
	private void bindSeasonalCard(BuySeasonalCardViewHolder holder, int position) {
		SeasonalToBuyDTO seasonalToBuy = dataSet.get(position);
		BuySeasonalCardViewModel viewModel = new BuySeasonalCardViewModel(context, parking, seasonalToBuy);
		viewModel.setListener(listener);
		holder.setViewModel(viewModel);
	}

	public void onDestroy() {

	}

	/**
	 * An empty list reports TYPE_NO_ITEMS for its single row. A position past the end is treated
	 * as a loading row instead of throwing.
	 */
	@Override
	public int getItemViewType(int position) {
		synchronized (dataSet) {
			if (dataSet.isEmpty()) {
				return TYPE_NO_ITEMS;
			} else {
				try {
					// A null entry is the loading placeholder
					return dataSet.get(position) == null ? TYPE_LOADING : TYPE_ITEM;
				} catch (IndexOutOfBoundsException e) {
					return TYPE_LOADING;
				}
			}
		}
	}

	@Override
	public int getItemCount() {
		synchronized (dataSet) {
			// Example: [] gives 1 for the "no items" row, while [A, null] gives 2, one card and
			// one loader.
			return dataSet.isEmpty() ? 1 : dataSet.size();
		}
	}

	public class BuySeasonalCardViewHolder extends RecyclerView.ViewHolder {

		private BuySeasonalCardBinding binding;

		public BuySeasonalCardViewHolder(BuySeasonalCardBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

		public synchronized void setViewModel(BuySeasonalCardViewModel viewModel) {
			// Passes the view model under binding variable id 313, and executePendingBindings
			// applies it immediately, so a recycled row does not briefly show the previous
			// seasonal.
			binding.setVariable(313, viewModel);
			binding.executePendingBindings();
		}
	}

	private class LoadingViewHolder extends RecyclerView.ViewHolder {
		public ProgressBar progressBar;

		public LoadingViewHolder(View itemView) {
			super(itemView);
			progressBar = itemView.findViewById(R.id.progressBar);
		}
	}

	private class NoItemsViewHolder extends RecyclerView.ViewHolder {
		protected TextView textView;

		public NoItemsViewHolder(View v) {
			super(v);
			textView = v.findViewById(R.id.text_view);
		}
	}

	/**
	 * Tells addSeasonals whether to drop the loading placeholder before adding.
	 */
	public enum RemoveLoader {
		YES,
		NO
	}

}
