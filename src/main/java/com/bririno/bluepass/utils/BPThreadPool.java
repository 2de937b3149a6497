/*
 * Two process-wide handler threads, each created and started when this class first loads.
 */
package com.bririno.bluepass.utils;

public class BPThreadPool {
    public static final BPThreadedHandler negotiationHandler = new BPThreadedHandler("negotiationHandler");
    public static final BPThreadedHandler bleIfaceHandler = new BPThreadedHandler("bleIfaceHandler");
}
