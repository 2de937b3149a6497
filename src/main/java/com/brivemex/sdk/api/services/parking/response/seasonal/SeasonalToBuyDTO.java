/*
 * Describes one seasonal product offered for purchase: its id, name, description, seasonal type,
 * product profile id, cost and whether it needs authorization. Every field is read-only except
 * alreadyRequested, which client code can change after mapping.
 */
package com.brivemex.sdk.api.services.parking.response.seasonal;

import com.brivemex.sdk.api.services.parking.response.transientcard.CostDTO;

public class SeasonalToBuyDTO {

    private String id;
    private String name;
    private String description;
    private SeasonalTypeDTO.Type type;
    private long jmsProductProfileId;
    private CostDTO cost;
    private boolean needAuthorization;
    private boolean alreadyRequested;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public SeasonalTypeDTO.Type getType() {
        return type;
    }

    public long getJmsProductProfileId() {
        return jmsProductProfileId;
    }

    public CostDTO getCost() {
        return cost;
    }

    public boolean isNeedAuthorization() {
        return needAuthorization;
    }

    public boolean isAlreadyRequested() {
        return alreadyRequested;
    }
    /**
     * The only mutator in the class; it changes this object's flag and nothing else.
     */
    public void setAlreadyRequested(boolean alreadyRequested){
        this.alreadyRequested = alreadyRequested;
    }
}
