/*
 * Tracks one remote Bluetooth device found by scanning. registerSample stores each raw sample,
 * runs it through an RSSI-based distance estimator, and reports whether the filtered distance has
 * moved enough to notify. An optional frequency monitor counts samples and reports the rate to a
 * listener from a timer thread. Most accessors, and the timer task, synchronize on the beacon
 * instance, so these paths share one lock.
 */
package com.bririno.bluepass.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;

import com.bririno.bluepass.ble.distance.DistanceEstimator;
import com.bririno.bluepass.ble.distance.RssiDistanceEstimator;
import com.bririno.bluepass.utils.BPUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BPBeacon {

	public static enum DeviceType {
		BLUEPASS, ESTIMOTE, PIBEACON, UNKNOWN
	};

	protected List<BluetoothGattService> m_services;
	private BluetoothDevice m_device;
	private DistanceEstimator m_filter;

	private BPBeaconSample m_lastSample;
	private DistancedBeaconSample m_lastSampleFiltered;

	private double m_lastNotifiedDistanceM;
	private EventRateCounter m_freq;
	private FreqListener m_freqListener;

	private class FreqTimerTask extends TimerTask {
		@Override
		public void run() {
			// Takes the beacon's lock so that reading the rate and the listener cannot interleave
			// with registerSample or with starting and stopping the monitor.
			synchronized (BPBeacon.this) {
				double freq = m_freq.getEventsPerSecond();
				if (m_freqListener != null) {
					m_freqListener.onFrequency(freq);
				}
			}
		}
	}

	private TimerTask m_freqTimerTask;
	private Timer m_freqTimer;

	/**
	 * The MAC address is resolved through the default Bluetooth adapter. The NaN starting value
	 * makes the first registered sample always count as a change.
	 */
	public BPBeacon(String mac, DeviceType pDevType) {
		m_device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
		m_filter = new RssiDistanceEstimator();
		devType = pDevType;

		m_lastNotifiedDistanceM = Double.NaN;
	}

	public DeviceType devType;

	public interface FreqListener {
		void onFrequency(double newFreq);
	}

	/**
	 * Returns -1 while the frequency monitor is not running.
	 */
	public synchronized double computeFreq() {
		if (m_freq == null) {
			return -1;
		}
		return m_freq.getEventsPerSecond();
	};

	/**
	 * Stops the timer if the monitor is still running when the object is collected.
	 */
	protected void finalize() throws Throwable {
		super.finalize();
		stopFreqMonitor();
	};

	public synchronized List<BluetoothGattService> getBleServices() {
		return m_services;
	}

	public synchronized BluetoothDevice getBluetoothDevice() {
		return m_device;
	}

	public synchronized String getBluetoothDeviceMac() {
		return getBluetoothDevice().getAddress();
	}

	/**
	 * With no sample yet, this returns Double.MIN_VALUE, the smallest positive double, not a
	 * negative sentinel. The value returned is the filtered sample's confidence field.
	 */
	public synchronized double getEstimatedDistanceM() {
		return (m_lastSampleFiltered == null) ? Double.MIN_VALUE : m_lastSampleFiltered.confidence;
	}

	public synchronized double getEstimatedRssi() {
		return (m_lastSampleFiltered == null) ? Double.MIN_VALUE : m_lastSampleFiltered.distance;
	}

	public synchronized double getLastDistanceM() {
		return (m_lastSample == null) ? Double.MIN_VALUE : m_lastSample.distanceM;
	}

	public DistancedBeaconSample getLastFilteredSample() {
		return m_lastSampleFiltered;
	}

	public synchronized double getLastRssi() {
		return (m_lastSample == null) ? Double.MIN_VALUE : m_lastSample.rssi;
	}

	public BPBeaconSample getLastSample() {
		return m_lastSample;
	}

	/**
	 * -1 means no sample has been registered yet.
	 */
	public synchronized long getLastSeenNanos() {
		return (m_lastSample == null) ? -1 : m_lastSample.lastSeenNanos;
	}

	public Integer getProtocolVersion() {
		return null;
	}

	public boolean isAuthenticationSupported() {
		return false;
	}

	public synchronized boolean isBluePass() {
		return devType == DeviceType.BLUEPASS;
	}

	public boolean isHostStatusSupported() {
		return false;
	}

	public boolean isTitleValidationSupported() {
		return false;
	}

	/**
	 * Gives the raw advertisement bytes of the last sample as hex, or "---" when there is no scan
	 * record or it holds no bytes.
	 */
	public synchronized String printScanRecord() {
		return (getLastSample().scanRecord == null) ? "---" : (getLastSample().scanRecord.scanRecord != null) ? BPUtils
				.bytesToHex(getLastSample().scanRecord.scanRecord) : "---";
	}

	// Returns true while the filtered distance stays within 0.02 m of the last notified one.
	public synchronized boolean registerSample(BPBeaconSample sample) {
		// Samples are counted only while the frequency monitor runs.
		if (m_freq != null) {
			m_freq.recordEvent();
		}

		m_lastSample = sample;
		m_lastSampleFiltered = m_filter.estimate(m_lastSample);

		double oldDistance = m_lastNotifiedDistanceM;
		double newDistance = m_lastSampleFiltered.confidence;
		double diff = Math.abs(oldDistance - newDistance);

		boolean update = false;
		// The difference is NaN when either value is NaN, as in the initial state. Example: stored
		// 1.00 and new 1.01 give 0.01, so nothing is stored and true is returned; new 1.03 is
		// stored and false is returned.
		if (diff >= 0.02 || Double.isNaN(diff)) {
			update = true;
			m_lastNotifiedDistanceM = m_lastSampleFiltered.confidence;
		}

		return !update;
	}

	/**
	 * The list is kept as given, and the method always returns true.
	 */
	public synchronized boolean setServices(List<BluetoothGattService> services) {
		m_services = services;
		return true;
	}

	/**
	 * A second start is refused. The first report arrives after 5 s, then every 5 s.
	 */
	public synchronized boolean startFreqMonitor(FreqListener pListener) {
		if (m_freq != null) {
			return false;
		}

		m_freq = new EventRateCounter();
		m_freq.startSampling();
		m_freqListener = pListener;

		m_freqTimerTask = new FreqTimerTask();
		m_freqTimer = new Timer();
		m_freqTimer.schedule(m_freqTimerTask, 5000, 5000);
		return true;
	};

	public synchronized void stopFreqMonitor() {
		// Does nothing when the monitor is not running, so repeated calls do no harm.
		if (m_freq != null) {
			m_freqTimerTask.cancel();
			m_freqTimer.cancel();
			m_freqTimerTask = null;
			m_freqTimer = null;
			m_freq.stopSampling();
			m_freq = null;
			m_freqListener = null;
		}
	};

	public String toString() {
		// The value labelled dBm comes from getEstimatedRssi. Both values are shown with two
		// decimals.
		String distance = String.format("%.2f", getEstimatedDistanceM());
		String rssi = String.format("%.2f", getEstimatedRssi());

		return "{" + m_device.getAddress() + ", " + rssi + "dBm, dist = " + distance + "}";
	}

}
