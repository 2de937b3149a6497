/*
 * Backs a single-choice list of parking areas. Each row is inflated from the radio-button layout
 * and shows the area's name. A row is checked when its id equals the id of the area last passed to
 * setSelectedArea. Rows are recycled through a view holder stored as the view's tag.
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
import com.sellalin.jmsenduserapp.model.business.parking.ParkingArea;

import java.util.List;

public class AreaAdapter extends BaseAdapter {

    private final List<ParkingArea> dataSet;
    private ParkingArea selectedArea;

    public AreaAdapter(Context context, List<ParkingArea> dataSet) {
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
            viewHolder.textViewAreaName = (TextView) convertView.findViewById(R.id.text_view);
            viewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.radio_button);
            // The button is neither clickable nor focusable, so a tap on the row reaches the
            // list's item click handling; only getView sets its checked state.
            viewHolder.radioButton.setClickable(false);
            viewHolder.radioButton.setFocusable(false);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ParkingArea currentArea = dataSet.get(position);

        viewHolder.textViewAreaName.setText(currentArea.getName());

        // Both branches set the state because a recycled row keeps the previous row's check; with
        // no selection every row is unchecked.
        if (currentArea != null && getSelectedArea() != null && currentArea.getId().equals(getSelectedArea().getId()))
            viewHolder.radioButton.setChecked(true);
        else
            viewHolder.radioButton.setChecked(false);

        return convertView;
    }

    private class ViewHolder {
        TextView textViewAreaName;
        RadioButton radioButton;
    }

    private ParkingArea getSelectedArea() {
        return selectedArea;
    }

    /**
     * Only stores the area; rows show the new check once the adapter is notified or the rows are
     * rebound.
     */
    public void setSelectedArea(ParkingArea selectedArea) {
        this.selectedArea = selectedArea;
    }
}
