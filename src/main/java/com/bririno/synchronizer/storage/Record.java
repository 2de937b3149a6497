/*
 * Realm-stored queue entry holding an object's class name and its JSON, with a version, two
 * sync-attempt counters, a limit and an insertion date. Fields maps constants to the stored field
 * names. compareTo orders records by attempt count, then by insertion date.
 */
package com.bririno.synchronizer.storage;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class Record extends RealmObject implements Comparable<Record> {

    /**
     * Each name string is spelled exactly like a field declared below. A rename must change both,
     * or any lookup by that string stops matching.
     */
    public enum Fields {

        PKEY_ID("id"),
        FIELD_CLASS_NAME("className"),
        FIELD_JSON("json"),
        FIELD_VERSION("version"),
        FIELD_SYNC_ATTEMPT_COUNT("syncAttemptCount"),
        FIELD_SYNC_ATTEMPT_COUNT_FOR_NON_NETWORK_ERROR("syncAttemptCountForNonNetworkError"),
        FIELD_INSERTION_DATE("insertionDate");
        private final String name;

        Fields(String name) {
            this.name = name;
        }
        public String getName() {
            return name;
        }
    }

    @PrimaryKey
    private int id;

    private String className;
    private String json;

    int version;
    long syncAttemptCount;
    long syncAttemptCountForNonNetworkError;
    /**
     * Has no Fields constant, unlike the counters above. It starts at Long.MAX_VALUE, so no
     * attempt count can ever exceed it until it is set.
     */
    private long syncAttemptCountForNonNetworkErrorLimit;
    Date insertionDate;

    /**
     * Realm needs a public no-argument constructor. This one sets both counters and the version to
     * zero and the limit to the largest long.
     */
    public Record() {
        version = 0;
        syncAttemptCount = 0;
        syncAttemptCountForNonNetworkError = 0;
        syncAttemptCountForNonNetworkErrorLimit = Long.MAX_VALUE;
    }

    public long getSyncAttemptCountForNonNetworkErrorLimit() {
        return syncAttemptCountForNonNetworkErrorLimit;
    }

    public void setSyncAttemptCountForNonNetworkErrorLimit(long syncAttemptCountForNonNetworkErrorLimit) {
        this.syncAttemptCountForNonNetworkErrorLimit = syncAttemptCountForNonNetworkErrorLimit;
    }

    public long getSyncAttemptCount() {
        return syncAttemptCount;
    }

    public long getSyncAttemptCountForNonNetworkError() {
        return syncAttemptCountForNonNetworkError;
    }

    public void setSyncAttemptCount(long syncAttemptCount) {
        this.syncAttemptCount = syncAttemptCount;
    }

    public void setSyncAttemptCountForNonNetworkError(long syncAttemptCountForNonNetworkError) {
        this.syncAttemptCountForNonNetworkError = syncAttemptCountForNonNetworkError;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Date getInsertionDate() {
        return insertionDate;
    }

    public void setInsertionDate(Date insertionDate) {
        this.insertionDate = insertionDate;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public int compareTo(Record another) {
        // Fewer attempts sort first. For example, counts 2 and 5 give -3, so the first record
        // comes earlier.
        long result = this.getSyncAttemptCount() - another.getSyncAttemptCount();
        // Only on equal counts are the insertion dates compared, earlier first. That call needs
        // both dates to be set.
        return result == 0 ? this.getInsertionDate().compareTo(another.getInsertionDate()) : (int) result;
    }
}
