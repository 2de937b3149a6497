/*
 * Serves the list of passes through three tiers: an in-memory map keyed by pass id, a local data
 * source and a remote data source. getJPPasses returns the cached map as a list when it is
 * populated and neither flag is set. Otherwise it reads the local source, or, when a network fetch
 * was requested, the remote source with the local source as fallback on error. Every local read
 * rebuilds the cache and clears invalidateCache. A remote result is stored locally, and passes
 * stored earlier but missing from that result are re-fetched one by one in the background.
 */
package com.sellalin.jmsenduserapp.ticket.data.repository;

import android.support.annotation.VisibleForTesting;

import com.sellalin.jmsenduserapp.model.business.JPPass;
import com.sellalin.jmsenduserapp.model.business.seasonal.Seasonal;
import com.sellalin.jmsenduserapp.ticket.data.JPPassLocalDataSource;
import com.sellalin.jmsenduserapp.ticket.data.JPPassRemoteDataSource;
import com.brivemex.sdk.api.common.ErrorCode;
import com.brivemex.sdk.api.common.exceptions.ResponseException;

import io.reactivex.Single;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public abstract class JPPassesRepository implements JPNotPagedPassesRepositoryReadOnly {

    /**
     * Pass id to pass, in the order the local source returned them; null until the first local
     * read and again after destroy, which sends the next getJPPasses to the local source.
     */
    private Map<String, JPPass> inMemoryCache = null;
    /**
     * Set by a forced refresh and by the invalid-seasonal-id handler; while true, getJPPasses goes
     * to the remote source, and only the remote mapping step clears it.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    boolean fetchFromNetworkNeeded = false;
    /**
     * Set by invalidateCache(); makes the next getJPPasses read the local source even with a
     * populated cache; cleared whenever the cache is rebuilt.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    boolean invalidateCache = false;

    JPPassesRepository() {
    }

    @Override
    public void invalidateCache() {
        invalidateCache = true;
    }

    @NotNull
    public Single<List<JPPass>> getJPPasses() {
        return getJPPasses(false);
    }

    @NotNull
    public Single<List<JPPass>> getJPPasses(boolean forceCleanData) {

        // A forced call calls invalidateSharedObservable on the remote source and sets the network
        // flag so the branch below takes the remote path.
        if (forceCleanData) {
            if (remoteDataSource != null)
                remoteDataSource.invalidateSharedObservable();
            fetchFromNetworkNeeded = true;
        }

        Single<List<JPPass>> jpPasses;
        // Example: cache populated and both flags false gives the cached values; cache null with
        // the network flag false gives a local read only.
        if (invalidateCache || inMemoryCache == null || fetchFromNetworkNeeded) {
            // onErrorResumeNext means a failing remote call still yields the stored passes, and
            // because the flag is cleared only in the mapping step, the next call tries the remote
            // again.
            jpPasses = fetchFromNetworkNeeded ?
                    getObservableFromRemoteDataSource()
                            .onErrorResumeNext(getObservableFromLocalDataSource())
                    : getObservableFromLocalDataSource();
        } else {
            // Values are copied into a new list on the computation scheduler, so callers can
            // change the list without touching the cache.
            jpPasses = Single.just(inMemoryCache)
                    .observeOn(Schedulers.computation())
                    .map(new Function<Map<String, JPPass>, List<JPPass>>() {
                        @Override
                        public List<JPPass> apply(Map<String, JPPass> stringJPPassMap) throws Exception {
                            ArrayList<JPPass> list = new ArrayList<>();
                            for (Map.Entry<String, JPPass> stringJPPassEntry : stringJPPassMap.entrySet()) {
                                list.add(stringJPPassEntry.getValue());
                            }
                            return list;
                        }
                    });
        }
        return jpPasses;
    }

    @NotNull
    public Single<List<JPPass>> getJPPassesOnlyFromRemote() {
        // Calls invalidateSharedObservable first, as a forced getJPPasses does, and skips both the
        // cache and the local fallback.
        remoteDataSource.invalidateSharedObservable();

        return getObservableFromRemoteDataSource();
    }

    private Single<List<JPPass>> getObservableFromLocalDataSource() {
        // fromCallable defers the local read and the cache rebuild until subscription, and a fresh
        // copy of the cache values is returned.
        return Single.fromCallable(new Callable<List<JPPass>>() {
            @Override
            public List<JPPass> call() throws Exception {
                List<JPPass> activeTransientCardsFromDB = localDataSource.getJPPasses();

                updateInMemoryCache(activeTransientCardsFromDB);
                return new ArrayList<>(inMemoryCache.values());
            }
        });
    }

    public void destroy() {
        if (remoteDataSource != null)
            remoteDataSource.invalidateSharedObservable();
        // A null cache makes the next getJPPasses read the local source.
        inMemoryCache = null;
    }

    private Single<List<JPPass>> getObservableFromRemoteDataSource() {
        Single<List<JPPass>> jpPasses;
        // Without a remote source the result is an empty list and the mapping step never runs, so
        // nothing is stored and fetchFromNetworkNeeded stays as it was.
        if (remoteDataSource != null) {
            jpPasses = remoteDataSource.getJPPasses()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(new HandlePassesFromRemoteDataSource());
        } else {
            jpPasses = Single.just(new ArrayList<JPPass>());
        }
        return jpPasses;
    }

    private class HandlePassesFromRemoteDataSource implements Function<List<JPPass>, List<JPPass>> {
        @Override
        public List<JPPass> apply(List<JPPass> passesFromApi) throws Exception {
            // Cleared first, so if storing below throws and getJPPasses falls back to local, the
            // next call does not go to the remote again.
            fetchFromNetworkNeeded = false;
            //handle pass not returned from the api
            handlePassesNotReturnedFromTheApiButStoredInDB(passesFromApi);
            // Stale passes are found before this store, so the difference covers only passes
            // stored earlier; the cache is then rebuilt from the local source, not from the API
            // list, so it still holds those stale passes.
            localDataSource.storeJPPasses(passesFromApi);
            List<JPPass> activeTransientCardsFromDB = localDataSource.getJPPasses();
            updateInMemoryCache(activeTransientCardsFromDB);
            return new ArrayList<>(inMemoryCache.values());
        }


        /**
         * removeAll relies on JPPass equality; example: the local source holds A, B, C and the API
         * returns A, C, so only B is fetched again.
         */
        void handlePassesNotReturnedFromTheApiButStoredInDB(List<JPPass> passesFromApi) {
            List<JPPass> initialPassesInDB = localDataSource.getJPPasses();
            initialPassesInDB.removeAll(passesFromApi);

            fetchPassesFromRemoteAndUpdateLocalInstance(initialPassesInDB);
        }

        private void fetchPassesFromRemoteAndUpdateLocalInstance(List<JPPass> passesToUpdate) {
            // Each request is subscribed on its own and not awaited, so the list returned by apply
            // does not include these updates; they reach the local source later.
            for (JPPass jpPass : passesToUpdate) {
                if (jpPass instanceof Seasonal) {
                    remoteDataSource.getPass(jpPass)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(new Consumer<JPPass>() {
                                @Override
                                public void accept(@NonNull JPPass jpPass) throws Exception {
                                    List<JPPass> jpPasses = new ArrayList<>();
                                    jpPasses.add(jpPass);
                                    localDataSource.storeJPPasses(jpPasses);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull Throwable throwable) throws Exception {
                                    // For a seasonal pass, an invalid seasonal id deletes the
                                    // local copy and sets fetchFromNetworkNeeded so the next
                                    // getJPPasses asks the remote again; any other error is only
                                    // logged.
                                    if (throwable instanceof ResponseException && ((ResponseException) throwable).getJwErrorCode() == ErrorCode.JW_INVALID_SEASONAL_ID) {
                                        localDataSource.delete(jpPass);
                                        fetchFromNetworkNeeded = true;
                                    } else {
                                        Timber.e(throwable);
                                    }
                                }
                            });
                } else {
                    // Non-seasonal passes are stored the same way on success, but every error is
                    // only logged and the local copy is kept.
                    remoteDataSource.getPass(jpPass)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(new Consumer<JPPass>() {
                                @Override
                                public void accept(@NonNull JPPass jpPass) throws Exception {
                                    List<JPPass> jpPasses = new ArrayList<>();
                                    jpPasses.add(jpPass);
                                    localDataSource.storeJPPasses(jpPasses);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull Throwable throwable) throws Exception {
                                    Timber.e(throwable);
                                }
                            });
                }
            }
        }
    }

    /**
     * A new map is built and swapped in, so a list already made from the old map is unaffected; a
     * repeated id keeps its first position with the later pass as value.
     */
    private void updateInMemoryCache(List<JPPass> passesFromDB) {
        Map<String, JPPass> newCache = new LinkedHashMap<>();
        for (JPPass jpPass : passesFromDB) {
            newCache.put(jpPass.getJpPassId(), jpPass);
        }
        inMemoryCache = newCache;
        invalidateCache = false;
    }

    /**
     * Neither source is set by the constructor; localDataSource is used with no null check, while
     * remoteDataSource is checked in most paths.
     */
    JPPassLocalDataSource localDataSource;
    JPPassRemoteDataSource remoteDataSource;
}
