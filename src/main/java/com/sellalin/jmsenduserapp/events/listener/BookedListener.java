/*
 * Joins view-model action callbacks and the booked-card pay callback, and adds a notice that
 * booked items arrived.
 */
package com.sellalin.jmsenduserapp.events.listener;

import com.sellalin.jmsenduserapp.common.viewmodel.ViewModelActionListener;
import com.sellalin.jmsenduserapp.events.viewmodel.BookedCardViewModel;

public interface BookedListener extends ViewModelActionListener, BookedCardViewModel.Listener {
    void onBookedFetched();
}
