/*
 * Snapshot of a user session: id, login date, optional GeoIpLocation, app name and version,
 * operating system, browser and IP address. Session and its nested GeoIpLocation are each created
 * only through their own Builder, which stores values without checks, so unset fields come out
 * null. Session has no setters, so a change means building a new instance.
 */
package com.sellalin.jmsenduserapp.model.business;

/**
 * Business Model Class to represent session of the user
 */
public class Session {

    private String id;

    private JMSDate loginDate;

    private GeoIpLocation geoIpLocation;

    private String appName;

    private String appVersion;

    private String os;

    private String browser;

    private String browserVersion;

    private String ip;

    public String getIp() {
        return ip;
    }

    public GeoIpLocation getGeoIpLocation() {
        return geoIpLocation;
    }

    public String getId() {
        return id;
    }

    public JMSDate getLoginDate() {
        return loginDate;
    }

    /**
     * Returns the same field as getGeoIpLocation, so the two getters are interchangeable.
     */
    public GeoIpLocation getLocation() {
        return geoIpLocation;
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

    private Session(Builder builder) {
        id = builder.id;
        loginDate = builder.loginDate;
        geoIpLocation = builder.geoIpLocation;
        appName = builder.appName;
        appVersion = builder.appVersion;
        os = builder.os;
        browser = builder.browser;
        browserVersion = builder.browserVersion;
        ip = builder.ip;
    }

    public static class GeoIpLocation {

        private String country;

        private String region;

        private String city;

        /**
         * Its length and contents come from the builder's array. The builder's default is two null
         * Doubles, and setLL may pass an array of any length, or null.
         */
        private Double[] ll = new Double[2];

        /**
         * Same rule as ll: two null Doubles by default, otherwise exactly the array given to
         * setRange.
         */
        private Double[] range = new Double[2];

        private GeoIpLocation(Builder builder) {
            country = builder.country;
            region = builder.region;
            city = builder.city;
            ll = builder.ll;
            range = builder.range;
        }

        public String getCountry() {
            return country;
        }

        public String getRegion() {
            return region;
        }

        public String getCity() {
            return city;
        }

        /**
         * Returns the stored array itself, shared with the builder that made it, so writing into
         * it changes this location.
         */
        public Double[] getLl() {
            return ll;
        }

        public Double[] getRange() {
            return range;
        }

        /**
         * Nothing is checked. build can be called repeatedly, and locations built from one builder
         * without a new setLL or setRange share the same arrays.
         */
        public static class Builder {

            private String country;

            private String region;

            private String city;

            private Double[] ll = new Double[2];

            private Double[] range = new Double[2];

            public Builder setCountry(String country) {
                this.country = country;
                return this;
            }

            public Builder setRegion(String region) {
                this.region = region;
                return this;
            }

            public Builder setCity(String city) {
                this.city = city;
                return this;
            }

            public Builder setLL(Double[] ll) {
                this.ll = ll;
                return this;
            }

            public Builder setRange(Double[] range) {
                this.range = range;
                return this;
            }

            public GeoIpLocation build() {
                return new GeoIpLocation(this);
            }
        }
    }

    /**
     * Fields can be set in any order. build copies them into a new Session without validation, so
     * a builder with nothing set yields a session whose every getter returns null.
     */
    public static class Builder {

        private String id;

        private JMSDate loginDate;

        private GeoIpLocation geoIpLocation;

        private String appName;

        private String appVersion;

        private String os;

        private String browser;

        private String browserVersion;

        private String ip;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setLoginDate(JMSDate loginDate) {
            this.loginDate = loginDate;
            return this;
        }

        /**
         * Sets the same field as setOperationSystem but returns void, so it cannot be chained and
         * must be called as a separate statement on the builder.
         */
        public void setOs(String os) {
            this.os = os;
        }

        public Builder setIp(String ip) {
            this.ip = ip;
            return this;
        }

        public Builder setGeoIpLocation(GeoIpLocation geoIpLocation) {
            this.geoIpLocation = geoIpLocation;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setOperationSystem(String os) {
            this.os = os;
            return this;
        }

        public Builder setBrowser(String browser) {
            this.browser = browser;
            return this;
        }

        public Builder setBrowserVersion(String browserVersion) {
            this.browserVersion = browserVersion;
            return this;
        }

        /**
         * Each call makes a separate Session; the GeoIpLocation reference is shared, not copied.
         */
        public Session build() {
            return new Session(this);
        }
    }
}
