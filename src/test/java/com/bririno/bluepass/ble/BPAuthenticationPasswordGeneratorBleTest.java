package com.bririno.bluepass.ble;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/**
 * The gate password is the CRC-32 of the public key (polynomial 0x04C11DB7, initial value 0, no
 * reflection, no final xor), big-endian.
 */
public class BPAuthenticationPasswordGeneratorBleTest {

    private final BPAuthenticationPasswordGeneratorBle generator = new BPAuthenticationPasswordGeneratorBle();

    @Test
    public void passwordIsTheCrc32OfTheKey() {
        // The four bytes for the nine ASCII digits, most significant first.
        assertArrayEquals(new byte[] {(byte) 0x89, (byte) 0xA1, (byte) 0x89, (byte) 0x7F},
                generator.generatePassword("123456789".getBytes()));
    }

    @Test(expected = IllegalArgumentException.class)
    public void emptyKeyIsRefused() {
        // With initial value 0 and no final xor, an empty key would give four zero bytes. The
        // generator refuses it instead.
        generator.generatePassword(new byte[0]);
    }
}
