package com.bririno.bluepass.core;

/**
 * Pay station description for PARC.
 *
 */
public class BPPayStation {
}
