/*
 * ORMLite entity for a stored card, keyed by the string jwCreditCardId. That key is an id column
 * rather than a generated one, so the value must be set before the row is written. Brand is stored
 * by enum constant name. Expiry month, expiry year and last usage are plain strings whose format
 * is not checked here. The column name constants are public so that query code can name columns
 * without repeating literals.
 */
package com.sellalin.dataaccess.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class DBCreditCard {

    public static final String TABLE_PKEY_JW_CREDIT_CARD_ID     = "jwCreditCardId";

    public static final String TABLE_FIELD_PROVIDER             = "provider";
    public static final String TABLE_FIELD_BRAND                = "brand";
    public static final String TABLE_FIELD_SPAN                 = "span";
    public static final String TABLE_FIELD_EXPIRE_MONTH         = "expireMonth";
    public static final String TABLE_FIELD_EXPIRE_YEAR          = "expireYear";
    public static final String TABLE_FIELD_LAST_USAGE           = "lastUsage";


    // Id
    @DatabaseField(columnName = TABLE_PKEY_JW_CREDIT_CARD_ID, id = true)
    private String jwCreditCardId;

    @DatabaseField(columnName = TABLE_FIELD_PROVIDER)
    private String provider;

    /**
     * ENUM_STRING writes the constant's name, so renaming a Brand constant makes existing rows
     * with the old name unreadable as that constant.
     */
    @DatabaseField(columnName = TABLE_FIELD_BRAND, dataType = DataType.ENUM_STRING)
    private Brand brand;

    @DatabaseField(columnName = TABLE_FIELD_SPAN)
    private String span;

    @DatabaseField(columnName = TABLE_FIELD_EXPIRE_MONTH)
    private String expireMonth;

    @DatabaseField(columnName = TABLE_FIELD_EXPIRE_YEAR)
    private String expireYear;

    @DatabaseField(columnName = TABLE_FIELD_LAST_USAGE)
    private String lastUsage;


    /**
     * ORMLite needs a no-argument constructor to build objects from rows, then fills the annotated
     * fields.
     */
    public DBCreditCard() {

    }

    //region Getters and setters
    public String getJwCreditCardId() {
        return jwCreditCardId;
    }

    public void setJwCreditCardId(String jwCreditCardId) {
        this.jwCreditCardId = jwCreditCardId;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    public String getSpan() {
        return span;
    }

    public void setSpan(String span) {
        this.span = span;
    }

    public String getExpireMonth() {
        return expireMonth;
    }

    public void setExpireMonth(String expireMonth) {
        this.expireMonth = expireMonth;
    }

    public String getExpireYear() {
        return expireYear;
    }

    public void setExpireYear(String expireYear) {
        this.expireYear = expireYear;
    }

    public String getLastUsage() {
        return lastUsage;
    }

    public void setLastUsage(String lastUsage) {
        this.lastUsage = lastUsage;
    }


    /**
     * Persisted by name through the brand column, so constant names must stay stable; adding
     * constants is harmless to stored rows.
     */
    public static enum Brand {
        VISA, MC, DISCOVER, AMEX
    }
}
