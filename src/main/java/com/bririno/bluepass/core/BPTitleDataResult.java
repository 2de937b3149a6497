/*
 * Maps the single status byte of a title exchange to a named result. parse scans every constant in
 * declaration order for a matching code and falls back to UNDEFINED, so it never returns null.
 * failed treats every code except SUCCESS's as a failure.
 */
package com.bririno.bluepass.core;

public enum BPTitleDataResult {
	SUCCESS((byte) 0xFF),
	UNDEFINED((byte) 0xFE),
	LOOPS_NOT_ACTIVE((byte) 0xFC),

	DISPLAY_STANDARD((byte) 0x00),
	DIFFERENCE_TO_BE_PAID((byte) 0x01),
	ALREADY_USED((byte) 0x02),
	BLACK_LISTED((byte) 0x03),
	NOT_PAID((byte) 0x04),
	WRONG_GATE((byte) 0x05),
	NOT_VALID((byte) 0x06),
	READ_VOUCHER((byte) 0x07),
	NOT_ENOUGH((byte) 0x08),
	WRONG_PLATE_NUMBER((byte) 0x09),
	PAYMENT_CANCELED((byte) 0x0A),
	SUBSCRIPTION_NOT_VALID((byte) 0x0B),

	PLANT_CODE_MISMATCH((byte) 0x64),
	TITLE_FORMAT_ERROR((byte) 0x65),
	ANOTHER_TRANSACTION_IN_PROGRESS((byte) 0x66),
	ALARM_TICKET((byte) 0x67),

	STORE_FAILED((byte) 0xC9),
	BT_CONN_ERROR((byte) 0xCA),
	BT_TIMEOUT((byte) 0xCB),
	BT_EPROTO((byte) 0xCC),
	TITLE_VALIDATION_FAILED((byte) 0xCD),
	VALID_TITLE_AVAILBLE((byte) 0xCE),
	AUTHENTICATION_FAILED((byte) 0xCF),
	OUT_OF_SERVICE((byte) 0xD0),
	USERABORTION((byte) 0xD1),

	COSTS_EXCEED_MAXIMUM_VALUE((byte) 0x30),
	CHECKSUM_ERROR_KP_TRACE((byte) 0x31),
	CHECKSUM_ERROR_KP_TRACE_DP_TRACE((byte) 0x32),
	NO_KP_TICKETS_ALLOWED((byte) 0x33),
	CARD_REJECTED_OF_SPM((byte) 0x34),
	CARD_NOT_EXIST_IN_SPM_ADMIN((byte) 0x35),
	CONTACT_OPERATOR((byte) 0x36),
	ANTIPASSBACK((byte) 0x37),
	ENTRY_OUTSIDE_ALLOWED_PERIOD((byte) 0x38),
	PARKING_FULL((byte) 0x39),
	POOL_GROUP_FULL((byte) 0x40),
	SECTOR_ENTRANCE_DENIED((byte) 0x41),
	SECTOR_PARKTIME_VIOLATION((byte) 0x42),
	SECTOR_ADB_VIOLATION((byte) 0x43),
	STATION_NOT_ALLOWED((byte) 0x44),
	SECTOR_COUNTER_REACHED((byte) 0x45),
	STATION_COUNTER_LIMIT_REACHED((byte) 0x46),
	NO_MORE_ENTRIES((byte) 0x47),
	NO_MORE_TIME((byte) 0x48),
	VVC_ACCOUNT_BALANCE_TO_LOW((byte) 0x49),

	TICKET_FRAUD((byte) 0x50),
	ALARM_TICKET_FRAUD((byte) 0x51);

	/**
	 * Codes are written with byte casts, so values above 0x7F are stored negative; for example
	 * SUCCESS's 0xFF is held as -1.
	 */
	private Byte code;

	private BPTitleDataResult(Byte code) {
		this.code = code;
	}

	public static boolean failed(byte code) {
		// Any byte other than 0xFF counts as a failure, including UNDEFINED's 0xFE and
		// DISPLAY_STANDARD's 0x00.
		return code != SUCCESS.code.byteValue();
	}

	public static BPTitleDataResult parse(byte code) {

		for (BPTitleDataResult result : BPTitleDataResult.values()) {
			// The boxed code is unboxed and compared to the signed byte, so parse((byte) 0xCE)
			// matches VALID_TITLE_AVAILBLE.
			if (result.code != null && result.code == code)
				return result;
		}

		// Unlisted codes such as 0x10 map to UNDEFINED, so callers can switch on the result
		// without a null check.
		return UNDEFINED;
	}

	public byte getCode() {
		return code;
	}
}
