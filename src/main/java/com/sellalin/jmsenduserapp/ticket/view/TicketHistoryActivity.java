/*
 * Shows the history of one pass. start builds an intent that carries the pass id and the parent
 * activity's class name. onCreate then inflates the layout and pushes the history fragment for
 * that id into the frame container, or logs an error if no fragment is returned.
 */
package com.sellalin.jmsenduserapp.ticket.view;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;

import timber.log.Timber;

public class TicketHistoryActivity extends JMSActivity {

    public static void start(Context context, String ticketId, Class<? extends JMSActivity> parentActivityClass) {
        Intent i = new Intent(context, TicketHistoryActivity.class);
        // The parent class travels as its name string; the id is stored under "pass_id", the same
        // key getDetailFragment reads back.
        i.putExtra("parent_activity_class", parentActivityClass.getName());
        i.putExtra("pass_id", ticketId);
        context.startActivity(i);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation finishes this activity and returns to whatever started it, without
        // rebuilding a parent.
        finish();
        return true;
    }

    @Override
    public boolean hasParentActivity() {
        return true;
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_history_activity);

        Fragment f = getDetailFragment();

        if (f != null) {
            pushFragment(f, R.id.frame_container);
        } else {
            Timber.e("onCreate: getDetailFragment() return null");
        }
    }

    @Nullable
    protected Fragment getDetailFragment() {
        return TicketHistoryFragment.newInstance(getIntent().getStringExtra("pass_id"));
    }
}
