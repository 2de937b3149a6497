/*
 * Maps one parking-profile row through ORMLite, with a string key that the caller supplies. Two
 * string arrays are stored as serialized values in single columns, and the opening-hours kind is
 * stored by constant name. Time schedules and tariffs are child rows, and ORMLite fills their
 * ForeignCollections eagerly when a profile is loaded. Next to each collection sits a plain list
 * that is not a column, so ORMLite neither loads nor saves it.
 */
package com.sellalin.dataaccess.model;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DBParkingProfile {
	
	public static final String TABLE_PKEY_ID	          = "id";
	public static final String TABLE_FKEY_PICTURES		  = "pictures";
	public static final String TABLE_FIELD_DEFAULT_PICTURE_INDEX          = "defaultPictureIndex";
	public static final String TABLE_FIELD_LAST_UPDATE_TIMESTAMP          = "lastUpdateTimestamp";
	public static final String TABLE_FIELD_OPENING_HOURS_TYPE          = "openingHoursType";
	public static final String TABLE_FIELD_SERVICES          = "services";

	public static final String TABLE_FKEY_TARIFF = "tariff";
	public static final String TABLE_FKEY_TIME_SCHEDULE = "timeSchedule";
    public static final String TABLE_FIELD_RATE = "rate";
	public static final String TABLE_FIELD_FEATURES_TYPE = "featuresType";
	public static final String TABLE_FIELD_EMAIL = "email";
	public static final String TABLE_FIELD_PHONE_NUMBER = "phoneNumber";
	public static final String TABLE_FIELD_WEB_SITE = "webSite";


    /**
     * Not generated: the constructor argument, or some other caller, must set it before the row is
     * created.
     */
    @DatabaseField(columnName = TABLE_PKEY_ID, id = true, generatedId = false)
	private String id;
	
	@DatabaseField(columnName = TABLE_FIELD_DEFAULT_PICTURE_INDEX)
	private int defaultPictureIndex;
	
	@DatabaseField(columnName = TABLE_FIELD_LAST_UPDATE_TIMESTAMP)
	private Date lastUpdateTimestamp;
	
	/**
	 * The whole array is Java-serialized into one column, so SQL can't query its elements, and a
	 * null array is stored as null; foreign=false states that the column does not reference
	 * another table.
	 */
	@DatabaseField(columnName = TABLE_FKEY_PICTURES, dataType = DataType.SERIALIZABLE, foreign=false)
	private String[] pictures;
	
	/**
	 * Stored by constant name, so HOURS_24 and CUSTOM must keep their names for existing rows to
	 * load.
	 */
	@DatabaseField(columnName = TABLE_FIELD_OPENING_HOURS_TYPE, dataType = DataType.ENUM_STRING)
	private DBParkingProfileOpeningHoursType openingHoursType;
	
	@DatabaseField(columnName = TABLE_FIELD_SERVICES)
	private String services;

	/**
	 * Wrapper, so an unknown rate stays null instead of reading as 0.
	 */
	@DatabaseField(columnName = TABLE_FIELD_RATE)
	private Double rate;

	/**
	 * Serialized into one column in the same way as pictures.
	 */
	@DatabaseField(columnName = TABLE_FIELD_FEATURES_TYPE, dataType = DataType.SERIALIZABLE)
	private String[] featuresType;

	@DatabaseField(columnName = TABLE_FIELD_EMAIL)
	private String email;

	@DatabaseField(columnName = TABLE_FIELD_PHONE_NUMBER)
	private String phoneNumber;

	@DatabaseField(columnName = TABLE_FIELD_WEB_SITE)
	private String webSite;

	/**
	 * Eager, so loading a profile also loads every matching time-schedule row; there is no setter,
	 * so on a profile built in code this stays null unless ORMLite assigns a collection.
	 */
	@ForeignCollectionField(columnName = TABLE_FKEY_TIME_SCHEDULE, eager = true)
	private ForeignCollection<DBParkingTimeSchedule> timeSchedules;
	/**
	 * Not annotated, so ORMLite ignores it; it starts empty on every instance, loaded ones
	 * included, and never reflects the stored schedules.
	 */
	private List<DBParkingTimeSchedule> timeSchedulesToStore = new ArrayList<DBParkingTimeSchedule>();

	@ForeignCollectionField(columnName = TABLE_FKEY_TARIFF, eager = true)
	private ForeignCollection<DBParkingTariff> tariffs;
	/**
	 * Like the schedule list, this is an unmapped, initially empty list kept apart from the loaded
	 * tariffs.
	 */
	private List<DBParkingTariff> tariffsToStore = new ArrayList<DBParkingTariff>();
	
	public DBParkingProfile() {
		super();
	}
	
	public DBParkingProfile(String parkingId) {
		this.id = parkingId;
	}
	
	public String getId() {
		return id;
	}
	
	public int getDefaultPictureIndex() {
		return defaultPictureIndex;
	}

	public void setDefaultPictureIndex(int defaultPictureIndex) {
		this.defaultPictureIndex = defaultPictureIndex;
	}
	
	/**
	 * Returns the array itself, so any change the caller makes to it also changes this entity.
	 */
	public String[] getPictures() {
		return pictures;
	}

	public void setPictures(String[] pictures) {
		this.pictures = pictures;
	}

	public ForeignCollection<DBParkingTimeSchedule> getTimeSchedules() {
		return timeSchedules;
	}

	public ForeignCollection<DBParkingTariff> getTariffs() {
		return tariffs;
	}

	public DBParkingProfileOpeningHoursType getOpeningHoursType() {
		return openingHoursType;
	}

	public void setOpeningHoursType(
			DBParkingProfileOpeningHoursType openingHoursType) {
		this.openingHoursType = openingHoursType;
	}
	
	public String getServices() {
		return services;
	}

	public void setServices(String services) {
		this.services = services;
	}

	public Date getLastUpdateTimestamp() {
		return lastUpdateTimestamp;
	}

	public void setLastUpdateTimestamp(Date lastUpdateTimestamp) {
		this.lastUpdateTimestamp = lastUpdateTimestamp;
	}

	public List<DBParkingTimeSchedule> getTimeSchedulesToStore() {
        return timeSchedulesToStore;
    }

	/**
	 * Replaces the list reference, so passing null makes later calls to getTimeSchedulesToStore()
	 * return null.
	 */
	public void setTimeSchedulesToStore(List<DBParkingTimeSchedule> timeSchedulesToStore) {
        this.timeSchedulesToStore = timeSchedulesToStore;
    }

	public List<DBParkingTariff> getTariffsToStore() {
        return tariffsToStore;
    }

	public void setTariffsToStore(List<DBParkingTariff> tariffsToStore) {
        this.tariffsToStore = tariffsToStore;
    }

	public Double getRate() { return rate; }

	public void setRate(Double rate) { this.rate = rate; }

	public String[] getFeaturesType() { return featuresType; }

	public void setFeaturesType(String[] featuresType) { this.featuresType = featuresType; }

	public String getEmail() { return email; }

	public void setEmail(String email) { this.email = email; }

	public String getPhoneNumber() { return phoneNumber; }

	public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }

	public String getWebSite() { return webSite; }

	public void setWebSite(String webSite) { this.webSite = webSite; }

}
