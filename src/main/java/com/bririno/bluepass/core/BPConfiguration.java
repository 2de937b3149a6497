package com.bririno.bluepass.core;

/**
 * Configuration of BluePASS access controller.
 */
public class BPConfiguration {
    /**
     * When true, the host status check is skipped while connecting.
     */
    public boolean skipHostStatusCheckDuringConnection;
}
