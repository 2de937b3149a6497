/*
 * Holds the status of a seasonal card as returned in a response: validity and vvc expiry dates,
 * each paired with an int GMT value, a presence flag with the area it refers to, a balance, and
 * per-card binary data kept as strings. The class has no setters or constructors, so its fields
 * can only be filled reflectively and are otherwise read through getters. The one getter that does
 * real work converts the stored string map into byte arrays on every call.
 */
package com.brivemex.sdk.api.services.parking.response.seasonal;

import java.util.HashMap;
import java.util.Map;

public class SeasonalStatusDTO {

    private String vvcExpiryDate;
    private int vvcExpiryDateGmt;
    private String validFrom;
    private int validFromGmt;
    private String validTo;
    private int validToGmt;
    private boolean presenceElseWhere;
    private PresenceAreaIdentifier presenceAreaIdentifier;
    private Balance balance;
    /**
     * Maps a card identifier to a dash-separated list of decimal byte values, for example
     * "12-255-7"; it is read back as bytes through getBinaryDataPerCardIdentifier.
     */
    private Map<String, String> binaryDataPerCardIdentifier;

    public Balance getBalance() {
        return balance;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public int getValidFromGmt() {
        return validFromGmt;
    }

    public String getValidTo() {
        return validTo;
    }

    public int getValidToGmt() {
        return validToGmt;
    }

    public String getVvcExpiryDate() {
        return vvcExpiryDate;
    }

    public int getVvcExpiryDateGmt() {
        return vvcExpiryDateGmt;
    }

    public boolean isPresenceElseWhere() {
        return presenceElseWhere;
    }

    public PresenceAreaIdentifier getPresenceAreaIdentifier() {
        return presenceAreaIdentifier;
    }

    /**
     * Builds a new HashMap with new arrays on every call, so editing the result does not change
     * this object. Returns null when the stored map is null, and leaves out any key whose value is
     * null.
     */
    public Map<String, byte[]> getBinaryDataPerCardIdentifier() {
        Map<String, byte[]> finalBinaryDataPerCardIdentifier = null;
        if (binaryDataPerCardIdentifier != null) {
            finalBinaryDataPerCardIdentifier = new HashMap<>();
            for (String key : binaryDataPerCardIdentifier.keySet()) {
                String binaryDataString = binaryDataPerCardIdentifier.get(key);
                if (binaryDataString != null) {
                    // split drops trailing empty tokens, so "1-2-" gives two bytes. A leading dash
                    // yields an empty first token, which later becomes 0.
                    String[] binaryData = binaryDataString.split("-");
                    byte[] finalBinaryData = new byte[binaryData.length];
                    for (int i = 0; i < binaryData.length; i++) {
                        try {
                            // The cast narrows the value to a byte: "255" becomes -1 and "256"
                            // becomes 0.
                            finalBinaryData[i] = (byte) Integer.parseInt(binaryData[i]);
                        } catch (NumberFormatException nfe) {
                            // A token that is not an integer, including an empty one, becomes 0
                            // instead of failing the whole conversion; a value of "" alone
                            // therefore gives one zero byte.
                            finalBinaryData[i] = 0;
                        }
                    }
                    finalBinaryDataPerCardIdentifier.put(key, finalBinaryData);
                }
            }
        }
        return finalBinaryDataPerCardIdentifier;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing SeasonalStatusDTO; value is
     * a boxed Double and may be null.
     */
    public class Balance {
        private Double value;
        private String currencyCode;

        public Double getValue() {
            return value;
        }

        /**
         * Returns the currencyCode field; the getter name differs from the field name.
         */
        public String getCurrency() {
            return currencyCode;
        }
    }

    public class PresenceAreaIdentifier {
        private Long janusAreaId;
        private String areaName;
        private String areaShortName;
        private String parkingInstallationCode;

        public Long getJanusAreaId() {
            return janusAreaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getAreaShortName() {
            return areaShortName;
        }

        public String getParkingInstallationCode() {
            return parkingInstallationCode;
        }
    }
}
