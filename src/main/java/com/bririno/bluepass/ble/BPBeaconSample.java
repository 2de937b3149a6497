/*
 * Takes one observation of a beacon, its RSSI, timestamp, MAC, measured power and estimated
 * distance, from three sources: an Android ScanResult, an AltBeacon Beacon, or raw scan-record
 * bytes. Each constructor parses the bytes through ScanRecordParser, and that parse may leave
 * scanRecord null. A measured power of Integer.MIN_VALUE and a distance of -1 both mean unknown.
 */
package com.bririno.bluepass.ble;

import android.annotation.TargetApi;
import android.bluetooth.le.ScanResult;
import android.os.SystemClock;

import org.altbeacon.beacon.Beacon;

public class BPBeaconSample {

	public int rssi;
	public long lastSeenNanos;
	public int measuredPower;
	public double distanceM;
	public BPScanRecord scanRecord;
	public String mac;

	@TargetApi(21)
	public BPBeaconSample(ScanResult pResult) {
		rssi = pResult.getRssi();
		lastSeenNanos = pResult.getTimestampNanos();
		mac = pResult.getDevice().getAddress();

		// When the bytes parse, their measured power wins; otherwise the platform's advertised TX
		// power level is used, which Android reports as Integer.MIN_VALUE when it is absent.
		parseScanRecord(pResult.getScanRecord().getBytes());

		if (scanRecord != null) {
			measuredPower = scanRecord.measuredPower;
		} else {
			measuredPower = pResult.getScanRecord().getTxPowerLevel();
		}

		if (measuredPower == Integer.MIN_VALUE) {
			distanceM = -1;
		} else {
			distanceM = recomputeDistance(measuredPower, rssi);
		}
	}

	public BPBeaconSample(Beacon pBeacon) {
		rssi = pBeacon.getRssi();
		// The library gives no timestamp here, so the current time since boot is used, which is
		// the same time base as ScanResult timestamps. The distance is taken from the library and
		// not recomputed.
		lastSeenNanos = SystemClock.elapsedRealtimeNanos();
		measuredPower = pBeacon.getTxPower();
		distanceM = pBeacon.getDistance();
		mac = pBeacon.getBluetoothAddress();

		parseScanRecord(pBeacon.getScanRecord());
	}

	public BPBeaconSample(byte[] pSr, String pMac, int pRssi) {
		rssi = pRssi;
		mac = pMac;

		lastSeenNanos = SystemClock.elapsedRealtimeNanos();
		measuredPower = Integer.MIN_VALUE;
		distanceM = -1;

		parseScanRecord(pSr);

		if (scanRecord != null) {
			measuredPower = scanRecord.measuredPower;
			distanceM = recomputeDistance(measuredPower, rssi);
		}
	}

	private void parseScanRecord(byte[] pSr) {
		scanRecord = ScanRecordParser.parse(pSr);
	}

	// Estimates the distance in metres from the ratio of RSSI to tx power; -1 when unknown.
	public static float recomputeDistance(int pTxPower, double pRssi) {
		float distance = -1;

		if (pRssi != 0 && pTxPower != Integer.MIN_VALUE) {
			// For example, RSSI -70 with txPower -59 gives a ratio of 1.186, so
			// 0.89976·1.186^7.7095+0.111 ≈ 3.46 m. RSSI -50 gives a ratio of 0.847, so 0.847^10 ≈
			// 0.19 m.
			double ratio = pRssi * 1.0 / pTxPower;
			if (ratio < 1.0) {
				distance = (float) Math.pow(ratio, 10);
			} else {
				double accuracy = (0.89976) * Math.pow(ratio, 7.7095) + 0.111;
				distance = (float) accuracy;
			}
		}
		return distance;
	}

}
