/*
 * Derives a four-byte password from a public key by running a bitwise CRC with polynomial
 * 0x04C11DB7 over its bytes, most significant bit first from a zero start, and returning the
 * 32-bit result big-endian.
 */
package com.bririno.bluepass.ble;

import com.bririno.bluepass.core.BPAuthenticationPasswordGenerator;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BPAuthenticationPasswordGeneratorBle implements BPAuthenticationPasswordGenerator {
	private static final BigInteger POW_2_31 = BigInteger.valueOf(2).pow(31); 
	
	@Override
	public byte[] generatePassword(byte[] publicKey) throws IllegalArgumentException {
		if (publicKey == null || publicKey.length == 0) {
			throw new IllegalArgumentException("publicKey must be != null and not empty");
		}
		
        BigInteger bcc = BigInteger.valueOf(0);
        for (int i = 0; i < publicKey.length; i++) {
            // A negative byte becomes a char from 0xFF80 to 0xFFFF, which sets bits above 31 after
            // the shift; BigInteger keeps them until intValue drops all but the low 32 bits.
            char curr_byte = (char) publicKey[i];
            bcc = bcc.xor(BigInteger.valueOf(curr_byte).shiftLeft(24));

            for (char j = 8; j > 0; j--) {
                if (bcc.and(POW_2_31).equals(BigInteger.ZERO)) {
                    bcc = bcc.shiftLeft(1);
                } else {
                    bcc = bcc.shiftLeft(1).xor(BigInteger.valueOf(0x04C11DB7));
                }
            }
        }
        int bcc_int = bcc.intValue();
        return ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN).putInt(bcc_int).array();
	}

}
