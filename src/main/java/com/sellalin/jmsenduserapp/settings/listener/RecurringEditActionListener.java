/*
 * Merges the common view-model listener and the adapter's Listener callbacks into one type, adding
 * no methods of its own.
 */
package com.sellalin.jmsenduserapp.settings.listener;

import com.sellalin.jmsenduserapp.common.viewmodel.ViewModelActionListener;
import com.sellalin.jmsenduserapp.settings.adapter.RecurringEditAdapter;

public interface RecurringEditActionListener extends ViewModelActionListener, RecurringEditAdapter.Listener {
}
