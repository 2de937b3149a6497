/*
 * Loads the user's vouchers of one status page by page into the shared InMemoryCacheForVouchers,
 * keeping one fetcher per status in a static map. Each call to fetchClosedVoucherFromBackend
 * requests the next page. The callback hears when a request starts, when it finishes and whether
 * the end was reached, or that it failed. onCreate pre-creates the USED and EXPIRED fetchers, and
 * onDestroy drops all of them, so paging restarts at page 1 afterwards.
 */
package com.sellalin.jmsenduserapp.voucher;

import android.content.Context;

import com.sellalin.jmsenduserapp.model.business.Voucher;
import com.sellalin.jmsenduserapp.model.business.mappers.VoucherMapperKt;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.services.parking.response.voucher.VoucherDTO;
import com.brivemex.sdk.api.services.parking.response.voucher.VouchersResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * For manage pagination vouchers
 */

public class ClosedVoucherFetcher {
    /**
     * Keyed by status filter and shared by every caller in the process.
     */
    private static Map<VoucherDTO.Status, ClosedVoucherFetcher> instances = new HashMap<>();
    private ClosedVoucherFetchCallback closedVoucherFetchCallback;
    /**
     * The next page to request; it advances only after a successful response that has an items
     * array.
     */
    private int page = 1;
    private Context context;
    private boolean endReached = false;
    private VoucherDTO.Status filter;

    private ClosedVoucherFetcher(Context aContext, VoucherDTO.Status filter) {
        this.context = aContext;
        this.filter = filter;
    }

    public static ClosedVoucherFetcher getInstance(Context aContext, VoucherDTO.Status filter) {
        // The context from the first call for a status is kept; contexts passed later for the same
        // status are ignored until onDestroy.
        ClosedVoucherFetcher instance = instances.get(filter);
        if (instance == null) {
            instance = new ClosedVoucherFetcher(aContext, filter);
            instances.put(filter, instance);
        }
        return instance;
    }

    public static void onCreate(Context aContext) {
        getInstance(aContext, VoucherDTO.Status.USED);
        getInstance(aContext, VoucherDTO.Status.EXPIRED);
    }

    public static void onDestroy() {
        instances.clear();
    }

    public void addOnCompleteListener(ClosedVoucherFetchCallback synchronizationCompleteListener) {
        this.closedVoucherFetchCallback = synchronizationCompleteListener;
    }

    /**
     * The callback is used without a null check, so addOnCompleteListener must come first.
     * Example: pages 1 and 2 have vouchers and page 3 is empty. The third call reports YES, and a
     * fourth call reports YES at once without a request.
     */
    public void fetchClosedVoucherFromBackend() {

        // If not logged or end reached, tell the UI we are done
        if (Settings.get(context).getUser() == null || endReached) {
            closedVoucherFetchCallback.voucherHasBeenFetched(ClosedVoucherFetchCallback.EndReached.YES);
            return;
        }
        closedVoucherFetchCallback.voucherWillBeFetch();

        JWServicesFactory
            .Parking
            .INSTANCE
            .getVoucherService()
            .getUserVouchers(page, filter)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<VouchersResponse>() {
                    @Override
                    public void accept(@NonNull VouchersResponse vouchersResponse) throws Exception {
                        if (vouchersResponse.page != null && vouchersResponse.page.items != null) {
                            // This also advances past an empty page, which is what sets
                            // endReached.
                            page++;
                            for (VoucherDTO voucher : vouchersResponse.page.items) {
                                Voucher voucherDomainObject = VoucherMapperKt.toVoucher(voucher);
                                InMemoryCacheForVouchers.getInstance().add(voucherDomainObject);
                            }
                            endReached = vouchersResponse.page.items.length == 0;
                            closedVoucherFetchCallback.voucherHasBeenFetched(endReached ? ClosedVoucherFetchCallback.EndReached.YES : ClosedVoucherFetchCallback.EndReached.NO);
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Timber.d("onErrorResponse: " + throwable);
                        // The page is not advanced on error, so the next call retries the same
                        // page.
                        closedVoucherFetchCallback.onError();
                    }
                });
    }

    public interface ClosedVoucherFetchCallback {
        enum EndReached {YES, NO}

        void voucherWillBeFetch();
        void voucherHasBeenFetched(EndReached isEndReached);
        void onError();
    }
}
