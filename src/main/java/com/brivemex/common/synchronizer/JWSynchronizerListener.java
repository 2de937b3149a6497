/*
 * Sends one stored record to the tracking service and reports the outcome through the
 * SynchronizeCallback. attemptSync chooses a sync method by the record's class name. Each request
 * runs on the RxJava io scheduler and reports with the record id: success on a response, NETWORK
 * for a throwable that is not a ResponseException, and OTHER for errors the service answered with.
 * A successful Register also rewrites the queued traces of that register with the device and
 * configuration ids the server returned, which is what lets the filter release them.
 */
package com.brivemex.common.synchronizer;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bririno.synchronizer.ERSynchronizer;
import com.bririno.synchronizer.storage.Record;
import com.google.gson.Gson;
import com.brivemex.common.JWCommonSDK;
import com.brivemex.common.tracking.JWTracker;
import com.brivemex.common.tracking.model.BindHistory;
import com.brivemex.common.tracking.model.Register;
import com.brivemex.common.tracking.model.Trace;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.common.ErrorCode;
import com.brivemex.sdk.api.common.Response;
import com.brivemex.sdk.api.common.exceptions.ResponseException;
import com.brivemex.sdk.api.services.tracking.response.RegisterResponse;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import timber.log.Timber;

class JWSynchronizerListener implements ERSynchronizer.OnSynchronizeListener {

    /**
     * Attempt limit passed when traces are re-stored after a Register succeeds.
     */
    private static final int SYNC_ATTEMPT_COUNT_FOR_NON_NETWORK_ERROR_LIMIT = 3;

    @Override
    public void attemptSync(Record record, ERSynchronizer.SynchronizeCallback synchronizeCallback) {
        Timber.d("attemptSync for: record = [" + record + "]");

        // Each branch decodes the record's JSON into its model class with a fresh Gson before
        // syncing.
        if (JWSynchronizer.isRecordInstanceOf(record, Register.class)) {
            Register register = new Gson().fromJson(record.getJson(), Register.class);
            syncRegister(register, record.getId(), synchronizeCallback);
        } else if (JWSynchronizer.isRecordInstanceOf(record, Trace.class)) {
            Trace trace = new Gson().fromJson(record.getJson(), Trace.class);
            syncTrace(trace, record.getId(), synchronizeCallback);
        } else if (JWSynchronizer.isRecordInstanceOf(record, BindHistory.class)) {
            BindHistory bindHistory = new Gson().fromJson(record.getJson(), BindHistory.class);
            syncBindHistory(bindHistory, record.getId(), synchronizeCallback);
        } else {
            // Record types unknown here are passed, together with the callback, to the
            // JWSynchronizer delegate.
            JWSynchronizer.getInstance().getDelegate().attemptSync(record, synchronizeCallback);
        }
    }

    /**
     * Sends the register, then updates the matching register kept by the JWTracker delegate and
     * the queued traces with the server's ids.
     */
    private void syncRegister(Register register, final int recordID, final ERSynchronizer.SynchronizeCallback synchronizeCallback) {

        Timber.d("started sync process for " + register);

        // No observeOn is set, so both consumers run on an io thread.
        JWServicesFactory.INSTANCE
            .getTrackingService()
            .register(register)
            .subscribeOn(Schedulers.io())
            .subscribe(
                new Consumer<RegisterResponse>() {
                    @Override
                    public void accept(@NonNull RegisterResponse registerResponse) throws Exception {
                        // The saved register is found by timestamp; if none exists the record
                        // fails with OTHER and no traces are touched.
                        Register registerInSettings = JWTracker.getInstance().getDelegate().getRegister(register.getTimestamp());
                        if (registerInSettings != null) {
                            // The saved register takes the server's configuration and device ids
                            // plus this record's timestamp and type, then is written back through
                            // addRegister.
                            registerInSettings.setConfigurationId(registerResponse.item.getConfigurationId());
                            registerInSettings.setDeviceId(registerResponse.item.getDeviceId());
                            registerInSettings.setTimestamp(register.getTimestamp());
                            registerInSettings.setType(register.getType());
                            JWTracker.getInstance().getDelegate().addRegister(registerInSettings);
                        } else {
                            Timber.e("onResponse: not found a register in the shared preferences with timestamp");
                            synchronizeCallback.synchronizedWithError(recordID, ERSynchronizer.SynchronizeCallback.ErrorType.OTHER);
                            return;
                        }

                        ERSynchronizer synchronizer = ERSynchronizer.getInstance();
                        if (synchronizer != null) {
                            // store the traces of this register again with the received device and configuration ids, in place of the stored ones
                            Map<Integer, String> traces = synchronizer.getAllRecords(Trace.class.getName());
                            for (Integer id : traces.keySet()) {
                                Trace trace = new Gson().fromJson(traces.get(id), Trace.class);
                                // Matched by register timestamp, whereas the filter compares a
                                // trace's trace timestamp with the register's timestamp.
                                if (trace.getRegisterTimestamp() == register.getTimestamp()) {
                                    trace.setDeviceId(registerResponse.item.getDeviceId());
                                    trace.setConfigurationId(registerResponse.item.getConfigurationId());
                                    synchronizer.store(trace, SYNC_ATTEMPT_COUNT_FOR_NON_NETWORK_ERROR_LIMIT);
                                    // The updated copy is stored as a new record before the old id
                                    // is removed, so the trace is queued again under a new id with
                                    // the limit of 3.
                                    synchronizer.remove(id);
                                }
                            }
                            // Success is reported only after all matching traces have been
                            // rewritten.
                            synchronizeCallback.synchronizedWithSuccess(recordID);
                        } else {
                            Timber.e("onResponse: erSynchronizer is null, should be != null");
                            // A missing synchronizer reports OTHER even though the server accepted
                            // the register and the saved register was already updated.
                            synchronizeCallback.synchronizedWithError(recordID, ERSynchronizer.SynchronizeCallback.ErrorType.OTHER);
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A ResponseException marks an error the service answered with; any other
                        // throwable counts as NETWORK.
                        if (throwable instanceof ResponseException) {
                            manageNonNetworkError(((ResponseException) throwable).getJwErrorCode());
                        } else {
                            synchronizeCallback.synchronizedWithError(recordID, ERSynchronizer.SynchronizeCallback.ErrorType.NETWORK);
                        }
                    }

                    // Reports OTHER first; for an invalid device or configuration id it then
                    // clears the tracker and also reports success for the same record id.
                    private void manageNonNetworkError(@Nullable ErrorCode errorCode) {
                        synchronizeCallback.synchronizedWithError(recordID, ERSynchronizer.SynchronizeCallback.ErrorType.OTHER);
                        if (ErrorCode.JW_INVALID_DEVICE_ID.equals(errorCode) || ErrorCode.JW_INVALID_CONFIGURATION_ID.equals(errorCode)) {
                            JWTracker.getInstance().clear();
                            synchronizeCallback.synchronizedWithSuccess(recordID);
                        }
                    }
                });
    }

    /**
     * A trace carrying a user id other than the session user's fails with OTHER and sends no
     * request; a trace with no user id is always sent.
     */
    private void syncTrace(Trace trace, final int recordID, final ERSynchronizer.SynchronizeCallback synchronizeCallback) {

        Timber.d("started sync process for " + trace);
        String traceUserId = trace.getUserId();
        String sessionUserId = JWCommonSDK.getInstance().getDelegate().getUserId();
        if (traceUserId != null && !traceUserId.equals(sessionUserId)) {
            synchronizeCallback.synchronizedWithError(recordID, ERSynchronizer.SynchronizeCallback.ErrorType.OTHER);
        } else {
            // Same request pattern as syncRegister: io scheduler, no observeOn, and success on any
            // response.
            JWServicesFactory.INSTANCE
                .getTrackingService()
                .trace(trace)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    new Consumer<Response>() {
                        // Any response counts as success; its contents are not read.
                        @Override
                        public void accept(@NonNull Response response) throws Exception {
                            synchronizeCallback.synchronizedWithSuccess(recordID);
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            if (throwable instanceof ResponseException) {
                                manageNonNetworkError(((ResponseException) throwable).getJwErrorCode());
                            } else {
                                synchronizeCallback.synchronizedWithError(recordID, ERSynchronizer.SynchronizeCallback.ErrorType.NETWORK);
                            }
                        }

                        // Same handling as for a Register: OTHER, then clear and success for an
                        // invalid device or configuration id.
                        private void manageNonNetworkError(ErrorCode jwErrorCode) {
                            synchronizeCallback.synchronizedWithError(recordID, ERSynchronizer.SynchronizeCallback.ErrorType.OTHER);
                            if (ErrorCode.JW_INVALID_DEVICE_ID.equals(jwErrorCode) || ErrorCode.JW_INVALID_CONFIGURATION_ID.equals(jwErrorCode)) {
                                JWTracker.getInstance().clear();
                                synchronizeCallback.synchronizedWithSuccess(recordID);
                            }
                        }
                    });
        }
    }

    /**
     * Sends only the device and configuration ids of the bind history; its user id is checked by
     * the filter, not here.
     */
    private void syncBindHistory(BindHistory bindHistory, final int recordID, final ERSynchronizer.SynchronizeCallback synchronizeCallback) {
        Timber.d("started sync process for " + bindHistory);
        JWServicesFactory.INSTANCE
            .getTrackingService()
            .bindHistory(bindHistory.getDeviceId(), bindHistory.getConfigurationId())
            .subscribeOn(Schedulers.io())
            .subscribe(
                new Consumer<Response>() {
                    @Override
                    public void accept(@NonNull Response response) throws Exception {
                        synchronizeCallback.synchronizedWithSuccess(recordID);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (throwable instanceof ResponseException) {
                            manageNonNetworkError(((ResponseException) throwable).getJwErrorCode());
                        } else {
                            synchronizeCallback.synchronizedWithError(recordID, ERSynchronizer.SynchronizeCallback.ErrorType.NETWORK);
                        }
                    }

                    private void manageNonNetworkError(@Nullable ErrorCode errorCode) {
                        synchronizeCallback.synchronizedWithError(recordID, ERSynchronizer.SynchronizeCallback.ErrorType.OTHER);
                        // Only an invalid configuration id clears the tracker here; an invalid
                        // device id stays a plain OTHER error.
                        if (ErrorCode.JW_INVALID_CONFIGURATION_ID.equals(errorCode)) {
                            JWTracker.getInstance().clear();
                            synchronizeCallback.synchronizedWithSuccess(recordID);
                        }
                    }
                });
    }
}
