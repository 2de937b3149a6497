/*
 * Merges the view-model, map, booking and load-start callback contracts into one interface with no
 * members of its own, so a single implementer can serve all four.
 */
package com.sellalin.jmsenduserapp.prebooking.listener;

import com.sellalin.jmsenduserapp.aroundme.listener.BookingActionListener;
import com.sellalin.jmsenduserapp.aroundme.listener.commons.MapActionListener;
import com.sellalin.jmsenduserapp.common.viewmodel.ViewModelActionListener;
import com.sellalin.jmsenduserapp.events.listener.StartLoadEvent;

public interface PreBookingActionListener extends ViewModelActionListener, MapActionListener, BookingActionListener, StartLoadEvent {
}
