/*
 * Describes a transient card or booking: its ticket id, type, identifier, reference, media type,
 * number of places, current TicketStatusDTO, parking company, area, a history-update flag and a
 * list of TicketDetailDTO records. The user, the event data and the extension flag are marked
 * Nullable and may be absent. Its Type and MediaType enums are also used by other DTOs such as
 * MyJunglePassHistoryItemDTO.
 */
package com.brivemex.sdk.api.services.parking.response.transientcard;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.brivemex.sdk.api.services.authentication.response.UserDTO;
import com.brivemex.sdk.api.services.parking.response.parking.AreaDTO;
import com.brivemex.sdk.api.services.parking.response.parking.ParkingDTO;

import java.util.LinkedList;
import java.util.List;

public class TransientCardDTO {

    /**
     * The JSON key "id" is mapped to jwTicketId, which getJWTicketId returns.
     */
    @SerializedName("id")
    private String jwTicketId;
    private Type type;
    private String identifier;
    private String reference;
    private MediaType mediaType;
    private int places;
    private TicketStatusDTO ticketStatus;
    private ParkingDTO company;
    /**
     * Boxed Boolean, so null means the value was not given, which is distinct from false.
     */
    private Boolean historyUpdateSuccessful;
    /**
     * Initialised to an empty LinkedList, so an object built through the constructor starts with
     * no details rather than null.
     */
    private List<TicketDetailDTO> ticketDetails = new LinkedList<>();
    private AreaDTO area;
    @Nullable
    private UserDTO user;
    @Nullable
    private EventDataDTO eventData;
    @Nullable
    private Boolean canBeExtended;


    public String getIdentifier() {
        return identifier;
    }

    public String getJWTicketId() {
        return jwTicketId;
    }

    public String getReference() {
        return reference;
    }

    public Type getType() {
        return type;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public int getPlaces() {
        return places;
    }

    public ParkingDTO getCompany() {
        return company;
    }

    public AreaDTO getArea() {
        return area;
    }

    public Boolean getHistoryUpdateSuccessful() {
        return historyUpdateSuccessful;
    }

    public TicketStatusDTO getTicketStatus() {
        return ticketStatus;
    }

    /**
     * Returns the live list, so adding or removing entries changes this object's details.
     */
    public List<TicketDetailDTO> getTicketDetails() {
        return ticketDetails;
    }

    @Nullable
    public UserDTO getUser() {
        return user;
    }

    @Nullable
    public EventDataDTO getEventData() {
        return eventData;
    }

    /**
     * Nullable boxed Boolean, so callers must check for null before unboxing it.
     */
    @Nullable
    public Boolean getCanBeExtended() {
        return canBeExtended;
    }

    /**
     * List of possible types
     */
    public enum Type {
        TRANSIENT_CARD,
        BOOKING
    }

    /**
     * List of possible medias
     */
    public enum MediaType {
        BLE_PASS, //	 the ticket is used in mobile mode.
        BARCODE,//	the ticket can be used in barcode reader mode.
        MAGNETIC,//	the ticket can be used in magnetic stripe or NFC reader
        JUNGLE_PASS // the ticket is used in Jungle Pass
    }

}
