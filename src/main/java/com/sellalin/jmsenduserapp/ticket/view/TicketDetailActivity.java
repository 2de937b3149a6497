/*
 * Shows ticket details by reusing the shared pass detail activity, supplying a ticket detail
 * fragment built from the launching intent.
 */
package com.sellalin.jmsenduserapp.ticket.view;

import android.app.Fragment;
import android.support.annotation.Nullable;

@SuppressWarnings("unused")
public class TicketDetailActivity extends JPPassDetailActivity {

    public TicketDetailActivity() {
        super();

    }

    @Override
    @Nullable
    protected Fragment getDetailFragment() {
        return TicketsDetailFragment.newInstance(getIntent());
    }

}
