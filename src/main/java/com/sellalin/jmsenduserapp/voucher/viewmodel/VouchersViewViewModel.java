/*
 * Picks and owns the RecyclerView adapter for one vouchers list according to the builder options.
 * A search adapter is used when the list comes from the search activity. An active adapter is used
 * when the only filter is PRINTED. Otherwise a closed adapter is used for the first filter status.
 * filterList forwards queries to the search adapter, and notifyDataSetChanged reloads the active
 * or closed adapter before informing the registered listener. The context is held weakly, so this
 * object does not keep the activity alive.
 */
package com.sellalin.jmsenduserapp.voucher.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;

import com.sellalin.jmsenduserapp.model.business.Voucher;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.sellalin.jmsenduserapp.ticket.view.RecyclerViewAndSwipeRefreshLayoutContainer;
import com.sellalin.jmsenduserapp.ticket.viewmodel.ViewModelWithAdapter;
import com.sellalin.jmsenduserapp.voucher.adapter.VouchersActiveListAdapter;
import com.sellalin.jmsenduserapp.voucher.adapter.VouchersCloseListAdapter;
import com.sellalin.jmsenduserapp.voucher.adapter.VouchersSearchListAdapter;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import timber.log.Timber;

public class VouchersViewViewModel implements ViewModelWithAdapter {
    private final Voucher.Status[] filters;
    private RecyclerView.Adapter recyclerViewAdapter;
    private WeakReference<Context> context;
    private RecyclerViewAndSwipeRefreshLayoutContainer.NotifyDataSetChangedListener notifyDataSetChangedListener;

    private VouchersViewViewModel(VouchersViewViewModelBuilder builder) {
        this.context = new WeakReference<>(builder.context);
        this.filters = builder.filters;
        // The search flag takes priority over any status filters.
        if (builder.fromSearchActivity) {
            recyclerViewAdapter = new VouchersSearchListAdapter(context.get(), DAOFactoryProxy.INSTANCE.getVoucherDao(context.get()));
        } else if (isActiveList()) {
            recyclerViewAdapter = new VouchersActiveListAdapter(this.context.get(), builder.headerString, DAOFactoryProxy.INSTANCE.getVoucherDao(this.context.get()), filters);
        } else {
            // Uses only the first status, so filters must be non-null and non-empty here; for
            // example setStatusFilter(USED) gives a closed list of used vouchers.
            recyclerViewAdapter = new VouchersCloseListAdapter(this.context.get(), filters[0]);
        }
    }

    private boolean isActiveList() {
        // Example: {PRINTED} gives true, while {PRINTED, USED} or null gives false.
        return filters != null && filters.length == 1 && filters[0] == Voucher.Status.PRINTED;
    }

    @Override
    public RecyclerView.Adapter getRecyclerViewAdapter() {
        return recyclerViewAdapter;
    }

    public void filterList(String filterQuery) {
        if (recyclerViewAdapter instanceof VouchersSearchListAdapter) {
            ((VouchersSearchListAdapter)recyclerViewAdapter).filter(filterQuery);
        } else {
            // Adapters other than the search adapter ignore the query; the call is only logged.
            Timber.d("filterList: not filtrable for " + recyclerViewAdapter);
        }
    }

    public void notifyDataSetChanged() {
        // Reloading comes before the listener call, so the listener sees the reloaded data.
        if (recyclerViewAdapter instanceof VouchersActiveListAdapter) {
            ((VouchersActiveListAdapter)recyclerViewAdapter).reload();
        }
        if (recyclerViewAdapter instanceof VouchersCloseListAdapter) {
            ((VouchersCloseListAdapter)recyclerViewAdapter).reload();
        }

        if (notifyDataSetChangedListener != null) {
            notifyDataSetChangedListener.onNotifyDataSetChanged();
        }
    }

    @Override
    public void setNotifyDataSetChangedListener(RecyclerViewAndSwipeRefreshLayoutContainer.NotifyDataSetChangedListener notifyDataSetChangedListener) {
        this.notifyDataSetChangedListener = notifyDataSetChangedListener;
    }

    /**
     * Fills the list with one fake voucher; the cast assumes this view model built an active-list
     * adapter.
     */
    public void loadShowcase() {
        List<Voucher> fakeVouchers = new LinkedList<>();
        fakeVouchers.add(Voucher.createFake(context.get()));
        ((VouchersActiveListAdapter)recyclerViewAdapter).updateDataSet(fakeVouchers);
        recyclerViewAdapter.notifyDataSetChanged();
    }

    public static class VouchersViewViewModelBuilder {
        private Context context;
        @StringRes
        private int headerString;
        private Voucher.Status[] filters = null;
        private boolean fromSearchActivity = false;

        public VouchersViewViewModelBuilder(Activity activity) {
            this.context = activity;
        }

        public VouchersViewViewModelBuilder setHeaderString(@StringRes int headerString) {
            this.headerString = headerString;
            return this;
        }
        public VouchersViewViewModelBuilder setStatusFilter(Voucher.Status... filters) {
            this.filters = filters;
            return this;
        }
        public VouchersViewViewModelBuilder setFromSearchActivity(boolean fromSearchActivity) {
            this.fromSearchActivity = fromSearchActivity;
            return this;
        }

        public VouchersViewViewModel build() {
            return new VouchersViewViewModel(this);
        }
    }
}
