/*
 * Serves closed passes from three tiers: an in-memory map keyed by pass id, a local data source
 * and a paged remote source. Every result is a Pair whose first value is an end-reached flag and
 * whose second value is the pass list. A remote page is written to the local source and the cache
 * is then rebuilt from the local source, so returned lists hold the whole stored set, not only the
 * page fetched. The three boolean flags carry state between calls, and the remote path changes
 * them on io threads.
 */
package com.sellalin.jmsenduserapp.ticket.data.repository;

import com.sellalin.jmsenduserapp.model.business.JPPass;
import com.sellalin.jmsenduserapp.ticket.data.JPPagedPassRemoteDataSource;
import com.sellalin.jmsenduserapp.ticket.data.JPPassLocalDataSource;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public abstract class JPClosedPassesRepository implements JPPagedPassesRepositoryReadOnly{

    /**
     * Null until the first local or remote load and again after destroy. A LinkedHashMap keeps the
     * local source's order, and when ids repeat, the later pass replaces the earlier one in the
     * earlier position.
     */
    private Map<String, JPPass> inMemoryCache = null;
    /**
     * Set by forceCleanData and cleared only after a remote page is handled, so after a failed
     * fetch the next call goes to the network again.
     */
    private boolean fetchFromNetworkNeeded = false;
    /**
     * Becomes true when the last remote page was empty or when there is no remote source. Memory
     * hits report this value.
     */
    private boolean endReached = false;
    /**
     * Set by invalidateCache() and cleared only when updateInMemoryCache rebuilds the map.
     */
    private boolean invalidateCache = false;

    JPPagedPassRemoteDataSource remoteDataSource;
    JPPassLocalDataSource localDataSource;

    JPClosedPassesRepository() {
    }

    @Override
    public void invalidateCache() {
        invalidateCache = true;
    }

    @NotNull
    @Override
    public Single<Pair<Boolean, List<JPPass>>> getJPPasses() {
        return getJPPasses(false);
    }

    @NotNull
    @Override
    public Single<Pair<Boolean, List<JPPass>>> getJPPasses(int page) {
        // Every paged request forces the network. For example, getJPPasses(3) invalidates the
        // remote shared stream and fetches page 3.
        return getJPPasses(true, page);
    }

    @NotNull
    @Override
    public Single<Pair<Boolean, List<JPPass>>> getJPPasses(boolean forceCleanData){
        // Without a page argument, page 1 is requested.
        return getJPPasses(forceCleanData, 1);
    }

    @NotNull
    @Override
    public Single<Pair<Boolean, List<JPPass>>> getJPPasses(boolean forceCleanData, final int page){
        if (forceCleanData) {
            if (remoteDataSource != null) {
                remoteDataSource.invalidateSharedObservable();
            }
            fetchFromNetworkNeeded = true;
        }

        // The memory tier is used only when all three conditions are false.
        if (invalidateCache || inMemoryCache == null || fetchFromNetworkNeeded){
            Single<Pair<Boolean, List<JPPass>>> fromRemoteObservable = null;
            // Built lazily with fromCallable, so the local source is read only if this Single is
            // subscribed.
            Single<Pair<Boolean, List<JPPass>>> fromLocalObservable = getObservableFromLocalDataSource();
            if (fetchFromNetworkNeeded) {
                //fetch from remote, falling back to local data on error
                fromRemoteObservable = getObservableFromRemoteDataSource(page).onErrorResumeNext(fromLocalObservable);
                return fromRemoteObservable;
            } else {
                //concat local with remote, keeping only non-empty results
                Flowable<Pair<Boolean, List<JPPass>>> concat = Single.concat(fromLocalObservable, getObservableFromRemoteDataSource(page))
                        .filter(new Predicate<Pair<Boolean, List<JPPass>>>() {
                            @Override
                            public boolean test(Pair<Boolean, List<JPPass>> transientCards) throws Exception {
                                return !transientCards.getSecond().isEmpty();
                            }
                        });

                //takes the first non-empty result, or the default value if both are empty.
                return concat.first(new Pair<Boolean, List<JPPass>>(true,new ArrayList<JPPass>()));
            }
        } else {
            //get data from memory
            return Single.just(inMemoryCache)
                    .observeOn(Schedulers.computation())
                    .map(new Function<Map<String, JPPass>, Pair<Boolean, List<JPPass>>>() {
                        @Override
                        public Pair<Boolean, List<JPPass>> apply(Map<String, JPPass> stringTransientCardMap) throws Exception {
                            ArrayList<JPPass> list = new ArrayList<>();
                            for (Map.Entry<String, JPPass> stringTransientCardEntry : stringTransientCardMap.entrySet()) {
                                list.add(stringTransientCardEntry.getValue());
                            }
                            return new Pair<Boolean, List<JPPass>>(endReached, list);
                        }
                    });
        }
    }

    private Single<Pair<Boolean, List<JPPass>>> getObservableFromLocalDataSource() {
        return Single.fromCallable(new Callable<Pair<Boolean, List<JPPass>>>() {
            @Override
            public Pair<Boolean, List<JPPass>> call() throws Exception {
                // Runs on the subscribing thread, since no subscribeOn is applied here. The local
                // path always reports true for the end flag.
                List<JPPass> activeTransientCardsFromDB = localDataSource.getJPPasses();
                updateInMemoryCache(activeTransientCardsFromDB);
                return new Pair<Boolean, List<JPPass>>(true, new ArrayList<JPPass>(inMemoryCache.values()));
            }
        });
    }

    @Override
    public void destroy() {
        if (remoteDataSource != null) {
            remoteDataSource.invalidateSharedObservable();
        }
        // The flags are left untouched, and the null cache forces the next plain call through the
        // local-then-remote path.
        inMemoryCache = null;
    }

    private Single<Pair<Boolean, List<JPPass>>> getObservableFromRemoteDataSource(int page) {
        Single<Pair<Boolean, List<JPPass>>> fromRemoteSource;
        if (remoteDataSource != null) {
            // subscribeOn moves the request to io and observeOn keeps the handler there, so the
            // local store write and re-read also run on io.
            fromRemoteSource =
                    remoteDataSource.getJPPasses(page)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .map(new HandlePassesFromRemoteDataSource());
        } else {
            // With no remote source, this reports the end as reached with an empty list and sets
            // endReached for later memory hits.
            endReached = true;
            fromRemoteSource = Single.just(new Pair<Boolean, List<JPPass>>(endReached, new ArrayList<JPPass>()));
        }
        return fromRemoteSource;
    }

    private void updateInMemoryCache(List<JPPass> passesFromDB){
        // A new map is built and swapped in whole rather than merged, so passes no longer in the
        // local store drop out of the cache.
        Map<String, JPPass> newCache = new LinkedHashMap<>();
        for (JPPass pass : passesFromDB) {
            newCache.put(pass.getJpPassId(),pass);
        }
        inMemoryCache = newCache;
        invalidateCache = false;
    }

    private class HandlePassesFromRemoteDataSource implements Function<List<JPPass>, Pair<Boolean, List<JPPass>>>{

        @Override
        public Pair<Boolean, List<JPPass>> apply(List<JPPass> passesFromApi) throws Exception {
            // An empty page marks the end. For example, page 4 returning [] gives (true, every
            // stored pass). The page is stored first and then the whole local store is re-read, so
            // the list returned is not just this page.
            fetchFromNetworkNeeded = false;
            endReached = passesFromApi.isEmpty();

            localDataSource.storeJPPasses(passesFromApi);
            List<JPPass> activeTransientCardsFromDB = localDataSource.getJPPasses();
            updateInMemoryCache(activeTransientCardsFromDB);

            return new Pair<>(endReached, new ArrayList<JPPass>(inMemoryCache.values()));
        }
    }
}
