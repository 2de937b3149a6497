/*
 * Maps one payment row for ORMLite, keyed by a payment id that the caller supplies. Enum columns
 * store constant names, the amount stays text, and the card brand reuses the DBCreditCard.Brand
 * enum. History moves two ways. Items read from the database arrive through the eager foreign
 * collection and are copied out by getDBPaymentHistoryItems. Items to write sit in the separate
 * plain list dbPaymentHistoryItemsToStore, which ORMLite neither reads nor writes.
 */
package com.sellalin.dataaccess.model;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.util.ArrayList;
import java.util.List;

/**
 * A payment made through the app, with the item paid for and its history of operations. The
 * columns are those of the `dbpayment` table that DatabaseHelper creates and later extends with the
 * organization fields.
 */
public class DBPayment {

    /**
     * Column names. A change here renames the mapped column, so a table created under the old name
     * no longer lines up with the class.
     */
    public static final String TABLE_PKEY_JW_PAYMENT_ID = "jwPaymentId";
    public static final String TABLE_FIELD_SERVICE = "service";
    public static final String TABLE_FIELD_STATUS = "status";
    public static final String TABLE_FIELD_PAYMENT_METHOD = "paymentMethod";
    public static final String TABLE_FIELD_ITEM_ID = "itemId";
    public static final String TABLE_FIELD_PARKING_NAME = "parkingName";
    public static final String TABLE_FIELD_PARKING_ADDRESS = "parkingAddress";
    public static final String TABLE_FIELD_ORGANIZATION_NAME = "organizationName";
    public static final String TABLE_FIELD_ORGANIZATION_ADDRESS = "organizationAddress";
    public static final String TABLE_FIELD_AMOUNT = "amountTotal";
    public static final String TABLE_FIELD_AMOUNT_CURRENCY = "amountCurrency";
    public static final String TABLE_FIELD_SURNAME = "surname";
    public static final String TABLE_FIELD_NAME = "name";
    public static final String TABLE_FIELD_SPAN = "span";
    public static final String TABLE_FIELD_BRAND = "brand";
    /**
     * Used only as the columnName of the foreign collection below; the link itself is held in the
     * history rows.
     */
    public static final String TABLE_FKEY_HISTORY = "history";

    /**
     * The three enums are stored by constant name; renaming a constant breaks existing rows.
     */
    public enum Service {
        BOOKING, NEW_BOOKING, TRANSIENT, NEW_SEASONAL, SEASONAL, MULTIPLE_ITEMS
    }

    public enum Status {
        CREATED, CANCELED, EXECUTED, REFUNDED, FAILED
    }

    public enum PaymentMethod {
        CREDIT_CARD, PAYPAL
    }

    /**
     * Primary key that is never generated, so the caller sets it; a second payment with the same
     * id clashes with the existing row.
     */
    @DatabaseField(columnName = TABLE_PKEY_JW_PAYMENT_ID, id = true, generatedId = false)
    private String jwPaymentId;

    /**
     * Service, status and payment method have no default, so they stay null on a new payment until
     * set.
     */
    @DatabaseField(columnName = TABLE_FIELD_SERVICE, dataType = DataType.ENUM_STRING)
    private Service service;

    @DatabaseField(columnName = TABLE_FIELD_STATUS, dataType = DataType.ENUM_STRING)
    private Status status;

    @DatabaseField(columnName = TABLE_FIELD_PAYMENT_METHOD, dataType = DataType.ENUM_STRING)
    private PaymentMethod paymentMethod;

    @DatabaseField(columnName = TABLE_FIELD_ITEM_ID)
    private String itemId;

    @DatabaseField(columnName = TABLE_FIELD_PARKING_NAME)
    private String parkingName;

    @DatabaseField(columnName = TABLE_FIELD_PARKING_ADDRESS)
    private String parkingAddress;

    @DatabaseField(columnName = TABLE_FIELD_ORGANIZATION_NAME)
    private String organizationName;

    @DatabaseField(columnName = TABLE_FIELD_ORGANIZATION_ADDRESS)
    private String organizationAddress;

    /**
     * Amount is held as text, as the server sends it.
     */
    @DatabaseField(columnName = TABLE_FIELD_AMOUNT)
    private String amountTotal;

    @DatabaseField(columnName = TABLE_FIELD_AMOUNT_CURRENCY)
    private String amountCurrency;

    @DatabaseField(columnName = TABLE_FIELD_SURNAME)
    private String surname;

    @DatabaseField(columnName = TABLE_FIELD_NAME)
    private String name;

    @DatabaseField(columnName = TABLE_FIELD_SPAN)
    private String span;

    /**
     * Typed by DBCreditCard.Brand, so renaming a constant in that enum also breaks the brands
     * already stored here.
     */
    @DatabaseField(columnName = TABLE_FIELD_BRAND, dataType = DataType.ENUM_STRING)
    private DBCreditCard.Brand brand;

    /**
     * Filled from the history rows whose `dbPayment` column holds this payment's id; null on
     * instances built with new rather than read through the DAO.
     */
    @ForeignCollectionField(columnName = TABLE_FKEY_HISTORY, eager = true)
    private ForeignCollection<DBPaymentHistoryItem> dbPaymentHistoryItems;

    /**
     * Not a database field; holds the history to be written by the DAO, since the foreign
     * collection is only populated when read from the database.
     */
    private List<DBPaymentHistoryItem> dbPaymentHistoryItemsToStore = new ArrayList<DBPaymentHistoryItem>();

    /**
     * ORMLite uses this to build instances when reading rows. It leaves the list of history to
     * store empty and the foreign collection null until ORMLite fills it.
     */
    public DBPayment() {
    }

    public String getJwPaymentId() {
        return jwPaymentId;
    }

    public void setJwPaymentId(String jwPaymentId) {
        this.jwPaymentId = jwPaymentId;
    }

    public Service getService() {
        return service;
    }

    public void setService(Service service) {
        this.service = service;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getParkingName() {
        return parkingName;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public String getParkingAddress() {
        return parkingAddress;
    }

    public void setParkingAddress(String parkingAddress) {
        this.parkingAddress = parkingAddress;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getOrganizationAddress() {
        return organizationAddress;
    }

    public void setOrganizationAddress(String organizationAddress) {
        this.organizationAddress = organizationAddress;
    }

    public String getAmountTotal() {
        return amountTotal;
    }

    public void setAmountTotal(String amountTotal) {
        this.amountTotal = amountTotal;
    }

    public String getAmountCurrency() {
        return amountCurrency;
    }

    public void setAmountCurrency(String amountCurrency) {
        this.amountCurrency = amountCurrency;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpan() {
        return span;
    }

    public void setSpan(String span) {
        this.span = span;
    }

    public DBCreditCard.Brand getBrand() {
        return brand;
    }

    public void setBrand(DBCreditCard.Brand brand) {
        this.brand = brand;
    }

    /**
     * The stored history; empty, never null, on a payment built with new.
     */
    public List<DBPaymentHistoryItem> getDBPaymentHistoryItems() {
        // Copies the collection into a new ArrayList on each call, so changes to the returned list
        // do not reach the foreign collection. With eager loading the items are already in memory
        // once the payment is read.
        return dbPaymentHistoryItems != null ? new ArrayList<DBPaymentHistoryItem>(dbPaymentHistoryItems) : new ArrayList<DBPaymentHistoryItem>();
    }

    /**
     * Returns the list itself, not a copy, so items added to the result join the history waiting
     * to be stored. It never reflects what was read from the database.
     */
    public List<DBPaymentHistoryItem> getDBPaymentHistoryItemsToStore() {
        return dbPaymentHistoryItemsToStore;
    }

    public void setDBPaymentHistoryItemsToStore(List<DBPaymentHistoryItem> dbPaymentHistoryItemsToStore) {
        // Replaces the list by reference. Passing null makes the getter return null, since no
        // empty default is restored.
        this.dbPaymentHistoryItemsToStore = dbPaymentHistoryItemsToStore;
    }
}
