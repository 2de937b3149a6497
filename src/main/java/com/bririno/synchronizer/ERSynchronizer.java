/*
 * Queues serializable objects as JSON records in a Realm database and hands them, one at a time,
 * to a listener that performs the actual synchronization. init creates the singleton and starts
 * one worker thread running run(), which waits on threadLocker until the device is online, there
 * may be work, and the network failure count is below its limit. Each pass applies queued success
 * results, then error results and removals, and then sync() picks one record and calls
 * attemptSync. Callbacks only record results in shared collections guarded by lock and wake the
 * worker, so storage changes only on the next pass.
 */
package com.bririno.synchronizer;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bririno.synchronizer.storage.ERSynchronizerModule;
import com.bririno.synchronizer.storage.Record;
import com.bririno.synchronizer.storage.RecordID;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public class ERSynchronizer implements Runnable {

    private static final String TAG = ERSynchronizer.class.getName();

    /**
     * Last status seen by the listener registered in the constructor; null until the first change,
     * so the first connected status also counts as a reconnect.
     */
    private ERNetworkUtil.Status lastNetworkStatus;

    /**
     * Number of network-type failures applied by processErrorCases; set back to 0 by
     * processSuccessCases on each pass, by any non-network error and by a reconnect.
     */
    private static long syncFailedForNetworkReason = 0;

    /**
     * While the counter is at or above this value, run() keeps waiting even when woken, until the
     * reconnect listener resets the counter.
     */
    private static final long SYNC_REATTEMPT_LIMIT = 50;

    /**
     * Ids handed to the listener and still awaiting a result; the filter path excludes them from
     * candidates, and sync() never dispatches an id that is already here.
     */
    private Set<Integer> inSyncList = Collections.synchronizedSortedSet(new TreeSet<Integer>());

    /**
     * Ids queued by remove(); their records are deleted only when run() next calls
     * processRemovalsList.
     */
    private Set<Integer> toRemoveList =  Collections.synchronizedSortedSet(new TreeSet<Integer>());

    /**
     * Ids reported as synced by the callback; their records are deleted on the next pass.
     */
    private Set<Integer> syncWithSuccessList = Collections.synchronizedSortedSet(new TreeSet<Integer>());

    /**
     * Error results keyed by record id; a second report for the same id before the next pass
     * replaces the first, so only the last error type is applied.
     */
    private ConcurrentHashMap<Integer, SynchronizeCallback.ErrorType> syncWithError = new ConcurrentHashMap<Integer, SynchronizeCallback.ErrorType>();

    /**
     * Set false when sync() finds nothing to dispatch and true by store and by callbacks; starts
     * true so the first pass queries the store.
     */
    private static boolean thereAreItemsToSync = true;

    /**
     * Guards the filter, the result collections and the Realm work done by sync(), the process
     * methods, remove and both erase methods.
     */
    private static final Object lock = new Object() ;

    /**
     * Monitor on which run() waits; every write to canSynchronize, thereAreItemsToSync or the
     * reconnect reset is made under it and followed by notifyAll.
     */
    private static final Object threadLocker = new Object();

    /**
     * False after sync() finds no connectivity; init sets it from the current status and a
     * reconnect sets it back to true.
     */
    private static boolean canSynchronize = true;

    private static ERSynchronizer instance;

    private SyncFilter filter;

    private static RealmConfiguration realmConfiguration;

    private final Context context;

    private OnSynchronizeListener synchronizeListener;

    private NetworkChangesSingleton networkChangesBroadcastReceiver;

    /**
     * Listeners registered before a NetworkChangesSingleton is attached;
     * setNetworkChangesBroadcastReceiver moves them into it and empties this list.
     */
    private List<OnNetworkStatusChangedListener> networkStatusChangedListenerToAdd = new LinkedList<OnNetworkStatusChangedListener>();


    private ERSynchronizer(Context context) {
        this.context = context;

        // networkChangesBroadcastReceiver is still null here, so this listener goes into the
        // pending list and takes effect only once a receiver is attached.
        this.addNetworkStatusChangedListener(new OnNetworkStatusChangedListener() {
            @Override
            public void statusChanged(ERNetworkUtil.Status newStatus) {
                // Only a change from null or NOT_CONNECTED to a connected status wakes the worker;
                // a switch between WIFI and MOBILE does not. For example NOT_CONNECTED then WIFI
                // sets canSynchronize, zeroes the failure count and lets run() leave its wait even
                // if the limit had been reached.
                if((lastNetworkStatus==null || lastNetworkStatus == ERNetworkUtil.Status.NOT_CONNECTED) && newStatus!= ERNetworkUtil.Status.NOT_CONNECTED) {
                    synchronized (threadLocker) {
                        canSynchronize = true;
                        syncFailedForNetworkReason = 0;
                        threadLocker.notifyAll();
                    }
                }

                    // Recorded on every change, disconnects included, so that the next reconnect
                    // is detected.
                    lastNetworkStatus = newStatus;
            }
        });


    }

    /**
     * Create the ERSynchronizer instance, used by the remaining API.
     *
     * @param context the refereence to the context
     */
    public static void init(Context context, String databaseName) {
        // Only the first call has any effect; later calls, including their databaseName, are
        // ignored.
        if (instance == null) {
            instance = new ERSynchronizer(context);
            Realm.init(context);
            // Starting from the current connectivity makes the worker wait from the beginning when
            // the device is offline.
            canSynchronize = !ERNetworkUtil.getConnectivityStatus(context).equals(ERNetworkUtil.Status.NOT_CONNECTED);
            realmConfiguration = new RealmConfiguration.Builder()
                    .name(databaseName)
                    .modules(new ERSynchronizerModule())
                    .deleteRealmIfMigrationNeeded()
                    .build();
            Realm.setDefaultConfiguration(realmConfiguration);
            // The worker starts only after realmConfiguration is assigned, which sync() and the
            // process methods need; it then loops until interrupted.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                new Thread(instance).start();
                return null;
                }
            }.execute();
        }
    }

    /**
     *
     * @return the instance or null if is not initialized
     */
    @Nullable
    public static ERSynchronizer getInstance() {
        return instance;
    }

    /**
     * Adds the listener to receive the status of the network condition.
     */
    public void addNetworkStatusChangedListener(OnNetworkStatusChangedListener networkStatusChangedListener) {
        // Registers directly when a receiver is attached; otherwise the listener waits in the
        // pending list.
        if(networkChangesBroadcastReceiver!=null)
            networkChangesBroadcastReceiver.addNetworkStatusChangedListener(networkStatusChangedListener);
        else
            networkStatusChangedListenerToAdd.add(networkStatusChangedListener);
    }

    /**
     * Set the filter used to decide which record must to be synchronized.
     *
     * @param filter the {@link SyncFilter} filter
     */
    public void setFilter(SyncFilter filter) {
        // Taken under lock so the filter cannot change while sync(), which holds lock, is reading
        // it.
        synchronized (lock) {
            this.filter = filter;
        }
    }

    /**
     * Remove the filter
     */
    public void removeFilter() {
        synchronized (lock) {
            this.filter = null;
        }
    }

    /**
     * Queues the record with the given id for removal from the sync process.
     *
     * @param id the ERSynchronizer record id
     */
    public void remove(int id) {
        // Deletion is deferred: the record stays stored until run()'s next pass, so a record
        // already handed to the listener can still report a result.
        synchronized (lock) {
            this.toRemoveList.add(id);
            Log.d(TAG, "remove. Record " + id + " was add at removeList: " + toRemoveList);
        }
    }

    /**
     * Remove all the records from the sync process. The removal runs in background.
     */
    public void erase() {
        // The AsyncTask only starts another thread; deletion happens there, so this method returns
        // before any record is gone.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {


                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Holding lock keeps the deletion from interleaving with sync() or with
                        // the processing of results.
                        synchronized (lock) {
                            Realm realm = Realm.getInstance(realmConfiguration);
                            // All in-flight ids are dropped; a result that arrives later for a
                            // deleted id finds no record, which processErrorCases logs and
                            // removeItFromSyncProcess ignores.
                            inSyncList.clear();
                            realm.beginTransaction();
                            RealmResults<Record> result = realm.where(Record.class)
                                    .findAll();
                            realm.commitTransaction();
                            if (result != null) {
                                realm.beginTransaction();
                                for (Record record : result) {
                                    record.deleteFromRealm();
                                }
                                realm.commitTransaction();
                            }

                            Log.d(TAG, "erase: All records removed from the sync process");
                            realm.close();
                        }
                    }
                }).start();
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Remove all the records of the given class from the sync process. The removal runs in background.
     *
     * @param className the <b>fully qualified</b> class name used to filter the records to remove
     */
    public void erase(final String className) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                         synchronized (lock) {
                             Realm realm = Realm.getInstance(realmConfiguration);
                             // Collects the deleted ids so that only those leave inSyncList,
                             // unlike erase() which clears it completely.
                             List<Integer> toRemoveIds = new ArrayList<>();
                             realm.beginTransaction();
                             RealmResults<Record> result = realm.where(Record.class)
                                     .equalTo(Record.Fields.FIELD_CLASS_NAME.getName(), className)
                                     .findAll();
                             realm.commitTransaction();
                             if (result != null) {
                                 realm.beginTransaction();
                                 for (Record record : result) {
                                     toRemoveIds.add(record.getId());
                                     record.deleteFromRealm();
                                 }
                                 realm.commitTransaction();
                             }
                             inSyncList.removeAll(toRemoveIds);
                             Log.d(TAG, "erase: All records of type+ " + className + "removed from the sync process");
                             realm.close();
                         }
                    }
                }).start();

                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Dispatches at most one record per call. With no listener set it does nothing and leaves the
     * flags unchanged, so run() keeps polling every 100 ms.
     */
    private synchronized void sync() {
        synchronized (lock) {

            if (synchronizeListener != null) {
                // Connectivity is checked again here; when offline, canSynchronize is cleared so
                // run() waits until the reconnect listener sets it.
                if (!ERNetworkUtil.getConnectivityStatus(context).equals(ERNetworkUtil.Status.NOT_CONNECTED)) {
                    Record candidateToSync = null;
                    final Realm realm = Realm.getInstance(realmConfiguration);
                    realm.beginTransaction();
                    // Fewest network-error attempts first, then oldest insertion. For example a
                    // record with count 0 inserted later comes before one with count 1 inserted
                    // earlier, because only network errors raise this count.
                    RealmResults<Record> result =
                            realm.where(Record.class)
                                    .findAll()
                                    .sort(new String[]{Record.Fields.FIELD_SYNC_ATTEMPT_COUNT.getName(), Record.Fields.FIELD_INSERTION_DATE.getName()},
                                            new Sort[]{Sort.ASCENDING, Sort.ASCENDING});
                    realm.commitTransaction();
                    if (!result.isEmpty()) {
                        if (filter != null) {

                            // Chains one notEqualTo per in-flight id so the filter only sees
                            // records not yet handed to the listener.
                            RealmQuery<Record> query = result.where();

                            Log.d(TAG, "AA. inSyncList: " + inSyncList);
                            for (int id : inSyncList) {
                                query = query.notEqualTo(Record.Fields.PKEY_ID.getName(), id);
                            }

                            // The filter returns the chosen id or null; the id is looked up again
                            // in the whole table, so a missing id counts as nothing selected.
                            Integer candidateToSyncId = filter.filterRecords(query.findAll());
                            if (candidateToSyncId != null) {
                                realm.beginTransaction();
                                candidateToSync = realm.where(Record.class)
                                        .equalTo(Record.Fields.PKEY_ID.getName(), candidateToSyncId).findFirst();
                                realm.commitTransaction();
                            }
                            // the filter selected nothing: wait until new items are stored
                            if (candidateToSyncId == null || candidateToSync == null) {
                                realm.close();

                                synchronized (threadLocker) {
                                    thereAreItemsToSync = false;
                                    threadLocker.notifyAll();
                                }
                                return;
                            }

                        } else {
                            // Without a filter the head record is taken even if it is in flight;
                            // the check below then dispatches nothing, thereAreItemsToSync stays
                            // true and run() polls every 100 ms until that record's result is
                            // applied.
                            candidateToSync = result.first();
                        }

                        Log.d(TAG, "AA. candidateToSync.getId(): " + candidateToSync.getId());

                        if (!inSyncList.contains(candidateToSync.getId())) {
                            // Marked in flight before attemptSync so later passes cannot dispatch
                            // the same record again.
                            inSyncList.add(candidateToSync.getId());

                            Log.d(TAG, "putted " + candidateToSync.getId() + " in map");

                            // This runs on the worker thread while it holds threadLocker, lock and
                            // this object's monitor, and the Realm is closed once attemptSync
                            // returns, so the listener must read the record before returning. A
                            // listener that blocks while waiting for a callback from another
                            // thread stalls the worker, because that callback needs lock.
                            synchronizeListener.attemptSync(candidateToSync, new SynchronizeCallback() {
                                @Override
                                public void synchronizedWithSuccess(int recordId) {
                                    // Results are only queued here; the record is deleted when
                                    // run() next calls processSuccessCases.
                                    synchronized (lock) {
                                        syncWithSuccessList.add(recordId);
                                        Log.d(TAG, "synchronizedWithSuccess: " + syncWithSuccessList);
                                    }
                                    // Written under threadLocker with notify, so this also wakes
                                    // a worker already blocked in run().
                                    synchronized (threadLocker) {
                                        thereAreItemsToSync = true;
                                        threadLocker.notifyAll();
                                    }
                                }

                                @Override
                                public void synchronizedWithError(int recordId, @NonNull ErrorType errorType) {
                                    synchronized (lock) {
                                        syncWithError.put(recordId, errorType);
                                        Log.d(TAG, "synchronizedWithError: " + syncWithError.keySet());
                                    }
                                    synchronized (threadLocker) {
                                        thereAreItemsToSync = true;
                                        threadLocker.notifyAll();
                                    }
                                }
                            });
                        }
                        realm.close();
                    } else {
                        realm.close();
                        // Empty table: the worker waits until store or a callback sets the flag
                        // again.
                        synchronized (threadLocker) {
                            thereAreItemsToSync = false;
                            threadLocker.notifyAll();
                        }
                    }

                } else {
                    synchronized (threadLocker) {
                        canSynchronize = false;
                        threadLocker.notifyAll();
                    }
                }
            }
        }
    }

    @Override
    public void run() {


            // The worker holds threadLocker for the whole loop, including the sleep, and releases
            // it only inside wait(), so any thread setting a flag blocks until the worker is
            // waiting.
            synchronized(threadLocker) {
            try {
                while (true) {
                    Log.d(TAG, "run() called");

                    // Read on each outer pass and again after every wake-up while waiting.
                    boolean reachSyncAttemptLimit = syncFailedForNetworkReason >= SYNC_REATTEMPT_LIMIT;

                    // Waits while offline, while there is nothing to sync or while network
                    // failures are at the limit; the loop re-checks all three after each wake-up,
                    // which also covers spurious wake-ups.
                    while (!canSynchronize || !thereAreItemsToSync || reachSyncAttemptLimit) {
                        Log.d(TAG, "run() canSynchronize=[" + canSynchronize + "] thereAreItemsToSync=[" + thereAreItemsToSync + "]  reachSyncAttemptLimit=[" + reachSyncAttemptLimit + "]");
                        threadLocker.wait();
                        reachSyncAttemptLimit = syncFailedForNetworkReason >= SYNC_REATTEMPT_LIMIT;
                    }

                    // Results and removals are applied before sync() so that finished records are
                    // deleted and failed ids leave inSyncList before the next record is chosen.
                    processSuccessCases();

                    processErrorCases();

                    processRemovalsList();

                    sync();

                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                // An interrupt ends the loop and the worker for good; nothing in this class starts
                // it again.
                Log.e(TAG, "run: ", e);
            }
        }

    }

    private void processRemovalsList() {
        synchronized (lock) {
            Log.d(TAG, "processRemovalsList() called with toRemoveList= " + toRemoveList);
            // A failing removal is logged and skipped, and the list is cleared anyway, so that id
            // is not retried.
            for (Integer recordId : toRemoveList) {
                try {
                    removeItFromSyncProcess(recordId);
                } catch (Exception e) {
                    Log.e(TAG, "processRemovalsList for recordId = " + recordId, e);
                }
            }
            toRemoveList.clear();
        }
    }

    private void processErrorCases() {
        synchronized (lock) {
            Log.d(TAG, "processErrorCases() called with syncWithError= " + syncWithError);
            // Callbacks take lock before writing to the map, so it cannot change during this loop.
            for (Integer recordId : syncWithError.keySet()) {
                Log.d(TAG, "processErrorCases() for recordId=" + recordId);

                SynchronizeCallback.ErrorType errorType = syncWithError.get(recordId);
                Realm realm = Realm.getInstance(realmConfiguration);
                realm.beginTransaction();
                Record record = realm.where(Record.class).equalTo(Record.Fields.PKEY_ID.getName(), recordId).findFirst();
                // The record may have been erased or removed meanwhile; the transaction is
                // cancelled and the entry is dropped.
                if (record == null) {
                    Log.w(TAG, "processErrorCases: not found a record with id " + recordId);
                    realm.cancelTransaction();
                    realm.close();
                    continue;
                }
                // Read before the Realm is closed, after which the record object can no longer be
                // used.
                long limit = record.getSyncAttemptCountForNonNetworkErrorLimit();
                realm.commitTransaction();
                realm.close();

                // A non-network error raises the record's own counter, and the record is removed
                // once that counter exceeds its limit. With limit 3, errors 1 to 3 release the
                // record for retry and the fourth gives 4 > 3, which removes it; with limit 0 the
                // first error removes it.
                if (errorType != SynchronizeCallback.ErrorType.NETWORK) {
                    long count = incrementSyncAttemptForNonNetworkError(recordId);
                    if (count > limit) {
                        Log.d(TAG, "processErrorCases: the record with id [" + recordId + "] was removed from sync process because it reach the sync attempt count limit");
                        removeItFromSyncProcess(recordId);
                        realm.close();
                    } else {
                        // Released from the in-flight set so that a later pass can choose it
                        // again.
                        inSyncList.remove(recordId);
                        Log.d(TAG, "removed  " + recordId + " from the inSyncList");
                        Log.d(TAG, "inSyncList: " + inSyncList);
                    }
                    // The failure was not caused by the network, so the network failure count
                    // starts again at zero.
                    syncFailedForNetworkReason = 0;

                } else {
                    // A network error raises the sort count, moving the record behind others with
                    // fewer attempts, releases it for retry and adds one to the shared network
                    // failure count.
                    incrementSyncAttempt(recordId);
                    inSyncList.remove(recordId);
                    Log.d(TAG, "removed  " + recordId + " from the inSyncList");
                    Log.d(TAG, "inSyncList: " + inSyncList);
                    syncFailedForNetworkReason++;
                    if (syncFailedForNetworkReason >= SYNC_REATTEMPT_LIMIT) {
                        Log.d(TAG, "synchronizedWithError: SYNC_REATTEMPT_LIMIT reached");
                    }
                }
            }
            // Cleared after the loop; as callbacks need lock, no entry can be added between the
            // loop and this call.
            syncWithError.clear();
        }
    }

    private void processSuccessCases() {
        synchronized (lock) {
            Log.d(TAG, "processSuccessCases with syncWithSuccessList =" + syncWithSuccessList);
            for (Integer recordId : syncWithSuccessList) {
                try {
                    removeItFromSyncProcess(recordId);
                } catch (Exception e) {
                    Log.e(TAG, "processSuccessCases for recordId = " + recordId, e);
                }
            }
            syncFailedForNetworkReason = 0;
            syncWithSuccessList.clear();
        }
    }

    /**
     * Stores the object as a new record with an auto increment id. The store is asynchronous.
     *
     * @param toStore the {@link Serializable} class to store
     */
    public void store(Serializable toStore) {
        // Leaves the record's non-network limit at the value Record sets when no limit is given.
        storePrivateMethod(toStore, null);
    }

    /**
     * Stores the object as a new record with an auto increment id. The store is asynchronous.
     *
     * @param toStore the {@link Serializable} class to store
     * @param syncAttemptCountForNonNetworkErrorLimit stops the synchronization, removing the object from the sync list, when the sync attempts - for other reason different to network - reach this limit
     *
     */
    public void store(Serializable toStore, @IntRange(from = 0) long syncAttemptCountForNonNetworkErrorLimit) {
        storePrivateMethod(toStore, syncAttemptCountForNonNetworkErrorLimit);

    }

    /**
     * The synchronized modifier only covers starting the task; the write runs on a new thread, and
     * concurrent stores are serialized by Realm's write transactions.
     */
    private synchronized void storePrivateMethod(final Serializable toStore, @Nullable final Long syncAttemptCountForNonNetworkErrorLimit) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        Realm realm = Realm.getInstance(realmConfiguration);
                        try {

                            realm.beginTransaction();
                            // The id is taken inside the same transaction, so the counter update
                            // and the new record commit or roll back together.
                            int id = getNextID(realm);
                            Record record = realm.createObject(Record.class, id);
                            // The fully qualified class name is what getAllRecords and
                            // erase(className) match on.
                            record.setClassName(toStore.getClass().getName());
                            Gson gson = new Gson();
                            // Stored as Gson JSON, so reading it back needs the same class.
                            record.setJson(gson.toJson(toStore));
                            record.setInsertionDate(new Date());
                            if (syncAttemptCountForNonNetworkErrorLimit != null) {
                                record.setSyncAttemptCountForNonNetworkErrorLimit(syncAttemptCountForNonNetworkErrorLimit);
                            }
                            realm.copyToRealmOrUpdate(record);
                            realm.commitTransaction();
                            Log.d(TAG, "storePrivateMethod: record " + id + " stored into DB");
                        } catch (Exception e) {
                            // Cancelling discards both the new record and the counter increment.
                            realm.cancelTransaction();
                            Log.e(TAG, "storeOrUpdate: ", e);

                        } finally {
                            realm.close();
                        }

                        // Set even after a failed write, which only costs the worker one extra
                        // pass.
                        synchronized (threadLocker) {
                            thereAreItemsToSync = true;
                            threadLocker.notifyAll();

                        }



                    }
                }).start();

                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A single RecordID row holds the last id handed out; the first call creates it and returns 0,
     * and later calls return 1, 2 and so on. It must run inside a write transaction, and since
     * erase leaves this row alone, ids are never reused.
     */
    private int getNextID(Realm realm) {
        RecordID recordId = realm.where(RecordID.class).findFirst();
        int id = 0;
        if (recordId != null) {
            id = recordId.getId() + 1;
            recordId.setId(id);
        } else {
            recordId = realm.createObject(RecordID.class);
            recordId.setId(id);
        }
        return id;
    }


    /**
     * A missing id is not an error; the removal from inSyncList happens inside the second log call
     * below, so that call must stay.
     */
    private void removeItFromSyncProcess(@NonNull Integer recordId) {
        synchronized (lock) {
            Realm realm = Realm.getInstance(realmConfiguration);
            realm.beginTransaction();
            Record result = realm.where(Record.class)
                    .equalTo(Record.Fields.PKEY_ID.getName(), recordId)
                    .findFirst();
            if (result != null) {
                result.deleteFromRealm();
            }
            realm.commitTransaction();
            Log.d(TAG, "remove: Record " + recordId + " removed from the sync process");
            Log.d(TAG, "removed  " + recordId + " from the map with success: " + inSyncList.remove(recordId));
            Log.d(TAG, "now inSyncList is  " + inSyncList);
            realm.close();
        }
    }

    /**
     * Retrieve all the {@link Record#getJson()} having the same class name of the given, linking the
     * record id and the json. Note that modifying a record in this map does not affect the
     * internal storage.
     *
     * @param className the <b>fully qualified</b> class name used to filter the records
     * @return the fetched entries
     */
    public Map<Integer, String> getAllRecords(String className) {
        // Runs on the calling thread without taking lock; the map holds the ids and JSON strings,
        // which stay usable after the Realm is closed.
        Realm realm = Realm.getInstance(realmConfiguration);
        realm.beginTransaction();
        RealmResults<Record> result = realm.where(Record.class)
                .equalTo(Record.Fields.FIELD_CLASS_NAME.getName(), className)
                .findAll();
        realm.commitTransaction();
        Map<Integer, String> list = new HashMap<>();
        for (Record record : result) {
            list.put(record.getId(), record.getJson());
        }
        realm.close();
        return list;
    }

    /**
     * Raises the count used by sync()'s sort; an IllegalStateException cancels the transaction and
     * leaves the count unchanged.
     */
    private void incrementSyncAttempt(int recordId) {
        Realm realm = Realm.getInstance(realmConfiguration);
        realm.beginTransaction();
        Record record = realm.where(Record.class).equalTo(Record.Fields.PKEY_ID.getName(), recordId).findFirst();
        try {
            if (record != null && record.isValid()) {
                long syncAttemptCount = record.getSyncAttemptCount();
                syncAttemptCount++;
                record.setSyncAttemptCount(syncAttemptCount);
                realm.copyToRealmOrUpdate(record);
            }
            realm.commitTransaction();
        } catch (IllegalStateException e) {
            realm.cancelTransaction();
            Log.e(TAG, "incrementSyncAttempt: ", e);
        } finally {
            realm.close();
        }
    }

    /**
     * Returns the new count, or 0 when the record is missing.
     */
    private long incrementSyncAttemptForNonNetworkError(int recordId) {
        Realm realm = Realm.getInstance(realmConfiguration);
        realm.beginTransaction();
        Record record = realm.where(Record.class).equalTo(Record.Fields.PKEY_ID.getName(), recordId).findFirst();
        long syncAttemptCount = 0;
        if (record != null) {
            syncAttemptCount = record.getSyncAttemptCountForNonNetworkError();

            syncAttemptCount++;
            record.setSyncAttemptCountForNonNetworkError(syncAttemptCount);
            realm.copyToRealmOrUpdate(record);
        }
        realm.commitTransaction();
        realm.close();
        return syncAttemptCount;
    }

    /**
     * Set without lock; until a listener is set, sync() dispatches nothing.
     */
    public void setSynchronizeListener(OnSynchronizeListener synchronizeListener) {
        this.synchronizeListener = synchronizeListener;
    }

    public interface OnNetworkStatusChangedListener {
        /**
         * Callback called when network status changes.
         *
         * @param newStatus the new network {@link ERNetworkUtil.Status} status
         */
        void statusChanged(ERNetworkUtil.Status newStatus);
    }

    /**
     * Moves every listener from the current receiver to the new one, then adds the pending ones
     * and empties that list so they are not added twice on a later swap. The old listeners are
     * copied before removeAllNetworkStatusChangedListeners, so passing the same receiver again
     * keeps them.
     */
    void setNetworkChangesBroadcastReceiver(NetworkChangesSingleton networkChangesReceiver) {

        List<OnNetworkStatusChangedListener> oldNetworkStatusChangedListeners = new LinkedList<>();
        if(networkChangesBroadcastReceiver!=null) {
            for(OnNetworkStatusChangedListener networkStatusChangedListener : networkChangesBroadcastReceiver.getAllNetworkStatusChangedListeners() )
                oldNetworkStatusChangedListeners.add(networkStatusChangedListener);

            networkChangesBroadcastReceiver.removeAllNetworkStatusChangedListeners();
        }
        this.networkChangesBroadcastReceiver = networkChangesReceiver;
        for(OnNetworkStatusChangedListener networkStatusChangedListener : oldNetworkStatusChangedListeners)
            networkChangesBroadcastReceiver.addNetworkStatusChangedListener(networkStatusChangedListener);
        for(OnNetworkStatusChangedListener networkStatusChangedListener : networkStatusChangedListenerToAdd)
            networkChangesBroadcastReceiver.addNetworkStatusChangedListener(networkStatusChangedListener);
        networkStatusChangedListenerToAdd.clear();

    }

    public interface OnSynchronizeListener {
        /**
         *  Called every time a non synchronized {@link Record} is found.
         *
         * @param object the stored record
         * @param callback the callback for notify the result of the synchronization. <b>Warning</b> not provide a feedback make the synchronization stuck.
         */
        void attemptSync(Record object, SynchronizeCallback callback);

    }

    /**
     * Each call only queues a result and wakes the worker, so either method may be called from any
     * thread.
     */
    public interface SynchronizeCallback {

        void synchronizedWithSuccess(int recordId);

        void synchronizedWithError(int recordId, @NonNull ErrorType errorType);

        /**
         * NETWORK raises the sort count and the shared failure count; OTHER counts toward the
         * record's own limit and can remove the record.
         */
        enum ErrorType {
            NETWORK,
            OTHER
        }
    }
}
