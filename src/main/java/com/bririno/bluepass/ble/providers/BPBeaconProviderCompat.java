/*
 * Routes decoded BLE samples into the shared beacon map and turns them into appeared, disappeared,
 * sample and RSSI-change notifications for the base class's listeners. Platform subclasses feed
 * processSample from their scan callbacks and call removeExpiredBeacons from a timer. getInstance
 * picks which subclass backs the shared instance. startScanning and stopScanning wrap the base
 * versions to attach or detach the foreground restart monitor, depending on the combined listener
 * priority.
 */
package com.bririno.bluepass.ble.providers;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import com.bririno.bluepass.ble.BPBeacon;
import com.bririno.bluepass.ble.BPBeaconBP;
import com.bririno.bluepass.ble.BPBeaconSample;
import com.bririno.bluepass.ble.BPScanRecordBP;
import com.bririno.bluepass.core.BPAccessController;

import java.util.Iterator;
import java.util.Map;

/**
 * General Beacon provider class. Inspects BLE beacons using a set of
 * inspectors. Feel free to change the INSPECTORS in BPStaticConf class to fit
 * your own needs.
 * 
 */
public abstract class BPBeaconProviderCompat extends BPBeaconProvider
{
	protected BluetoothAdapter bluetoothAdapter;

	protected ScanRestartMonitor foregroundDetector = new ScanRestartMonitor(this);
	
	/**
	 * Lazily creates the single provider kept in the static instance field: the Lollipop scanner
	 * on API 21 and above, LeScanBeaconProvider otherwise. Later calls return the same object.
	 */
	public synchronized static BPBeaconProvider getInstance() {
		if (instance == null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				instance = new BPBeaconProviderSdkLollipop();
			else
				instance = new LeScanBeaconProvider();
		}
			
		return instance;
	}

	protected BPBeaconProviderCompat()
	{
		super();
	}
	
	@Override
	public synchronized void onBeacon(BPBeacon beacon)
	{
		notifyBeaconAppeared(beacon);
	}

	protected synchronized void processSample(BPBeaconSample sample)
	{
		notifyBeaconSample(sample);

		BPBeacon b = m_beacons.get(sample.mac);
		// If a Bluepass beacon is already tracked for this MAC but the new record reports another
		// device type, the old entry is dropped and announced as gone, so the steps below rebuild
		// it through inspectBeacon as a new beacon.
		if (b instanceof BPBeaconBP && sample.scanRecord instanceof BPScanRecordBP && ((BPBeaconBP) b).getDeviceType() != ((BPScanRecordBP) sample.scanRecord).deviceType) {
			Iterator<Map.Entry<String, BPBeacon>> it = m_beacons.entrySet().iterator();
			while (it.hasNext()) {
				BPBeacon bt = it.next().getValue();
				if (bt == b) {
					it.remove();
					notifyBeaconDisappeared(bt);
				}
			}
		}
		
		b = m_beacons.get(sample.mac);

		if (b == null)
		{
			b = inspectBeacon(sample);
			m_beacons.put(sample.mac, b);
			notifyBeaconAppeared(b);
		}
		else
		{
			// For an already tracked beacon, an RSSI change is announced only when registerSample
			// returns false.
			if (!b.registerSample(sample))
				notifyBeaconEstRssiChanged(b);
		}
	}

	protected synchronized void handleScanFailure(BPAccessController.BPScanFailure failure) {
		notifyScanFailure(failure);
		stopScanning(null);
	}

	
	public abstract void startRestartTask();
	public abstract void stopRestartTask();

	protected synchronized void removeExpiredBeacons()
	{
		Iterator<Map.Entry<String, BPBeacon>> it = m_beacons.entrySet().iterator();

		while (it.hasNext())
		{
			BPBeacon b = it.next().getValue();

			long last = b.getLastSeenNanos();
			long now = SystemClock.elapsedRealtimeNanos();
			long expiration_ns = now - last;

			// A negative last-seen time, or one more than 5 s (5,000,000,000 ns) old, expires the
			// beacon. For example, a beacon seen 6 s ago gives 6,000,000,000 ns and is removed.
			if (last < 0 || expiration_ns > 5000000000L)
			{
				it.remove();
				notifyBeaconDisappeared(b);
			}
		}
	}

	@Override
	public synchronized boolean startScanning(final Context c, BPBeaconProviderListener listener)
	{
		if (!super.startScanning(c, listener))
			return false;

		/* If the current priority mode is FOREGROUND, start the foreground detector
		 * and register it as a listener. Assigning foregroundDetector == null will
		 * turn off this feature. */
		if (computeCurrentPriority() == BPBeaconProviderPriority.P_FOREGROUND) {
			if (foregroundDetector != null) {
				foregroundDetector.startTriggerer(c);
				if (!m_listeners.contains(foregroundDetector))
					m_listeners.add(foregroundDetector);
			}
		}

		return true;
	}

	@Override
	public synchronized void stopScanning(BPBeaconProviderListener listener)
	{
		super.stopScanning(listener);
		
		if (computeCurrentPriority() != BPBeaconProviderPriority.P_FOREGROUND) {
			if (foregroundDetector != null) {
				foregroundDetector.stopTriggerer();
				m_listeners.remove(foregroundDetector);
			}

			super.stopScanning(listener);
		}
	}
}
