/*
 * Hosts the e-mail screens and lends them one SwipeRefreshLayout that the activity owns. The
 * fragments call enableSwipeRefresh, setOnRefreshListener and setSwipeRefreshing, and the activity
 * has no refresh logic of its own. A pull therefore only runs whatever listener a fragment has
 * given.
 */
package com.sellalin.jmsenduserapp.settings.view;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.settings.model.UserProvider;
import com.brivemex.common.whitelabel.model.style.WLColors;

/**
 * Hosts UserEmailsFragment and the e-mail screens it pushes. The pull-to-refresh around
 * frame_container starts disabled; the fragments turn it on and off and give it their listener.
 */
public class EditUserEmailActivity extends JMSActivity {

    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swipe_refresh_activity);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeColors(WLColors.Type.primary.get());
        swipeRefreshLayout.setEnabled(false);

        // The first screen gets a UserProvider built on this activity.
        pushFragment(UserEmailsFragment.Companion.newInstance(new UserProvider(this)), R.id.frame_container);
    }

    public void enableSwipeRefresh(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    /**
     * Shows or hides the spinner, which a pull also starts by itself.
     */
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
