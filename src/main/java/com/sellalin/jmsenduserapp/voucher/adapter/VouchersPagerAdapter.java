/*
 * Supplies three voucher tabs, active, used and expired, to a ViewPager, and builds each one as a
 * VouchersPage around its own view model. The view models are created once in the constructor and
 * reused whenever a page is rebuilt, while the pages themselves are added and removed as views.
 * Through VouchersDataSetNotifier, pages can ask for the active model or both closed models to
 * refresh. The active page's RecyclerView container is kept for callers.
 */
package com.sellalin.jmsenduserapp.voucher.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.model.business.Voucher;
import com.sellalin.jmsenduserapp.ticket.view.RecyclerViewAndSwipeRefreshLayoutContainer;
import com.sellalin.jmsenduserapp.voucher.view.VouchersPage;
import com.sellalin.jmsenduserapp.voucher.viewmodel.VouchersViewViewModel;
import com.brivemex.common.utils.JWLocalizer;

import java.security.InvalidParameterException;

public class VouchersPagerAdapter extends PagerAdapter implements VouchersDataSetNotifier {

    /**
     * Fixed tab count; positions 0 to 2 map to active, used and expired.
     */
    private static final int PASSES_TAB_COUNT = 3;
    private final Activity activity;
    private VouchersViewViewModel viewModelActiveVouchers;
    private VouchersViewViewModel viewModelUsedVouchers;
    private VouchersViewViewModel viewModelExpiredVouchers;
    private RecyclerViewAndSwipeRefreshLayoutContainer activeRecyclerViewAndSwipeRefreshLayoutContainer;

    public VouchersPagerAdapter(Activity activity) {
        this.activity = activity;
        // Only the active list gets a header string, and it filters on PRINTED; used and expired
        // each filter on their own status.
        viewModelActiveVouchers = new VouchersViewViewModel.VouchersViewViewModelBuilder(activity)
                .setHeaderString(R.string.voucher_activeListHeader)
                .setStatusFilter(Voucher.Status.PRINTED)
                .build();
        viewModelUsedVouchers = new VouchersViewViewModel.VouchersViewViewModelBuilder(activity)
                .setStatusFilter(Voucher.Status.USED)
                .build();
        viewModelExpiredVouchers = new VouchersViewViewModel.VouchersViewViewModelBuilder(activity)
                .setStatusFilter(Voucher.Status.EXPIRED)
                .build();
    }

    @Override
    public int getCount() {
        return PASSES_TAB_COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 to 2 leave the title null.
        String title = null;

        if (position == 0) {
            title = JWLocalizer.get(R.string.vouchers_active_title, activity).toUpperCase();
        } else if (position == 1) {
            title = JWLocalizer.get(R.string.vouchers_used_title, activity).toUpperCase();
        } else if (position == 2) {
            title = JWLocalizer.get(R.string.vouchers_expired_title, activity).toUpperCase();
        }

        return title;
    }

    /**
     * Returns the page's root view as its key, which isViewFromObject compares by identity. The
     * adapter itself is passed as the notifier so a page can trigger refreshes across tabs.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        VouchersPage vouchersPage = new VouchersPage.Builder()
                .setActivity(activity)
                .setContainer(container)
                .setPosition(position)
                .setViewModel(getVouchersViewViewModel(position))
                .setVouchersDataSetNotifier(this)
                .build();
        container.addView(vouchersPage.getPage());

        // Only the active tab's container is kept. It stays null until page 0 is first
        // instantiated and is not cleared when that page is destroyed.
        if (position == 0) {
            this.activeRecyclerViewAndSwipeRefreshLayoutContainer = vouchersPage.getRecyclerViewAndSwipeRefreshLayoutContainer();
        }

        return vouchersPage.getPage();
    }

    /**
     * Any position other than 0, 1 or 2 throws InvalidParameterException.
     */
    private VouchersViewViewModel getVouchersViewViewModel(int position) {
        VouchersViewViewModel vouchersViewViewModel;

        if (position == 0) {
            vouchersViewViewModel = viewModelActiveVouchers;
        } else if (position == 1) {
            vouchersViewViewModel = viewModelUsedVouchers;
        } else if (position == 2) {
            vouchersViewViewModel = viewModelExpiredVouchers;
        } else {
            throw new InvalidParameterException("Invalid position: position could be 0, 1 or 2");
        }

        return vouchersViewViewModel;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is removed; its view model stays in this adapter and is reused if the page
        // is rebuilt.
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public void notifyActiveVouchersDataSetChanged() {
        viewModelActiveVouchers.notifyDataSetChanged();
    }

    /**
     * Closed covers both the used and expired tabs, so both models are told.
     */
    @Override
    public void notifyClosedVouchersDataSetChanged() {
        viewModelUsedVouchers.notifyDataSetChanged();
        viewModelExpiredVouchers.notifyDataSetChanged();
    }

    /**
     * Showcase loading goes to the active tab's model only.
     */
    public void loadShowcase() {
        viewModelActiveVouchers.loadShowcase();
    }

    public RecyclerViewAndSwipeRefreshLayoutContainer getActiveRecyclerViewContainer() {
        return activeRecyclerViewAndSwipeRefreshLayoutContainer;
    }

}
