/*
 * Parses the bytes that a device sends about a title into typed fields, and can serialize the
 * fixed header and payload back out. The layout is: byte 0 is the result code, byte 1 is the
 * access type, byte 2 is the zone offset in quarter hours, bytes 3 to 6 are seconds, byte 7 is the
 * payload length, and the payload follows. Payment area devices append a little-endian int of
 * minutes to exit, a little-endian float amount and three ASCII currency characters. getData
 * writes only the header and payload, never those payment fields.
 */
package com.bririno.bluepass.core;

import com.bririno.bluepass.ble.BPBeaconBP;
import com.bririno.bluepass.utils.BPLog;
import com.bririno.bluepass.utils.BPUtils;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class BPTitle {

	public static enum State {
		NOT_ACTIVE, ACTIVE, PAID, DISPOSED, CONSUMED
	}

	private State state;

	private String id;
	private BPPark parking;
	private BPTitleDataResult result;
	private BPAccessType accessType;
	private int gmt;
	private long timestamp;
	private byte[] payload;
	private Object extra;
	private byte[] receivedData;
	private BPDeviceType transactionDeviceType;
	private Integer timeToExitInMinutes;
	private Double amountValue;
	private String amountCurrency;

	public BPTitle() {

	}

	public BPTitle(byte[] data, BPBeaconBP scanRecord) throws Exception {

		this.receivedData = data;
		this.transactionDeviceType = scanRecord.getDeviceType();

		// Devices with a payment area send exit time and amount after the payload.
		boolean isPaymentArea = false;
		switch (this.transactionDeviceType) {
		case PAYMENT_AREA_BT:
		case WAY_OUT_WITH_PAYMENT_AREA_BT:
			isPaymentArea = true;
			break;
		default:
			isPaymentArea = false;
			break;
		}

		this.parking = scanRecord.park;

		if (data != null) {

			if (data.length < 8)
				throw new IllegalArgumentException("Title data too short: "
						+ data.length);

			this.result = BPTitleDataResult.parse(data[0]);
			this.accessType = BPAccessType.parse(data[1]);
			// The signed byte counts quarter hours and is scaled to milliseconds; for example 4
			// gives 4 * 15 * 60 * 1000 = 3,600,000 ms, and negative bytes give negative offsets.
			this.gmt = data[2] * 15 * 60 * 1000;
			// Multiplying by 1000L keeps the seconds-to-milliseconds conversion in long
			// arithmetic, so large second counts do not overflow.
			this.timestamp = BPUtils.getUInt32(Arrays.copyOfRange(data, 3, 7)) * 1000L;

			// Shifts the time back by the zone offset; for example 7200 s with gmt byte 4 gives
			// 7,200,000 - 3,600,000 = 3,600,000 ms.
			this.timestamp -= this.gmt;

			// data[7] is signed, so lengths above 127 read as negative. A non-payment device then
			// just skips the payload, while a payment area device is rejected by the check below.
			int payloadSize = data[7];
			if (payloadSize > 0) {
				// For example, payloadSize 5 needs at least 8 + 5 = 13 bytes.
				if (8 + payloadSize > data.length)
					throw new IllegalArgumentException("Title payload size "
							+ payloadSize + " exceeds data length "
							+ data.length);
				payload = Arrays.copyOfRange(data, 8, (8 + payloadSize ));
			}

			if (isPaymentArea) {

				int offset;

				offset = (8 + payloadSize );
				// The payment tail needs 11 bytes after the payload: 4 for minutes, 4 for the
				// amount and 3 for the currency. With payloadSize 2, offset is 10 and data must
				// hold at least 21 bytes.
				if (payloadSize < 0 || offset + 4 + 4 + 3 > data.length)
					throw new IllegalArgumentException(
							"Title payment data too short: " + data.length);
				timeToExitInMinutes = ByteBuffer
						.wrap(Arrays.copyOfRange(data, offset, offset + 4))
						.order(ByteOrder.LITTLE_ENDIAN).getInt();
				offset += 4;

				byte[] val = Arrays.copyOfRange(data, offset, offset + 4);
				// The 4-byte float is widened to Double, so it keeps float precision only.
				amountValue = new Double(ByteBuffer.wrap(val)
						.order(ByteOrder.LITTLE_ENDIAN).getFloat());
				offset += 4;

				// If the encoding is unavailable, the error is logged, amountCurrency stays null,
				// and construction still completes.
				try {
					amountCurrency = new String(data, offset, 3,
							BPStaticConf.ENCODING);
				} catch (UnsupportedEncodingException e) {
					BPLog.mainLogger.error("Error parsing amount currency: ",
							e.getLocalizedMessage(), e);
				}
			}

		}

	}

	public BPAccessType getAccessType() {
		return accessType;
	}

	public String getAmountCurrency() {
		return amountCurrency;
	}

	public Double getAmountValue() {
		return amountValue;
	}

	/**
	 * Rebuilds the header and payload in the constructor's layout. A null result is written as
	 * SUCCESS and a null access type as TRANSIENT, so a title built with the no-arg constructor
	 * still serializes.
	 */
	public byte[] getData() {

		int dataLen = 8;

		if (payload != null)
			dataLen += payload.length;

		byte[] data = new byte[dataLen];

		if (result == null)
			data[0] = BPTitleDataResult.SUCCESS.getCode();
		else
			data[0] = result.getCode();

		if (accessType == null)
			data[1] = BPAccessType.TRANSIENT.getCode();
		else
			data[1] = accessType.getCode();

		// Reverses the constructor's scaling; for example 3,600,000 ms gives byte 4.
		data[2] = (byte) (gmt / 15 / 60 / 1000);

		// The timestamp is truncated to whole seconds in an int and written little-endian into
		// bytes 3 to 6.
		byte[] ts = ByteBuffer.allocate(4)
				.order(ByteOrder.LITTLE_ENDIAN).putInt((int) (timestamp / 1000L)).array();

		System.arraycopy(ts, 0, data, 3, ts.length);

		int offset = 3 + ts.length;

		data[offset++] = (byte) ((payload == null) ? 0 : payload.length);

		if (payload != null)
			System.arraycopy(payload, 0, data, offset,
					payload.length);

		return data;
	}

	public Object getExtra() {
		return extra;
	}

	public int getGmt() {
		return gmt;
	}

	public String getId() {
		return id;
	}

	public BPPark getParking() {
		return parking;
	}

	public byte[] getPayload() {
		return payload;
	}

	public byte[] getReceivedData() {
		return receivedData;
	}

	public BPTitleDataResult getResult() {
		return result;
	}

	public State getState() {
		return state;
	}

	public Integer getTimeToExitInMinutes() {
		return timeToExitInMinutes;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public BPDeviceType getTransactionDeviceType() {
		return transactionDeviceType;
	}

	public void setAccessType(BPAccessType accessType) {
		this.accessType = accessType;
	}

	public void setAmountCurrency(String amountCurrency) {
		this.amountCurrency = amountCurrency;
	}

	public void setAmountValue(Double amountValue) {
		this.amountValue = amountValue;
	}

	public void setExtra(Object extra) {
		this.extra = extra;
	}

	public void setGmt(int gmt) {
		this.gmt = gmt;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setParking(BPPark parking) {
		this.parking = parking;
	}

	public void setPayload(byte[] payload) {
		this.payload = payload;
	}

	public void setResult(BPTitleDataResult result) {
		this.result = result;
	}

	public void setState(State state) {
		this.state = state;
	}

	public void setTimeToExitInMinutes(Integer timeToExitInMinutes) {
		this.timeToExitInMinutes = timeToExitInMinutes;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public String toString() {
		// Dereferences parking, so parking must be set; a null parking throws
		// NullPointerException.
		String str = "{ parking: " + this.parking.getBrandType() + " "
				+ this.parking.getInstallationCode() + ", payload: "
				+ BPUtils.bytesToHex(this.payload) + "}";

		return str;
	}
}
