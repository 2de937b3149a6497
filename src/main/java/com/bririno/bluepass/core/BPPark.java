package com.bririno.bluepass.core;

import com.bririno.bluepass.utils.BPLog;

import java.io.UnsupportedEncodingException;

/**
 * Data structure containing PARC parameters (alias Parking).
 * <p>
 * Used for storing advertised parameters from PARC.
 *
 */
public class BPPark {

    private String m_name = "";
    private BPBrandType m_brandType;
    private String m_address;
    private String m_installationCode;
    private double m_longitude = 0;
    private double m_latitude = 0;

    /**
     * Constructor.
     *
     * @param brandType        Brand of PARC.
     * @param installationCode Installation code of PARC.
     */
    public BPPark(BPBrandType brandType, String installationCode) {
        // Name defaults to an empty string; address stays null and coordinates stay 0 until set.
        this.m_brandType = brandType;
        this.m_installationCode = installationCode;
    }

    /**
     * Creates park from given in little endian byte array.
     *
     * @param brandType             Brand of PARC.
     * @param leUnsignedInstallCode Installation code of PARC (as little endian unsigned).
     * @return Created park, or null if the input is missing or cannot be decoded.
     */
    public static BPPark fromLEUnsigned(BPBrandType brandType, byte[] leUnsignedInstallCode) {
        if (brandType == null || leUnsignedInstallCode == null || leUnsignedInstallCode.length == 0)
            return null;

        // Ascii of installation code.
        String installationCodeAscii = null;
        try {
            installationCodeAscii = new String(leUnsignedInstallCode, "US-ASCII");
            return new BPPark(brandType, installationCodeAscii);
        } catch (UnsupportedEncodingException e) {
            BPLog.G.debug("Filed to get ASCII installation code.", e);
            return null;
        }
    }

    @Override
    public boolean equals(Object another) {
        if (another == this)
            return true;

        // Both tests check the same thing; only a null argument makes this branch return false.
        if (another == null || another == null)
            return false;

        if ((another instanceof BPPark)) {
            BPPark anotherPark = (BPPark) another;

            // Equality is installation code plus brand; a null code or brand on the other park
            // throws NullPointerException. hashCode is not overridden, so hash-based collections
            // do not follow this equality.
            if (anotherPark.getInstallationCode().equals(getInstallationCode())
                    && anotherPark.getBrandType().equals(getBrandType()))
                return true;
            else
                return false;
        } else {
            return false;
        }
    }

    public String getAddress() {
        return m_address;
    }

    public BPBrandType getBrandType() {
        return m_brandType;
    }

    public String getInstallationCode() {
        return m_installationCode;
    }

    public double getLatitude() {
        return m_latitude;
    }

    public double getLongitude() {
        return m_longitude;
    }

    public String getName() {
        return m_name;
    }

    public void setAddress(String address) {
        this.m_address = address;
    }

    public void setLatitude(double latitude) {
        this.m_latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.m_longitude = longitude;
    }

    public void setName(String name) {
        this.m_name = name;
    }

    @Override
    public String toString() {
        return "Park {" + getInstallationCode() + "}";
    }
}
