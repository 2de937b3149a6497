/*
 * Runs a BLE scan through the older BluetoothAdapter LE scan callback, turning each advertisement
 * into a BPBeaconSample handed to the base class's processSample, and dropping ones with no
 * address or an unknown record type. doStartScanning starts the scan plus a watchdog timer that
 * calls removeExpiredBeacons every 5 seconds. doStopScanning stops the restart task, the scan and
 * the watchdog, and clears the inherited adapter field. An optional restart task, controlled by
 * startRestartTask and stopRestartTask, stops and restarts the scan every 500 ms and reports
 * failures through handleScanFailure.
 */
package com.bririno.bluepass.ble.providers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.bririno.bluepass.ble.BPBeaconSample;
import com.bririno.bluepass.ble.BPScanRecord;
import com.bririno.bluepass.core.BPAccessController;
import com.bririno.bluepass.utils.BPLog;

import java.util.Timer;
import java.util.TimerTask;

public class LeScanBeaconProvider extends BPBeaconProviderCompat {
    /**
     * Non-null only after a successful doStartScanning and until doStopScanning.
     */
    private Timer watchdogTimer;

    /**
     * One callback instance is reused because stopLeScan must receive the same object passed to
     * startLeScan.
     */
    private ScanCallbackForwarder scanCallback = new ScanCallbackForwarder();

    /**
     * Non-null while the restart task is scheduled; startRestartTask uses this to avoid scheduling
     * twice.
     */
    private Timer restartTimer;

    private class ScanCallbackForwarder implements BluetoothAdapter.LeScanCallback{
        @Override
        public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
            handleScanResult(bluetoothDevice, rssi, scanRecord);
        }
    }

    private void handleScanResult(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        String mac = bluetoothDevice.getAddress();
        if(mac == null) {
            BPLog.mainLogger.warn("Android provided a device with null mac.");
        } else {
            BPBeaconSample sample = new BPBeaconSample(scanRecord, mac, rssi);
            // Samples whose record type cannot be parsed are logged and never reach processSample.
            if (sample.scanRecord.type == BPScanRecord.ScanRecordType.UNKNOWN) {
                BPLog.mainLogger.warn("Android provided a ScanResult with a unknown type. Discarding...");
            } else {
                processSample(sample);
            }
        }
    }

    /**
     * Holds the provider's lock so a restart cannot overlap doStopScanning; once that method has
     * cleared the adapter field, the task does nothing.
     */
    private TimerTask createRestartTask() {
        return new TimerTask() {
            @Override
            public void run() {
                synchronized (LeScanBeaconProvider.this) {
                    if (bluetoothAdapter != null) {
                        try {
                            BPLog.mainLogger.debug("Restarting scan...");
                            bluetoothAdapter.stopLeScan(scanCallback);
                            if (!bluetoothAdapter.startLeScan(scanCallback)) {
                                LeScanBeaconProvider.this.handleScanFailure(BPAccessController.BPScanFailure.UNKNOWN);
                            }
                        } catch(IllegalStateException e) {
                            BPLog.mainLogger.warn("Failed to restart scan.", e);
                            // An IllegalStateException is reported as Bluetooth off; other
                            // exceptions and a false return from startLeScan are reported as
                            // UNKNOWN.
                            LeScanBeaconProvider.this.handleScanFailure(BPAccessController.BPScanFailure.BT_OFF);
                        } catch(Exception e) {
                            BPLog.mainLogger.warn("Failed to restart scan.", e);
                            LeScanBeaconProvider.this.handleScanFailure(BPAccessController.BPScanFailure.UNKNOWN);
                        }
                    }
                }
            }
        };
    }

    @Override
    public synchronized void startRestartTask() {
        if (restartTimer == null) {
            BPLog.mainLogger.info("Starting restart task...");
            // Stop and restart the scan every 500 ms.
            TimerTask task = createRestartTask();
            restartTimer = new Timer();
            // The first restart happens after 500 ms, then every 500 ms until stopRestartTask.
            restartTimer.schedule(task, 500, 500);
        }
    }

    @Override
    public void stopRestartTask() {
        if (restartTimer != null) {
            BPLog.mainLogger.info("Stopping restart task...");
            restartTimer.cancel();
            restartTimer = null;
        }
    }

    @Override
    protected synchronized void doStopScanning(Object would) {
        BPLog.mainLogger.info("doStopScanning()");
        stopRestartTask();
        if(bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(scanCallback);
            bluetoothAdapter = null;
        }
        if(watchdogTimer != null) {
            watchdogTimer.cancel();
            watchdogTimer = null;
        }
    }

    /**
     * This scanner has no priority setting, so priority changes have no effect here.
     */
    @Override
    protected void resetScannerPriority(BPBeaconProvider.BPBeaconProviderPriority priority) {

    }

    @Override
    protected synchronized boolean doStartScanning(Context context, Object would) throws RuntimeException {
        BPLog.mainLogger.info("doStartScanning()");

        // Start software scanning.
        BluetoothManager bluetoothManager =
                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // The adapter field is assigned even when scanning then fails, so it can stay non-null
        // after a false return.
        bluetoothAdapter = bluetoothManager.getAdapter();
        boolean success = true;
        // Fails without an adapter or when Bluetooth is disabled, and also when startLeScan
        // returns false; the watchdog is scheduled only on success.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()){
            if(!bluetoothAdapter.startLeScan(scanCallback)) {
                success = false;
                BPLog.mainLogger.warn("Failed to start BLE scan.");
            } else {
                // Register the watchdog timer.
                watchdogTimer = new Timer();
                watchdogTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        LeScanBeaconProvider.this.removeExpiredBeacons();
                    }
                }, 5000, 5000);
            }
        } else {
            BPLog.mainLogger.warn("Failed to start scan. Bt not enabled.");
            success = false;
        }
        return success;
    }
}
