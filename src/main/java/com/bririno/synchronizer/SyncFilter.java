/*
 * Base type for filters that take a list of sync records and return an Integer.
 */
package com.bririno.synchronizer;

import com.bririno.synchronizer.storage.Record;

import java.util.List;

public abstract class SyncFilter {
    public abstract Integer filterRecords(List<Record> recordsList);
}
