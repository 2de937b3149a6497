/*
 * Maps a voucher record to a database table through ORMLite annotations, with the column names
 * kept as public constants for the annotations and for queries. Timestamps and validity bounds are
 * kept as plain strings, so no parsing or date comparison happens here. Code, discount and parking
 * data are stored as flat columns with no foreign relations. One unannotated list travels with the
 * object in memory only.
 */
package com.sellalin.dataaccess.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.util.List;

public class DBVoucher {

    /**
     * Primary key column name; the key value is supplied by the caller, not generated.
     */
    public static final String TABLE_PKEY_ID = "jwVoucherId";

    public static final String TABLE_FIELD_PARKING_ID = "jwParkingId";
    public static final String TABLE_FIELD_PARKING_NAME = "parkingName";
    public static final String TABLE_FIELD_DISCOUNT_IDENTIFIER = "discountIdentifier";
    public static final String TABLE_FIELD_DISCOUNT_DESCRIPTION = "discountDescription";
    public static final String TABLE_FIELD_CODE_IMAGE_URL = "codeImageUrl";
    public static final String TABLE_FIELD_END_VALIDITY = "endValidity";
    public static final String TABLE_FIELD_START_VALIDITY = "startValidity";
    public static final String TABLE_FIELD_VOUCHER_CODE = "voucherCode";
    public static final String TABLE_FIELD_MEDIA_TYPE = "mediaType";
    public static final String TABLE_FIELD_UPDATED_AT = "updatedAt";
    public static final String TABLE_FIELD_CREATED_AT = "createdAt";
    public static final String TABLE_FIELD_STATUS = "status";

    @DatabaseField(columnName = TABLE_FIELD_PARKING_ID)
    private String jwParkingId;

    @DatabaseField(columnName = TABLE_FIELD_PARKING_NAME)
    private String parkingName;

    /**
     * Boxed Long, so a voucher without a discount identifier can hold null.
     */
    @DatabaseField(columnName = TABLE_FIELD_DISCOUNT_IDENTIFIER)
    private Long discountIdentifier;

    @DatabaseField(columnName = TABLE_FIELD_DISCOUNT_DESCRIPTION)
    private String discountDescription;

    @DatabaseField(columnName = TABLE_FIELD_CODE_IMAGE_URL)
    private String codeImageUrl;

    @DatabaseField(columnName = TABLE_FIELD_UPDATED_AT)
    private String updatedAt;

    @DatabaseField(columnName = TABLE_FIELD_VOUCHER_CODE)
    private String voucherCode;

    /**
     * Declared with id = true, so the caller must set it through the constructor or setJwVoucherId
     * before the row is created; equal ids address one row.
     */
    @DatabaseField(columnName = TABLE_PKEY_ID, id = true)
    private String jwVoucherId;

    /**
     * Stored as text exactly as set. Ordering or comparing these values as strings matches time
     * order only if every value uses the same fixed-width format.
     */
    @DatabaseField(columnName = TABLE_FIELD_END_VALIDITY)
    private String endValidity;

    @DatabaseField(columnName = TABLE_FIELD_START_VALIDITY)
    private String startValidity;

    @DatabaseField(columnName = TABLE_FIELD_CREATED_AT)
    private String createdAt;

    /**
     * ENUM_STRING stores constant names, so renaming a MediaType or Status constant leaves
     * existing rows holding a name that maps to nothing.
     */
    @DatabaseField(columnName = TABLE_FIELD_MEDIA_TYPE, dataType = DataType.ENUM_STRING)
    private MediaType mediaType;

    @DatabaseField(columnName = TABLE_FIELD_STATUS, dataType = DataType.ENUM_STRING)
    private Status status;

    /**
     * Not annotated, so never persisted; details carried with the voucher in memory only.
     */
    private List<DBTicketDetail> ticketDetailsToStore;

    /**
     * ORMLite needs this no-argument constructor to build vouchers from rows.
     */
    public DBVoucher() {
    }

    /**
     * Sets only the key; every other field stays null until it is set.
     */
    public DBVoucher(final String id) {
        this.jwVoucherId = id;
    }

    public String getJwVoucherId() {
        return jwVoucherId;
    }

    public void setJwVoucherId(String id) {
        this.jwVoucherId = id;
    }

    public String getEndValidity() {
        return endValidity;
    }

    public void setEndValidity(String endValidity) {
        this.endValidity = endValidity;
    }

    public String getStartValidity() {
        return startValidity;
    }

    public void setStartValidity(String startValidity) {
        this.startValidity = startValidity;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public Status getStatus() {
        return status;
    }

    public String getJwParkingId() {
        return jwParkingId;
    }

    public void setJwParkingId(String jwParkingId) {
        this.jwParkingId = jwParkingId;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getParkingName() {
        return parkingName;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public String getDiscountDescription() {
        return discountDescription;
    }

    public void setDiscountDescription(String discountDescription) {
        this.discountDescription = discountDescription;
    }

    public Long getDiscountIdentifier() {
        return discountIdentifier;
    }

    public void setDiscountIdentifier(Long discountIdentifier) {
        this.discountIdentifier = discountIdentifier;
    }

    public String getCodeImageUrl() {
        return codeImageUrl;
    }

    public void setCodeImageUrl(String codeImageUrl) {
        this.codeImageUrl = codeImageUrl;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public List<DBTicketDetail> getTicketDetailsToStore() {
        return ticketDetailsToStore;
    }

    public void setTicketDetailsToStore(List<DBTicketDetail> ticketDetailsToStore) {
        this.ticketDetailsToStore = ticketDetailsToStore;
    }

    /**
     * This is the only value, so a stored media type is either QR_CODE or null.
     */
    public enum MediaType {
        QR_CODE
    }

    /**
     * The names are stored in the status column; this class enforces no order of change between
     * them.
     */
    public enum Status {
        USED,
        PRINTED,
        EXPIRED
    }

}
