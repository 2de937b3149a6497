/*
 * Backs a RecyclerView where the user picks up to a limit of parkings from imported seasonal
 * parkings, with a header row showing the count and a text filter over names. updateDataSet merges
 * JMS-type imports into dataSet, and filterParkingsFor rebuilds filteredDataSet, the list the rows
 * actually show. Both lists hold the same SelectableParking objects, so a pick made on a card
 * stays on that object while the filter changes. Selection counts are always taken from the whole
 * dataSet, so picks hidden by the filter still count toward the limit and the header.
 */
package com.sellalin.jmsenduserapp.parking.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.databinding.SeasonalParkingCardBinding;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.model.business.seasonal.ImportSeasonalParking;
import com.sellalin.jmsenduserapp.parking.business.SelectableParking;
import com.sellalin.jmsenduserapp.parking.viewmodel.SelectParkingViewModel;
import com.sellalin.jmsenduserapp.parking.viewmodel.SelectableParkingCardViewModel;
import com.sellalin.jmsenduserapp.seasonal.model.CardType;
import com.brivemex.common.utils.JWLocalizer;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SelectableParkingsAdapter extends RecyclerView.Adapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_NO_ITEMS = 2;

    /**
     * Called after each tap that actually toggles a card.
     */
    private final SelectParkingViewModel.CardClickCallback cardClickCallback;
    private final Context context;
    @StringRes private int headerResId;
    public  boolean        search;

    /**
     * Set to 5 by the constructor. A value of 1 switches card taps to single-selection, where
     * picking a new parking clears the old one.
     */
    private int maxNumberOfSelectableItems;
    /**
     * Keeps the last query so that updateDataSet can reapply it after merging new data.
     */
    private String filter;

    /**
     * Collects every JMS parking across all updateDataSet calls; filteredDataSet holds the subset
     * currently shown.
     */
    private List<SelectableParking> dataSet = new ArrayList<>();
    private List<SelectableParking> filteredDataSet = new ArrayList<>();


    public SelectableParkingsAdapter(Context context, SelectParkingViewModel.CardClickCallback cardClickCallback) {
        this.maxNumberOfSelectableItems = 5;
        this.context = context;
        this.cardClickCallback = cardClickCallback;
    }

    public void setMaxNumberOfSelectableItems(int maxNumberOfSelectableItems) {
        this.maxNumberOfSelectableItems = maxNumberOfSelectableItems;
    }

    public void setHeaderResId(int headerResId) {
        this.headerResId = headerResId;
    }

    /**
     * Empties only dataSet and makes no notify call. The rows already shown stay in
     * filteredDataSet until the next filterParkingsFor or updateDataSet call rebuilds it.
     */
    public void clear() {
        dataSet.clear();
    }

    /**
     * Merges rather than replaces. Imports of other types are skipped, and a parking already
     * present is found through indexOf, meaning SelectableParking equality, and updated with
     * updateCompany. Only new parkings are appended, so existing entries keep their selection
     * state. Reapplying the stored filter at the end also notifies the view.
     */
    public void updateDataSet(List<ImportSeasonalParking> newDataSet) {
        for (ImportSeasonalParking importSeasonalParking : newDataSet) {
            if (importSeasonalParking.getType() == Parking.Type.JMS) {
                final SelectableParking parking = new SelectableParking(importSeasonalParking);
                int index = dataSet.indexOf(parking);
                if (index == -1) {
                    dataSet.add(parking);
                } else {
                    dataSet.get(index).updateCompany(importSeasonalParking);
                }
            }
        }
        filterParkingsFor(filter);
    }

    /**
     * Unwraps the selected entries back into their imports, in dataSet order, so it includes picks
     * that the filter currently hides.
     */
    public List<ImportSeasonalParking> getSelectedParkings() {
        List<ImportSeasonalParking> parkings = new ArrayList<>();
        List<SelectableParking> selected = getSelected();
        for (SelectableParking selectedParking : selected) {
            parkings.add(selectedParking.getParking());
        }
        return parkings;
    }

    public List<SelectableParking> getSelected() {
        List<SelectableParking> selected = new ArrayList<>();
        for (SelectableParking item : dataSet)
            if (item.isSelected())
                selected.add(item);
        return selected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_HEADER:
                View headerView = LayoutInflater.from(parent.getContext())
                                                .inflate(R.layout.tickets_header, parent, false);
                viewHolder = new HeaderViewHolder(headerView);
                break;
            case TYPE_ITEM:
                SeasonalParkingCardBinding seasonalParkingCardBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.seasonal_parking_card, parent, false);
                seasonalParkingCardBinding.getRoot().setClickable(true);
                viewHolder = new ParkingViewHolder(seasonalParkingCardBinding);
                break;
            case TYPE_NO_ITEMS:
                View view = LayoutInflater.from(parent.getContext())
                                          .inflate(R.layout.empty_list, parent, false);
                viewHolder = new NoItemsViewHolder(view);
                break;
            default:
                throw new UnsupportedOperationException("view type not recognized");
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ParkingViewHolder) {
            try {

                // Row 0 is the header, so position p reads filteredDataSet index p - 1, taken from
                // the filtered list rather than the full one.
                final SelectableParking currentParking = filteredDataSet.get(position - 1);
                ParkingViewHolder parkingViewHolder = (ParkingViewHolder) holder;

                final SelectableParkingCardViewModel viewModel = new SelectableParkingCardViewModel(currentParking, CardType.SELECTION);

                parkingViewHolder.getBinding().setVariable(313, viewModel);
                parkingViewHolder.getBinding()
                                  .getRoot()
                                  .setOnClickListener(
                                          new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  // In single-selection mode, deselect the previously selected parking first
                                                  if (maxNumberOfSelectableItems == 1 && getSelectedParkings().size() > 0) {
                                                      // Clears only the first selected parking whose
                                                      // JwParkingId differs from the tapped one. If the
                                                      // tapped card is itself the current pick, it is left
                                                      // alone here so the toggle below can clear it.
                                                      List<SelectableParking> selected = getSelected();
                                                      for (SelectableParking parking : selected) {
                                                          if (parking.isSelected() && !currentParking.getParking().getJwParkingId().equals(parking.getParking()
                                                                                                                                                  .getJwParkingId())) {
                                                              parking.setSelected(false);
                                                              notifyDataSetChanged();
                                                              break;
                                                          }
                                                      }
                                                  }
                                                  // A tap can always deselect, but it selects only
                                                  // while fewer than the limit are picked. With a
                                                  // limit of 5 and 5 picked, tapping an unpicked card
                                                  // does nothing. With a limit of 1, the loop above
                                                  // has already cleared the old pick, so the count is
                                                  // 0 and the tapped card becomes the pick.
                                                  if (currentParking.isSelected() || getSelectedParkings().size() < maxNumberOfSelectableItems) {
                                                      // viewModel.onClick is called while isSelected still
                                                      // holds the value from before the tap.
                                                      viewModel.onClick();
                                                      currentParking.setSelected(!currentParking.isSelected());
                                                      cardClickCallback.onCardClick();
                                                      // Rebinds row 0, the header, so its count text
                                                      // matches the new selection.
                                                      notifyItemChanged(0);
                                                  }
                                              }
                                          }
                                  );
                parkingViewHolder.getBinding().executePendingBindings();
            } catch (Exception e) {
                // A binding failure is only logged, and the row keeps its earlier content.
                Timber.e(e, "onBindViewHolder");
            }
        } else if (holder instanceof HeaderViewHolder) {
            TextView textViewHeader = ((HeaderViewHolder) holder).textViewHeader;
            int selected = getSelectedParkings().size();
            // headerResId names a localized string filled with the current selection count and the
            // limit. Because it is read at bind time, setHeaderResId must run before the header is
            // bound.
            textViewHeader.setText(JWLocalizer.get(headerResId, context, selected, maxNumberOfSelectableItems));
        } else if (holder instanceof NoItemsViewHolder) {
            NoItemsViewHolder headerViewHolder = (NoItemsViewHolder) holder;
            headerViewHolder.textView.setText(JWLocalizer.get(R.string.parkingsSelection_noParkings, context));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty filtered list turns position 0 into the single empty-state row, so no
        // header is shown then.
        return filteredDataSet == null || filteredDataSet.isEmpty() ? TYPE_NO_ITEMS :
                position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header. Three matches give 4 rows, and no matches give 1
        // empty-state row.
        return filteredDataSet == null || filteredDataSet.isEmpty() ? 1 : filteredDataSet.size() + 1;
    }

    /**
     * A null or empty query shows every parking. Otherwise the match is a case-insensitive
     * substring test on the name, so "cen" matches "Central" and parkings with a null name are
     * left out. The final notifyDataSetChanged rebinds every row, header included.
     */
    public void filterParkingsFor(@Nullable String query) {
        this.filter = query;
        if (TextUtils.isEmpty(query)) {
            filteredDataSet.clear();
            filteredDataSet.addAll(dataSet);
        } else {
            filteredDataSet.clear();
            for (SelectableParking selectableParking : dataSet) {
                if (selectableParking.getName() != null &&
                        selectableParking.getName().toLowerCase().contains(query.toLowerCase())
                ) {
                    filteredDataSet.add(selectableParking);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the typed card binding but hands it out as ViewDataBinding, which is all that
     * setVariable and executePendingBindings need.
     */
    private static class ParkingViewHolder extends RecyclerView.ViewHolder {
        private SeasonalParkingCardBinding binding;

        ParkingViewHolder(SeasonalParkingCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewHeader;
        HeaderViewHolder(View v) {
            super(v);
            textViewHeader = (TextView) v.findViewById(R.id.text_view_header);
        }
    }

    protected class NoItemsViewHolder extends RecyclerView.ViewHolder {
        protected TextView textView;
        public NoItemsViewHolder(View v) {
            super(v);
            textView = (TextView) v.findViewById(R.id.text_view);
        }
    }
}
