package com.bririno.bluepass.ble.providers;

import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;

import com.bririno.bluepass.ble.BPBeacon;
import com.bririno.bluepass.ble.BPBeaconSample;
import com.bririno.bluepass.ble.inspector.BluepassSampleInspector;
import com.bririno.bluepass.ble.inspector.SampleInspector;
import com.bririno.bluepass.ble.service.BPService;
import com.bririno.bluepass.core.BPAccessController;
import com.bririno.bluepass.core.BPStaticConf;
import com.bririno.bluepass.utils.BPCallback;
import com.bririno.bluepass.utils.BPLog;
import com.bririno.bluepass.utils.BPThreadedHandler;
import com.bririno.bluepass.utils.BPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base for BLE beacon providers. One scanner is shared by every registered listener. Scanning
 * starts when the first listener is added and stops when the last one leaves. The scan mode
 * follows the highest priority any listener asks for.
 */
public abstract class BPBeaconProvider implements SampleInspector.BeaconListener
{
	protected final static BluepassSampleInspector m_inspectorBP = new BluepassSampleInspector();
	protected static final int EXPIRATION_INTERVAL_MS = 5000;

	/**
	 * A single shared provider, created lazily by BPBeaconProviderCompat.getInstance().
	 */
	protected static BPBeaconProvider instance = null;

	public interface BPBeaconProviderListener
	{
		/**
		 * Notify the listener that new samples are available. This callback
		 * never runs on the UI thread, but on its own.
		 */
		public void onBeaconSample(BPBeaconSample sample);

		/**
		 * Notify the listener that a new beacon appeared. This callback never
		 * runs on the UI thread, but on its own.
		 */
		public void onBeaconAppeared(BPBeacon beacon);

		/**
		 * Notify the listener that a beacon disappeared. This callback never
		 * runs on the UI thread, but on its own.
		 */
		public void onBeaconDisappeared(BPBeacon beacon);

		/**
		 * Notify the listener that the estimated RSSI has changed for one of
		 * the tracked beacons.
		 */
		public void onBeaconEstRssiChanged(BPBeacon beacon);

		/**
		 * Notify the listener that a scan has failed. It is highly suggested
		 * for implementers to stop the scanner, an optionally restart it when
		 * some kind of recovery is assumed to have happened.
		 */
		public void onScanFailed(BPAccessController.BPScanFailure failure);

		/**
		 * Notify that a BLE scan result has happened.
		 */
		public void onScanResult(ScanResult result);

		/**
		 * Get the priority. Returning null it would assume BACKGROUND mode.
		 */
		public BPBeaconProviderPriority getPriority();
	}

	public enum BPBeaconProviderPriority
	{
		/**
		 * A larger ScanSettings mode value means more aggressive scanning. computeCurrentPriority
		 * depends on that ordering, so P_FOREGROUND wins over P_BACKGROUND.
		 */
		P_FOREGROUND(ScanSettings.SCAN_MODE_LOW_LATENCY), P_BACKGROUND(ScanSettings.SCAN_MODE_LOW_POWER);

		public int mode;

		BPBeaconProviderPriority(int mode)
		{
			this.mode = mode;
		}
	}

	private synchronized void registerListener(BPBeaconProviderListener listener)
	{
		if (!m_listeners.contains(listener))
			m_listeners.add(listener);
	}

	private synchronized void unregisterListener(BPBeaconProviderListener listener)
	{
		m_listeners.remove(listener);
	}

	public synchronized void clearListeners()
	{
		m_listeners.clear();
	}

	/**
	 * Guarded by this object's monitor. notifyAll copies it before handing callbacks to the
	 * handler thread, so listeners may register or unregister during delivery.
	 */
	protected List<BPBeaconProviderListener> m_listeners = new ArrayList<BPBeaconProviderListener>(1);
	/**
	 * Tracked beacons, keyed by MAC address; a second sample from the same MAC updates the same
	 * entry.
	 */
	protected HashMap<String, BPBeacon> m_beacons = new HashMap<String, BPBeacon>();

	protected BPThreadedHandler m_handler;

	protected BPBeaconProvider()
	{
	}

	public static void startService(final Context context)
	{
		context.startService(new Intent(context, BPService.class));
	}

	@Override
	protected void finalize() throws Throwable
	{
		super.finalize();
		BPLog.G.debug("BPAccessControllerBle freed.");
	}

	/**
	 * This is a read-only view, not a copy. Reading it without holding the provider lock can race
	 * with the scan thread changing the map.
	 */
	public synchronized Map<String, BPBeacon> getBeaconMap()
	{
		return Collections.unmodifiableMap(m_beacons);
	}

	public synchronized List<BPBeacon> computeBeaconsByEstRssi()
	{
		return BPUtils.computeBeaconsByEstRssi(m_beacons.values());
	}

	public synchronized List<BPBeacon> computeBeaconsByMac()
	{
		return BPUtils.computeBeaconsByMac(m_beacons.values());
	}

	/**
	 * Starts at P_BACKGROUND. With no listeners, or only listeners returning null, the result
	 * stays P_BACKGROUND.
	 */
	protected synchronized BPBeaconProviderPriority computeCurrentPriority()
	{
		BPBeaconProviderPriority p = BPBeaconProviderPriority.P_BACKGROUND;

		for (final BPBeaconProviderListener h : m_listeners)
		{
			// A listener replaces the current choice only when its mode is strictly higher, so on
			// a tie the earlier listener stays.
			if (h.getPriority() != null && p.mode < h.getPriority().mode)
			{
				BPLog.G.debug("Listener " + h + " p " + h.getPriority());
				p = h.getPriority();
			}
		}

		return p;
	}

	protected abstract boolean doStartScanning(final Context c, Object o) throws RuntimeException;

	protected abstract void doStopScanning(Object o);

	/**
	 * Asks each inspector in BPStaticConf.INSPECTORS, in order; the first non-null beacon wins. If
	 * none matches, an UNKNOWN beacon is returned that already holds this sample.
	 */
	protected BPBeacon inspectBeacon(BPBeaconSample s)
	{
		for (final SampleInspector in : BPStaticConf.INSPECTORS)
		{
			final BPBeacon b = in.createBeacon(s);
			if (b != null)
				return b;
		}

		final BPBeacon b = new BPBeacon(s.mac, BPBeacon.DeviceType.UNKNOWN);
		b.registerSample(s);
		return b;
	}

	/**
	 * Delivery is asynchronous on m_handler's thread, never on the caller's thread. If no handler
	 * exists because scanning has stopped, the event is silently dropped.
	 */
	protected synchronized void notifyAll(BPCallback<BPBeaconProviderListener> c)
	{
		// The copy is taken under the lock, so the callback sees the listeners present at posting
		// time.
		final List<BPBeaconProviderListener> snapshot = new ArrayList<BPBeaconProviderListener>(m_listeners);

		if (m_handler != null)
		{
			m_handler.post(new Runnable()
			{
				public void run()
				{

					for (final BPBeaconProviderListener l : snapshot)
						c.callback(l);

				}
			});
		}
	}

	protected synchronized void notifyBeaconAppeared(final BPBeacon beacon)
	{
		notifyAll(new BPCallback<BPBeaconProviderListener>()
		{
			@Override
			public void callback(BPBeaconProviderListener l)
			{
				l.onBeaconAppeared(beacon);
			}
		});
	}

	protected synchronized void notifyBeaconDisappeared(final BPBeacon beacon)
	{
		notifyAll(new BPCallback<BPBeaconProviderListener>()
		{
			@Override
			public void callback(BPBeaconProviderListener l)
			{
				l.onBeaconDisappeared(beacon);
			}
		});
	}

	protected synchronized void notifyBeaconEstRssiChanged(final BPBeacon beacon)
	{
		notifyAll(new BPCallback<BPBeaconProviderListener>()
		{
			@Override
			public void callback(BPBeaconProviderListener l)
			{
				l.onBeaconEstRssiChanged(beacon);
			}
		});
	}

	protected synchronized void notifyBeaconSample(final BPBeaconSample sample)
	{
		notifyAll(new BPCallback<BPBeaconProviderListener>()
		{
			@Override
			public void callback(BPBeaconProviderListener l)
			{
				l.onBeaconSample(sample);
			}
		});
	}

	protected synchronized void notifyScanFailure(final BPAccessController.BPScanFailure failure)
	{
		notifyAll(new BPCallback<BPBeaconProviderListener>()
		{
			@Override
			public void callback(BPBeaconProviderListener l)
			{
				l.onScanFailed(failure);
			}
		});
	}

	protected synchronized void notifyScanResult(final ScanResult r)
	{
		notifyAll(new BPCallback<BPBeaconProviderListener>()
		{
			@Override
			public void callback(BPBeaconProviderListener l)
			{
				l.onScanResult(r);
			}
		});
	}

	protected synchronized void registerDevice(final BPBeacon beacon)
	{
		m_beacons.put(beacon.getBluetoothDeviceMac(), beacon);
	}

	protected synchronized void resetPriority()
	{
		final BPBeaconProviderPriority p = computeCurrentPriority();
		BPLog.G.debug("Setting new provider priority to: " + p + ".");
		resetScannerPriority(p);
	}

	protected abstract void resetScannerPriority(BPBeaconProviderPriority p);

	/**
	 * Returns false, and registers nothing, if either location permission is missing. Calling
	 * again with a listener already registered returns true without doing anything.
	 */
	public synchronized boolean startScanning(final Context c, BPBeaconProviderListener listener) throws RuntimeException
	{
		if (!BPUtils.checkPermission(c, android.Manifest.permission.ACCESS_COARSE_LOCATION))
		{
			BPLog.S.warn("ACCESS_COARSE_LOCATION is missing");
			return false;
		}

		if (!BPUtils.checkPermission(c, android.Manifest.permission.ACCESS_FINE_LOCATION))
		{
			BPLog.S.warn("ACCESS_FINE_LOCATION is missing");
			return false;
		}
		
		/* Check if we had already registered. */
		if (m_listeners.contains(listener))
			return true;

		/* If first run, register the bluepass decoder and prepare for scanning. */
		if (m_listeners.isEmpty()) {
			/* Setup Bluepass decoder */
			if (!m_inspectorBP.addClient(c, this))
				return false;

			/* Start scanning. If fails cleanly up. */
			if (!doStartScanning(c, this)) {
				// Undoes the inspector registration above, so a failed start leaves no client
				// behind.
				m_inspectorBP.removeClient(this);
				return false;
			}
			
			/* Create a background ScanThread. */
			if (m_handler != null) {
				BPLog.G.error("Leaking a handler.");
			}
			
			// The handler is created only after the scan has started. Scan callbacks that arrive
			// before this point find m_handler null, and their notifications are dropped.
			m_handler = new BPThreadedHandler("BPBeaconProvider");
		}

		/* Add the scan result handler. */
		m_listeners.add(listener);

		/* Reset the scanner according to new priority if needed. */
		resetPriority();

		/* We now have started successfully. */
		return true;
	}

	public synchronized void stopScanning(BPBeaconProviderListener listener)
	{

		// Priority is recomputed only when a listener was actually removed. Passing null or an
		// unknown listener still falls through to the teardown check below.
		if (m_listeners.remove(listener))
			resetPriority();

		/* If all the scanning clients have gone, stop scanning and free our internal
		 * data. */
		if (m_listeners.isEmpty()) {
			/* Destroy the ScanThread */
			if (m_handler != null) {
				m_handler.quitSafely();
				m_handler = null;
			}

			/* Stop BLE scanning. */
			doStopScanning(listener);
			
			/* Remove Bluepass service references. */
			m_inspectorBP.removeClient(this);

			/* Finally rip out all our internal data. */
			m_beacons.clear();
		}
	}
}
