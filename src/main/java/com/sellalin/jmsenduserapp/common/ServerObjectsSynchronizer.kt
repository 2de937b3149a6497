/*
 * Refreshes the signed-in user's active passes, pass history, vouchers and profile from the
 * backend. Except for vouchers, each sync first asks Settings whether a user is present and
 * whether that object type is due for an update, and does nothing otherwise. When it does run, it
 * subscribes to a repository or service call and, on success, records the type as updated through
 * setAsUpdateFromBackend so later checks can skip it. The pass and profile syncs return the
 * subscription's Disposable so callers can cancel it, or null when the sync was skipped.
 */
package com.sellalin.jmsenduserapp.common

import android.content.Context
import android.util.Log

import com.sellalin.jmsenduserapp.model.SynchronizableObjectType
import com.sellalin.jmsenduserapp.model.user.User
import com.sellalin.jmsenduserapp.ticket.data.PassesRepositoriesFactory
import com.sellalin.jmsenduserapp.ticket.data.repository.JPNotPagedPassesRepositoryReadOnly
import com.sellalin.jmsenduserapp.ticket.data.repository.JPPagedPassesRepositoryReadOnly
import com.sellalin.jmsenduserapp.utils.Settings
import com.sellalin.jmsenduserapp.utils.exception.OperationNotAllowedForGuestUser
import com.sellalin.jmsenduserapp.voucher.ActiveVoucherUpdater
import com.brivemex.sdk.api.JWServicesFactory
import com.brivemex.sdk.api.services.authentication.response.UserResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * Synchronizes user object and passes from backend.
 */
object ServerObjectsSynchronizer {
    /**
     * Generates Java overloads for the defaulted parameters, so Java callers can omit the trailing
     * callbacks and flags.
     */
    @JvmOverloads
    fun synchronizeActivePasses(applicationContext: Context,
                                onSuccess: (() -> Unit)? = null,
                                onError: ((Throwable) -> Unit)? = null,
                                onlyFromRemote: Boolean = false,
                                forced: Boolean = false): Disposable? {

        // Stays null when no user is stored or the update is not due and not forced, so neither
        // callback fires in that case.
        var disposable: Disposable? = null
        with(Settings.get(applicationContext)) {
            //  Check if needs to update active passes.
            if (user != null
                    && (forced || shouldBeUpdatedFormBackend(SynchronizableObjectType.ACTIVE_PASSES))) {

                // The cast assumes the factory hands back the non-paged active-passes repository
                // for this context.
                val repository = PassesRepositoriesFactory.provideActivePassesRepository(applicationContext) as JPNotPagedPassesRepositoryReadOnly

                // The cache is invalidated before the fetch is subscribed, so it is cleared even
                // when the fetch later fails.
                repository.invalidateCache()
                // onlyFromRemote picks the remote-only query; both branches observe on the io
                // scheduler, so onSuccess and onError run off the main thread and UI work in them
                // must switch threads.
                disposable = (if (onlyFromRemote) repository.getJPPassesOnlyFromRemote() else repository.getJPPasses(true))
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(
                                { setAsUpdateFromBackend(SynchronizableObjectType.ACTIVE_PASSES); onSuccess?.invoke() },
                                {
                                    // The caller's onError is invoked for every error, guest-user
                                    // ones included; only the logging below is skipped for them.
                                    onError?.invoke(it)
                                    if (it !is OperationNotAllowedForGuestUser) {
                                        Timber.e(it)
                                    }
                                })
            }
        }
        return disposable
    }

    /**
     * Unlike active passes there is no forced flag or callback, so history refreshes only when the
     * HISTORY type is due.
     */
    fun synchronizePassesHistory(applicationContext: Context): Disposable? {

        var disposable: Disposable? = null
        with(Settings.get(applicationContext)) {

            if (user != null && shouldBeUpdatedFormBackend(SynchronizableObjectType.HISTORY)) {
                val repository = PassesRepositoriesFactory.provideClosedRepository(applicationContext) as JPPagedPassesRepositoryReadOnly

                repository.invalidateCache()
                disposable = repository.getJPPasses(true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(
                                { setAsUpdateFromBackend(SynchronizableObjectType.HISTORY) },
                                {
                                    if (it !is OperationNotAllowedForGuestUser) {
                                        // Errors are written through Android's Log rather than
                                        // Timber.
                                        Log.e("ServerObjectsSync", "error: $it")
                                    }
                                })
            }
        }
        return disposable
    }

    /**
     * Runs on every call, with no user or due-time check in this object.
     */
    fun synchronizeActiveVouchers(applicationContext: Context) {

        val activeVoucherUpdater = ActiveVoucherUpdater(applicationContext)
        activeVoucherUpdater.synchronize(false)
    }

    /**
     * Evaluates to the Disposable from subscribe, or null when the user is absent or not due;
     * results are observed on the main thread.
     */
    fun synchronizeUser(applicationContext: Context) =
            with(Settings.get(applicationContext)) {
                //  Check if needs to update the user.
                if (user != null && shouldBeUpdatedFormBackend(SynchronizableObjectType.USER)) {
                    //load user details from server
                    JWServicesFactory.userService.getUserProfile()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    { response: UserResponse ->
                                        val retrievedUser = User(response.item)
                                        // The fetched profile is stored first and only then marked
                                        // as updated, so the USER timestamp moves forward only
                                        // after a successful store.
                                        setUser(retrievedUser, applicationContext)
                                        setAsUpdateFromBackend(SynchronizableObjectType.USER)
                                    },
                                    { throwable: Throwable -> Timber.e(throwable) })
                } else null
            }
}
