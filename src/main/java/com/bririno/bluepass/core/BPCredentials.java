package com.bririno.bluepass.core;

/**
 * Credentials interface. Defines a common set of credentials used in BluePASS transactions.
 *
 */
public interface BPCredentials {
    /**
     * Byte form of the credentials used in BluePASS transactions.
     */
    byte[] toBytes();
}
