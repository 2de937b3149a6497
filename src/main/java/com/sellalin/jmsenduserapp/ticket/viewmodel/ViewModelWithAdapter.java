/*
 * Contract for view models that supply a RecyclerView adapter and accept a listener for
 * data-set-changed notifications.
 */
package com.sellalin.jmsenduserapp.ticket.viewmodel;

import android.support.v7.widget.RecyclerView;

import com.sellalin.jmsenduserapp.ticket.view.RecyclerViewAndSwipeRefreshLayoutContainer;

public interface ViewModelWithAdapter {

    RecyclerView.Adapter getRecyclerViewAdapter();

    void setNotifyDataSetChangedListener(RecyclerViewAndSwipeRefreshLayoutContainer.NotifyDataSetChangedListener listener);
}
