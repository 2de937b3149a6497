/*
 * Static helpers for hex formatting, permission checks, sorting beacons, choosing display colours,
 * decoding UUIDs and little-endian integers, and sleeping.
 */
package com.bririno.bluepass.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;

import com.bririno.bluepass.ble.BPBeacon;
import com.bririno.bluepass.ble.BPBeaconBP;
import com.bririno.bluepass.ble.registry.BeaconEntry;
import com.bririno.bluepass.ble.registry.BeaconRegistry;
import com.bririno.bluepass.ble.registry.LabeledBeacon;
import com.bririno.bluepass.core.BPGate;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

public class BPUtils {
    private final static char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();
    /**
     * Null gives an empty string. Each byte becomes two uppercase digits, so {0x0A, 0xFF} gives
     * "0AFF".
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }

        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking turns the signed byte into 0 to 255, so the shift and the mask both index
            // within the 16 hex characters.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static boolean checkPermission(Context context, String permission) {
        return (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }

    public static List<BPBeacon> computeBeaconsBy(Collection<BPBeacon> lista, Comparator<BPBeacon> cmp) {
        // Sorts a copy, leaving the input collection unchanged. Collections.sort is stable, so
        // beacons that compare equal keep their order.
        ArrayList<BPBeacon> sortedList = new ArrayList<BPBeacon>(lista);
        Collections.sort(sortedList, cmp);

        return sortedList;
    }

    public static List<BPBeacon> computeBeaconsByEstRssi(Collection<BPBeacon> lista) {
        return computeBeaconsBy(lista,
                new Comparator<BPBeacon>() {
                    @Override
                    public int compare(BPBeacon lhs, BPBeacon rhs) {
                        // Strongest first: lhs -60 and rhs -70 give -10, so lhs goes first. The
                        // difference is rounded, so estimates within 0.5 of each other compare
                        // equal.
                        return (int)Math.round(rhs.getEstimatedRssi() - lhs.getEstimatedRssi());
                    }
        });
    }

    public static List<BPBeacon> computeBeaconsByMac(Collection<BPBeacon> lista) {
        return computeBeaconsBy(lista,
                new Comparator<BPBeacon>() {
                    @Override
                    public int compare(BPBeacon lhs, BPBeacon rhs) {
                        return lhs.getBluetoothDeviceMac().compareTo(rhs.getBluetoothDeviceMac());
                    }
        });
    }

    /**
     * Precedence: a null MAC gives black, then the colour registry (purple, green or blue), then
     * the lane colour from the label registry, then black. Other registry colours go to the
     * default case and fall through to the label lookup.
     */
    public static int computeDevColor(BPBeacon beacon) {
        int devColor = Color.BLACK;
        String mac = beacon.getBluetoothDeviceMac();

        if (mac == null) {
            return Color.BLACK;
        }

        BeaconEntry e = BeaconRegistry.createColorBeacons().get(mac);
        if (e != null) {
            switch (e.color) {
                case PURPLE:
                    return Color.argb(1, 0x99, 0x32, 0xCC);

                case GREEN:
                    return Color.GREEN;

                case BLUE:
                    return Color.BLUE;

                default:
                    break;
            }
        }

        LabeledBeacon lb = BeaconRegistry.createLabelBeacons().get(mac);
        if (lb != null) {
            // The colour wheel is always split into two groups here.
            int laneColor = BPUtils.getColorForLane(2, lb.group, lb.kind);
            return laneColor;
        }

        return devColor;
    }

    public static List<BPBeacon> computeGateBeaconsBy(List<BPGate> gates, Comparator<BPBeacon> cmp) {
        // Capacity assumes about two beacons per gate; it is only a sizing hint.
        List<BPBeacon> beacons = new ArrayList<BPBeacon>(gates.size() * 2);
        for (BPGate g : gates) {
            beacons.addAll(g.buildList());
        }

        return computeBeaconsBy(beacons, cmp);
    }

    public static List<BPBeacon> computeGateBeaconsByEstRssi(List<BPGate> gates) {
        return computeGateBeaconsBy(gates,
                new Comparator<BPBeacon>() {
            @Override
            public int compare(BPBeacon lhs, BPBeacon rhs) {
                return (int)Math.round(rhs.getEstimatedRssi() - lhs.getEstimatedRssi());
            }
        });
    }

    public static List<BPBeacon> computeGateBeaconsByMac(List<BPGate> gates) {
        return computeGateBeaconsBy(gates,
                new Comparator<BPBeacon>() {
            @Override
            public int compare(BPBeacon lhs, BPBeacon rhs) {
                return lhs.getBluetoothDeviceMac().compareTo(rhs.getBluetoothDeviceMac());
            }
        });
    }

    public static UUID computeUuid(byte[] uuidBytes) {
        // Reads the first 16 bytes big-endian as the most and least significant halves. Fewer than
        // 16 bytes throws BufferUnderflowException.
        ByteBuffer bb = ByteBuffer.wrap(uuidBytes);

        return new UUID(bb.getLong(), bb.getLong());
    }

    /// Get HSV color for a group and beacon class.
    /// \param numGroups The number of groups the color wheel should be divided into.
    /// \param group The group for which we need the color.
    /// \param kind The role of the beacon.
    /// \return An int representing the ARGB color.
    public static int getColorForLane(int numGroups, int group, BPBeaconBP.BeaconClass kind) {
        // We get a circular-sector of angle "360/N" for each group, with N = number
        // of groups in the configuration. We then compute the starting angle of the
        // group's sector.
        float h = (360.0f / numGroups) * group;

        // The "kind" parameter isn't used now, but in case we want to differentiate
        // the lanes and the devs (beacon on the same lane might differ in shade) we
        // can do so here.
        float s = 90.0f / 100.0f;
        // With numGroups 2, group 0 gives hue 0 and group 1 gives hue 180, both at saturation 0.9
        // and value 0.5.
        float v = 50.0f / 100.0f;

        float[] hsv = new float[]{h, s, v};
        // HSVToColor returns a fully opaque colour.
        return Color.HSVToColor(hsv);
    }

    /**
     * Little-endian unsigned decode of the first four bytes. Only byte 3 is widened to long before
     * shifting, so a set top bit stays positive: {0x01, 0, 0, 0x80} gives 2147483649.
     */
    public static long getUInt32(byte[] b) {
        long r = 0;
        r |= (b[0] & 0xFF) << 0;
        r |= (b[1] & 0xFF) << 8;
        r |= (b[2] & 0xFF) << 16;
        r |= (b[3] & 0xFFL) << 24;

        return r;
    }

    public static boolean sleepUninterruptibly(long millis) {
        try {
            // The return value tells whether the full wait completed.
            Thread.sleep(millis);
            return true;
        } catch (Exception e) {
            BPLog.G.warn("Failed to sleep for " + millis + "ms.");
            return false;
        }
    }

    /**
     * Each value becomes lowercase hex with a "0x" prefix and a trailing space, so [255, 16] gives
     * "0xff 0x10 ". A negative value shows all 16 digits of its two's-complement form.
     */
    public static String toHexString(List<Long> ls) {
        String ret = "";
        for (int i = 0; i < ls.size(); i++) {
            ret += "0x" + Long.toHexString(ls.get(i)) + " ";
        }

        return ret;
    }
}
