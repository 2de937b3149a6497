package com.bririno.bluepass.ble;

/**
 * Builder for supported types of ScanRecord classes.
 * Tries to parse a BPScanRecord first, or a barebone iBeacon.
 *
 */
public class ScanRecordParser {
    // Used as an invalid scan record exception


    public static class ScanRecordParseException extends Exception {
        public ScanRecordParseException(String desc) {
            super(desc);
        }
    }

    public static BPScanRecord parse(byte[] scanRecord) {
        BPScanRecord br = null;

        // Records shorter than 15 bytes or null are kept raw as UNKNOWN with measuredPower -1 and
        // no parsing attempted.
        if(scanRecord == null || scanRecord.length < 15) {
            // Raw BeaconScanRecord
            br = new BPScanRecord(BPScanRecord.ScanRecordType.UNKNOWN);
            br.measuredPower = -1;
            br.scanRecord = scanRecord;
            return br;
        }

        // First try to parse a BPSCanRecord
        try {
            // Any exception while parsing as BluePass is swallowed and falls through to the
            // iBeacon check.
            br = (BPScanRecordBP) BPScanRecordBP.parseScanRecord(scanRecord);
        } catch(ScanRecordParseException e) {
            // Not a BP
        }
        catch(Exception e) {
            // Unparsable!
        }

        if(br != null) {
            return br;
        }

        // Try to parse an IBeacon scan record
        if (scanRecord.length >= 30 &&
                scanRecord[7] == 0x02 && scanRecord[8] == 0x15) {
            return IBeaconScanRecord.parseIBeacon(scanRecord);
        }

        // Unknown (unparsable)
        br = new BPScanRecord(BPScanRecord.ScanRecordType.UNKNOWN);
        br.measuredPower = -1;
        br.scanRecord = scanRecord;
        return br;
    }
}
