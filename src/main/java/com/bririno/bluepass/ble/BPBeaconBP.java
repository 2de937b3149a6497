/*
 * Turns a BluePass beacon seen in a scan into a connectable device. The constructor keeps the
 * parsed BP scan record and derives the park from its brand type and installation code. After GATT
 * discovery, setServices binds each known characteristic by looking up its UUID in a static table.
 * It reports failure if any of the four characteristics that every beacon needs is missing. The
 * capability checks then combine which optional characteristics were bound with what the scan
 * record's protocol version allows.
 */
package com.bririno.bluepass.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.bririno.bluepass.core.BPDeviceType;
import com.bririno.bluepass.core.BPPark;
import com.bririno.bluepass.utils.BPLog;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class BPBeaconBP extends BPBeacon {
	/**
	 * Reverse index from UUID to its enum constant, filled once by the static block below. Service
	 * and characteristic UUIDs share this one map, so a single lookup serves both levels of the
	 * scan in setServices.
	 */
	public static final HashMap<UUID, AttributeUuid> m_attributeUuidStrings
																= new HashMap<UUID, AttributeUuid>();

	public static enum BeaconClass {
		GATE(0), LANE(1);

		/**
		 * Decodes the device-class byte from advertising: 0 gives GATE, 1 gives LANE, and any
		 * other value gives null, which the scan-record parser turns into a parse failure.
		 */
		public static BeaconClass fromCode(int pCode) {
			switch (pCode) {
				case 0:
					return GATE;
				case 1:
					return LANE;
				default:
					return null;
			}
		}

		public int code;

		BeaconClass(int pCode) {
			this.code = pCode;
		}
	}

	public static enum AttributeUuid {
		UUID_TAS_SERVICE("6e400001-b5a3-f393-e0a9-e50e24dcca9e"),
		UUID_TAS_AUTHENTICATION_PUBLIC_KEY_CHAR("6e400030-b5a3-f393-e0a9-e50e24dcca9e"),
		UUID_TAS_AUTHENTICATION_REQUEST_CHAR("6e400031-b5a3-f393-e0a9-e50e24dcca9e"),
		UUID_TAS_AUTHENTICATION_RESPONSE_CHAR("6e400032-b5a3-f393-e0a9-e50e24dcca9e"),
		UUID_TAS_REQUEST_ACCESS_CHAR("6e400002-b5a3-f393-e0a9-e50e24dcca9e"),
		UUID_TAS_TITLE_DATA_CHAR("6e400004-b5a3-f393-e0a9-e50e24dcca9e"),
		UUID_TAS_TICKET_PROCESSED_CHAR("6e400005-b5a3-f393-e0a9-e50e24dcca9e"),
		UUID_TAS_TOGGLE_TICKET_CHAR("6e400006-b5a3-f393-e0a9-e50e24dcca9e"),
		UUID_TAS_ADV_POWER_CHAR("6e400021-b5a3-f393-e0a9-e50e24dcca9e"),
		UUID_TAS_HOST_STATUS_CHAR("6e400033-b5a3-f393-e0a9-e50e24dcca9e");
		
		public UUID uuid;
		/**
		 * Each constant parses its string once, when the enum class loads. A malformed string
		 * would therefore fail class initialisation rather than a later lookup.
		 */
		AttributeUuid(String string) {
			uuid = UUID.fromString(string);
		}
	}

	static {
		// Runs when the class loads, so the map is complete before any instance can call
		// setServices.
		for (AttributeUuid attributeUuid : AttributeUuid.values()) {
			m_attributeUuidStrings.put(attributeUuid.uuid, attributeUuid);
		}
	}
	
	public BeaconClass beaconClass;

	public int lane;

    public BPScanRecordBP scanRecord;
    
    public BPPark park;

    private BluetoothGattCharacteristic m_tasAdvPowerChar;
    private BluetoothGattCharacteristic m_tasAccessReqChar;
    private BluetoothGattCharacteristic m_tasTitleDataChar;
    private BluetoothGattCharacteristic m_tasTitleProcessedChar;
    private BluetoothGattCharacteristic m_tasTitleToggleChar;

    private BluetoothGattCharacteristic m_tasAuthenticationPublicKeyChar;
    private BluetoothGattCharacteristic m_tasAuthenticationRequestChar;
    private BluetoothGattCharacteristic m_tasAuthenticationResponseChar;

    private BluetoothGattCharacteristic m_tasHostStatusChar;
    
    /**
     * The scan record is dereferenced straight away to build the park, so it must not be null
     * here, even though several getters below still guard against a null record.
     */
    public BPBeaconBP(String mac, BPScanRecordBP pScanRecord) {
        super(mac, DeviceType.BLUEPASS);
        scanRecord = pScanRecord;
        
        park = BPPark.fromLEUnsigned(scanRecord.brandType, scanRecord.installationCode);
    }

    /**
     * Logs the reason on the negotiator logger and returns false, so a validation step in
     * setServices can both report and fail in one return statement.
     */
    private boolean fail(String message) {
        BPLog.negotiatorLogger.warn(message);
        return false;
    }

    @Override
    public boolean equals(Object pOther) {
        boolean toRet = false;

        if (pOther == this) {
            toRet = true;
        } else if (pOther != null && pOther.getClass() == getClass()) {
            // Two beacons are equal only if they are of exactly the same runtime class and their
            // MAC strings match without regard to case, so "aa:bb:..." equals "AA:BB:...".
            toRet = ((BPBeaconBP) pOther).getBluetoothDeviceMac().equalsIgnoreCase(getBluetoothDeviceMac());
        }

        return toRet;
    }

    public BluetoothGattCharacteristic getAccessReqChar() {
        return m_tasAccessReqChar;
    }

    public synchronized BluetoothGattCharacteristic getAdvPowerChar() {
        return m_tasAdvPowerChar;
    }

    public BluetoothGattCharacteristic getAuthenticationPublicKeyChar() {
        return m_tasAuthenticationPublicKeyChar;
    }

    public BluetoothGattCharacteristic getAuthenticationRequestChar() {
        return m_tasAuthenticationRequestChar;
    }

    public BluetoothGattCharacteristic getAuthenticationResponseChar() {
        return m_tasAuthenticationResponseChar;
    }

    public synchronized BPDeviceType getDeviceType() {
        return scanRecord.deviceType;
    }

    public synchronized BluetoothGattCharacteristic getHostStatusChar() {
        return m_tasHostStatusChar;
    }

    @Override
    public Integer getProtocolVersion() {
        // Falls back to null instead of throwing when there is no scan record, so callers must
        // handle a missing version.
        return (scanRecord == null) ? null : scanRecord.protocolVersion;
    }

    public byte[] getScanRecordBytes() {
        return (scanRecord == null) ? null : scanRecord.scanRecord;
    }

    public synchronized BluetoothGattCharacteristic getTitleDataChar() {
        return m_tasTitleDataChar;
    }

    public synchronized BluetoothGattCharacteristic getTitleProcessedChar() {
        return m_tasTitleProcessedChar;
    }

    public synchronized BluetoothGattCharacteristic getTitleToggleChar() {
        return m_tasTitleToggleChar;
    }

    @Override
    public boolean isAuthenticationSupported() {
        // Authentication counts as supported only when all three authentication characteristics
        // were bound by setServices; if even one is missing, it is reported as unsupported.
        return getAuthenticationPublicKeyChar() != null && getAuthenticationRequestChar() != null && getAuthenticationResponseChar() != null;
    }

    @Override
    public boolean isHostStatusSupported() {
        // Needs the characteristic and also a record whose protocol version allows host status,
        // which in BPScanRecordBP means version 3 or higher.
        return scanRecord != null && getHostStatusChar() != null && scanRecord.isHostStatusSupported();
    }

    @Override
    public boolean isTitleValidationSupported() {
        return scanRecord == null ? false : scanRecord.isTitleValidationSupported();
    }

    @Override
    public synchronized boolean setServices(List<BluetoothGattService> services) {
        // Keeps the whole list before filtering. The fields below are only ever assigned, never
        // reset, so a characteristic bound by an earlier call stays set.
        m_services = services;

        for (BluetoothGattService s : services) {
            // A service is searched only if its UUID appears anywhere in the shared table;
            // services with unknown UUIDs are skipped along with all their characteristics.
            AttributeUuid service = m_attributeUuidStrings.get(s.getUuid());
            if (service != null) {
                for (BluetoothGattCharacteristic ch : s.getCharacteristics()) {
                    AttributeUuid charac = m_attributeUuidStrings.get(ch.getUuid());
                    if (charac != null) {
                        // If the same UUID appears more than once, the last one seen overwrites
                        // the earlier ones. Table entries that are not characteristics fall to the
                        // default branch.
                        switch (charac) {
                            case UUID_TAS_ADV_POWER_CHAR:
                                m_tasAdvPowerChar = ch; 
                                break;

                            case UUID_TAS_REQUEST_ACCESS_CHAR:
                                m_tasAccessReqChar = ch;
                                break;

                            case UUID_TAS_TITLE_DATA_CHAR:
                                m_tasTitleDataChar = ch;
                                break;

                            case UUID_TAS_TICKET_PROCESSED_CHAR:
                                m_tasTitleProcessedChar = ch;
                                break;

                            case UUID_TAS_TOGGLE_TICKET_CHAR:
                                m_tasTitleToggleChar = ch;
                                break;

                            case UUID_TAS_HOST_STATUS_CHAR:
                                m_tasHostStatusChar = ch;
                                break;

                            case UUID_TAS_AUTHENTICATION_PUBLIC_KEY_CHAR:
                                m_tasAuthenticationPublicKeyChar = ch;
                                break;

                            case UUID_TAS_AUTHENTICATION_REQUEST_CHAR:
                                m_tasAuthenticationRequestChar = ch;
                                break;

                            case UUID_TAS_AUTHENTICATION_RESPONSE_CHAR:
                                m_tasAuthenticationResponseChar = ch;
                                break;

                            default:
                                break;
                        }
                    }
                }
            }
        }

        // Only these four are required; advertising power, host status and the authentication
        // characteristics are optional. The checks run in a fixed order, so the first missing one
        // is the one that gets logged.
        if (m_tasAccessReqChar == null) {
            return fail("Didn't receive access_request characteristic.");
        }
        if (m_tasTitleDataChar == null) {
            return fail("Didn't receive title_data characteristic.");
        }
        if (m_tasTitleProcessedChar == null) {
            return fail("Didn't receive title_processed characteristic.");
        }
        if (m_tasTitleToggleChar == null) {
            return fail("Didn't receive title_toggle characteristic.");
        }
        return true;
    }

	@Override
	public String toString() {
		// Adds a "BP:" prefix to the base description so these beacons stand out in logs.
		return "BP:" + super.toString();
	}

}
