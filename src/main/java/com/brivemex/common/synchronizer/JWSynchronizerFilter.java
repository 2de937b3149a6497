/*
 * Picks the id of the next stored record that is ready to sync, walking the list in order and
 * returning the first match. A Trace is ready once it has both device and configuration ids, and a
 * BindHistory once its user id equals the session user's. A Register is ready once no stored Trace
 * has a trace timestamp equal to the register's timestamp together with both ids. When no record
 * qualifies, the whole list goes to the JWSynchronizer delegate and its answer is returned.
 */
package com.brivemex.common.synchronizer;

import com.bririno.synchronizer.ERSynchronizer;
import com.bririno.synchronizer.SyncFilter;
import com.bririno.synchronizer.storage.Record;
import com.google.gson.Gson;
import com.brivemex.common.JWCommonSDK;
import com.brivemex.common.tracking.model.BindHistory;
import com.brivemex.common.tracking.model.Register;
import com.brivemex.common.tracking.model.Trace;

import java.util.List;
import java.util.Map;

import timber.log.Timber;

class JWSynchronizerFilter extends SyncFilter {
    
    @Override
    public Integer filterRecords(List<Record> records) {
        for (Record record : records) {
            if (JWSynchronizer.isRecordInstanceOf(record, Register.class)) {
                Register register = new Gson().fromJson(record.getJson(), Register.class);
                ERSynchronizer synchronizer = ERSynchronizer.getInstance();
                if (synchronizer != null) {
                    // Every stored Trace is decoded again for each Register in the list, so the
                    // work grows with the number of queued traces.
                    Map<Integer, String> traces = synchronizer.getAllRecords(Trace.class.getName());
                    boolean hasRecord = false;
                    for (Integer id : traces.keySet()) {
                        Trace trace = new Gson().fromJson(traces.get(id), Trace.class);
                        if (trace.getTraceTimestamp() == register.getTimestamp() && trace.getDeviceId() != null && trace.getConfigurationId() != null) {
                            hasRecord = true;
                            break;
                        }
                    }
                    if (!hasRecord) {
                        return record.getId();
                    }
                } else {
                    // Without the synchronizer this Register is neither returned nor removed; the
                    // loop just moves on to the next record.
                    Timber.e("filerRecords: erSynchronizer shouldn't be null");
                }
            } else if (JWSynchronizer.isRecordInstanceOf(record, Trace.class)) {
                Trace trace = new Gson().fromJson(record.getJson(), Trace.class);
                if (trace.getConfigurationId() != null && trace.getDeviceId() != null) {
                    return record.getId();
                }
            } else if (JWSynchronizer.isRecordInstanceOf(record, BindHistory.class)) {
                BindHistory bindHistory = new Gson().fromJson(record.getJson(), BindHistory.class);
                String sessionUserId = JWCommonSDK.getInstance().getDelegate().getUserId();
                if (bindHistory.getUserId().equals(sessionUserId)) {
                    return record.getId();
                }
            }
        }

        // Now let's ask the delegate if there are other records to be checked
        return JWSynchronizer.getInstance().getDelegate().filterRecords(records);
    }
}
