/*
 * Decodes a payment record received as bytes into time to exit, amount and currency, stores them
 * in this object, and exposes them through getters.
 */
package com.bririno.bluepass.core;

import com.bririno.bluepass.utils.BPLog;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Payment information sent by BluePASS.
 * 
 *
 */
public class BPPaymentInfo {

	private float amount;
	private int	timeToExitInMinutes;
	private String currency;
	
	public float getAmount() {
		return amount;
	}

	public String getCurrency() {
		return currency;
	}

	public int getTimeToExitInMinutes() {
		return timeToExitInMinutes;
	}

	/**
	 * Layout: bytes 0-3 hold the minutes as a little-endian int, 4-7 the amount as a little-endian
	 * float, and 8-10 a three-letter ASCII currency; extra bytes are ignored. For example, 3C 00
	 * 00 00 gives 60 minutes and 00 00 20 41 gives 10.0. Fills this object and returns it, or
	 * returns null for null or shorter-than-11-byte data, leaving the fields unchanged.
	 */
	public BPPaymentInfo parsePaymentInfo(byte[] data){
		BPPaymentInfo result;
		if(data != null && data.length >= 11){
			try {
				timeToExitInMinutes = ByteBuffer.wrap(Arrays.copyOfRange(data, 0, 4)).order(ByteOrder.LITTLE_ENDIAN).getInt();
				amount = ByteBuffer.wrap(Arrays.copyOfRange(data, 4, 8)).order(ByteOrder.LITTLE_ENDIAN).getFloat();
				currency = new String(data, 8, 3, "US-ASCII");
				result = this;
			}catch (UnsupportedEncodingException e) {
				BPLog.G.error("Error parsing payment info bytes array: ", e.getLocalizedMessage(), e);
				result = null;
			}
		}else
			result = null;
		return result;
	}
}
