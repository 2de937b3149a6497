/*
 * Builds tracking traces and ties each one to a register, a snapshot of OS version, app version
 * and locale country keyed by its creation timestamp. It then queues traces and new registers in
 * ERSynchronizer. Registers live in RegisterMap instances reached through the Delegate, one map
 * per Register.Type. The newest NORMAL register is cached statically with its timestamp, and a new
 * one is created when the OS version, app version or country no longer matches the cached one.
 * setup must run before track, which calls buildTrace, which calls registry;
 * bindHistoryToLoggedUser moves pending registers to the logged user, and clear wipes all of this
 * state.
 */
package com.brivemex.common.tracking;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bririno.synchronizer.ERSynchronizer;
import com.google.gson.Gson;
import com.brivemex.common.JWCommonSDK;
import com.brivemex.common.synchronizer.JWSynchronizer;
import com.brivemex.common.tracking.model.BindHistory;
import com.brivemex.common.tracking.model.Register;
import com.brivemex.common.tracking.model.Trace;
import com.brivemex.common.whitelabel.JWWhiteLabel;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import timber.log.Timber;

public class JWTracker {

    /**
     * Passed to ERSynchronizer.store with every Trace and every Register this class queues.
     */
    private static final int SYNC_ATTEMPT_COUNT_FOR_NON_NETWORK_ERROR_LIMIT = 3;

    private static JWTracker instance;

    /**
     * Shared by all static methods; used to read the current locale country for traces and
     * registers.
     */
    private static Context context;

    private final Delegate delegate;

    /**
     * Register the next traces point to; null until the first registry() call and again after
     * clear(), which forces a fresh lookup.
     */
    private static Register cachedRegister;

    /**
     * Timestamp of the register traces are bound to; it is also that register's key in the
     * delegate's RegisterMap, and it is reset to 0 by clear().
     */
    private static long lastRegisterTimestamp;

    private JWTracker(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Setup JWTracker.
     */
    public static void setup(@NonNull Context context, Delegate delegate) {
        // Replaces any earlier instance; the static register cache is not reset here.
        instance = new JWTracker(delegate);
        instance.context = context;
    }

    public static JWTracker getInstance() {
        return instance;
    }

    public Delegate getDelegate() {
        return delegate;
    }

    /**
     * Build a new trace from parameters and save the trace
     */
    public static Trace track(String action, Map<Trace.DetailsKey, Object> details, Trace previousTrace) {
        // buildTrace returns null when setup has not run, no white-label configuration exists or
        // action is null; in that case nothing is stored and null is returned.
        Trace currentTrace = buildTrace(action, details);
        if (currentTrace != null) {
            if (previousTrace != null) {
                // Elapsed milliseconds between the two traces: a previous trace at 1000 and a
                // current one at 4500 give 3500.
                currentTrace.addDetails(Trace.DetailsKey.SESSION_DURATION, currentTrace.getTraceTimestamp() - previousTrace.getTraceTimestamp());
            }
            ERSynchronizer.getInstance().store(currentTrace, SYNC_ATTEMPT_COUNT_FOR_NON_NETWORK_ERROR_LIMIT);
        }
        return currentTrace;
    }

    /**
     * Returns null under the three conditions checked below; otherwise the trace carries the
     * register timestamp, the register's IDs when they are known, the user, the locale country,
     * the action and the details.
     */
    @NonNull
    private static Trace buildTrace(String action, Map<Trace.DetailsKey, Object> details) {
        Trace trace = null;
        if (instance != null
                && JWWhiteLabel.INSTANCE.getSetup().getConfiguration() != null
                && action != null) {

            // Refreshes cachedRegister and lastRegisterTimestamp so the lines below read an
            // up-to-date register.
            registry();

            trace = new Trace(lastRegisterTimestamp);

            String registerConfigurationId = cachedRegister.getConfigurationId();
            String registerDeviceId = cachedRegister.getDeviceId();
            // A register made by createAndSaveRegister carries no configuration or device ID, so a
            // freshly created one always takes the fallback branch.
            if (registerConfigurationId != null && registerDeviceId != null) {
                trace.setConfigurationId(registerConfigurationId);
                trace.setDeviceId(registerDeviceId);
            } else {
                // Fallback: if the cached register doesn't contain the configurationId and deviceId,
                // ask the delegate for the register of the current timestamp and update the cache
                Register register = instance.delegate.getRegister(lastRegisterTimestamp);
                // Only a stored register with both IDs replaces the cache; otherwise this trace
                // keeps null IDs and the next trace tries the lookup again.
                if (register != null) {
                    String settingsRegisterConfigurationId = register.getConfigurationId();
                    String settingsRegisterDeviceId = register.getDeviceId();
                    if (settingsRegisterConfigurationId != null && settingsRegisterDeviceId != null) {
                        cachedRegister = register;
                        trace.setConfigurationId(settingsRegisterConfigurationId);
                        trace.setDeviceId(settingsRegisterDeviceId);
                    }
                } else {
                    Timber.e("buildTrace: Settings returned a null register for timestamp == " + lastRegisterTimestamp);
                }
            }

            // User and country are read at trace time, not copied from the register.
            trace.setUserId(JWCommonSDK.getInstance().getDelegate().getUserId());
            trace.setCountry(context.getResources().getConfiguration().locale.getCountry());
            trace.setAction(action);
            trace.addDetails(details);
        }
        return trace;
    }

    /**
     * Make sure a current register exists.
     * NB! Won't create a new register if configuration hasn't been changed
     */
    private static void registry() {
        // Requires setup() to have run first.
        if (instance == null) {
            throw new RuntimeException("track must be call after the init method");
        }

        // The cache is rebuilt when it is empty or when its OS version, app version or locale
        // country no longer matches the device.
        boolean cachedRegisterIsUpdated = cachedRegister != null && cachedRegister.isUpdateAvailable(context);
        if (cachedRegister == null || cachedRegisterIsUpdated) {
            // The newest stored NORMAL register can differ from the cache, for example when the
            // cache is empty, so it is checked on its own.
            Register register = getMostRecentRegister();
            if (register == null) {
                // With no stored register a new one is created, and the cleanup below is skipped
                // because there is nothing old to remove.
                register = createAndSaveRegister();
            } else {
                boolean isUpdateAvailable = register.isUpdateAvailable(context);
                if (isUpdateAvailable) {
                    register = createAndSaveRegister();
                } else {
                    // Reuses the stored register, so traces point to its timestamp instead of a
                    // new one.
                    lastRegisterTimestamp = register.getTimestamp();
                }
                // Runs in both branches with the now-current register, so that register is always
                // kept.
                removeAllOldRegistryFromSync(register);
            }
            cachedRegister = register;
        }
    }

    /**
     * Remove register without traces.
     */
    private static void removeAllOldRegistryFromSync(final Register currentRegister) {
        // Runs on a new thread: it keeps the current register plus every register a still-queued
        // Trace refers to, and asks the delegate to remove the rest. It is skipped when the
        // synchronizer is missing or the NORMAL map is null or empty.
        final ERSynchronizer erSynchronizer = ERSynchronizer.getInstance();
        final RegisterMap registerMap = instance.delegate.getRegistersMap(Register.Type.NORMAL);
        if (erSynchronizer != null && registerMap != null && !registerMap.getKeys().isEmpty()) {

            new Thread(new Runnable() {
                @Override
                public void run() {

                    /* double check the current register still exists (could be removed
                     * if it's set to delete) */
                    if (registerMap.getKeys().contains(currentRegister.getTimestamp())) {

                        // A set, because many traces share one register timestamp.
                        Set<Long> keepThisRegisters = new TreeSet<>();
                        keepThisRegisters.add(currentRegister.getTimestamp());

                        // Queued traces are kept as JSON strings keyed by record ID, and are
                        // parsed here only to read their register timestamp.
                        Map<Integer, String> allRecords = erSynchronizer.getAllRecords(Trace.class.getName());
                        for (Integer recordId : allRecords.keySet()) {
                            keepThisRegisters.add((new Gson()
                                    .fromJson(allRecords.get(recordId), Trace.class))
                                    .getRegisterTimestamp());
                        }

                        // getKeys returns the map's live key set, so removeAll also drops those
                        // entries from this RegisterMap object. Example: keys {100, 200, 300},
                        // current register 300 and a queued trace on 100 leave only 200 to remove.
                        Set<Long> registersToRemove = registerMap.getKeys();
                        registersToRemove.removeAll(keepThisRegisters);
                        for (Long registerToRemoveTimestamp : registersToRemove) {
                            instance.delegate.removeRegister(registerToRemoveTimestamp);
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Create a new register and save it.
     */
    @NonNull
    private static Register createAndSaveRegister() {
        // The current time becomes both the new register's key and the timestamp that new traces
        // point to.
        lastRegisterTimestamp = System.currentTimeMillis();
        Register register = new Register.Builder()
                .type(Register.Type.NORMAL)
                .timestamp(lastRegisterTimestamp)
                .country(context.getResources().getConfiguration().locale.getCountry())
                .jwUserId(JWCommonSDK.getInstance().getDelegate().getUserId())
                .build();
        // Saved through the delegate before it is queued, so later lookups by timestamp find it.
        saveRegister(register);
        ERSynchronizer.getInstance().store(register, SYNC_ATTEMPT_COUNT_FOR_NON_NETWORK_ERROR_LIMIT);
        return register;
    }

    /**
     * Save in a RegisterMap the new register.
     */
    private static void saveRegister(@NonNull Register register) {
        instance.delegate.addRegister(register);
    }

    /**
     * Return the most recent register when exists one.
     */
    private static Register getMostRecentRegister() {
        // Null when the delegate has no NORMAL map; an empty map also yields null through
        // RegisterMap.
        RegisterMap registerMap = instance.delegate.getRegistersMap(Register.Type.NORMAL);
        return registerMap != null ? registerMap.getMostRecentRegister() : null;
    }

    /**
     * Methods used to bind jwUserId to :
     * - NORMAL RegisterMap : Having this user binded with every registers
     * - BindHistory : Syncronizied to bind history to the Backend.
     * <p>
     * Binding should be done from :
     * - Logout to Login
     * - Onboarding to Login
     * - Login to Login with an other account
     * - Create account
     */
    public void bindHistoryToLoggedUser() {
        // Read once, so the bind history and the promoted register carry the same user ID.
        String userId = JWCommonSDK.getInstance().getDelegate().getUserId();
        RegisterMap registerMap = delegate.getRegistersMap(Register.Type.NORMAL);
        if (registerMap == null) {
            Timber.e("onCreate: registerMap cannot be null");
        } else {
            //Add bindHistory from last NORMAL register
            Register lastNormalRegister = registerMap.getMostRecentRegister();
            if (lastNormalRegister != null) {
                String deviceId = lastNormalRegister.getDeviceId();
                String configurationId = lastNormalRegister.getConfigurationId();
                // A BindHistory is queued only when the last NORMAL register already has both IDs
                // from the server.
                if (deviceId != null && configurationId != null) {
                    ERSynchronizer erSynchronizer = ERSynchronizer.getInstance();
                    if (erSynchronizer != null) {
                        erSynchronizer.store(new BindHistory(userId, deviceId, configurationId));
                    } else {
                        Timber.e("onCreate: erSynchronizer is null");
                    }
                }
            }
            //Move the last WAITING_FOR_BINDING register to NORMAL, bound to the logged user
            RegisterMap forBindingRegisterMap = delegate.getRegistersMap(Register.Type.WAITING_FOR_BINDING);
            if (forBindingRegisterMap != null) {
                Register mostRecentRegister = forBindingRegisterMap.getMostRecentRegister();
                if (mostRecentRegister != null) {
                    // The register is promoted before the WAITING_FOR_BINDING map is deleted
                    // below; in the other order it would be lost.
                    mostRecentRegister.setType(Register.Type.NORMAL);
                    mostRecentRegister.setJwUserId(userId);
                    delegate.addRegister(mostRecentRegister);
                }
            }

            //If current registerMap is null, it will be created on the next track
            delegate.deleteRegistersMap(Register.Type.WAITING_FOR_BINDING);
        }
    }

    public void clear() {
        // With the cache reset, the next track reloads or creates a register through registry().
        cachedRegister = null;
        lastRegisterTimestamp = 0;
        JWSynchronizer.clear(Register.class);
        JWSynchronizer.clear(Trace.class);
        JWSynchronizer.clear(BindHistory.class);
        instance.delegate.deleteRegistersMaps();
    }

    /**
     * Register storage, implemented outside this class; each method works by register timestamp or
     * by Register.Type.
     */
    public interface Delegate {

        void addRegister(Register register);

        /**
         * buildTrace uses this to reread a register whose IDs may have been filled in after it was
         * cached.
         */
        Register getRegister(long timestamp);

        void removeRegister(long timestamp);

        RegisterMap getRegistersMap(Register.Type type);

        void deleteRegistersMap(Register.Type type);

        void deleteRegistersMaps();
    }

}
