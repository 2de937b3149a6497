/*
 * Backs a single-choice list of text options. Each row comes from the radio-button layout and
 * shows one string. A row is checked when its string equals the one last passed to
 * setSelectedNumberOfPlaces. Rows are recycled through a view holder kept as the view's tag.
 */
package com.sellalin.jmsenduserapp.aroundme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;

import java.util.List;

public class NumberOfPlacesAdapter extends BaseAdapter {

    private final List<String> dataSet;
    private String selectedNumberOfPlaces;

    public NumberOfPlacesAdapter(Context context, List<String> dataSet) {
        this.dataSet = dataSet;
    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public Object getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.radio_button, null);

            viewHolder = new ViewHolder();
            viewHolder.textViewNumberOfPlaces = (TextView) convertView.findViewById(R.id.text_view);
            viewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.radio_button);
            // Not clickable or focusable, so taps on the row reach the list's item handling; only
            // getView sets the check.
            viewHolder.radioButton.setClickable(false);
            viewHolder.radioButton.setFocusable(false);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String currentPlaces = dataSet.get(position);

        viewHolder.textViewNumberOfPlaces.setText(currentPlaces);

        // Compares by string content; with no selection, equals(null) is false and no row is
        // checked. Both branches run so that a recycled row loses its old check.
        if (currentPlaces.equals(getSelectedNumberOfPlaces()))
            viewHolder.radioButton.setChecked(true);
        else
            viewHolder.radioButton.setChecked(false);

        return convertView;
    }

    private class ViewHolder {
        TextView textViewNumberOfPlaces;
        RadioButton radioButton;
    }

    private String getSelectedNumberOfPlaces() {
        return selectedNumberOfPlaces;
    }

    /**
     * Only stores the value; rows change once the adapter is notified or rebound.
     */
    public void setSelectedNumberOfPlaces(String selectedNumberOfPlaces) {
        this.selectedNumberOfPlaces = selectedNumberOfPlaces;
    }
}
