/*
 * Maps one parking row onto a plain bean through ORMLite annotations, with each annotated field a
 * column named by the constants below. The key is a string the caller supplies, and the profile
 * column links to a DBParkingProfile row. On reads, ORMLite builds the object with the empty
 * constructor, fills the fields and loads the linked profile too. Writes take whatever the setters
 * left in the fields. Two flags are read back through null-safe getters, while the other Boolean
 * flags come back as stored and may be null.
 */
package com.sellalin.dataaccess.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

/**
 * Model for Parking table.
 */
public class DBParking {
    /**
     * Column names shared by the annotations below and by any query code using these constants;
     * changing a value renames the column, so rows in an existing table would no longer map to
     * that field.
     */
    public static final String TABLE_PKEY_JW_PARKING_ID		        	= "jwParkingId";
    public static final String TABLE_FIELD_QUALIFIER					= "qualifier";
    public static final String TABLE_FIELD_INSTALLATION_CODE			= "installationCode";
    public static final String TABLE_FIELD_NAME							= "name";
    public static final String TABLE_FIELD_ADDRESS		        		= "address";
    public static final String TABLE_FIELD_CAPACITY		        		= "capacity";
    public static final String TABLE_FIELD_IS_FAVOURITE		        	= "favourite";
    public static final String TABLE_FIELD_IS_TRANSIENT_ALLOWED			= "transientAllowed";
    public static final String TABLE_FIELD_IS_SEASONAL_ALLOWED			= "seasonalAllowed";
    public static final String TABLE_FIELD_IS_OCCUPANCY_ALLOWED			= "occupancyAllowed";
    public static final String TABLE_FIELD_IS_BOOKING_ALLOWED			= "bookingAllowed";
    public static final String TABLE_FIELD_LATITUDE                    	= "latitude";
    public static final String TABLE_FIELD_LONGITUDE                    = "longitude";
    public static final String TABLE_FIELD_RATING_AVERAGE               = "ratingAverage";
    public static final String TABLE_FIELD_RATING_COUNT                 = "ratingCount";
    public static final String TABLE_FIELD_CURRENCY_CODE                = "currencyCode";
    public static final String TABLE_FIELD_IS_DIGITAL_TICKETING_ENABLED = "digitalTicketingEnabled";
    public static final String TABLE_FIELD_LAST_UPDATE_TIMESTAMP        = "lastUpdateTimestamp";
    public static final String TABLE_FKEY_PROFILE						= "profile";
    public static final String TABLE_FIELD_IS_REVIEW_ENABLED            = "reviewEnabled";
    public static final String TABLE_FIELD_TYPE                         = "type";
    public static final String TABLE_FIELD_QR_CODE_PREFIX_NEEDED        = "qrCodePrefixNeeded";

    /**
     * Persisted by constant name through the type column, so renaming or removing a constant
     * leaves stored rows that can no longer map back to a value, while reordering constants is
     * harmless.
     */
    public enum Type{
        JMS, VMS, GENERIC
    }

	/**
	 * Primary key chosen by the caller rather than generated, so it must be set, for example
	 * through the one-argument constructor, before the row is created.
	 */
	@DatabaseField(columnName = TABLE_PKEY_JW_PARKING_ID, id = true, generatedId = false)
	private String jwParkingId;
	
	@DatabaseField(columnName = TABLE_FIELD_QUALIFIER)
	private String qualifier;
	
	@DatabaseField(columnName = TABLE_FIELD_INSTALLATION_CODE)
	private String installationCode;
	
	@DatabaseField(columnName = TABLE_FIELD_NAME)
	private String name;

	@DatabaseField(columnName = TABLE_FIELD_ADDRESS)
	private String address;

	/**
	 * Primitive, so a parking with no known capacity reads and stores as 0 rather than null.
	 */
	@DatabaseField(columnName = TABLE_FIELD_CAPACITY)
	private long capacity;

	/**
	 * Column default is false, and isFavourite() maps a null field to false, so callers always get
	 * a plain boolean.
	 */
	@DatabaseField(columnName = TABLE_FIELD_IS_FAVOURITE, defaultValue = "false")
	private Boolean isFavourite;

	/**
	 * These four flags have no column default and their getters return the wrapper, so null comes
	 * back when a flag is unset, and unboxing that into a boolean throws NullPointerException.
	 */
	@DatabaseField(columnName = TABLE_FIELD_IS_TRANSIENT_ALLOWED)
	private Boolean transientAllowed;

	@DatabaseField(columnName = TABLE_FIELD_IS_BOOKING_ALLOWED)
	private Boolean bookingAllowed;

	@DatabaseField(columnName = TABLE_FIELD_IS_SEASONAL_ALLOWED)
	private Boolean seasonalAllowed;

	@DatabaseField(columnName = TABLE_FIELD_IS_OCCUPANCY_ALLOWED)
	private Boolean occupancyAllowed;

	/**
	 * Wrapper types, so a missing coordinate stays null instead of collapsing to 0.0, which is
	 * itself a real position.
	 */
	@DatabaseField(columnName = TABLE_FIELD_LATITUDE)
	private Double latitude;

	@DatabaseField(columnName = TABLE_FIELD_LONGITUDE)
	private Double longitude;
	
	/**
	 * Primitives, so with no ratings the average and the count both read as 0.
	 */
	@DatabaseField(columnName = TABLE_FIELD_RATING_AVERAGE)
	private double ratingAverage;

	@DatabaseField(columnName = TABLE_FIELD_RATING_COUNT)
	private int ratingCount;

    @DatabaseField(columnName = TABLE_FIELD_CURRENCY_CODE)
    private String currencyCode;

    /**
     * Same pattern as the favourite flag: the column default is false, and its getter reads null
     * as false.
     */
    @DatabaseField(columnName = TABLE_FIELD_IS_DIGITAL_TICKETING_ENABLED, defaultValue = "false")
    private Boolean isDigitalTicketingEnabled;
	
	@DatabaseField(columnName = TABLE_FIELD_LAST_UPDATE_TIMESTAMP)
	private Date lastUpdateTimestamp;
	
	/**
	 * Only the profile's key is stored in this column; with foreignAutoRefresh, ORMLite also
	 * queries the profile table when a parking is loaded, so the profile comes back with its
	 * fields filled, at the cost of one extra query per row.
	 */
	@DatabaseField(columnName = TABLE_FKEY_PROFILE, foreign=true, foreignAutoRefresh=true)
	private DBParkingProfile parkingProfile;

    /**
     * Unlike the other flags, the column default is true, and the getter returns the raw Boolean,
     * so null is possible on objects built in code.
     */
    @DatabaseField(columnName = TABLE_FIELD_IS_REVIEW_ENABLED, defaultValue = "true")
    private Boolean reviewEnabled;

    /**
     * Stored as the constant's name string.
     */
    @DatabaseField(columnName = TABLE_FIELD_TYPE, dataType = DataType.ENUM_STRING)
    private Type type;

    /**
     * Primitive, so an unset value is false.
     */
    @DatabaseField(columnName = TABLE_FIELD_QR_CODE_PREFIX_NEEDED)
    private boolean qrCodePrefixNeeded;

	/**
	 * ORMLite needs this constructor to create each loaded row before it sets the fields
	 * reflectively.
	 */
	public DBParking() {
	}

    /**
     * Sets only the key; every other field keeps its Java default (null, 0 or false) until it is
     * set.
     */
    public DBParking(String parkingId) {
        this.jwParkingId = parkingId;
    }

    public void setQualifier(String qualifier) {
        this.qualifier = qualifier;
    }

    public void setInstallationCode(String installationCode) {
        this.installationCode = installationCode;
    }

    public String getJWParkingId() {
        return jwParkingId;
    }

    public String getQualifier() { return qualifier; }

    public String getInstallationCode() { return installationCode; }

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public long getCapacity() {
		return capacity;
	}

	public void setCapacity(long capacity) {
		this.capacity = capacity;
	}

	/**
	 * Example: a row whose favourite column is null gives false here, not an exception.
	 */
	public boolean isFavourite() {
        return isFavourite != null ? isFavourite.booleanValue() : false;
    }

	public void setFavourite(Boolean favourite) {
		this.isFavourite = favourite;
    }

    public Boolean isTransientAllowed() { return transientAllowed; }

    public void setTransientAllowed(Boolean transientAllowed) { this.transientAllowed = transientAllowed; }

    public Boolean isBookingAllowed() { return bookingAllowed; }

    public void setBookingAllowed(Boolean bookingAllowed) { this.bookingAllowed = bookingAllowed; }

    public Boolean isSeasonalAllowed() { return seasonalAllowed; }

    public void setSeasonalAllowed(Boolean seasonalAllowed) { this.seasonalAllowed = seasonalAllowed; }

    public Boolean isOccupancyAllowed() { return occupancyAllowed; }

    public void setOccupancyAllowed(Boolean occupancyAllowed) { this.occupancyAllowed = occupancyAllowed; }

    public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
	
	public double getRatingAverage() {
		return ratingAverage;
	}

	public void setRatingAverage(double ratingAverage) {
		this.ratingAverage = ratingAverage;
	}

	public int getRatingCount() {
		return ratingCount;
	}

	public void setRatingCount(int ratingCount) {
		this.ratingCount = ratingCount;
	}

    public String getCurrencyCode() { return currencyCode; }

    public void setCurrencyCode(String currencyCode) { this.currencyCode = currencyCode; }

    public boolean isDigitalTicketingEnabled() {
        return isDigitalTicketingEnabled != null ? isDigitalTicketingEnabled.booleanValue() : false;
    }

    public void setDigitalTicketingEnabled(Boolean digitalTicketingEnabled) {
        this.isDigitalTicketingEnabled = digitalTicketingEnabled;
    }
	
	public Date getLastUpdateTimestamp() {
		return lastUpdateTimestamp;
	}
	
	public void setLastUpdateTimestamp(Date lastUpdateTimestamp) {
		this.lastUpdateTimestamp = lastUpdateTimestamp;
	}

    public DBParkingProfile getParkingProfile() {
        return parkingProfile;
    }

    public void setParkingProfile(DBParkingProfile parkingProfile) {
        this.parkingProfile = parkingProfile;
    }

    public Boolean getReviewEnabled() { return reviewEnabled; }

    public void setReviewEnabled(Boolean reviewEnabled) { this.reviewEnabled = reviewEnabled; }

    public void setType(Type type) { this.type = type; }

    public Type getType() { return type; }

    public void setQrCodePrefixNeeded(boolean qrCodePrefixNeeded) { this.qrCodePrefixNeeded = qrCodePrefixNeeded; }

    public boolean isQrCodePrefixNeeded() { return qrCodePrefixNeeded; }
}
