package com.sellalin.jmsenduserapp.events.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.events.viewmodel.EventsViewModel;

/**
 * The events found for a pre-booking search, listed in the RecyclerView declared as its first
 * child.
 */
public class EventsView extends LinearLayout {

    private RecyclerView recyclerView;

    public EventsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The list wraps its content, so its size must follow the events loaded.
        recyclerView = (RecyclerView) getChildAt(0);
        // Vertical list; the adapter comes later from setViewModel.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Shows the view model's events and starts loading them; each search brings a new view model.
     */
    public void setViewModel(EventsViewModel viewModel) {
        // Must follow inflation: recyclerView is only set in onFinishInflate, and before that this
        // throws NullPointerException.
        recyclerView.setAdapter(viewModel.getAdapter());
        // The adapter is attached before loading starts.
        viewModel.loadEvents();
    }
}
