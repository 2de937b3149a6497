/*
 * Screen listing the user's passes: it hosts a PassesFragment in frame_container and a
 * TicketsActivityViewModel that is started on resume and stopped on destroy. While active it
 * registers itself with the shared TicketsActivitySnackBarShower, and the search item in the
 * options menu opens SearchPassesActivity.
 */
package com.sellalin.jmsenduserapp.ticket.view;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.BaseActivity;
import com.sellalin.jmsenduserapp.common.view.TabMenuActivity;
import com.sellalin.jmsenduserapp.ticket.listener.TicketsActivitySnackBarShower;
import com.sellalin.jmsenduserapp.ticket.viewmodel.TicketsActivityViewModel;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;

public class PassesActivity extends TabMenuActivity implements BaseActivity, PassesActivityContract.View {
    private MenuItem searchMenuItem;
    private TicketsActivityViewModel viewModel;

    @Override
    public String getActivityTitle() {
        return JWLocalizer.get(R.string.tickets_title, this);
    }

    @Override
    public boolean avoidSnackbarForBluePassEvents() {
        // Answers true for this screen, opting it out of snackbars for blue pass events.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A new PassesFragment is pushed on each onCreate, including when the activity is
        // re-created from saved state.
        PassesFragment passesFragment = new PassesFragment();
        pushFragment(passesFragment, R.id.frame_container);

        if (viewModel == null)
            viewModel = new TicketsActivityViewModel(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This registers the activity with the shared snack bar shower on every resume. onStop
        // clears its own registration.
        TicketsActivitySnackBarShower.INSTANCE.setPassesActivity(this);
        // When the launching intent sets how_to to true, the view model is not started on resume;
        // the extra defaults to false.
        boolean showHowTo = getIntent().getBooleanExtra("how_to", false);
        if (!showHowTo) {
            viewModel.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the registration only if it still points at this instance, so a newer
        // PassesActivity that registered in its own onResume is left in place.
        if (TicketsActivitySnackBarShower.INSTANCE.getPassesActivity() == this)
            TicketsActivitySnackBarShower.INSTANCE.setPassesActivity(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.stop();
    }


    /**
     * Has no effect until onCreateOptionsMenu has set searchMenuItem.
     */
    public void setSearchVisibility(boolean visible) {
        if (searchMenuItem != null)
            searchMenuItem.setVisible(visible);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_in_new_activity, menu);

        searchMenuItem = menu.findItem(R.id.search);
        searchMenuItem.setTitle(JWLocalizer.get(R.string.generic_search, this));
        Drawable drawable = JMSUtils.getDrawable(this, R.drawable.search);
        // SRC_IN tints the search icon with the primary white-label colour while keeping the
        // icon's shape.
        drawable.setColorFilter(WLColors.Type.primary.get(), PorterDuff.Mode.SRC_IN);
        searchMenuItem.setIcon(drawable);
        searchMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {


                Intent intent = new Intent(PassesActivity.this, SearchPassesActivity.class);
                startActivity(intent);

                // Returns false after starting the search screen, leaving the click unconsumed for
                // the rest of the menu handling.
                return false;

            }
        });
        return super.onCreateOptionsMenu(menu);
    }
}
