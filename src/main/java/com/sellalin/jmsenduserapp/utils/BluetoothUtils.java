package com.sellalin.jmsenduserapp.utils;

import android.bluetooth.BluetoothAdapter;

/**
 * Reads and switches the phone's Bluetooth adapter. A phone without Bluetooth reads as off and
 * ignores the switches.
 */
public class BluetoothUtils {

    public static boolean isBluetoothOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter gives null on a device without Bluetooth.
        return adapter != null && adapter.isEnabled();
    }

    public static void turnOnBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            // The switch is asynchronous, so isBluetoothOn can still read false right after this
            // call.
            adapter.enable();
        }
    }

    /**
     * Turns Bluetooth off when it is on, and on when it is off. The change is asynchronous; the
     * settings switch follows it through the connection status listener.
     */
    public static void changeStateBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        if (adapter.isEnabled()) {
            adapter.disable();
        } else {
            adapter.enable();
        }
    }
}
