/*
 * Two-value holder whose public final fields t and u are set once.
 */
package com.bririno.bluepass.utils;

public class BPPair<T, U> {
    public final T t;
    public final U u;

    public BPPair(T t, U u) {
        this.t = t;
        this.u = u;
    }
}
