/*
 * Serializable profile nested in ParkingDTO, holding contact details, feature codes, a rate,
 * pictures with a default index, time schedules, tariffs and an opening-hours type. Any list or
 * boxed field is null when the JSON omits it.
 */
package com.brivemex.sdk.api.services.parking.response.parking;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ParkingProfileDTO implements Serializable {

    private String email;
    private String phoneNumber;
    private String webSite;
    private List<ParkingProfileFeaturesDTO> features;
    private Double rate;
    private List<String> pictures;
    /**
     * Boxed index into pictures; it is null when absent, and nothing here checks that it falls
     * within the list's bounds.
     */
    private Integer defaultPictureIndex;
    /**
     * The JSON keys are singular (timeSchedule, tariff) while the fields are plural. These
     * annotations bridge the names; without them both lists would stay null.
     */
    @SerializedName("timeSchedule")
    private List<ParkingTimeScheduleDTO> timeSchedules;
    @SerializedName("tariff")
    private List<ParkingTariffDTO> tariffs;
    private ParkingProfileOpeningHoursTypeDTO openingHoursType;
    private String services;

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getWebSite() {
        return webSite;
    }

    public List<ParkingProfileFeaturesDTO> getFeatures() {
        return features;
    }

    public Double getRate() {
        return rate;
    }

    public Integer getDefaultPictureIndex() {
        return defaultPictureIndex;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public List<ParkingTimeScheduleDTO> getTimeSchedules() {
        return timeSchedules;
    }

    public List<ParkingTariffDTO> getTariffs() {
        return tariffs;
    }

    public ParkingProfileOpeningHoursTypeDTO getOpeningHoursType() {
        return openingHoursType;
    }

    public String getServices() {
        return services;
    }
}
