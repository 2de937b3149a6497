/*
 * Decodes BluePass manufacturer data from raw BLE advertising bytes. parseScanRecord walks the
 * length-type entries and passes the first 0xFF entry to parseManufacturerData. That method reads
 * the fields in order, checking bounds through byteAt and parseArray, and throws a parse exception
 * on the first bad field. The result is a BPScanRecordBP, or a PaymentAreaScanRecord for
 * payment-area devices, and its protocol version decides which features are reported as supported.
 */
package com.bririno.bluepass.ble;

import com.bririno.bluepass.core.BPBrandType;
import com.bririno.bluepass.core.BPDeviceType;
import com.bririno.bluepass.utils.BPLog;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class BPScanRecordBP extends BPScanRecord {

	public BPBrandType brandType;
	public int protocolVersion;
	public byte[] installationCode;
	public int dispenderId;
	public int laneNumber;
	public BPDeviceType deviceType;
	public BPBeaconBP.BeaconClass deviceClass;
	
	public BPScanRecordBP(ScanRecordType pType) {
		super(pType);
	}

	public BPScanRecordBP() {
		super(ScanRecordType.BLUEPASS_GATE);
	}

	private static byte[] parseArray(byte[] pSr, int pIdx, int pLen) {
		// A negative length can come from a length byte of 0x80 or above, and it is rejected here
		// together with any range that runs past the end, so the caller gets null instead of an
		// exception.
		if (pLen < 0 || pSr.length < pIdx + pLen) {

			BPLog.mainLogger.warn("Array has length " + pLen + " but sr is too short.");
			return null;
		}

		byte[] toRet = Arrays.copyOfRange(pSr, pIdx, pIdx + pLen);
		return toRet;
	}

	private static byte byteAt(byte[] pSr, int pIdx) throws Exception {
		if (pIdx < 0 || pIdx >= pSr.length) {
			throw new ScanRecordParser.ScanRecordParseException("Manufacturer data too short.");
		}
		return pSr[pIdx];
	}
	
	private static BPScanRecord parseManufacturerData(byte[] pSr) throws Exception {
		int idx = 0;

		// Check if company identifier is 0x0059.
		if (byteAt(pSr, idx) != 0x59 || byteAt(pSr, idx + 1) != 0x00) {
			throw new ScanRecordParser.ScanRecordParseException("Invalid company id.");
		}

		idx += 2;

		// Check whether the "BP" marker follows the company id.
		boolean found = true;
		// When the marker test succeeds, found becomes false and two more fields follow later.
		// Layout without the marker: id(2) power version brand devType len code id(4). With the
		// marker: id(2) 'B''P' power lane class version brand devType len code id(4).
		if (byteAt(pSr, idx) == 'B' || byteAt(pSr, idx + 1) == 'P') {
			found = false;
		}

		if (!found) {
			idx += 2;
		}

		// Measured power (txPower @ 1m).
        byte measuredPower = byteAt(pSr, idx++);

        // Lane number (present only with the "BP" marker).
        byte laneNumber = 0;
        if (!found) {
        	laneNumber = byteAt(pSr, idx++);
        }

        // Device class.
        BPBeaconBP.BeaconClass deviceClass = found ? BPBeaconBP.BeaconClass.GATE : BPBeaconBP.BeaconClass.fromCode(byteAt(pSr, idx++));
        if (deviceClass == null) {
        	throw new ScanRecordParser.ScanRecordParseException("Invalid device class.");
        }

        // Protocol version.
        byte version = byteAt(pSr, idx++);

        // Brand type.
        BPBrandType brandType = BPBrandType.fromId(byteAt(pSr, idx++));
        if (brandType == null) {
        	throw new ScanRecordParser.ScanRecordParseException("Invalid brand type found.");
        }

        // Device type.
        BPDeviceType deviceType = BPDeviceType.fromId(byteAt(pSr, idx++));
        if (deviceType == null) {
        	throw new ScanRecordParser.ScanRecordParseException("Invalid device type.");
        }

        // Installation code.
        byte installationCodeLen = byteAt(pSr, idx++);
        // The length is a signed byte, so the code can be at most 127 bytes long; a length of zero
        // gives an empty array, which is accepted.
        byte[] installationCode = parseArray(pSr, idx, installationCodeLen);
        if (installationCode == null) {
        	throw new ScanRecordParser.ScanRecordParseException("Invalid installation code.");
        }

        idx += installationCodeLen;

        // Dispenser ID / lane number.
        byte[] dispenderId = parseArray(pSr, idx, 4);
        if (dispenderId == null) {
        	throw new ScanRecordParser.ScanRecordParseException("Invalid dispenser id.");
        }

        idx += 4;

        BPScanRecordBP toRet;
        
        // Only PAYMENT_AREA_BT gets its subclass; every other device type becomes a plain gate
        // record, whatever its device class.
        switch (deviceType) {
            case PAYMENT_AREA_BT:
                toRet = new PaymentAreaScanRecord();
                break;

            default:
            	toRet = new BPScanRecordBP();
                break;
        }
        
        toRet.scanRecord = pSr;
        toRet.brandType = brandType;
        toRet.deviceType = deviceType;
        toRet.protocolVersion = version;
        toRet.measuredPower = measuredPower;
        toRet.installationCode = installationCode;
        // The four bytes are read least significant first, so 01 00 00 00 gives 1.
        toRet.dispenderId = ByteBuffer.wrap(dispenderId).order(ByteOrder.LITTLE_ENDIAN).getInt();
        // Without the marker the dispenser id doubles as the lane number; with it, the separate
        // lane byte is used.
        toRet.laneNumber = (found) ? toRet.dispenderId : (int) laneNumber;
        toRet.deviceClass = deviceClass;
        
        return toRet;
    }

	public static BPScanRecord parseScanRecord(byte[] pSr) throws Exception {
		for (int idx = 0; idx < pSr.length;) {
			// Each entry starts with a signed length byte that covers the type byte and the data.
			// A length of 0, or of 0x80 and above, ends the walk and returns null, as does a
			// length byte that is the last byte in the array.
			byte entryLen = pSr[idx++];

			if (entryLen <= 0 || idx >= pSr.length) {
				return null;
			}

			byte entryType = pSr[idx++];
			switch (entryType) {
				case (byte) 0xFF:
					// The data part spans length-1 bytes after the type byte. For example, length
					// 0x1A with data starting at index 5 copies indices 5 to 29. If the entry runs
					// past the array, copyOfRange pads the copy with zero bytes.
					return parseManufacturerData(Arrays.copyOfRange(pSr, idx, idx - 1 + entryLen));
			}

			idx += entryLen - 1;
		}

		return null;
	}

	@Override
	public boolean isHostStatusSupported() {
		// Host status needs protocol version 3 or higher, and title validation needs version 2 or
		// higher.
		return protocolVersion > 2;
	}

	@Override
	public boolean isTitleValidationSupported() {
		return protocolVersion > 1;
	}

	@Override
	public String toString() {
		String installationCodeStr = null;
		try {
			installationCodeStr = new String(installationCode, "US-ASCII");
		} catch (UnsupportedEncodingException e) {
			// Nothing; just keep installationCodeStr == null.
		}
		return "{lane: " + laneNumber + 
					", type: " + deviceType.name() + ", installationCode: " + 
					((installationCodeStr == null) ? "NULL" : installationCodeStr) + 
					" - " + brandType.name() + "}";
	}

}
