/*
 * Holds one parking profile's details (pictures, time schedules, tariffs, contact data, a rate and
 * feature flags), made only through the nested Builder because the constructor is private. The
 * Builder collects values in its own fields, and build() passes itself to that constructor, which
 * copies each reference across. Once built, the profile is read through getters, and only
 * lastUpdateTimestamp can change afterwards, through its setter.
 */
package com.sellalin.jmsenduserapp.model.business.parking;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ParkingProfile implements Serializable {
    private Date lastUpdateTimestamp;
    private Integer defaultPictureIndex;
    private String id;
    /**
     * These empty lists are always replaced by the constructor with the Builder's references, so
     * any empty default a profile has comes from the Builder's fields.
     */
    private List<String> pictures = new ArrayList<>();
    private List<ParkingTimeSchedule> timeSchedules = new ArrayList<>();
    private List<ParkingTariff> tariffs = new ArrayList<>();
    private String services;
    private Double rate;
    private ParkingProfileOpeningHoursType openingHoursType;
    /**
     * Unlike the other lists, this one has no empty default in the Builder, so it is null unless
     * setFeaturesType is called.
     */
    private List<ParkingProfileFeaturesType> featuresType;
    private String email;
    private String phoneNumber;
    private String webSite;

    /**
     * Copies references, not contents: the lists given to the Builder become the profile's own
     * lists, so two profiles built from one Builder share the same list objects.
     */
    private ParkingProfile(Builder builder) {
        id = builder.id;
        lastUpdateTimestamp = builder.lastUpdateTimestamp;
        defaultPictureIndex = builder.defaultPictureIndex;
        pictures = builder.pictures;
        timeSchedules = builder.timeSchedules;
        tariffs = builder.tariffs;
        services = builder.services;
        rate = builder.rate;
        openingHoursType = builder.openingHoursType;
        featuresType = builder.featuresType;
        email = builder.email;
        phoneNumber = builder.phoneNumber;
        webSite = builder.webSite;
    }

    public String getId() {
        return id;
    }

    public Integer getDefaultPictureIndex() {
        return defaultPictureIndex;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this profile.
     */
    public List<String> getPictures() {
        return pictures;
    }

    public List<ParkingTimeSchedule> getTimeSchedules() {
        return timeSchedules;
    }

    public List<ParkingTariff> getTariffs() {
        return tariffs;
    }

    /**
     * The only setter on the profile, so the timestamp can be refreshed after build(); the Date is
     * kept by reference.
     */
    public void setLastUpdateTimestamp(Date lastUpdateTimestamp) {

        this.lastUpdateTimestamp = lastUpdateTimestamp;
    }

    public Date getLastUpdateTimestamp() {

        return lastUpdateTimestamp;
    }

    public String getServices() {
        return services;
    }

    public Double getRate() {
        return rate;
    }

    public ParkingProfileOpeningHoursType getOpeningHoursType() {
        return openingHoursType;
    }

    public List<ParkingProfileFeaturesType> getFeaturesType() {
        return featuresType;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getWebSite() {
        return webSite;
    }

    public static class Builder {
        private String id;
        private Date lastUpdateTimestamp;
        private Integer defaultPictureIndex;
        /**
         * Defaults to an empty list, so a profile built without setPictures gets an empty list
         * rather than null; passing null to the setter replaces this default with null.
         */
        private List<String> pictures = new ArrayList<>();
        private List<ParkingTimeSchedule> timeSchedules = new ArrayList<>();
        private List<ParkingTariff> tariffs = new ArrayList<>();
        private String services;
        private Double rate;
        private ParkingProfileOpeningHoursType openingHoursType;
        private List<ParkingProfileFeaturesType> featuresType;
        private String email;
        private String phoneNumber;
        private String webSite;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setLastUpdateTimestamp(Date lastUpdateTimestamp) {
            this.lastUpdateTimestamp = lastUpdateTimestamp;
            return this;
        }

        /**
         * Nothing ties this index to the size of pictures; any Integer, including null, is stored
         * as given.
         */
        public Builder setDefaultPictureIndex(Integer defaultPictureIndex) {
            this.defaultPictureIndex = defaultPictureIndex;
            return this;
        }

        public Builder setPictures(List<String> pictures) {
            this.pictures = pictures;
            return this;
        }

        public Builder setTimeSchedules(List<ParkingTimeSchedule> timeSchedules) {
            this.timeSchedules = timeSchedules;
            return this;
        }

        public Builder setTariffs(List<ParkingTariff> tariffs) {
            this.tariffs = tariffs;
            return this;
        }

        public Builder setServices(String services) {
            this.services = services;
            return this;
        }

        public Builder setRate(Double rate) {
            this.rate = rate;
            return this;
        }

        public Builder setOpeningHoursType(ParkingProfileOpeningHoursType openingHoursType) {
            this.openingHoursType = openingHoursType;
            return this;
        }

        public Builder setFeaturesType(List<ParkingProfileFeaturesType> profileFeaturesType) {
            featuresType = profileFeaturesType;
            return this;
        }

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public Builder setWebSite(String webSite) {
            this.webSite = webSite;
            return this;
        }

        /**
         * Can be called more than once, and each call makes a new profile from the Builder's
         * current values.
         */
        public ParkingProfile build() {
            return new ParkingProfile(this);
        }
    }
}
