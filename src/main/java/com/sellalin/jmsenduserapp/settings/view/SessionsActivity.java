/*
 * Builds the sessions screen: a swipe-to-refresh container tinted with the primary color and
 * disabled at first, with the sessions fragment pushed into its frame. The public methods only
 * pass the container's enabled flag, spinner state and refresh listener through, so callers never
 * reach the view itself.
 */
package com.sellalin.jmsenduserapp.settings.view;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.brivemex.common.whitelabel.model.style.WLColors;

/**
 * Hosts SessionsFragment under a pull-to-refresh that the fragment enables only while its list is
 * scrolled to the top.
 */
public class SessionsActivity extends JMSActivity {

    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swipe_refresh_activity);

        // Has to run after setContentView; the accessors below dereference this field, so calling
        // them before onCreate throws a NullPointerException.
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeColors(WLColors.Type.primary.get());
        // Stays off until enableSwipeRefresh(true), so a pull does nothing at first.
        swipeRefreshLayout.setEnabled(false);

        pushFragment(SessionsFragment.Companion.newInstance(), R.id.frame_container);
    }

    public void enableSwipeRefresh(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    public boolean isSwipeRefreshing() {
        return swipeRefreshLayout.isRefreshing();
    }

    public void setSwipeRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    @Override
    public boolean hasParentActivity() {
        return true;
    }
}
