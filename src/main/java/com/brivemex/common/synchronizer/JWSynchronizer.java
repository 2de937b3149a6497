/*
 * Wraps the ERSynchronizer queue of stored requests. setup builds the shared instance, initialises
 * ERSynchronizer with a database name, and attaches the filter that picks the next record to send
 * and the listener that sends it. Record types this package does not handle go to the Delegate
 * given at setup. Records are matched to model classes by their stored class name.
 */
package com.brivemex.common.synchronizer;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;

import com.bririno.synchronizer.ERSynchronizer;
import com.bririno.synchronizer.storage.Record;

import java.io.Serializable;
import java.util.List;

import timber.log.Timber;

public class JWSynchronizer {

    public static JWSynchronizer getInstance() {
        return instance;
    }

    /**
     * Null until setup runs, so getInstance, and the filter and listener that read it, depend on
     * setup being called first.
     */
    private static JWSynchronizer instance;

    private final Delegate delegate;

    public Delegate getDelegate() {
        return delegate;
    }

    private JWSynchronizer(Delegate delegate) {
        this.delegate = delegate;
    }

    public static void setup(Context context, String dbName, Delegate delegate) {
        instance = new JWSynchronizer(delegate);

        ERSynchronizer.init(context, dbName);
        ERSynchronizer synchronizer = ERSynchronizer.getInstance();
        if (synchronizer != null) {
            synchronizer.setFilter(new JWSynchronizerFilter());
            synchronizer.setSynchronizeListener(new JWSynchronizerListener());
        } else {
            Timber.d("initSynchronizer: erSynchronizer is null!");
        }
    }

    /**
     * Unlike the clear methods, this calls ERSynchronizer without a null check, so setup must have
     * run.
     */
    public void store(Serializable requestToRepeat, @IntRange(from = 0, to = Long.MAX_VALUE) long syncAttemptCountForNonNetworkErrorLimit) {
        ERSynchronizer.getInstance().store(requestToRepeat, syncAttemptCountForNonNetworkErrorLimit);
    }

    /**
     * An exact name match, so a subclass instance stored under its own class name does not count;
     * a null record gives false.
     */
    public static boolean isRecordInstanceOf(@Nullable Record record, Class<?> aClass) {
        return record != null && record.getClassName().equals(aClass.getName());
    }

    public static void clear(Class<?> aClass) {
        ERSynchronizer synchronizer = ERSynchronizer.getInstance();
        if (synchronizer != null) {
            synchronizer.erase(aClass.getName());
        } else {
            Timber.w("erSynchronizer is null");
        }
    }

    public static void clear() {
        ERSynchronizer synchronizer = ERSynchronizer.getInstance();
        if (synchronizer != null) {
            synchronizer.erase();
        } else {
            Timber.w("erSynchronizer is null");
        }
    }

    public interface Delegate {
        Integer filterRecords(List<Record> records);
        void attemptSync(Record record, ERSynchronizer.SynchronizeCallback synchronizeCallback);
    }
}
