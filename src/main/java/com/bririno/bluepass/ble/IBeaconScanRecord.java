package com.bririno.bluepass.ble;

import com.bririno.bluepass.utils.BPUtils;

import java.util.Arrays;
import java.util.UUID;

/**
 * Subclass of BeaconScanRecord that parses basic iBeacon specs
 * the UUID:       [Bytes 9 to 24]
 * then the major: [Byte 25]          [Byte 26]
 * then the minor: [Byte 27]          [Byte 28]
 * and finally tx power     [Byte 29]
 *
 */

public class IBeaconScanRecord extends BPScanRecord {
    public UUID uuid;
    public int major;
    public int minor;

    public IBeaconScanRecord() {
        super(ScanRecordType.IBEACON);
    }

    /**
     * Parse scanRecord into a generic iBeacon record.
     */
    public static IBeaconScanRecord parseIBeacon(byte[] scanRecord) {
        // First parse uuid, min and MAJ directly
        UUID beaconUuid = BPUtils.computeUuid(Arrays.copyOfRange(scanRecord, 9, 25));
        // Big-endian unsigned 16-bit value, e.g. bytes 0x01 0x2C give 1 * 256 + 44 = 300; masking
        // with 0xFF stops sign extension.
        int beaconMajor = (scanRecord[25] & 0xFF) * 0x100 + (scanRecord[26]&0xFF);
        int beaconMinor = (scanRecord[27] & 0xFF) * 0x100 + (scanRecord[28]&0xFF);
        // Signed byte with no mask, so 0xC5 gives -59 dBm.
        int txPower = (int)scanRecord[29];

        // Save ibeacon data in the iBeaconScanRecord structure
        IBeaconScanRecord ibeaconInfo = new IBeaconScanRecord();
        // The full raw record is kept along with the decoded fields.
        ibeaconInfo.scanRecord = scanRecord;
        ibeaconInfo.measuredPower = txPower;
        ibeaconInfo.major = beaconMajor;
        ibeaconInfo.minor = beaconMinor;
        ibeaconInfo.uuid = beaconUuid;
        return ibeaconInfo;
    }
}
