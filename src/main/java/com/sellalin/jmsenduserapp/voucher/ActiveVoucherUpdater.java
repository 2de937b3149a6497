/*
 * Brings the locally stored PRINTED vouchers in line with the backend by paging through the user's
 * PRINTED vouchers. The public synchronize runs page 1 on a background task, and each following
 * page is requested from the previous response. Every fetched voucher is written to the database
 * and struck from dbVoucherList, a snapshot of the local PRINTED vouchers taken at page 1. When an
 * empty page arrives, whatever remains in that list is no longer active on the backend and is
 * deleted. The single completion listener is told when the run stops.
 */
package com.sellalin.jmsenduserapp.voucher;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.design.widget.Snackbar;

import com.bririno.synchronizer.ERNetworkUtil;
import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.dao.DBVoucherDao;
import com.sellalin.dataaccess.model.DBVoucher;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.model.SynchronizableObjectType;
import com.sellalin.jmsenduserapp.model.business.Voucher;
import com.sellalin.jmsenduserapp.model.business.mappers.VoucherMapperKt;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.brivemex.common.whitelabel.model.style.WLColors;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.services.parking.VoucherServiceDao;
import com.brivemex.sdk.api.services.parking.response.voucher.VoucherDTO;
import com.brivemex.sdk.api.services.parking.response.voucher.VouchersResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedList;
import java.util.List;

import timber.log.Timber;

public class ActiveVoucherUpdater {
    private final Context context;
    private final VoucherServiceDao voucherServiceDao;
    private Settings settings;
    /**
     * The sync list holds local PRINTED vouchers that no fetched page has matched yet. It is
     * reloaded only on page 1 and shrinks as pages arrive.
     */
    private List<DBVoucher> dbVoucherList = new LinkedList<>();
    private DBVoucherDao dbVoucherDao;
    /**
     * Only one listener is kept, and a later addOnCompleteListener replaces it. It must be set
     * before synchronize to be notified.
     */
    private SynchronizationCompleteListener completeListener;

    public ActiveVoucherUpdater(Context context) {
        this.context = context;
        settings = Settings.get(context);
        voucherServiceDao = JWServicesFactory.Parking.INSTANCE.getVoucherService();
        dbVoucherDao = DAOFactoryProxy.INSTANCE.getVoucherDao(context);
    }

    /**
     * Page 1 runs on a background thread. Later pages run from the response consumer, which
     * observeOn places on the main thread.
     */
    public void synchronize(final boolean forceFreshData) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                synchronize(1, forceFreshData);
                return null;
            }
        }.execute();
    }

    public void addOnCompleteListener(SynchronizationCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    private void synchronize(final int page, final boolean forceFreshData) {
        // Without force, the run ends here when settings say active vouchers need no refresh, and
        // no network call is made.
        if (!forceFreshData && !settings.shouldBeUpdatedFormBackend(SynchronizableObjectType.ACTIVE_VOUCHERS)) {
            if (completeListener != null) completeListener.onComplete();
            return;
        }
        if (isAGuestUser()) {
            if (completeListener != null) completeListener.onComplete();
            return;
        }
        if (page == 1) {
            // build the sync list with the current vouchers on db
            try {
                // If the query fails, dbVoucherList keeps whatever it held before, which is
                // initially an empty list.
                dbVoucherList = dbVoucherDao.getFilterByStatuses(DBVoucher.Status.PRINTED);
            } catch (DAOException e) {
                Timber.e(e, "synchronize: error retrieving the vouchers from the db");
            }
        }

        // Going offline ends the run after the listener is told; nothing is deleted even though
        // the list was loaded.
        if (isNotConnected()) {
            // A failure while showing the snackbar is only logged, so the listener is still
            // called.
            try {
                showConnectivitySnackBar();
            } catch (Exception e) {
                Timber.w(e, "run: ");
            }
            if (completeListener != null) completeListener.onComplete();
            return;
        }

        voucherServiceDao
                .getUserVouchers(page, VoucherDTO.Status.PRINTED)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VouchersResponse>() {
                               @Override
                               public void accept(@NonNull VouchersResponse vouchersResponse) throws Exception {
                                   // A response with no page or no items writes nothing and moves
                                   // straight on to the next page.
                                   if (vouchersResponse.page != null && vouchersResponse.page.items != null) {
                                       VoucherDTO[] transientCardDTOS = vouchersResponse.page.items;
                                       // An empty page marks the end. The remaining vouchers
                                       // are deleted, then the listener is called and the sync
                                       // is marked as updated.
                                       if (transientCardDTOS.length == 0) {
                                           // last page, delete all the remaining vouchers
                                           if (dbVoucherList.isEmpty()) {
                                               // The listener runs before the active vouchers are
                                               // marked as updated from the backend.
                                               if (completeListener != null) completeListener.onComplete();
                                               settings.setAsUpdateFromBackend(SynchronizableObjectType.ACTIVE_VOUCHERS);
                                               return;
                                           }
                                           // Example: the database holds PRINTED A, B and C, and
                                           // page 1 returns A and C. When page 2 is empty, only B
                                           // is left in the list and is deleted.
                                           deleteAllVouchersNoMoreActive();
                                           if (completeListener != null) completeListener.onComplete();
                                           settings.setAsUpdateFromBackend(SynchronizableObjectType.ACTIVE_VOUCHERS);
                                           return;
                                       }
                                       for (VoucherDTO transientCardDTO : transientCardDTOS) {
                                           updateInDBAndRemoveFromTheSyncList(VoucherMapperKt.toVoucher(transientCardDTO));
                                       }
                                   }
                                   // next page
                                   synchronize(page + 1, forceFreshData);
                               }

                               // Each failed delete is logged and skipped, so the remaining
                               // vouchers are still removed.
                               private void deleteAllVouchersNoMoreActive() {
                                   for (DBVoucher dbVoucher : dbVoucherList) {
                                       try {
                                           dbVoucherDao.delete(dbVoucher);
                                       } catch (DAOException e) {
                                           Timber.e(e, "deleteAllVouchersNoMoreActive: ");
                                       }
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(@NonNull Throwable throwable) throws Exception {
                                   // On error the listener is told, but the vouchers are not
                                   // marked updated and nothing is deleted.
                                   Timber.d("Response error in onResponse() called with: page = [" + page + "]");

                                   if (completeListener != null) completeListener.onComplete();
                               }
                           }
                );
    }
    /**
     * Shown only when the context is an activity. It is posted with runOnUiThread because page 1
     * runs off the main thread.
     */
    private void showConnectivitySnackBar() {
        if (!(context instanceof Activity)) return;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Snackbar volleyNoConnectionSnackBar = ((JMSActivity) context).createSnackbar(
                        R.string.error_noNetworkConnection,
                        R.string.generic_ok,
                        WLColors.Type.primaryDark.get(),
                        WLColors.Type.light.get(), null);
                ((JMSActivity) context).showSnackbar(volleyNoConnectionSnackBar);
            }
        });
    }
    private boolean isNotConnected() {
        ERNetworkUtil.Status connectionStatus = ERNetworkUtil.getConnectivityStatus(context);
        return connectionStatus.equals(ERNetworkUtil.Status.NOT_CONNECTED);
    }

    private boolean isAGuestUser() {
        return settings.getUser() == null;
    }

    /**
     * Writes the voucher first, then removes the first sync-list entry with a matching id. The
     * break leaves the for-each right after the removal, since continuing to iterate could throw
     * ConcurrentModificationException. If the database write fails, the removal is skipped, so
     * that voucher stays in the list and may be deleted at the end.
     */
    private void updateInDBAndRemoveFromTheSyncList(Voucher voucher) {
        try {
            dbVoucherDao.insertOrUpdate(VoucherMapperKt.toDBVoucher(voucher));
            for (DBVoucher dbVoucher : dbVoucherList) {
                if (dbVoucher.getJwVoucherId().equals(voucher.getJwId())) {
                    dbVoucherList.remove(dbVoucher);
                    break;
                }
            }
        } catch (DAOException e) {
            Timber.e(e, "dbTransientCardDao.insertOrUpdate");
        }
    }

    public interface SynchronizationCompleteListener {
        void onComplete();
    }
}
