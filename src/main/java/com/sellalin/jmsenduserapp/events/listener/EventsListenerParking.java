/*
 * Same pairing of view-model and event-card callbacks, but its fetch notice carries no event
 * count.
 */
package com.sellalin.jmsenduserapp.events.listener;

import com.sellalin.jmsenduserapp.common.viewmodel.ViewModelActionListener;
import com.sellalin.jmsenduserapp.events.viewmodel.EventsCardViewModel;

public interface EventsListenerParking extends ViewModelActionListener, EventsCardViewModel.Listener {
    void onEventsFetched();
}
