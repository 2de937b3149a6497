/*
 * Drives Android's BluetoothLeScanner for the beacon provider: scan callbacks pass recognised
 * records to processSample and report failures to listeners. The scan mode follows the combined
 * listener priority, and changing it means stopping and restarting the scan, which
 * scheduleScanReset defers until 15 s have passed since the last start. Timers add a 5 s expiry
 * sweep, a forced 500 ms restart on Android 6.0 and below, and deferred resets.
 */
package com.bririno.bluepass.ble.providers;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;

import com.bririno.bluepass.ble.BPBeaconSample;
import com.bririno.bluepass.ble.BPScanRecord;
import com.bririno.bluepass.core.BPAccessController;
import com.bririno.bluepass.utils.BPLog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class BPBeaconProviderSdkLollipop extends BPBeaconProviderCompat
{
	private class ScanCallbackHandler extends ScanCallback
	{

		@Override
		public void onBatchScanResults(List<ScanResult> results)
		{
			BPLog.G.trace("onBatchScanResults: " + results + ".");
		}

		@Override
		public void onScanFailed(int errorCode)
		{
			switch (errorCode)
			{
				case SCAN_FAILED_ALREADY_STARTED:
					BPLog.G.warn("Scanner failed: SCAN_FAILED_ALREADY_STARTED.");
					break;
				case SCAN_FAILED_APPLICATION_REGISTRATION_FAILED:
					BPLog.G.warn("Scanner failed: SCAN_FAILED_APPLICATION_REGISTRATION_FAILED.");
					break;
				case SCAN_FAILED_INTERNAL_ERROR:
					BPLog.G.warn("Scanner failed: SCAN_FAILED_INTERNAL_ERROR.");
					break;
				case SCAN_FAILED_FEATURE_UNSUPPORTED:
					BPLog.G.warn("Scanner failed: SCAN_FAILED_FEATURE_UNSUPPORTED.");
					break;
				default:
					BPLog.G.warn("Unrecognized error.");
			}
			// Every error code, recognised or not, reaches listeners as UNKNOWN.
			notifyScanFailure(BPAccessController.BPScanFailure.UNKNOWN);
		}

		@Override
		public void onScanResult(int callbackType, ScanResult result)
		{
			// Listeners get the raw ScanResult first; only then is it decoded and tracked.
			notifyScanResult(result);
			processScanResult(result);
		}

	}
	private BluetoothLeScanner bluetoothLeScanner;
	private Timer restartTimer, expirationTimer, resetTimer;
	/**
	 * Null means no scan runs with a known mode. Because computeCurrentPriority never returns
	 * null, the next resetScanner then always restarts the scan.
	 */
	private BPBeaconProviderPriority currentPriority = null;
	private ScanCallbackHandler scanCallback = new ScanCallbackHandler();
	private long lastScanTimeMillis = 0;
	/**
	 * While true, resetScanner returns before touching the scanner, so no reset restarts a paused
	 * scan.
	 */
	private boolean scanSuspended = false;

	protected BPBeaconProviderSdkLollipop()
	{
	}

	private synchronized void processScanResult(ScanResult result)
	{
		if (result.getDevice().getAddress() == null) {
			BPLog.G.warn("Android provided a ScanResult with a null mac. Discarding...");
		} else {
			BPBeaconSample sample = new BPBeaconSample(result);
			// Unknown record types are dropped, so only recognised beacons reach processSample and
			// the beacon map.
			if (sample.scanRecord.type == BPScanRecord.ScanRecordType.UNKNOWN) {
				/* The device is unknown. */
			} else {
				processSample(sample);
			}
		}
	}

	private void resetScanner(boolean force)
	{
		// Nothing happens without a scanner or with Bluetooth off. A restart occurs only when the
		// priority changed or force is set.
		if (bluetoothLeScanner != null && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
			BPBeaconProviderPriority newPriority = computeCurrentPriority();
			if (newPriority != currentPriority || force)
			{
				if (scanSuspended)
					return;

				/*
				 * To change the scan mode, stop the current scan and start it again
				 * with newly built settings.
				 */

				bluetoothLeScanner.stopScan(scanCallback);
				currentPriority = newPriority;

				BPLog.G.debug("BPBeaconProviderSdkLollipop.resetScanner() called with priority = " + currentPriority.name());

				ScanSettings sc = new ScanSettings.Builder().setReportDelay(0).setScanMode(currentPriority.mode).build();
				// A null filter list reports every advertiser, and a report delay of 0 delivers
				// each result through onScanResult rather than in batches.
				bluetoothLeScanner.startScan(null, sc, scanCallback);
				lastScanTimeMillis = System.currentTimeMillis();
			}
		}
	}

	private synchronized void scheduleScanReset() {
		BPLog.G.debug("BPBeaconProviderSdkLollipop.start() called");
		/* Check if the last scan request is long ago enough. Otherwise we reschedule this
		 * call.
		 */
		final long elapsed = System.currentTimeMillis() - lastScanTimeMillis;
		// On the first start lastScanTimeMillis is 0, so the scan starts at once. Otherwise, if
		// the last start was 5 s ago, elapsed is 5000 and the reset runs 15000 - 5000 + 2000 =
		// 12000 ms later. Only one reset is pending at a time, because resetTimer is cleared only
		// after its task has run.
		if (elapsed > 15000) {
			resetScanner(false);
		} else if (resetTimer == null) {
			/* Unless a reset is already pending, schedule one for when the
			 * interval has passed, plus two seconds.
			 */
			BPLog.G.debug("BPBeaconProviderSdkLollipop.start() -> scheduling reset...");
			resetTimer = new Timer();
			resetTimer.schedule(new TimerTask() {
				@Override
				public void run()
				{
					resetScanner(false);
					resetTimer = null;
				}
			}, 15000 - elapsed + 2000);
		}
	}

	private TimerTask createRestartTask()
	{
		return new TimerTask() {
			@Override
			public void run() {
				// Locking the provider keeps a forced restart from interleaving with other
				// synchronized methods. IllegalStateException is what the scanner throws when
				// Bluetooth is off, so it maps to BT_OFF; either failure notifies listeners and
				// stops scanning.
				synchronized (BPBeaconProviderSdkLollipop.this) {
					if (bluetoothLeScanner != null) {
						try
						{
							BPLog.G.debug("Restarting scan...");
							resetScanner(true);
						}
						catch (IllegalStateException e)
						{
							BPLog.G.warn("Failed to restart scan.", e);
							handleScanFailure(BPAccessController.BPScanFailure.BT_OFF);
						}
						catch (Exception e)
						{
							BPLog.G.warn("Failed to restart scan.", e);
							handleScanFailure(BPAccessController.BPScanFailure.UNKNOWN);
						}
					}
				}
			}
		};
	}

	@Override
	public synchronized void startRestartTask() {
		if (restartTimer == null) {
			BPLog.G.info("Starting restart task...");

			TimerTask t = createRestartTask();
			restartTimer = new Timer();

			// Above Android 6.0 the timer is created but nothing is scheduled on it, so a non-null
			// restartTimer does not mean restarts are running.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
				/* Periodically restart the scan on Android 6.0 and below. */
				restartTimer.schedule(t, 500, 500);
			}
		}
	}

	@Override
	public synchronized void stopRestartTask() {
		if (restartTimer != null) {
			BPLog.G.info("Stopping restart task...");
			restartTimer.cancel();
			restartTimer = null;
		}
	}

	@Override
	synchronized protected boolean doStartScanning(final Context c, Object o) throws RuntimeException
	{
		BluetoothManager btm = (BluetoothManager) c.getSystemService(Context.BLUETOOTH_SERVICE);

		bluetoothAdapter = btm.getAdapter();

		if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled())
		{
			BPLog.G.warn("Failed to start scan. Bt not enabled.");
			return false;
		}

		bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();

		currentPriority = null;

		scheduleScanReset();

		expirationTimer = new Timer();
		// The first sweep runs after 5 s and then every 5 s.
		expirationTimer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				removeExpiredBeacons();
			}
		}, EXPIRATION_INTERVAL_MS, EXPIRATION_INTERVAL_MS);

		return true;
	}

	@Override
	synchronized protected void doStopScanning(Object o)
	{
		if (bluetoothLeScanner != null)
		{
			if (bluetoothLeScanner != null)
			{
				try
				{
					stopRestartTask();
					currentPriority = null;
					bluetoothLeScanner.stopScan(scanCallback);
				}
				catch (Exception t)
				{
					/* Failures while stopping the scan are ignored. */
				}

				// Nulling the scanner turns later resetScanner calls and restart tasks into
				// no-ops.
				bluetoothLeScanner = null;
			}

			if (expirationTimer != null)
			{
				expirationTimer.cancel();
				expirationTimer = null;
			}

			BPLog.G.info("Beacon provider stopped.");
		}
	}

	public void pauseScanning() {
		scanSuspended = true;
		// Clearing currentPriority makes the reset after resume restart the scan even when the
		// priority is unchanged.
		currentPriority = null;

		if (bluetoothLeScanner != null && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
			bluetoothLeScanner.stopScan(scanCallback);
			bluetoothLeScanner.flushPendingScanResults(scanCallback);
		}
	}

	public void resumeScanning() {
		scanSuspended = false;

		if (bluetoothLeScanner != null && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
			// The restart obeys the 15 s spacing, so resuming 3 s after the last start restarts
			// the scan 14 s later.
			scheduleScanReset();
		}
	}

	@Override
	synchronized protected void resetScannerPriority(BPBeaconProviderPriority p)
	{
		// Called from the base resetPriority after a listener is added or removed; an unchanged
		// mode needs no restart.
		if (p != currentPriority) {
			scheduleScanReset();
		}
	}
}
