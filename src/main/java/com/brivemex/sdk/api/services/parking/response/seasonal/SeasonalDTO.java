/*
 * Models one seasonal contract as Gson parses it. It holds identifiers, type and status, creation
 * and update dates as strings, and flags about updates, media and recurring payment permission. It
 * also lists the attached cards and carries an optional renewal cost and optional recurring
 * payment settings. RecurringSubscriptionDTO extends it, and both list and single responses wrap
 * it.
 */
package com.brivemex.sdk.api.services.parking.response.seasonal;

import android.support.annotation.Nullable;

import com.brivemex.sdk.api.services.parking.response.transientcard.CostDTO;

import java.util.List;

public class SeasonalDTO {

    @SuppressWarnings("unused")
    private String id;

    @SuppressWarnings("unused")
    private Long janusVirtualCardId;

    private String contractNumber;

    private SeasonalTypeDTO type;

    private SeasonalStatusDTO status;

    private String creationDate;

    private String lastUpdateDate;

    private boolean updateSuccessful;

    private boolean hasJpMediaType;

    private boolean hasRecurringPermission;

    private List<SeasonalCardDTO> seasonalCards;

    /**
     * Boxed unlike the other flags, so it is null when the key is absent, while the primitive
     * flags fall back to false.
     */
    private Boolean usableFromJW;

    private boolean readyForRenewal;

    /**
     * Reuses the transient card cost type; null when no renewal cost is sent.
     */
    @Nullable
    private CostDTO renewalCost;

    @Nullable
    private SeasonalRcurringPaymentSettingsDTO recurringPaymentSettings;

    public String getId() {
        return id;
    }

    public Long getJanusVirtualCardId() {
        return janusVirtualCardId;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public SeasonalTypeDTO getType() {
        return type;
    }

    public SeasonalStatusDTO getStatus() {
        return status;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public boolean isUpdateSuccessful() {
        return updateSuccessful;
    }

    public boolean isHasJpMediaType() {
        return hasJpMediaType;
    }

    public List<SeasonalCardDTO> getSeasonalCards() {
        return seasonalCards;
    }

    public Boolean getUsableFromJW() {
        return usableFromJW;
    }

    /**
     * Autoboxes the primitive field, so the result is never null and is false when the key was
     * missing.
     */
    public Boolean istReadyForRenewal() {
        return readyForRenewal;
    }

    @Nullable
    public CostDTO getRenewalCost() {
        return renewalCost;
    }

    public boolean hasRecurringPermission() {
        return hasRecurringPermission;
    }

    @Nullable
    public SeasonalRcurringPaymentSettingsDTO getRecurringPaymentSettings() {
        return recurringPaymentSettings;
    }

}
