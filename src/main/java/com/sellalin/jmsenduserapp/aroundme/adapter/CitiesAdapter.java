/*
 * Feeds a list of place suggestions followed by one extra row that shows a logo image. The row
 * count is the suggestion count plus one, and the last position is the logo type. getItem, getView
 * and the view-type methods all key off that last position. updateDataSet replaces the contents
 * and asks the list to redraw.
 */
package com.sellalin.jmsenduserapp.aroundme.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.model.PlaceSuggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter for place suggestions; the last row is always a logo row.
 */
public class CitiesAdapter extends BaseAdapter {

    private static final int LOGO_VIEW_TYPE = 1;

    /**
     * Owned by the adapter: updateDataSet copies into it, so later changes to the caller's
     * collection are not seen here.
     */
    private List<PlaceSuggestion> dataSet = new ArrayList<>();
    private final Context context;

    public CitiesAdapter(Context context) {
        this.context = context;
    }

    public void updateDataSet(final Collection<PlaceSuggestion> places) {
        dataSet.clear();
        dataSet.addAll(places);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With three suggestions the count is 4: positions 0 to 2 are suggestions and 3 is the
        // logo. An empty list still gives the single logo row.
        return dataSet.isEmpty() ? 1 : dataSet.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The logo row has no item, so null is returned for it.
        return getItemViewType(position) == LOGO_VIEW_TYPE ? null : dataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position == getCount() - 1 ? LOGO_VIEW_TYPE : 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the list recycle logo views only into the logo row and place rows only
        // into place rows. So in each branch of getView, convertView is either null or of the
        // matching kind.
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == LOGO_VIEW_TYPE) {
            if (convertView == null) {
                // The logo row is built in code as a centred, padded layout holding one image
                // view, which shows the "powered by Google" mark of the places.
                LinearLayout linearLayout = new LinearLayout(context);
                final int padding = context.getResources().getDimensionPixelOffset(R.dimen.margin);
                linearLayout.setPadding(padding, padding, padding, padding);
                linearLayout.setGravity(Gravity.CENTER);
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.drawable.powered_by_google);
                linearLayout.addView(imageView);
                convertView = linearLayout;
            }

        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.place_row, null);
            }

            // No view holder is kept here, so both text views are looked up on every bind.
            final TextView textViewPlaceName = (TextView) convertView.findViewById(R.id.text_view_place_name);
            final TextView textViewPlaceDetails = (TextView) convertView.findViewById(R.id.text_view_place_description);

            PlaceSuggestion place = dataSet.get(position);

            textViewPlaceName.setText(place.getBody());
            textViewPlaceDetails.setText(place.getDetails());

        }
        return convertView;
    }
}
