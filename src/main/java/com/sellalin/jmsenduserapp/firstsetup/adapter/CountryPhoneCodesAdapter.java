/*
 * Lists the countries from ERCountryPhoneCodesBuilder for the device language, sorted by name, as
 * radio-button rows in a filterable list. countries holds the full sorted list and
 * filteredCountries holds the rows shown. Both start as the same list, and CountryFilter replaces
 * filteredCountries with name-prefix matches. Positions given to getItem, getView and
 * selectCountry index filteredCountries. The selection is kept as an ERCountry and matched by
 * country code, so it survives filtering.
 */
package com.sellalin.jmsenduserapp.firstsetup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bririno.countryphonecode.ERCountry;
import com.bririno.countryphonecode.ERCountryPhoneCodesBuilder;
import com.sellalin.jmsenduserapp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CountryPhoneCodesAdapter extends BaseAdapter implements Filterable {
    private Filter filter = new CountryFilter();
    private List<ERCountry> countries = null;
    private List<ERCountry> filteredCountries = null;
    private ERCountry selectedCountry;
    /**
     * When true, each row appends " (" plus getPhoneCodeWithPlus plus ")" to the country name.
     */
    private boolean showPhoneCode;


    public CountryPhoneCodesAdapter(Context context, boolean showPhoneCode) {

        this.showPhoneCode = showPhoneCode;
        // getISO3Language gives the three-letter language code of the current configuration
        // locale, which is passed to the builder.
        String iso3Language = context.getResources().getConfiguration().locale.getISO3Language();
        countries = new ERCountryPhoneCodesBuilder().getCountries(iso3Language);
        Collections.sort(countries, new Comparator<ERCountry>() {
            @Override
            public int compare(ERCountry lhs, ERCountry rhs) {
                // Plain String.compareTo, so ordering is case-sensitive and by code point rather
                // than locale collation; uppercase initials sort before lowercase ones.
                return lhs.getCountryName().compareTo(rhs.getCountryName());
            }
        });

        // The same list object, not a copy, until the first filter result replaces it.
        filteredCountries = countries;
    }

    /**
     * Null when nothing is selected; getView's equals check is then false for every row, so no
     * radio button is checked.
     */
    private String getSelectedCountryCode() {
        return selectedCountry == null ? null : selectedCountry.getCountryCode();
    }

    private String getSelectedPhoneCode() {
        return selectedCountry == null ? null : selectedCountry.getPhoneCode();
    }

    @Override
    public int getCount() {
        return filteredCountries.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredCountries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the filtered list, so an item's id changes whenever the filter
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (contentView == null) {
            contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.radio_button, null);
            viewHolder = new ViewHolder();
            viewHolder.textViewCountryName = (TextView) contentView.findViewById(R.id.text_view);
            viewHolder.radioButton = (RadioButton) contentView.findViewById(R.id.radio_button);
            // Neither clickable nor focusable, so taps go to the list row, and selection goes
            // through selectCountry or setSelectedCountry.
            viewHolder.radioButton.setClickable(false);
            viewHolder.radioButton.setFocusable(false);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }

        ERCountry country = filteredCountries.get(position);
        String text = country.getCountryName() + (showPhoneCode ? " (" + country.getPhoneCodeWithPlus() + ")" : "");
        viewHolder.textViewCountryName.setText(text);
        // Matching is by country code, not position: a country selected at position 40 stays
        // checked when a filter shows it at position 0.
        if (filteredCountries.get(position).getCountryCode().equals(getSelectedCountryCode())) {
            viewHolder.radioButton.setChecked(true);
        } else {
            viewHolder.radioButton.setChecked(false);
        }

        return contentView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * position indexes filteredCountries; after filtering, position 0 is the first matching name,
     * not the first country overall.
     */
    public void selectCountry(int position) {
        setSelectedCountry(filteredCountries.get(position));
    }

    public ERCountry getSelectedCountry() {
        return selectedCountry;
    }

    public void setSelectedCountry(ERCountry country) {
        this.selectedCountry = country;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView textViewCountryName;
        RadioButton radioButton;
    }

    private class CountryFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Lowercases the constraint and each name with the default locale and keeps names that
            // start with it; an empty constraint keeps every country.
            String filterString = constraint.toString().toLowerCase();

            // Capacity is the full list size, since at most every country can match.
            ArrayList<ERCountry> values = new ArrayList<>(countries.size());
            for (int i = 0; i < countries.size(); i++) {
                ERCountry filterableCountry = countries.get(i);
                if (filterableCountry.getCountryName().toLowerCase().startsWith(filterString)) {
                    values.add(filterableCountry);
                }
            }
            FilterResults results = new FilterResults();
            results.values = values;
            results.count = values.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the shown list and redraws; selectedCountry is untouched, so a selected
            // country hidden by the filter stays selected.
            filteredCountries = (List<ERCountry>) results.values;
            notifyDataSetChanged();
        }
    }
}
