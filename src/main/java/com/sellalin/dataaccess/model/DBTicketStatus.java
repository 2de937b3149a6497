/*
 * Maps one ticket row of an ORMLite table: a caller-supplied string id, the plate, a DBStatus and
 * a DBValidationResult saved by constant name, several points in time, three money amounts, flags
 * and a raw byte payload. Most dates are stored as a pair, a UTC string and an int, and a combined
 * setter per pair writes both at once. Every column is named by a public constant that is reused
 * in its annotation, so changing a constant renames that column. The class holds nothing beyond
 * plain field access, so any rule about which dates or amounts belong together is left to its
 * callers.
 */
package com.sellalin.dataaccess.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/**
 * No constructor is declared, so ORMLite builds instances through the implicit no-argument one
 * when it reads rows.
 */
public class DBTicketStatus {
	
	/* Fields */
	
	public static final String TABLE_PKEY_ID 								= "id";
	
	public static final String TABLE_FIELD_PLATE 							= "plate";
	
	/**
	 * Most points in time use two columns, the UTC text and an int with the GMT suffix; this class
	 * never parses or relates the two, so callers must keep each pair consistent.
	 */
	public static final String TABLE_FIELD_CREATION_DATE_UTC				= "creationDateUTC";
	
	public static final String TABLE_FIELD_CREATION_DATE_GMT				= "creationDateGMT";
	
	public static final String TABLE_FIELD_ENTRY_DATE_UTC					= "entryDateUTC";
	
	public static final String TABLE_FIELD_ENTRY_DATE_GMT					= "entryDateGMT";
	
	public static final String TABLE_FIELD_SCHEDULED_ENTRY_DATE_UTC		= "scheduledEntryDateUTC";
	
	public static final String TABLE_FIELD_SCHEDULED_ENTRY_DATE_GMT		= "scheduledEntryDateGMT";
	
	public static final String TABLE_FIELD_SCHEDULED_EXIT_DATE_UTC			= "scheduledExitDateUTC";
	
	public static final String TABLE_FIELD_SCHEDULED_EXIT_DATE_GMT			= "scheduledExitDateGMT";
	
	public static final String TABLE_FIELD_PAYMENT_DATE_UTC					= "paymentDateUTC";
	
	public static final String TABLE_FIELD_PAYMENT_DATE_GMT					= "paymentDateGMT";
	
	/**
	 * The two local timestamps are single Long columns, separate from the UTC/GMT pairs and not
	 * written by any combined setter.
	 */
	public static final String TABLE_FIELD_LOCAL_ENTRY_TIMESTAMP			= "localEntryTimestamp";
	
	public static final String TABLE_FIELD_LOCAL_PAYMENT_TIMESTAMP			= "localPaymentTimestamp";
	
	public static final String TABLE_FIELD_PAID_VALUE						= "paidValue";
	
	public static final String TABLE_FIELD_PAID_CURRENCY					= "paidCurrency";
	
	public static final String TABLE_FIELD_AMOUNT_VALUE						= "amountValue";
	
	public static final String TABLE_FIELD_AMOUNT_CURRENCY					= "amountCurrency";
	
	public static final String TABLE_FIELD_TO_PAY_VALUE						= "toPayValue";
	
	public static final String TABLE_FIELD_TO_PAY_CURRENCY					= "toPayCurrency";
	
	public static final String TABLE_FIELD_STATUS							= "status";
	
	public static final String TABLE_FIELD_VALIDATION_RESULT				= "validationResult";
	
	public static final String TABLE_FIELD_LAST_PERIPHERAL_UPDATE_DATE_UTC	= "lastPeripheralUpdateDateUTC";
	
	public static final String TABLE_FIELD_LAST_PERIPHERAL_UPDATE_DATE_GMT	= "lastPeripheralUpdateDateGMT";
	
	public static final String TABLE_FIELD_EXIT_DATE_UTC					= "exitDateUTC";
	
	public static final String TABLE_FIELD_EXIT_DATE_GMT					= "exitDateGMT";
	
	/**
	 * The column name keeps the is prefix, while the accessors are isDifferenceToBePaid and
	 * setDifferenceToBePaid.
	 */
	public static final String TABLE_FIELD_IS_DIFFERENCE_TO_BE_PAID			= "isDifferenceToBePaid";

	/**
	 * Stored as a plain int minute count, with no link in this class to the scheduled or actual
	 * exit dates.
	 */
	public static final String TABLE_FIELD_TIME_TO_EXIT_IN_MINUTES		= "timeToExitInMinutes";
	
	public static final String TABLE_FIELD_BINARY_DATA						= "binaryData";
	
	/**
	 * These two update dates are single string columns with no int companion, unlike
	 * lastPeripheralUpdateDate.
	 */
	public static final String TABLE_FIELD_LAST_MOBILE_UPDATE_DATE			= "lastMobileUpdateDate";
	
	public static final String TABLE_FIELD_LAST_JMS_UPDATE_DATE				= "lastJMSUpdateDate";
	
	public static final String TABLE_FIELD_IS_HIDDEN						= "isHidden";
	
	/* Columns */

	@DatabaseField(columnName = TABLE_PKEY_ID, id = true)
	private String id;
	
	@DatabaseField(columnName = TABLE_FIELD_CREATION_DATE_UTC)
    private String creationDateUTC;
	
	/**
	 * Every int date column is primitive, so an unset one is saved as 0 rather than NULL.
	 */
	@DatabaseField(columnName = TABLE_FIELD_CREATION_DATE_GMT)
    private int creationDateGMT;
	
	@DatabaseField(columnName = TABLE_FIELD_SCHEDULED_ENTRY_DATE_UTC)
    private String scheduledEntryDateUTC;
	
	@DatabaseField(columnName = TABLE_FIELD_SCHEDULED_EXIT_DATE_UTC)
    private String scheduledExitDateUTC;
	
	@DatabaseField(columnName = TABLE_FIELD_SCHEDULED_ENTRY_DATE_GMT)
    private int scheduledEntryDateGMT;
	
	@DatabaseField(columnName = TABLE_FIELD_SCHEDULED_EXIT_DATE_GMT)
    private int scheduledExitDateGMT;
	
	@DatabaseField(columnName = TABLE_FIELD_PAYMENT_DATE_UTC)
    private String paymentDateUTC;
	
	@DatabaseField(columnName = TABLE_FIELD_PAYMENT_DATE_GMT)
    private int paymentDateGMT;
	
	@DatabaseField(columnName = TABLE_FIELD_ENTRY_DATE_UTC)
    private String entryDateUTC;
	
	@DatabaseField(columnName = TABLE_FIELD_ENTRY_DATE_GMT)
    private int entryDateGMT;

	/**
	 * Boxed Long: it stays null until set, and the setter accepts null, so it can be cleared
	 * again.
	 */
	@DatabaseField(columnName = TABLE_FIELD_LOCAL_ENTRY_TIMESTAMP)
	private Long localEntryTimestamp;	
	
	@DatabaseField(columnName = TABLE_FIELD_EXIT_DATE_UTC)
    private String exitDateUTC;
	
	@DatabaseField(columnName = TABLE_FIELD_EXIT_DATE_GMT)
    private int exitDateGMT;

	@DatabaseField(columnName = TABLE_FIELD_AMOUNT_CURRENCY)
    private String amountCurrency;
	
	/**
	 * The three amounts are boxed Doubles that read back as null when never set, but their setters
	 * take a primitive double, so they cannot be reset to null through them.
	 */
	@DatabaseField(columnName = TABLE_FIELD_AMOUNT_VALUE)
    private Double amountValue;
	
	@DatabaseField(columnName = TABLE_FIELD_TO_PAY_CURRENCY)
    private String toPayCurrency;
	
	@DatabaseField(columnName = TABLE_FIELD_TO_PAY_VALUE)
    private Double toPayValue;

	@DatabaseField(columnName = TABLE_FIELD_LOCAL_PAYMENT_TIMESTAMP)
	private Long localPaymentTimestamp;
	
	@DatabaseField(columnName = TABLE_FIELD_PAID_CURRENCY)
    private String paidCurrency;
	
	@DatabaseField(columnName = TABLE_FIELD_PAID_VALUE)
    private Double paidValue;
	
	/**
	 * Saved as the DBStatus constant name, so renaming or removing a constant there stops rows
	 * that hold the old name from mapping back.
	 */
	@DatabaseField(columnName = TABLE_FIELD_STATUS, dataType=DataType.ENUM_STRING)
    private DBStatus status;
	
    /**
     * Same name-based storage, here for DBValidationResult.
     */
    @DatabaseField(columnName = TABLE_FIELD_VALIDATION_RESULT, dataType=DataType.ENUM_STRING)
    private DBValidationResult validationResult;
	
	/**
	 * Plain text with no length or format check in this class.
	 */
	@DatabaseField(columnName = TABLE_FIELD_PLATE)
	private String plate;
    
	@DatabaseField(columnName = TABLE_FIELD_LAST_PERIPHERAL_UPDATE_DATE_UTC)
    private String lastPeripheralUpdateDateUTC;
	
	@DatabaseField(columnName = TABLE_FIELD_LAST_PERIPHERAL_UPDATE_DATE_GMT)
    private int lastPeripheralUpdateDateGMT;

	/**
	 * Primitive flag, false until set.
	 */
	@DatabaseField(columnName = TABLE_FIELD_IS_DIFFERENCE_TO_BE_PAID)
	private boolean isDifferenceToBePaid;
	
	/**
	 * Primitive int, 0 until set, with no range check applied.
	 */
	@DatabaseField(columnName = TABLE_FIELD_TIME_TO_EXIT_IN_MINUTES)
	private int timeToExitInMinutes;
    
	/**
	 * BYTE_ARRAY stores the raw bytes as a binary column; this class never reads or interprets
	 * them.
	 */
	@DatabaseField(columnName = TABLE_FIELD_BINARY_DATA, dataType=DataType.BYTE_ARRAY)
	private byte[] binaryData;
	
	@DatabaseField(columnName = TABLE_FIELD_LAST_MOBILE_UPDATE_DATE)
	private String lastMobileUpdateDate;
	
	@DatabaseField(columnName = TABLE_FIELD_LAST_JMS_UPDATE_DATE)
	private String lastJMSUpdateDate;
	
	/**
	 * Primitive, so a row is saved with false unless setHidden(true) is called before saving.
	 */
	@DatabaseField(columnName = TABLE_FIELD_IS_HIDDEN)
	private boolean isHidden;
	
	/**
	 * Getters & Setters
	 */
	
	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreationDateUTC() {
		return creationDateUTC;
	}

	public void setCreationDateUTC(String creationDateUTC) {
		this.creationDateUTC = creationDateUTC;
	}

	public int getCreationDateGMT() {
		return creationDateGMT;
	}

	public void setCreationDateGMT(int creationDateGMT) {
		this.creationDateGMT = creationDateGMT;
	}

	public String getScheduledEntryDateUTC() {
		return scheduledEntryDateUTC;
	}

	public void setScheduledEntryDateUTC(String scheduledEntryDateUTC) {
		this.scheduledEntryDateUTC = scheduledEntryDateUTC;
	}

	public String getScheduledExitDateUTC() {
		return scheduledExitDateUTC;
	}

	public void setScheduledExitDateUTC(String scheduledExitDateUTC) {
		this.scheduledExitDateUTC = scheduledExitDateUTC;
	}

	public int getScheduledEntryDateGMT() {
		return scheduledEntryDateGMT;
	}

	public void setScheduledEntryDateGMT(int scheduledEntryDateGMT) {
		this.scheduledEntryDateGMT = scheduledEntryDateGMT;
	}

	public int getScheduledExitDateGMT() {
		return scheduledExitDateGMT;
	}

	public void setScheduledExitDateGMT(int scheduledExitDateGMT) {
		this.scheduledExitDateGMT = scheduledExitDateGMT;
	}

	public String getPaymentDateUTC() {
		return paymentDateUTC;
	}

	public void setPaymentDateUTC(String paymentDateUTC) {
		this.paymentDateUTC = paymentDateUTC;
	}

	public int getPaymentDateGMT() {
		return paymentDateGMT;
	}

	public void setPaymentDateGMT(int paymentDateGMT) {
		this.paymentDateGMT = paymentDateGMT;
	}

	public String getEntryDateUTC() {
		return entryDateUTC;
	}

	public void setEntryDateUTC(String entryDateUTC) {
		this.entryDateUTC = entryDateUTC;
	}

	public int getEntryDateGMT() {
		return entryDateGMT;
	}

	public void setEntryDateGMT(int entryDateGMT) {
		this.entryDateGMT = entryDateGMT;
	}	
	
	public Long getLocalEntryTimestamp() {
		return localEntryTimestamp;
	}

	public void setLocalEntryTimestamp(Long localEntryTimestamp) {
		this.localEntryTimestamp = localEntryTimestamp;
	}

	public String getExitDateUTC() {
		return exitDateUTC;
	}

	public void setExitDateUTC(String exitDateUTC) {
		this.exitDateUTC = exitDateUTC;
	}

	public int getExitDateGMT() {
		return exitDateGMT;
	}

	public void setExitDateGMT(int exitDateGMT) {
		this.exitDateGMT = exitDateGMT;
	}

	public String getAmountCurrency() {
		return amountCurrency;
	}

	public void setAmountCurrency(String amountCurrency) {
		this.amountCurrency = amountCurrency;
	}

	/**
	 * Returns null for a row whose amount was never set, so unboxing the result to double would
	 * throw NullPointerException.
	 */
	public Double getAmountValue() {
		return amountValue;
	}

	/**
	 * The primitive parameter is autoboxed, so this setter always stores a non-null Double.
	 */
	public void setAmountValue(double amountValue) {
		this.amountValue = amountValue;
	}

	public String getToPayCurrency() {
		return toPayCurrency;
	}

	public void setToPayCurrency(String toPayCurrency) {
		this.toPayCurrency = toPayCurrency;
	}

	public Double getToPayValue() {
		return toPayValue;
	}

	public void setToPayValue(double toPayValue) {
		this.toPayValue = toPayValue;
	}	

	public Long getLocalPaymentTimestamp() {
		return localPaymentTimestamp;
	}

	public void setLocalPaymentTimestamp(Long localPaymentTimestamp) {
		this.localPaymentTimestamp = localPaymentTimestamp;
	}

	public String getPaidCurrency() {
		return paidCurrency;
	}

	public void setPaidCurrency(String paidCurrency) {
		this.paidCurrency = paidCurrency;
	}

	public Double getPaidValue() {
		return paidValue;
	}

	public void setPaidValue(double paidValue) {
		this.paidValue = paidValue;
	}

	public DBStatus getStatus() {
		return status;
	}

	/**
	 * Accepts null, which ORMLite writes as a NULL status column.
	 */
	public void setStatus(DBStatus status) {
		this.status = status;
	}

	public DBValidationResult getValidationResult() {
		return validationResult;
	}

	public void setValidationResult(DBValidationResult validationResult) {
		this.validationResult = validationResult;
	}

	public String getPlate() {
		return plate;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public String getLastPeripheralUpdateDateUTC() {
		return lastPeripheralUpdateDateUTC;
	}

	public void setLastPeripheralUpdateDateUTC(String lastPeripheralUpdateDateUTC) {
		this.lastPeripheralUpdateDateUTC = lastPeripheralUpdateDateUTC;
	}

	public int getLastPeripheralUpdateDateGMT() {
		return lastPeripheralUpdateDateGMT;
	}

	public void setLastPeripheralUpdateDateGMT(int lastPeripheralUpdateDateGMT) {
		this.lastPeripheralUpdateDateGMT = lastPeripheralUpdateDateGMT;
	}	

	/**
	 * Writes the int before the string, while setExitDate and setLastPeripheralUpdateDate use the
	 * other order; since each setter only assigns a field, the order has no effect.
	 */
	public void setCreationDate(String utc, int gmt) {
		this.setCreationDateGMT(gmt);
		this.setCreationDateUTC(utc);
	}
	
	public void setScheduledEntryDate(String utc, int gmt) {
		this.setScheduledEntryDateGMT(gmt);
		this.setScheduledEntryDateUTC(utc);
	}

	/**
	 * The scheduled entry and exit pairs are filled independently, and nothing here requires the
	 * exit to come after the entry.
	 */
	public void setScheduledExitDate(String utc, int gmt) {
		this.setScheduledExitDateGMT(gmt);
		this.setScheduledExitDateUTC(utc);
	}
	
	/**
	 * Records only the payment point in time; the paid value, the currency and
	 * localPaymentTimestamp need their own setters.
	 */
	public void setPaymentDate(String utc, int gmt) {
		this.setPaymentDateGMT(gmt);
		this.setPaymentDateUTC(utc);
	}

	public void setEntryDate(String utc, int gmt) {
		this.setEntryDateGMT(gmt);
		this.setEntryDateUTC(utc);		
	}
	
	/**
	 * As with the scheduled pair, nothing checks this exit against the entry date.
	 */
	public void setExitDate(String utc, int gmt) {
		this.setExitDateUTC(utc);
		this.setExitDateGMT(gmt);
	}
	
	/**
	 * Same pairing as the other combined setters, here for the last peripheral update columns.
	 */
	public void setLastPeripheralUpdateDate(String utc, int gmt) {
		this.setLastPeripheralUpdateDateUTC(utc);
		this.setLastPeripheralUpdateDateGMT(gmt);
	}

	public boolean isDifferenceToBePaid() {
		return isDifferenceToBePaid;
	}

	public void setDifferenceToBePaid(boolean isDifferenceToBePaid) {
		this.isDifferenceToBePaid = isDifferenceToBePaid;
	}

	public int getTimeToExitInMinutes() {
		return timeToExitInMinutes;
	}

	public void setTimeToExitInMinutes(int timeToExitInMinutes) {
		this.timeToExitInMinutes = timeToExitInMinutes;
	}

	/**
	 * Returns the stored array itself, not a copy, so changes made through it alter this entity's
	 * data before the next save.
	 */
	public byte[] getBinaryData() {
		return binaryData;
	}

	/**
	 * Keeps the caller's array reference, so later edits the caller makes to that array show up
	 * here too.
	 */
	public void setBinaryData(byte[] binaryData) {
		this.binaryData = binaryData;
	}

	public String getLastMobileUpdateDate() {
		return lastMobileUpdateDate;
	}

	public void setLastMobileUpdateDate(String lastMobileUpdateDate) {
		this.lastMobileUpdateDate = lastMobileUpdateDate;
	}

	public String getLastJMSUpdateDate() {
		return lastJMSUpdateDate;
	}

	public void setLastJMSUpdateDate(String lastJMSUpdateDate) {
		this.lastJMSUpdateDate = lastJMSUpdateDate;
	}

	public boolean isHidden() {
		return isHidden;
	}

	public void setHidden(boolean isHidden) {
		this.isHidden = isHidden;
	}
	
}
