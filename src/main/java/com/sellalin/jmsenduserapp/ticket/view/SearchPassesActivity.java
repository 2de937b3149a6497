/*
 * Single-screen activity that shows SearchPassesFragment in its frame container and sets up the
 * toolbar.
 */
package com.sellalin.jmsenduserapp.ticket.view;

import android.os.Bundle;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;

public class SearchPassesActivity extends JMSActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		SearchPassesFragment searchPassesFragment = new SearchPassesFragment();
		pushFragment(searchPassesFragment, R.id.frame_container);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tickets_search_activity);
		setupToolbar();
	}

}
