package com.bririno.bluepass.utils;

import java.util.Arrays;

/**
 * Class that represents a MAC address. This class is immutable.
 */
public class BPMacAddress {

    /**
     * The fixed length (in bytes) of a MAC address.
     */
    public static final int MAC_ADDRESS_LENGTH = 6;

    /**
     * A private sized array of 6 bytes (48 bits) to store the MAC address.
     */
    private byte[] address = new byte[MAC_ADDRESS_LENGTH];

    /**
     * Constructs a BPMacAddress given an array of bytes
     *
     * @param address the address to use
     */
    public BPMacAddress(byte[] address) {
        // Copies the input, padding with zeros or truncating to 6 bytes. Later changes to the
        // caller's array do not affect this address.
        this.address = Arrays.copyOf(address, MAC_ADDRESS_LENGTH);
    }

    public static BPMacAddress generateMac() {
        byte[] mac = new byte[6];
        for(int i = 0; i < 6; i++) {
            // Each byte is a random value from 0 to 256 inclusive, rounded. 256 casts to 0.
            mac[i] = (byte) Math.round(Math.random()*256);
        }
        return BPMacAddress.valueOf(mac);
    }

    /**
     * Returns a BPMacAddress object created from a long.
     *
     * @param address the address to use, as a long
     * @return the created BPMacAddress object
     */
    public static BPMacAddress valueOf(long address) {
        // Uses the low 48 bits, with the most significant byte first. Example: 0x0A0B0C0D0E0F
        // gives 0A:0B:0C:0D:0E:0F. Higher bits are ignored.
        byte[] addr = new byte[MAC_ADDRESS_LENGTH];
        addr[0] = (byte) ((address >> (8 * 5)) & 0xFF);
        addr[1] = (byte) ((address >> (8 * 4)) & 0xFF);
        addr[2] = (byte) ((address >> (8 * 3)) & 0xFF);
        addr[3] = (byte) ((address >> (8 * 2)) & 0xFF);
        addr[4] = (byte) ((address >> 8) & 0xFF);
        addr[5] = (byte) ((address >> 0) & 0xFF);

        return new BPMacAddress(addr);
    }

    /**
     * Returns a BPMacAddress object created from a string.
     *
     * @param address the address to use, as a string in the format XX:XX:XX:XX:XX:XX,
     * where XX is a 2-digit hexa value
     * @return the created BPMacAddress object
     */
    public static BPMacAddress valueOf(String address) {
        // Each part is parsed as hex. A value over 0xFF keeps only its low byte, and an invalid
        // part throws NumberFormatException.
        String[] macAddressParts = address.split(":");

        // convert hex string to byte values
        if (macAddressParts.length != 6) {
            throw new IllegalArgumentException(
                    "Specified MAC Address must contain " +
                            "12 hex digits" +
                            " separated pairwise by :'s.");
        }

        byte[] macAddressBytes = new byte[MAC_ADDRESS_LENGTH];
        for (int i = 0; i < MAC_ADDRESS_LENGTH; i++) {
            Integer hex = Integer.parseInt(macAddressParts[i], 16);
            macAddressBytes[i] = hex.byteValue();
        }

        return new BPMacAddress(macAddressBytes);
    }

    /**
     * Returns a BPMacAddress object created from an array of bytes.
     *
     * @param address the address to use, as a byte array
     * @return the created BPMacAddress object
     */
    public static BPMacAddress valueOf(byte[] address) {
        if (address.length != 6) {
            throw new IllegalArgumentException("the length is not 6");
        }

        return new BPMacAddress(address);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof BPMacAddress)) {
            return false;
        }

        BPMacAddress that = (BPMacAddress) o;
        return Arrays.equals(this.address, that.address);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(address);
    }

    /**
     * Checks whether this BPMacAddress represents a broadcast address.
     *
     * @return True if this BPMacAddress is a broadcast address, or False otherwise
     */
    public boolean isBroadcast() {
        for (byte b : address) {
            if (b != (byte) 0xFF) {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks whether this BPMacAddress represents a multicast address.
     *
     * @return True if this BPMacAddress is a multicast address, or False otherwise
     */
    public boolean isMulticast() {
        // Checks the group bit, the lowest bit of the first byte. Broadcast is excluded.
        return !isBroadcast() && ((this.address[0] & 0x01) != 0);
    }

    /**
     * Gets the length of this BPMacAddress address in bytes.
     *
     * @return the length of this BPMacAddress address in bytes
     */
    public int length() {
        return address.length;
    }

    /**
     * Returns the bytes of this BPMacAddress address.
     *
     * @return a copy of the bytes of this BPMacAddress address
     */
    public byte[] toBytes() {
        return Arrays.copyOf(address, address.length);
    }

    /**
     * Returns this BPMacAddress as a long value.
     *
     * @return the BPMacAddress as a long
     */
    public long toLong() {
        long mac = 0;
        for (int i = 0; i < MAC_ADDRESS_LENGTH; i++) {
            // The mask stops sign extension. Without it, byte 0xFF would set all of the upper
            // bits.
            long temp = (address[i] & 0xffL) << (8 * (MAC_ADDRESS_LENGTH - 1 - i));
            mac |= temp;
        }
        return mac;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (byte b : address) {
            if (0 < result.length()) {
                result.append(":");
            }
            // Upper-case pairs joined by colons, the same format valueOf(String) parses.
            result.append(String.format("%02X", 0xFF & b));
        }

        return result.toString();
    }
}
