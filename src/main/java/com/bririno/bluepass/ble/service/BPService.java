/*
 * Runs as a sticky Android service that scans for beacons through one shared provider and tells
 * the rest of the app when a beacon appears. onCreate starts scanning with the service itself as
 * the listener, and onDestroy stops it. Each appeared beacon whose last sample holds an iBeacon
 * record becomes a package-local broadcast carrying its UUID, major and minor. Scan failures are
 * logged, and the other provider callbacks do nothing.
 */
package com.bririno.bluepass.ble.service;

import android.app.Service;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.IBinder;

import com.bririno.bluepass.ble.BPBeacon;
import com.bririno.bluepass.ble.BPBeaconSample;
import com.bririno.bluepass.ble.BPScanRecord;
import com.bririno.bluepass.ble.IBeaconScanRecord;
import com.bririno.bluepass.ble.providers.BPBeaconProvider;
import com.bririno.bluepass.core.BPAccessController;
import com.bririno.bluepass.core.BPStaticConf;
import com.bririno.bluepass.utils.BPLog;

public class BPService extends Service implements BPBeaconProvider.BPBeaconProviderListener {

    public static final String KEY_B_UUID = "KEY_B_UUID";
    public static final String KEY_B_MAJOR = "KEY_B_MAJOR";
    public static final String KEY_B_MINOR = "KEY_B_MINOR";
    public static final String INTENT_B_APPEARED = "com.bririno.bluepass.service";
    /**
     * Read from BPStaticConf once when the class loads and shared by every instance of this
     * service, so onCreate and onDestroy always start and stop the same provider.
     */
    private static final BPBeaconProvider beaconProvider = BPStaticConf.BEACON_PROVIDER;

    @Override
    public void onBeaconDisappeared(BPBeacon beacon) {

    }

    @Override
    public BPBeaconProvider.BPBeaconProviderPriority getPriority() {
        return BPBeaconProvider.BPBeaconProviderPriority.P_BACKGROUND;
    }

    @Override
    public void onBeaconEstRssiChanged(BPBeacon beacon) {
    }

    @Override
    public void onBeaconSample(BPBeaconSample sample) {
    }

    @Override
    public void onBeaconAppeared(BPBeacon beacon) {
        BPLog.S.debug("Beacon appeared: " + beacon + ".");

        // Without a sample there is no scan record to read identifiers from, so nothing is
        // broadcast.
        BPBeaconSample lastSample = beacon.getLastSample();
        if (lastSample == null)
            return;

        BPScanRecord scanRecord = lastSample.scanRecord;
        // Only iBeacon records carry UUID, major and minor. Any other record type, or null (which
        // also fails instanceof), ends the method without a broadcast.
        if (scanRecord == null || !(scanRecord instanceof IBeaconScanRecord))
            return;

        IBeaconScanRecord iBeaconScanRecord = (IBeaconScanRecord) scanRecord;
        String uuid = iBeaconScanRecord.uuid.toString();
        int major = iBeaconScanRecord.major;
        int minor = iBeaconScanRecord.minor;

        // Receivers filter on the INTENT_B_APPEARED action and read extras under the KEY_B_*
        // names: major and minor as ints, and the UUID as its string form.
        Intent intent = new Intent(INTENT_B_APPEARED);
        intent.putExtra(KEY_B_MAJOR, major);
        intent.putExtra(KEY_B_MINOR, minor);
        intent.putExtra(KEY_B_UUID, uuid);
        intent.setPackage(getPackageName());

        // The broadcast is limited to this app's package, so only its own receivers with a
        // matching filter get it.
        sendBroadcast(intent);
    }

    @Override
    public void onScanResult(ScanResult scanResult) {
    }

    @Override
    public void onScanFailed(BPAccessController.BPScanFailure failReason) {
        BPLog.S.error("Failed scanning!");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // There is no binding.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BPLog.S.info("Starting service...");
        boolean beaconProviderStarted = beaconProvider.startScanning(getApplicationContext(), this);
        if (!beaconProviderStarted) {
        }
    }

    @Override
    public synchronized int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it, which runs
        // onCreate again and restarts scanning.
        return Service.START_STICKY;
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        BPLog.S.info("Stopping service...");
        // Passes the same listener that onCreate registered, so the provider can detach this
        // service.
        beaconProvider.stopScanning(this);
    }
}
