/*
 * A LinearLayout that, once inflation finishes, configures its first child as a RecyclerView with
 * a vertical LinearLayoutManager, and later takes its adapter from a ParkingsList view model.
 * setViewModel depends on onFinishInflate having already assigned recyclerView.
 */
package com.sellalin.jmsenduserapp.prebooking.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.favourites.viewmodel.ParkingsList;

public class ParkingsView extends LinearLayout {

    private RecyclerView recyclerView;

    public ParkingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The cast requires the layout to place the RecyclerView as child 0; any other first child
        // throws ClassCastException.
        recyclerView = (RecyclerView) getChildAt(0);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setViewModel(ParkingsList viewModel) {
        RecyclerView.Adapter adapter = viewModel.getAdapter();
        recyclerView.setAdapter(adapter);
    }

}
