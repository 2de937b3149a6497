/*
 * Single-method callback that receives one value of type T.
 */
package com.bririno.bluepass.utils;

public interface BPCallback<T> {
    void callback(T object);
}
