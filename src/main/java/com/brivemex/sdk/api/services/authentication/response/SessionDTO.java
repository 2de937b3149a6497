/*
 * Describes one session as received: its id, login date, ip, app, OS and browser details, and an
 * optional geolocation. The values stay unparsed strings, and the class exposes getters only.
 */
package com.brivemex.sdk.api.services.authentication.response;

@SuppressWarnings("unused")
public class SessionDTO {

    private String id;
    /**
     * Kept as the raw string, and no date parsing happens here.
     */
    private String loginDate;
    private String ip;
    private String appName;
    private String appVersion;
    private String os;
    private String browser;
    private String browserVersion;

    /**
     * Null when the payload has no geoIpLocation object.
     */
    private GeoIpLocationDTO geoIpLocation;

    /**
     * Non-static inner class that holds the location fields of a session.
     */
    public class GeoIpLocationDTO {
        private String country;
        private String region;
        private String city;
        /**
         * Both arrays start with two null slots, and deserialization can replace them. The getters
         * hand out the array itself, so writes to it change this object.
         */
        private Double[] ll = new Double[2];
        private Double[] range = new Double[2];

        public String getCountry() {
            return country;
        }

        public String getRegion() {
            return region;
        }

        public String getCity() {
            return city;
        }

        public Double[] getLl() {
            return ll;
        }

        public Double[] getRange() {
            return range;
        }
    }

    public String getId() {
        return id;
    }

    public String getLoginDate() {
        return loginDate;
    }

    public String getIp() {
        return ip;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getOs() {
        return os;
    }

    public String getBrowser() {
        return browser;
    }

    public String getBrowserVersion() {
        return browserVersion;
    }

    public GeoIpLocationDTO getGeoIpLocation() {
        return geoIpLocation;
    }
}
