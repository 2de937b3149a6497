/*
 * Feeds a ListView of currency codes, sorted alphabetically, where each row shows the code, its
 * symbol in parentheses and a radio button that does not take touches. A caller supplies the codes
 * with setCurrencies, may name a preselected code, and reports taps by position through
 * selectCurrency. getView then checks the row that matches the selection, or the preselection
 * while nothing is selected. getSelectedCurrency returns the tapped code, or null until
 * selectCurrency is first called.
 */
package com.sellalin.jmsenduserapp.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

/**
 * List adapter of currency codes with one radio button per row; a row is checked when it matches
 * the selection or, while nothing is selected, the preselection.
 */
public class CurrenciesAdapter extends BaseAdapter {

    private List<String> currencies = null;
    private String selectedCurrency;

    // preselected currency
    private String preselectedCurrency;

    /**
     * The context argument is not kept; getView inflates rows with the parent's context.
     */
    public CurrenciesAdapter(Context context) {
        super();
        currencies = new ArrayList<>();
    }

    public void setCurrencies(List<String> currencies) {
        this.currencies = currencies;
        // Sorts the caller's list in place, so the caller's own list order changes too; the list
        // is kept by reference, not copied.
        Collections.sort(currencies);

        notifyDataSetChanged();
    }

    public String getSelectedCurrency() {
        return selectedCurrency;
    }

    private void setSelectedCurrency(String selectedCurrency) {
        this.selectedCurrency = selectedCurrency;
        notifyDataSetChanged();
    }

    // preselect a currency in the list
    public void setPreselectedCurrency(String preselectedLocal) {
        // Only stores the code and makes no notifyDataSetChanged call, so visible rows reflect it
        // at their next bind.
        this.preselectedCurrency = preselectedLocal;
    }

    @Override
    public int getCount() {
        return currencies.size();
    }

    @Override
    public Object getItem(int position) {
        return currencies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {

        ViewHolder holder;
        if (contentView == null) {
            contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.currency_list_view_item, null);
            holder = new ViewHolder();

            holder.textViewCurrencyName = (TextView) contentView.findViewById(R.id.text_view);
            holder.textViewCurrencySymbol = (TextView) contentView.findViewById(R.id.text_view_symbol);
            holder.radioButton = (RadioButton) contentView.findViewById(R.id.radio_button);
            // The radio button ignores touches and focus so a tap goes to the row, and its check
            // state is set only by the selection logic below.
            holder.radioButton.setClickable(false);
            holder.radioButton.setFocusable(false);

            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        String currencyCode = currencies.get(position);
        holder.textViewCurrencyName.setText(currencyCode);
        // Currency.getInstance throws IllegalArgumentException for a code it does not know, so
        // such a row shows the code itself in parentheses instead of a symbol, e.g. (XYZ).
        try {
            holder.textViewCurrencySymbol.setText("(" + Currency.getInstance(currencyCode).getSymbol() + ")");
        } catch (Exception e) {
            holder.textViewCurrencySymbol.setText("(" + currencyCode + ")");
        }

        String currencyCodeAtPosition = currencies.get(position);
        // The preselection only applies while nothing is selected, so a single row is checked;
        // the preselection match ignores case, the selection match does not.
        if (
            (currencyCodeAtPosition != null)
            && (
                (getSelectedCurrency() != null && currencyCodeAtPosition.equals(getSelectedCurrency()))
                || (getSelectedCurrency() == null && currencyCodeAtPosition.equalsIgnoreCase(preselectedCurrency))
            )
            ) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }

        return contentView;
    }

    public void selectCurrency(int position) {
        // The position indexes the sorted list, so it must come from the same list the view shows.
        setSelectedCurrency(currencies.get(position));
    }

    private class ViewHolder {
        TextView textViewCurrencyName;
        TextView textViewCurrencySymbol;
        RadioButton radioButton;
    }
}
