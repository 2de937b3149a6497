/*
 * Maps one seasonal to a database row through ORMLite annotations, with each column name held in a
 * public constant so that queries can use the same strings as the mapping. Its status and its
 * recurring payment settings are single rows in other tables, linked by foreign keys. Its cards
 * are DBSeasonalCard rows that point back to it. Cards read from the database arrive in
 * seasonalCards, while cards a caller wants written are kept apart in seasonalCardsToStore, a
 * plain list outside the mapping. The primary key can be set only through the one-argument
 * constructor, so a seasonal built for writing has to be made with it.
 */
package com.sellalin.dataaccess.model;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link DBSeasonal} is how the seasonals are stored in the database.
 */
@SuppressWarnings({"unused", "SingleCharAlternation", "WeakerAccess"})
public class DBSeasonal {

    // The key column's value comes from the caller, not the database, because its field is marked
    // id rather than generatedId.
    public static final String TABLE_PKEY_ID = "jwSeasonalId";
    public static final String TABLE_FIELD_JANUS_VIRTUAL_CARD_ID = "janusVirtualCardId";
    public static final String TABLE_FKEY_SEASONAL_CARDS = "seasonalCards";
    public static final String TABLE_FIELD_CONTRACT_NUMBER = "contractNumber";
    public static final String TABLE_FIELD_TYPE = "type";
    public static final String TABLE_FIELD_TYPE_NAME = "typeName";
    public static final String TABLE_FIELD_USABLE_FROM_JW = "usableFromJW";
    public static final String TABLE_FIELD_READY_FOR_RENEWAL = "readyForRenewal";
    public static final String TABLE_FIELD_TYPE_DESCRIPTION = "typeDescription";
    public static final String TABLE_FIELD_CREATION_DATE = "creationDate";
    public static final String TABLE_FIELD_UPDATE_SUCCESSFUL = "updateSuccessful";
    public static final String TABLE_FIELD_HAS_JP_MEDIA_TYPE = "hasJpMediaType";
    public static final String TABLE_FKEY_STATUS = "status";
    public static final String TABLE_FIELD_LAST_JMS_UPDATE_DATE = "lastJMSUpdateDate";
    public static final String TABLE_FIELD_RENEWAL_COST_VALUE = "renewalCostValue";
    public static final String TABLE_FIELD_RENEWAL_COST_CURRENCY = "renewalCostCurrency";
    public static final String TABLE_FIELD_HAS_RECURRING_PERMISSION = "hasRecurringPermission";
    public static final String TABLE_FKEY_RECURRING_PAYMENT_SETTINGS = "recurringPaymentSettings";
    @DatabaseField(columnName = TABLE_FIELD_JANUS_VIRTUAL_CARD_ID)
    private Long janusVirtualCardId;
    @DatabaseField(columnName = TABLE_FIELD_CONTRACT_NUMBER)
    private String contractNumber;
    // Stored under the constant's name through ENUM_STRING, so renaming or removing a Type
    // constant leaves existing rows holding names that no longer match any constant.
    @DatabaseField(columnName = TABLE_FIELD_TYPE, dataType = DataType.ENUM_STRING)
    private Type type;
    @DatabaseField(columnName = TABLE_FIELD_TYPE_NAME)
    private String typeName;
    @DatabaseField(columnName = TABLE_FIELD_USABLE_FROM_JW)
    private boolean usableFromJW;
    @DatabaseField(columnName = TABLE_FIELD_READY_FOR_RENEWAL)
    private boolean readyForRenewal;
    @DatabaseField(columnName = TABLE_FIELD_TYPE_DESCRIPTION)
    private String typeDescription;
    @DatabaseField(columnName = TABLE_FIELD_CREATION_DATE)
    private String creationDate;
    // Boxed, so a missing renewal cost is stored and read back as null rather than 0.0.
    @DatabaseField(columnName = TABLE_FIELD_RENEWAL_COST_VALUE)
    private Double renewalCostValue;
    @DatabaseField(columnName = TABLE_FIELD_RENEWAL_COST_CURRENCY)
    private String renewalCostCurrency;
    @DatabaseField(columnName = TABLE_FIELD_UPDATE_SUCCESSFUL)
    private boolean updateSuccessful;
    @DatabaseField(columnName = TABLE_FIELD_HAS_JP_MEDIA_TYPE)
    private boolean hasJpMediaType;
    @DatabaseField(columnName = TABLE_FIELD_LAST_JMS_UPDATE_DATE)
    private String lastJMSUpdateDate;
    @DatabaseField(columnName = TABLE_FIELD_HAS_RECURRING_PERMISSION)
    private boolean hasRecurringPermission;
    // With id = true and no setter, an object made by the no-argument constructor has a null key
    // until ORMLite fills it while reading a row.
    @DatabaseField(columnName = TABLE_PKEY_ID, id = true)
    private String jwSeasonalId;
    // foreignAutoRefresh makes ORMLite read the whole status row each time this seasonal is read;
    // without it only the status id would be filled in.
    @DatabaseField(columnName = TABLE_FKEY_STATUS, foreign = true, foreignAutoRefresh = true)
    private DBSeasonalStatus status;
    // Eager, so every card is queried as soon as the seasonal is read; ORMLite finds the cards
    // through the DBSeasonal foreign field in DBSeasonalCard. Each card also refreshes its own
    // seasonal, so a single read of a seasonal runs several queries.
    @ForeignCollectionField(eager = true, columnName = TABLE_FKEY_SEASONAL_CARDS)
    private ForeignCollection<DBSeasonalCard> seasonalCards;
    // Has no DatabaseField annotation, so ORMLite neither stores nor loads it. After a read it is
    // still the empty list created here, not the cards held in seasonalCards.
    List<DBSeasonalCard> seasonalCardsToStore = new ArrayList<>();
    // Read in full along with the seasonal, like status; it is null when the row links no
    // settings.
    @DatabaseField(columnName = TABLE_FKEY_RECURRING_PAYMENT_SETTINGS, foreign = true, foreignAutoRefresh = true)
    private DBSeasonalRecurringPaymentSettings recurringPaymentSettings;

    /**
     * No-argument constructor required by ORMLite.
     * Use the constructor with an id as a parameter instead.
     */
    public DBSeasonal() {
    }

    // The only shown way to give the primary key a value, so every seasonal meant to be created in
    // the database should be built here.
    public DBSeasonal(String jwSeasonalId) {
        this.jwSeasonalId = jwSeasonalId;
    }

    // region -- getters && setters --

    public String getJwSeasonalId() {
        return jwSeasonalId;
    }

    public Long getJanusVirtualCardId() {
        return janusVirtualCardId;
    }

    public void setJanusVirtualCardId(Long janusVirtualCardId) {
        this.janusVirtualCardId = janusVirtualCardId;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getTypeDescription() {
        return typeDescription;
    }

    public void setTypeDescription(String typeDescription) {
        this.typeDescription = typeDescription;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public boolean isUpdateSuccessful() {
        return updateSuccessful;
    }

    public void setUpdateSuccessful(boolean updateSuccessfull) {
        this.updateSuccessful = updateSuccessfull;
    }

    public boolean hasJpMediaType() {
        return hasJpMediaType;
    }

    public String getLastJMSUpdateDate() {
        return lastJMSUpdateDate;
    }

    public void setLastJMSUpdateDate(String lastJMSUpdateDate) {
        this.lastJMSUpdateDate = lastJMSUpdateDate;
    }

    public void setHasJpMediaType(boolean hasJpMediaType) {
        this.hasJpMediaType = hasJpMediaType;
    }

    public DBSeasonalStatus getStatus() {
        return status;
    }

    public void setStatus(DBSeasonalStatus status) {
        this.status = status;
    }

    public ForeignCollection<DBSeasonalCard> getSeasonalCards() {
        // Holds the eager collection filled on read; it is null on an object ORMLite has not yet
        // assigned it to, such as one just built with a constructor.
        return seasonalCards;
    }

    public boolean isUsableFromJW() {
        return usableFromJW;
    }

    public void setUsableFromJW(boolean usableFromJW) {
        this.usableFromJW = usableFromJW;
    }

    public boolean isReadyForRenewal() {
        return readyForRenewal;
    }

    public void setReadyForRenewal(boolean readyForRenewal) {
        this.readyForRenewal = readyForRenewal;
    }

    public Double getRenewalCostValue() {
        return renewalCostValue;
    }

    public void setRenewalCostValue(Double renewalCostValue) {
        this.renewalCostValue = renewalCostValue;
    }

    public String getRenewalCostCurrency() {
        return renewalCostCurrency;
    }

    public void setRenewalCostCurrency(String renewalCostCurrency) {
        this.renewalCostCurrency = renewalCostCurrency;
    }

    public boolean hasRecurringPermission() {
        return hasRecurringPermission;
    }

    public void setHasRecurringPermission(boolean hasRecurringPermission) {
        this.hasRecurringPermission = hasRecurringPermission;
    }

    public void setRecurringPaymentSettings(DBSeasonalRecurringPaymentSettings recurringPaymentSettings) {
        this.recurringPaymentSettings = recurringPaymentSettings;
    }

    public DBSeasonalRecurringPaymentSettings getRecurringPaymentSettings() {
        return recurringPaymentSettings;
    }

    // endregion

    // helpers

    public void setSeasonalCardsToStore(List<DBSeasonalCard> seasonalCardsToStore) {
        // Keeps the reference rather than a copy, so later changes the caller makes to the passed
        // list show through here. Passing null makes the getter return null.
        this.seasonalCardsToStore = seasonalCardsToStore;
    }

    public List<DBSeasonalCard> getSeasonalCardsToStore() {
        // Returns the live list, so cards added to it stay here for whatever code writes them.
        return seasonalCardsToStore;
    }

    public enum Type {
        /**
         * The names, not the order of these constants, are what the type column stores.
         */
        CONTRACT_PARKER_PER_PERIOD,
        CONTRACT_PARKER_PER_USAGE,
        VALUE_CARD,
        NUMBER_OF_ENTRIES,
        NUMBER_OF_EXIT,
        TIME_PER_PERIOD,
        POINTS_CARD,
        SERVICE_CARD,
        MAINTENANCE_CARD,
        VALUE_CARD_LIMITED_ENTRIES,
        BASE_CONTRACT
    }

}
