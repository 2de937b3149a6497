/*
 * Builds one tab page of a vouchers screen. The constructor inflates the list layout, hands the
 * view model to the list container and installs two listeners. Swipe-to-refresh either
 * resynchronizes active vouchers (position 0) or fetches closed vouchers. Scrolling near the
 * bottom of a closed-voucher list fetches more. The fields pageIsInUpdateStatus and endReached are
 * shared between the scroll listener and the fetch callbacks: the first stops overlapping fetches
 * and the second stops paging once the backend reports the end. Build instances through Builder,
 * which checks that all five inputs are set.
 */
package com.sellalin.jmsenduserapp.voucher.view;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bririno.synchronizer.ERNetworkUtil;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.ticket.view.RecyclerViewAndSwipeRefreshLayoutContainer;
import com.sellalin.jmsenduserapp.voucher.ActiveVoucherUpdater;
import com.sellalin.jmsenduserapp.voucher.ClosedVoucherFetcher;
import com.sellalin.jmsenduserapp.voucher.adapter.VouchersCloseListAdapter;
import com.sellalin.jmsenduserapp.voucher.adapter.VouchersDataSetNotifier;
import com.sellalin.jmsenduserapp.voucher.viewmodel.VouchersViewViewModel;
import com.brivemex.common.whitelabel.model.style.WLColors;
import com.brivemex.sdk.api.services.parking.response.voucher.VoucherDTO;

public class VouchersPage {
    /**
     * How many rows before the last one a scroll must reach to start the next closed-voucher
     * fetch.
     */
    private static final int VISIBLE_THRESHOLD = 2;
    private final View page;
    private final RecyclerViewAndSwipeRefreshLayoutContainer recyclerViewAndSwipeRefreshLayoutContainer;
    /**
     * True from the fetcher's "will fetch" callback until its success or error callback, so scroll
     * events don't start a second fetch.
     */
    private boolean pageIsInUpdateStatus = false;
    /**
     * Set once the fetcher reports EndReached.YES and never cleared in this class, so paging stops
     * for the rest of this page's life.
     */
    private boolean endReached = false;
    private VouchersDataSetNotifier vouchersDataSetNotifier;
    private VouchersViewViewModel viewModel;

    private VouchersPage(Builder builder) {
        // With attachToRoot false, the container only supplies layout parameters; the caller must
        // add the returned page to a parent itself.
        page = builder.activity.getLayoutInflater().inflate(R.layout.tickets_list, builder.container, false);
        recyclerViewAndSwipeRefreshLayoutContainer = (RecyclerViewAndSwipeRefreshLayoutContainer)page.findViewById(R.id.recycler_view_and_swipe_refresh_layout_container);
        vouchersDataSetNotifier = builder.vouchersDataSetNotifier;

        viewModel = builder.viewModel;
        recyclerViewAndSwipeRefreshLayoutContainer.setViewModel(viewModel);

        // Runs last, because the listeners it installs read viewModel and vouchersDataSetNotifier,
        // which must already be assigned.
        init(builder.activity, builder.position);
    }

    private void init(final Activity activity, final int position) {
        recyclerViewAndSwipeRefreshLayoutContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline, the refresh spinner is stopped at once and a snackbar is shown
                // instead; the cast requires the activity to be a JMSActivity.
                if (!isConnected()) {
                    recyclerViewAndSwipeRefreshLayoutContainer.setRefreshing(false);
                    Snackbar connectivitySnackBar = ((JMSActivity)activity).createSnackbar(R.string.error_noNetworkConnection, R.string.generic_ok, WLColors.Type.primaryDark.get(), WLColors.Type.light.get(), null);
                    ((JMSActivity)activity).showSnackbar(connectivitySnackBar);
                } else {
                    // Position 0 is the active-vouchers tab; any other position is a
                    // closed-voucher tab whose status fetchClosedVouchers derives from the
                    // position.
                    if (position == 0) {
                        updateActiveVouchers();
                    } else {
                        fetchClosedVouchers(activity,  position, recyclerViewAndSwipeRefreshLayoutContainer);
                    }
                }
            }

            private void updateActiveVouchers() {
                ActiveVoucherUpdater activeVoucherUpdater = new ActiveVoucherUpdater(activity);
                activeVoucherUpdater.addOnCompleteListener(new ActiveVoucherUpdater.SynchronizationCompleteListener() {
                    @Override
                    public void onComplete() {
                        // The completion listener posts its work through runOnUiThread, because it
                        // stops the spinner and refreshes the list, which must happen on the UI
                        // thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                recyclerViewAndSwipeRefreshLayoutContainer.setRefreshing(false);
                                vouchersDataSetNotifier.notifyActiveVouchersDataSetChanged();
                            }
                        });
                    }
                });
                activeVoucherUpdater.synchronize(true);
            }

            private boolean isConnected() {
                // Any status other than NOT_CONNECTED counts as connected.
                return !ERNetworkUtil.getConnectivityStatus(activity).equals(ERNetworkUtil.Status.NOT_CONNECTED);
            }
        });


        RecyclerView recyclerView = recyclerViewAndSwipeRefreshLayoutContainer.getRecyclerView();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                             @Override
                                             public void onScrolled(RecyclerView recyclerView,
                                                                    int dx, int dy) {
                                                 super.onScrolled(recyclerView, dx, dy);

                                                 RecyclerView.LayoutManager recyclerViewLayoutManager = recyclerView.getLayoutManager();
                                                 // The cast assumes the container's RecyclerView uses
                                                 // a LinearLayoutManager.
                                                 LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerViewLayoutManager;

                                                 int totalItemCount = linearLayoutManager.getItemCount();
                                                 int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                                                 // Only closed-voucher lists are paged; for active or
                                                 // search adapters scrolling does nothing here.
                                                 if (viewModel.getRecyclerViewAdapter() instanceof VouchersCloseListAdapter) {
                                                     // Example with 20 items: if the last visible
                                                     // position is 18, then 18 + 2 = 20 and 20 <= 20, so
                                                     // a fetch starts; at position 17 it does not.
                                                     if (!pageIsInUpdateStatus && totalItemCount <= (lastVisibleItem + VISIBLE_THRESHOLD)) {
                                                         if (!endReached) {
                                                             fetchClosedVouchers(activity, position, recyclerViewAndSwipeRefreshLayoutContainer);
                                                         } else {
                                                             // Once the end is reached, scrolling near the bottom
                                                             // only clears the loading row and fetches nothing.
                                                             removeLoadingItem();
                                                         }
                                                     }
                                                 }
                                             }
                                         }
        );
    }

    public View getPage() {
        return page;
    }


    private void fetchClosedVouchers(Activity activity, int position, final RecyclerViewAndSwipeRefreshLayoutContainer recyclerViewAndSwipeRefreshLayoutContainer) {
        // Position 1 maps to USED vouchers and every other position that reaches here maps to
        // EXPIRED.
        ClosedVoucherFetcher closedVoucherFetcher = ClosedVoucherFetcher.getInstance(activity, position == 1 ? VoucherDTO.Status.USED : VoucherDTO.Status.EXPIRED);
        closedVoucherFetcher.addOnCompleteListener(new ClosedVoucherFetcher.ClosedVoucherFetchCallback() {
            // Runs before the request: it shows a loading row and marks the page busy.
            @Override
            public void voucherWillBeFetch() {
                ((VouchersCloseListAdapter)viewModel.getRecyclerViewAdapter()).addLoadingItem();
                pageIsInUpdateStatus = true;
            }

            @Override
            public void voucherHasBeenFetched(EndReached generationStatus) {
                // Only YES sets the flag; any other value leaves endReached as it was.
                if (generationStatus == EndReached.YES){
                    endReached = true;
                }
                transientFetched();
            }

            @Override
            public void onError() {
                transientFetched();
            }

            // Shared by success and error so that either outcome clears the busy flag, stops the
            // spinner, refreshes the closed list and removes the loading row.
            private void transientFetched() {
                pageIsInUpdateStatus = false;
                recyclerViewAndSwipeRefreshLayoutContainer.setRefreshing(false);
                vouchersDataSetNotifier.notifyClosedVouchersDataSetChanged();
                removeLoadingItem();
            }
        });
        // Listeners are registered before the fetch starts, so no callback is missed.
        closedVoucherFetcher.fetchClosedVoucherFromBackend();
    }

    /**
     * Assumes the view model's adapter is a VouchersCloseListAdapter; this method is only called
     * from the closed-voucher paths.
     */
    private void removeLoadingItem() {
        ((VouchersCloseListAdapter)viewModel.getRecyclerViewAdapter()).removeLoadingItem();
    }

    public RecyclerViewAndSwipeRefreshLayoutContainer getRecyclerViewAndSwipeRefreshLayoutContainer() {
        return recyclerViewAndSwipeRefreshLayoutContainer;
    }

    public static final class Builder {
        protected Activity activity;
        protected ViewGroup container;
        /**
         * Boxed Integer so that null can mean "not set", which a primitive int could not express.
         */
        protected Integer position;
        protected VouchersViewViewModel viewModel;
        protected VouchersDataSetNotifier vouchersDataSetNotifier;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }
        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }
        public Builder setViewModel(VouchersViewViewModel viewModel) {
            this.viewModel = viewModel;
            return this;
        }
        public Builder setVouchersDataSetNotifier(VouchersDataSetNotifier vouchersDataSetNotifier) {
            this.vouchersDataSetNotifier = vouchersDataSetNotifier;
            return this;
        }

        public VouchersPage build() {
            checkNonNullFields();
            return new VouchersPage(this);
        }

        /**
         * Fields are checked in declaration order, and the first one still null throws an
         * IllegalStateException naming it.
         */
        private void checkNonNullFields() {
            if (this.activity == null) {
                throw new IllegalStateException("activity is mandatory, please provide it");
            } else if (this.container == null) {
                throw new IllegalStateException("container is mandatory, please provide it");
            } else if (this.position == null) {
                throw new IllegalStateException("position is mandatory, please provide it");
            }  else if (this.viewModel == null) {
                throw new IllegalStateException("viewModel is mandatory, please provide it");
            }  else if (this.vouchersDataSetNotifier == null) {
                throw new IllegalStateException("vouchersDataSetNotifier is mandatory, please provide it");
            }
        }
    }
}
