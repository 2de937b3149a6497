/*
 * Maps one seasonal's recurring payment settings to a row. The row holds enabled and notification
 * flags, the next payment date, the payment method, the saved card's details and a status. The key
 * is a string the caller supplies, and DBSeasonal reaches a row through its
 * recurringPaymentSettings foreign field. Enum columns are stored by constant name. Dates and card
 * expiry parts are plain strings that are never parsed, so their format is whatever callers write.
 */
package com.sellalin.dataaccess.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import org.jetbrains.annotations.Nullable;

/**
 * {@link DBSeasonalRecurringPaymentSettings} is how the Seasonal's recurring payment settings or saved credit card are stored in the database.
 */
public class DBSeasonalRecurringPaymentSettings {


    public enum Status {
        /**
         * Stored by name through ENUM_STRING, so renaming a constant leaves existing rows holding
         * a name that no longer matches.
         */
        ACTIVE, PENDING, ERROR
    }

    public static final String TABLE_PKEY_ID = "id";
    public static final String TABLE_FIELD_ENABLED = "enabled";
    public static final String TABLE_FIELD_NEXT_SCHEDULED_PAYMENT_DATE = "nextScheduledPaymentDate";
    public static final String TABLE_FIELD_PAYMENT_METHOD = "paymentMethod";
    public static final String TABLE_FIELD_CARD_SPAN = "cardSpan";
    public static final String TABLE_FIELD_CARD_BRAND = "cardBrand";
    public static final String TABLE_FIELD_CARD_EXPIRE_YEAR = "cardExpireYear";
    public static final String TABLE_FIELD_NOTIFICATIONS_ENABLED = "notificationsEnabled";
    public static final String TABLE_FIELD_CARD_EXPIRE_MONTH = "cardExpireMonth";
    public static final String TABLE_FIELD_STATUS = "status";

    /**
     * Not generated, so the caller sets the key through setId before the row is created.
     */
    @DatabaseField(columnName = TABLE_PKEY_ID, id = true)
    private String id;

    @DatabaseField(columnName = TABLE_FIELD_ENABLED)
    private boolean enabled;

    @DatabaseField(columnName = TABLE_FIELD_NOTIFICATIONS_ENABLED)
    private boolean notificationsEnabled;

    @DatabaseField(columnName = TABLE_FIELD_NEXT_SCHEDULED_PAYMENT_DATE)
    private String nextScheduledPaymentDate;

    /**
     * Uses DBPayment's enum and stores the constant's name.
     */
    @DatabaseField(columnName = TABLE_FIELD_PAYMENT_METHOD, dataType = DataType.ENUM_STRING)
    private DBPayment.PaymentMethod paymentMethod;

    @DatabaseField(columnName = TABLE_FIELD_CARD_SPAN)
    private String cardSpan;

    @DatabaseField(columnName = TABLE_FIELD_CARD_BRAND, dataType = DataType.ENUM_STRING)
    private DBCreditCard.Brand cardBand;


    /**
     * Month and year are separate strings with no range or format check, so each is stored exactly
     * as given.
     */
    @DatabaseField(columnName = TABLE_FIELD_CARD_EXPIRE_MONTH)
    private String cardExpireMonth;

    @DatabaseField(columnName = TABLE_FIELD_CARD_EXPIRE_YEAR)
    private String cardExpireYear;

    /**
     * Marked Nullable because a row without a status value reads back as null, so callers of
     * getStatus must handle that case.
     */
    @DatabaseField(columnName = TABLE_FIELD_STATUS, dataType = DataType.ENUM_STRING)
    @Nullable
    private Status status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    public void setNotificationsEnabled(boolean notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
    }

    public String getNextScheduledPaymentDate() {
        return nextScheduledPaymentDate;
    }

    public void setNextScheduledPaymentDate(@Nullable String nextScheduledPaymentDate) {
        // Null is accepted and stored as is.
        this.nextScheduledPaymentDate = nextScheduledPaymentDate;
    }

    public DBPayment.PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(DBPayment.PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getCardSpan() {
        return cardSpan;
    }

    public void setCardSpan(String cardSpan) {
        this.cardSpan = cardSpan;
    }

    public DBCreditCard.Brand getCardBand() {
        return cardBand;
    }

    public void setCardBand(DBCreditCard.Brand cardBand) {
        this.cardBand = cardBand;
    }

    public String getCardExpireMonth() {
        return cardExpireMonth;
    }

    public void setCardExpireMonth(String cardExpireMonth) {
        this.cardExpireMonth = cardExpireMonth;
    }

    public String getCardExpireYear() {
        return cardExpireYear;
    }

    public void setCardExpireYear(String cardExpireYear) {
        this.cardExpireYear = cardExpireYear;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    @Nullable
    public Status getStatus() {
        return status;
    }
}
