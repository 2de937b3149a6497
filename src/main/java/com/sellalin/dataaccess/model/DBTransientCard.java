/*
 * Maps a stored card or booking record to a database table through ORMLite annotations, with one
 * annotated field per column. The column names are kept as public constants so that queries can
 * use them without repeating literals. Two kinds of relation are loaded from other tables: the
 * area and ticket status as single foreign objects refreshed on read, and the ticket details as a
 * collection of child rows. Two more fields carry no annotation, so they are never written to or
 * read from the table; they hold values in memory alongside the card only.
 */
package com.sellalin.dataaccess.model;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.util.List;

public class DBTransientCard {

    /**
     * Column names used by the annotations below; changing a value changes the column its field
     * maps to, so tables that already exist would no longer match.
     */
    public static final String TABLE_PKEY_ID = "id";
    public static final String TABLE_FIELD_JW_TICKET_ID = "jwTicketId";
    public static final String TABLE_FIELD_IDENTIFIER = "identifier";
    public static final String TABLE_FIELD_DISPENSER_ID = "dispenserId";
    public static final String TABLE_FIELD_REFERENCE = "reference";
    public static final String TABLE_FIELD_MEDIA_TYPE = "mediaType";
    public static final String TABLE_FIELD_TYPE = "type";
    public static final String TABLE_FIELD_PLACES = "places";
    public static final String TABLE_FIELD_HISTORY_IS_UPDATE_SUCCESSFUL = "historyUpdateSuccessful";
    public static final String TABLE_FIELD_PARKING_INSTALLATION_CODE = "parkingInstallationCode";
    public static final String TABLE_FIELD_PARKING_QUALIFIER = "parkingQualifier";
    public static final String TABLE_FIELD_JW_PARKING_ID = "jwParkingId";
    public static final String TABLE_FIELD_USER_ID = "userId";
    public static final String TABLE_FIELD_SYNC_STATUS = "syncStatus";
    public static final String TABLE_FKEY_AREA = "area";
    public static final String TABLE_FKEY_TICKET_STATUS = "ticketStatus";
    public static final String TABLE_FIELD_TICKET_DETAILS = "ticketDetails";
    public static final String TABLE_FIELD_JW_EVENT_ID = "jwEventId";
    public static final String TABLE_FIELD_EVENT_TITLE = "eventTitle";
    public static final String TABLE_FIELD_EVENT_IMAGE_URL = "eventImageUrl";
    public static final String TABLE_FIELD_CAN_BE_EXTENDED = "canBeExtended";

    /**
     * Primary key supplied by the caller rather than generated, so it must be set through the
     * one-argument constructor or setId before the row is created; two cards with the same id
     * address the same row.
     */
    @DatabaseField(columnName = TABLE_PKEY_ID, id = true)
    private String id;

    @DatabaseField(columnName = TABLE_FIELD_IDENTIFIER)
    private String identifier;

    @DatabaseField(columnName = TABLE_FIELD_DISPENSER_ID)
    private String dispenserId;

    @DatabaseField(columnName = TABLE_FIELD_REFERENCE)
    private String reference;

    /**
     * ENUM_STRING stores the constant's name, so renaming a constant of MediaType, Type or
     * SyncStatus leaves rows already stored holding a name that no longer maps to any value.
     */
    @DatabaseField(columnName = TABLE_FIELD_MEDIA_TYPE, dataType = DataType.ENUM_STRING)
    private MediaType mediaType;

    @DatabaseField(columnName = TABLE_FIELD_TYPE, dataType = DataType.ENUM_STRING)
    private Type type;

    /**
     * Boxed so that a missing count can be stored as null; getPlaces turns that null into 0.
     */
    @DatabaseField(columnName = TABLE_FIELD_PLACES)
    private Integer places;

    /**
     * Primitive, so a card whose flag was never set reads false rather than null.
     */
    @DatabaseField(columnName = TABLE_FIELD_HISTORY_IS_UPDATE_SUCCESSFUL)
    private boolean historyUpdateSuccessful;

    @DatabaseField(columnName = TABLE_FIELD_PARKING_INSTALLATION_CODE)
    private String parkingInstallationCode;

    @DatabaseField(columnName = TABLE_FIELD_PARKING_QUALIFIER)
    private String parkingQualifier;

    @DatabaseField(columnName = TABLE_FIELD_JW_PARKING_ID)
    private String jwParkingId;

    @DatabaseField(columnName = TABLE_FIELD_USER_ID)
    private String userId;

    /**
     * The default is given as the constant's name because the column holds names; it becomes the
     * column default when the table is created.
     */
    @DatabaseField(columnName = TABLE_FIELD_SYNC_STATUS, dataType = DataType.ENUM_STRING, defaultValue = "NOT_SYNCHRONIZED")
    private SyncStatus syncStatus;

    /**
     * Only the referenced row's id is stored in this column; foreignAutoRefresh makes ORMLite load
     * the full DBParkingArea (and DBTicketStatus below) when a card is read, which costs an extra
     * query per relation.
     */
    @DatabaseField(columnName = TABLE_FKEY_AREA, foreign = true, foreignAutoRefresh = true)
    private DBParkingArea area;

    @DatabaseField(columnName = TABLE_FKEY_TICKET_STATUS, foreign = true, foreignAutoRefresh = true)
    private DBTicketStatus ticketStatus;

    @DatabaseField(columnName = TABLE_FIELD_JW_TICKET_ID)
    private String jwTicketId;

    /**
     * Boxed, so null stays distinct from false and the getter can return null.
     */
    @DatabaseField(columnName = TABLE_FIELD_CAN_BE_EXTENDED)
    private Boolean canBeExtended;

    /**
     * ORMLite fills this from DBTicketDetail rows that point back at this card, and there is no
     * setter. Because it is not marked eager, it is lazy and reads from the database when it is
     * iterated.
     */
    @ForeignCollectionField(columnName = TABLE_FIELD_TICKET_DETAILS)
    private ForeignCollection<DBTicketDetail> ticketDetails;

    @DatabaseField(columnName = TABLE_FIELD_JW_EVENT_ID)
    private String jwEventId;

    @DatabaseField(columnName = TABLE_FIELD_EVENT_TITLE)
    private String eventTitle;

    @DatabaseField(columnName = TABLE_FIELD_EVENT_IMAGE_URL)
    private String eventImageUrl;

    /**
     * Not annotated, so never persisted; it holds details in memory only and is separate from the
     * ticketDetails collection that the database supplies.
     */
    private List<DBTicketDetail> ticketDetailsToStore;

    /**
     * Likewise not persisted; a DBParking carried with the card in memory only.
     */
    private DBParking parkingToStore;

    /**
     * ORMLite needs a no-argument constructor to build objects from rows when reading.
     */
    public DBTransientCard() {
    }

    public DBTransientCard(final String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJwTicketId() {
        return jwTicketId;
    }

    public void setJwTicketId(String jwTicketId) {
        this.jwTicketId = jwTicketId;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getDispenserId() {
        return dispenserId;
    }

    public void setDispenserId(String dispenserId) {
        this.dispenserId = dispenserId;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Converts a stored null to 0 while the field itself keeps null; for example, null gives 0 and
     * 3 gives 3. Unboxing without the check would throw NullPointerException.
     */
    public int getPlaces() {
        return places == null ? 0 : places;
    }

    public void setPlaces(Integer places) {
        this.places = places;
    }

    public boolean getHistoryUpdateSuccessful() {
        return historyUpdateSuccessful;
    }

    public void setHistoryUpdateSuccessful(boolean historyUpdateSuccessful) {
        this.historyUpdateSuccessful = historyUpdateSuccessful;
    }

    public String getParkingInstallationCode() {
        return parkingInstallationCode;
    }

    public void setParkingInstallationCode(String parkingInstallationCode) {
        this.parkingInstallationCode = parkingInstallationCode;
    }

    public String getParkingQualifier() {
        return parkingQualifier;
    }

    public void setParkingQualifier(String parkingQualifier) {
        this.parkingQualifier = parkingQualifier;
    }

    public String getJwParkingId() {
        return jwParkingId;
    }

    public void setJwParkingId(String jwParkingId) {
        this.jwParkingId = jwParkingId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public SyncStatus getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(SyncStatus syncStatus) {
        this.syncStatus = syncStatus;
    }

    public DBParkingArea getArea() {
        return area;
    }

    public void setArea(DBParkingArea area) {
        this.area = area;
    }

    public DBTicketStatus getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(DBTicketStatus ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public ForeignCollection<DBTicketDetail> getTicketDetails() {
        return ticketDetails;
    }

    public List<DBTicketDetail> getTicketDetailsToStore() {
        return ticketDetailsToStore;
    }

    public void setTicketDetailsToStore(List<DBTicketDetail> ticketDetailsToStore) {
        this.ticketDetailsToStore = ticketDetailsToStore;
    }

    public DBParking getParkingToStore() {
        return parkingToStore;
    }

    public void setParkingToStore(DBParking parkingToStore) {
        this.parkingToStore = parkingToStore;
    }

    public String getJwEventId() {
        return jwEventId;
    }

    public void setJwEventId(String jwEventId) {
        this.jwEventId = jwEventId;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getEventImageUrl() {
        return eventImageUrl;
    }

    public void setEventImageUrl(String eventImageUrl) {
        this.eventImageUrl = eventImageUrl;
    }

    public void setCanBeExtended(Boolean canBeExtended) {
        this.canBeExtended = canBeExtended;
    }

    /**
     * May return null when the value was never set or was stored as null; callers that unbox it to
     * boolean must check first.
     */
    public Boolean getCanBeExtended() {
        return canBeExtended;
    }

    /**
     * The constant names are what the syncStatus column stores, and NOT_SYNCHRONIZED is the name
     * used as the column default.
     */
    public enum SyncStatus {
        SYNCHRONIZED,
        NOT_SYNCHRONIZED,
        NOT_ASSOCIABLE,
        NOT_USABLE,
        NOT_FOUND
    }

    public enum MediaType {
        BLE_PASS,
        BARCODE,
        MAGNETIC,
        JUNGLE_PASS
    }

    public enum Type {
        TRANSIENT_CARD,
        BOOKING
    }
}
