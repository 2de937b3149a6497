/*
 * Maps one row of an ORMLite table whose columns are named by the public string constants and
 * bound to the private fields through @DatabaseField. Each row is keyed by a caller-supplied
 * string id and links to a DBTransientCard through a foreign column that ORMLite resolves when the
 * row is read. Money is kept as value and currency pairs, and the date as a UTC string plus an
 * int, and each pair can be written in one call through the combined setters at the end.
 */
package com.sellalin.dataaccess.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/**
 * No constructor is declared, so ORMLite builds instances through the implicit no-argument one
 * when it reads rows.
 */
public class DBTicketDetail {
	
	/* Fields */
	
	public static final String TABLE_PKEY_ID 					= "id";
	
	/**
	 * This column holds only the linked card's id, not the card's own columns.
	 */
	public static final String TABLE_FKEY_TRANSIENT_CARD 		= "transientCard";

	public static final String TABLE_FIELD_PLATE 				= "plate";
	
	public static final String TABLE_FIELD_VALIDATION_RESULT 	= "validationResult";
	
	public static final String TABLE_FIELD_PAID_VALUE			= "paidValue";
	
	public static final String TABLE_FIELD_PAID_CURRENCY		= "paidCurrency";
	
	public static final String TABLE_FIELD_TO_PAY_VALUE			= "toPayValue";
	
	public static final String TABLE_FIELD_TO_PAY_CURRENCY		= "toPayCurrency";
	
	public static final String TABLE_FIELD_AMOUNT_VALUE			= "amountValue";
	
	public static final String TABLE_FIELD_AMOUNT_CURRENCY		= "amountCurrency";
	
	public static final String TABLE_FIELD_DATE_UTC				= "dateUTC";
	
	public static final String TABLE_FIELD_DATE_GMT				= "dateGMT";
	
	public static final String TABLE_FIELD_STATUS				= "status";
	
	/* Columns */

	@DatabaseField(columnName = TABLE_PKEY_ID, id = true)
	private String id;
	
	/**
	 * foreignAutoRefresh makes ORMLite query the card table when a detail is read, so
	 * getTransientCard returns a filled object rather than one carrying just the id.
	 */
	@DatabaseField(columnName = TABLE_FKEY_TRANSIENT_CARD, foreign = true, foreignAutoRefresh = true)
	private DBTransientCard transientCard;

	@DatabaseField(columnName = TABLE_FIELD_PLATE)
	private String plate;
	
    /**
     * Stored as the enum constant's name, so renaming or removing a constant in DBValidationResult
     * stops older rows holding the old name from mapping back.
     */
    @DatabaseField(columnName = TABLE_FIELD_VALIDATION_RESULT, dataType=DataType.ENUM_STRING)
    private DBValidationResult validationResult;
	
    /**
     * Boxed, so an unset or SQL NULL column reads back as null; the setter takes a primitive
     * double, so once it has been used the field cannot go back to null through it.
     */
    @DatabaseField(columnName = TABLE_FIELD_PAID_VALUE)
    private Double paidValue;
	
    @DatabaseField(columnName = TABLE_FIELD_PAID_CURRENCY)
    private String paidCurrency;
	
    @DatabaseField(columnName = TABLE_FIELD_TO_PAY_VALUE)
    private Double toPayValue;
	
    @DatabaseField(columnName = TABLE_FIELD_TO_PAY_CURRENCY)
    private String toPayCurrency;
	
    @DatabaseField(columnName = TABLE_FIELD_AMOUNT_VALUE)
    private Double amountValue;
	
    @DatabaseField(columnName = TABLE_FIELD_AMOUNT_CURRENCY)
    private String amountCurrency;    
    
    @DatabaseField(columnName = TABLE_FIELD_DATE_UTC)
    private String dateUTC;
    
    /**
     * Primitive, so it stays 0 until setDate or setDateGMT is called and is always written as a
     * number.
     */
    @DatabaseField(columnName = TABLE_FIELD_DATE_GMT)
    private int dateGMT;
    
    /**
     * Also saved by constant name, as with validationResult above.
     */
    @DatabaseField(columnName = TABLE_FIELD_STATUS, dataType=DataType.ENUM_STRING)
    private DBDetailStatus status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public DBTransientCard getTransientCard() {
		return transientCard;
	}

	public void setTransientCard(DBTransientCard transientCard) {
		this.transientCard = transientCard;
	}

	public String getPlate() {
		return plate;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}
    
    
	public DBValidationResult getValidationResult() {
		return validationResult;
	}

	public void setValidationResult(DBValidationResult validationResult) {
		this.validationResult = validationResult;
	}

	public Double getPaidValue() {
		return paidValue;
	}

	public void setPaidValue(double paidValue) {
		this.paidValue = paidValue;
	}

	public String getPaidCurrency() {
		return paidCurrency;
	}

	public void setPaidCurrency(String paidCurrency) {
		this.paidCurrency = paidCurrency;
	}

	public Double getToPayValue() {
		return toPayValue;
	}

	public void setToPayValue(double toPayValue) {
		this.toPayValue = toPayValue;
	}

	public String getToPayCurrency() {
		return toPayCurrency;
	}

	public void setToPayCurrency(String toPayCurrency) {
		this.toPayCurrency = toPayCurrency;
	}

	public Double getAmountValue() {
		return amountValue;
	}

	public void setAmountValue(double amountValue) {
		this.amountValue = amountValue;
	}

	public String getAmountCurrency() {
		return amountCurrency;
	}

	public void setAmountCurrency(String amountCurrency) {
		this.amountCurrency = amountCurrency;
	}

	public String getDateUTC() {
		return dateUTC;
	}

	public void setDateUTC(String dateUTC) {
		this.dateUTC = dateUTC;
	}

	public int getDateGMT() {
		return dateGMT;
	}

	public void setDateGMT(int dateGMT) {
		this.dateGMT = dateGMT;
	}

	public DBDetailStatus getStatus() {
		return status;
	}

	public void setStatus(DBDetailStatus status) {
		this.status = status;
	}

	/**
	 * Sets both halves of the amount so the value and its currency are written together; setPaid
	 * and setToPay below follow the same pattern.
	 */
	public void setAmount(double value, String currency) {
		this.setAmountCurrency(currency);
		this.setAmountValue(value);
	}
	
	public void setPaid(double value, String currency) {
		this.setPaidCurrency(currency);
		this.setPaidValue(value);
	}
	
	public void setToPay(double value, String currency) {
		this.setToPayCurrency(currency);
		this.setToPayValue(value);
	}
	
	/**
	 * Fills the UTC string and the int column in one call; neither argument is checked or
	 * converted.
	 */
	public void setDate(String utc, int gmt) {
		this.setDateUTC(utc);
		this.setDateGMT(gmt);
	}    

}
