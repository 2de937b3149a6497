package com.bririno.bluepass.core;

/**
 * Builds the authentication password from the seed a gate supplies.
 */
public interface BPAuthenticationPasswordGenerator {
    byte[] generatePassword(byte[] authenticationSeed) throws Exception;
}
