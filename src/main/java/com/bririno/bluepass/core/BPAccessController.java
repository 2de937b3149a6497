/*
 * Abstract base for the access controller, with one lazily created instance of the subclass named
 * in BPStaticConf. It holds state the subclasses share: registered listeners, the current
 * transaction status, storage, configuration, a password generator and a utility listener kept
 * apart from the others. Subclasses implement scanning, entrance, payment and title checks, and
 * they report to listeners through performCallback. A Bluetooth state receiver, active between
 * startBluetoothEventsListener and stopBluetoothEventsListener, turns adapter ON and OFF changes
 * into onConnectionStatusChanged callbacks.
 */
package com.bririno.bluepass.core;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bririno.bluepass.core.storage.BPBasicStorage;
import com.bririno.bluepass.utils.BPLog;

import java.util.LinkedList;
import java.util.List;

public abstract class BPAccessController {

    public interface CallbackPerformer {

        public void callback(BPAccessControllerListener listener);
    };

    public enum BPConnectionStatus {
        ON,
        OFF
    }

    public enum BPTransactionStatus {
        INBOUND_IN_FIELD,
        INBOUND_IN_LANE,
        INBOUND_AT_GATE,
        OUTBOUND_IN_FIELD,
        OUTBOUND_IN_LANE,
        OUTBOUND_AT_GATE,
        FAR_AWAY,
    }

    /**
     * One-byte result codes. TITLE_FAILURE has no code, so parse never returns it.
     */
    public enum BPTransactionResult {
        SUCCESS((byte) 0xFF),
        ROLLED_BACK((byte) 0xF0),
        UNDEFINED((byte) 0x18),
        TITLE_FAILURE(null);

        /**
         * Any byte other than SUCCESS's 0xFF counts as failed: (byte) 0xF0 and (byte) 0x18 both
         * return true. getCode() is unboxed here, which works because SUCCESS has a non-null code.
         */
        public static boolean failed(byte transactionResult) {
            return transactionResult != SUCCESS.getCode();
        }

        /**
         * Scans values() in order and skips TITLE_FAILURE by its null code. An unmatched byte such
         * as 0x01 falls back to UNDEFINED, the same answer as 0x18 itself.
         */
        public static BPTransactionResult parse(byte id) {
            for (BPTransactionResult dt : values())
                if (dt.code != null && dt.code.byteValue() == id)
                    return dt;

            return UNDEFINED;
        }

        private Byte code;

        private BPTransactionResult(Byte code) {
            this.code = code;
        }

        public Byte getCode() {
            return code;
        }
    }

    /**
     * This is a non-static inner class, so each instance is bound to an enclosing controller and
     * is created from controller code or through instance.new.
     */
    public class BPAccessControllerException extends Exception {

        public BPAccessControllerException(String message) {
            super(message);
        }
    }

    public enum BPScanFailure {
        UNKNOWN,
        BT_OFF
    }

    protected static BPAccessController m_instance = null;

    /**
     * Creates the instance by reflection, which needs an accessible no-argument constructor. If
     * that fails, the error is logged and null is returned. m_instance stays null, so the next
     * call tries again.
     */
    public static synchronized BPAccessController getInstance() {
        if (m_instance == null)
            try {
                m_instance = BPStaticConf.ACCESS_CONTROLLER_CLASS.newInstance();
            } catch (Exception e) {
                BPLog.G.error(e.getMessage(), e);
            }

        return m_instance;
    }

    /**
     * Guarded by this object's monitor through the synchronized register, unregister, clear and
     * performCallback methods. Duplicates are kept, so a listener added twice is called twice.
     */
    protected List<BPAccessControllerListener> listeners = new LinkedList<>();
    protected BPTransactionStatus m_transactionStatus = BPTransactionStatus.FAR_AWAY;
    private BPAuthenticationPasswordGenerator authenticationPasswordGenerator;
    protected BPBasicStorage storage;
    protected BPConfiguration configuration;

    // Utility listener is kept apart from the regular listeners.
    protected BPUtilityListener utilityListener;

    public abstract void abortOperation();

    public synchronized void clearListeners() {
        listeners.clear();
    }

    public BPAuthenticationPasswordGenerator getAuthenticationPasswordGenerator() {
        return authenticationPasswordGenerator;
    }

    public BPConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * Only an existing adapter in STATE_ON counts as ON. No adapter, and the TURNING_ON and
     * TURNING_OFF states, all report OFF.
     */
    public BPConnectionStatus getConnectionStatus() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.getState() == BluetoothAdapter.STATE_ON)
            return BPConnectionStatus.ON;
        else
            return BPConnectionStatus.OFF;
    }

    public BPBasicStorage getStorage() {
        return storage;
    }

    public BPTransactionStatus getTransactionStatus() {
        return m_transactionStatus;
    }

    public BPUtilityListener getUtilityListener() {
        return utilityListener;
    }

    public abstract boolean isScanning();

    public void openBluetoothSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
        context.startActivity(intent);
    }

    public abstract void payTitle(BPCredentials userCredentials, BPTitle title) throws BPAccessControllerException;

    /**
     * Snapshots the listeners under the lock, so a listener can unregister itself during its
     * callback without breaking the iteration. Callbacks run while this monitor is held, so other
     * threads block on register or unregister until every listener has been called.
     */
    protected synchronized void performCallback(final CallbackPerformer performer) {
        List<BPAccessControllerListener> tmpListeners = new LinkedList<>();
        tmpListeners.addAll(listeners);
        for (BPAccessControllerListener listener : tmpListeners) {
            BPLog.G.debug("performCallback() called with: " + "listener = [" + listener.getClass().getCanonicalName() + "]");
            if (listener != null)
                performer.callback(listener);
        }
    }

    public synchronized void registerListener(BPAccessControllerListener listener) {
        listeners.add(listener);
    }

    public abstract void requestEntrance(BPCredentials userCredentials, BPTitle issuerParkId, BPTitle name, boolean useMergeSettlement) throws BPAccessControllerException;

    public void setAuthenticationPasswordGenerator(BPAuthenticationPasswordGenerator authenticationPasswordGenerator) {
        this.authenticationPasswordGenerator = authenticationPasswordGenerator;
    }

    public void setConfiguration(BPConfiguration configuration) {
        this.configuration = configuration;
    }

    public synchronized void setStorage(BPBasicStorage storage) {
        this.storage = storage;
    }

    public void setTransactionStatus(BPTransactionStatus transactionStatus) {
        this.m_transactionStatus = transactionStatus;
    }

    public void setUtilityListener(BPUtilityListener utilityListener) {
        this.utilityListener = utilityListener;
    }

    /**
     * Registration failures are logged, not thrown, and the method returns nothing. Pair it with
     * stopBluetoothEventsListener on the same context.
     */
    public void startBluetoothEventsListener(Context context) {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            context.registerReceiver(receiverBluetoothEvents, filter);
        } catch (Exception e) {
            BPLog.G.warn("", e);
        }
    }

    public abstract void startScanning(Context context) throws BPAccessControllerException;

    /**
     * On Android, unregistering a receiver that is not registered throws IllegalArgumentException;
     * it is caught and logged here.
     */
    public void stopBluetoothEventsListener(Context context) {
        try {
            context.unregisterReceiver(receiverBluetoothEvents);
        } catch (Exception e) {
            BPLog.G.warn("", e);
        }
    }

    public abstract void stopScanning();

    public abstract void switchToBackground();

    public abstract void switchToForeground();

    /**
     * Only the final STATE_OFF and STATE_ON values are forwarded. Intermediate states, and a
     * missing extra (read as -1), produce no callback.
     */
    protected BroadcastReceiver receiverBluetoothEvents = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                if (state == BluetoothAdapter.STATE_OFF) {
                    performCallback(new CallbackPerformer() {
                        @Override
                        public void callback(BPAccessControllerListener listener) {
                            listener.onConnectionStatusChanged(BPConnectionStatus.OFF);
                        }
                    });
                } else if (state == BluetoothAdapter.STATE_ON) {
                    performCallback(new CallbackPerformer() {
                        @Override
                        public void callback(BPAccessControllerListener listener) {
                            listener.onConnectionStatusChanged(BPConnectionStatus.ON);
                        }
                    });
                }
            }
        }
    };

    /**
     * Pushes the current adapter state to every listener on demand, since the receiver reports
     * only changes.
     */
    public void triggerConnectionStatus() {
        performCallback(new CallbackPerformer() {
            @Override
            public void callback(BPAccessControllerListener listener) {
                listener.onConnectionStatusChanged(getConnectionStatus());
            }
        });
    }

    public abstract void triggerTransactionStatus();

    /**
     * Removes only the first occurrence of a listener that was registered more than once.
     */
    public synchronized void unregisterListener(BPAccessControllerListener listener) {
        listeners.remove(listener);
    }

    public abstract void verifyTitle(BPCredentials userCredentials, BPTitle inTitle) throws BPAccessControllerException;
}
