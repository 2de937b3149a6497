/*
 * Joins view-model action callbacks and the event-card callbacks, and adds a fetch notice that
 * carries how many events arrived.
 */
package com.sellalin.jmsenduserapp.events.listener;

import com.sellalin.jmsenduserapp.common.viewmodel.ViewModelActionListener;
import com.sellalin.jmsenduserapp.events.viewmodel.EventsCardViewModel;

public interface EventsListener extends ViewModelActionListener, EventsCardViewModel.Listener {
    void onEventsFetched(int numberOfEvents);
}
