package com.bririno.licensesview.adapter;

/**
 * A class implementing this interface is required to perform fragment transaction.
 */
public interface Navigator {
}
