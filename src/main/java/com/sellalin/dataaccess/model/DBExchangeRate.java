/*
 * ORMLite row holding one currency's exchange rate together with a base currency id. That id is a
 * plain int column, not an ORMLite foreign field, so nothing in this class checks it against
 * another table.
 */
package com.sellalin.dataaccess.model;

import com.j256.ormlite.field.DatabaseField;

public class DBExchangeRate {

    public static final String TABLE_PKEY_ID                        = "id";

    public static final String TABLE_FIELD_BASE_CURRENCY_ID         = "baseCurrencyId";
    public static final String TABLE_FIELD_EXCHANGE_RATE            = "exchangeRate";
    public static final String TABLE_FIELD_CURRENCY                 = "currency";


    /**
     * Generated by the database on insert; 0 until then.
     */
    @DatabaseField(columnName = TABLE_PKEY_ID, generatedId = true)
    private int id;

    @DatabaseField(columnName = TABLE_FIELD_BASE_CURRENCY_ID)
    private int baseCurrencyId;

    /**
     * Stored as a double, so rates carry binary floating-point rounding.
     */
    @DatabaseField(columnName = TABLE_FIELD_EXCHANGE_RATE)
    private double exchangeRate;

    @DatabaseField(columnName = TABLE_FIELD_CURRENCY)
    private String currency;


    public DBExchangeRate() {

    }

    /**
     * Leaves id at 0 so the database assigns it on create.
     */
    public DBExchangeRate(int baseCurrencyId, double exchangeRate, String currency) {
        this.baseCurrencyId         = baseCurrencyId;
        this.exchangeRate = exchangeRate;
        this.currency = currency;
    }


    public int getId() {
        return id;
    }

    public int getBaseCurrencyId() {
        return baseCurrencyId;
    }

    public double getExchangeRate() {
        return exchangeRate;
    }

    public String getCurrency() {
        return currency;
    }
}
