/*
 * Hosts the voucher tabs fragment, with either live data or a tutorial, chosen by the "how_to"
 * intent extra. In normal mode it takes the shared in-memory voucher cache and prompts for login
 * when no user is stored. It then starts an active-voucher sync whose completion reloads the
 * fragment, and starts ClosedVoucherFetcher. onDestroy stops the fetcher and clears the cache in
 * normal mode. The toolbar search item opens the voucher search screen.
 */
package com.sellalin.jmsenduserapp.voucher.view;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.BaseActivity;
import com.sellalin.jmsenduserapp.common.view.TabMenuActivity;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.sellalin.jmsenduserapp.voucher.ActiveVoucherUpdater;
import com.sellalin.jmsenduserapp.voucher.ClosedVoucherFetcher;
import com.sellalin.jmsenduserapp.voucher.InMemoryCacheForVouchers;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;

public class VouchersActivity extends TabMenuActivity implements BaseActivity {
    /**
     * Assigned only in normal mode; onDestroy repeats the same extra check so it only clears the
     * cache when this field was set.
     */
    private InMemoryCacheForVouchers closedVoucherInMemoryCache;

    @Override
    public String getActivityTitle() {
        return JWLocalizer.get(R.string.vouchers_title, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final VouchersFragment vouchersFragment;
        final boolean showHowTo = getIntent().getBooleanExtra("how_to", false);
        if (!showHowTo) {
            closedVoucherInMemoryCache = InMemoryCacheForVouchers.getInstance();

            // The login dialog is shown but creation continues, so the fragment and sync below
            // still start without a user.
            if (getSettings().getUser() == null) {
                showGoToLoginDialog(this, R.string.generic_dialog_notLoggedIn, null);
            }
        }

        vouchersFragment = new VouchersFragment();
        pushFragment(vouchersFragment, R.id.frame_container);

        if (!showHowTo) {
            ActiveVoucherUpdater activeVouchersUpdater = new ActiveVoucherUpdater(this);
            activeVouchersUpdater.addOnCompleteListener(new ActiveVoucherUpdater.SynchronizationCompleteListener() {
                @Override
                public void onComplete() {
                    // reload updates views, so it is posted to the UI thread whatever thread calls
                    // onComplete.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            vouchersFragment.reload();
                        }
                    });
                }
            });
            activeVouchersUpdater.synchronize(false);
            ClosedVoucherFetcher.onCreate(this);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_search_in_new_activity, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.search);
        MenuItem filterMenuItem = menu.findItem(R.id.search);
        filterMenuItem.setTitle(JWLocalizer.get(R.string.generic_search, this));
        Drawable drawable = JMSUtils.getDrawable(this, R.drawable.search);
        drawable.setColorFilter(WLColors.Type.primary.get(), PorterDuff.Mode.SRC_IN);
        filterMenuItem.setIcon(drawable);


        searchMenuItem.setTitle(JWLocalizer.get(R.string.generic_search, this));
        searchMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(VouchersActivity.this, VouchersSearchActivity.class);
                startActivity(intent);
                // Returning false does not consume the click, so normal menu handling still runs
                // after the search screen starts.
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ClosedVoucherFetcher.onDestroy();
        // Uses the same extra as onCreate. In tutorial mode the cache field was never assigned, so
        // it must not be cleared.
        if(!getIntent().getBooleanExtra("how_to", false)) {
            closedVoucherInMemoryCache.clear();
        }
    }

}
