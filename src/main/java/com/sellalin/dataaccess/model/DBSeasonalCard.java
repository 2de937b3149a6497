/*
 * Maps one card of a seasonal to a row, with a key generated by the database and a foreign key
 * back to its DBSeasonal. That foreign key is what lets DBSeasonal.seasonalCards find the card.
 * Access identifiers follow the same split as the seasonal's cards: those read from the database
 * arrive in an eager foreign collection, while those to be written are kept in a separate list
 * outside the mapping.
 */
package com.sellalin.dataaccess.model;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * {@link DBSeasonalCard} is how the seasonals cards are stored in the database.
 */
@SuppressWarnings({"unused", "SingleCharAlternation", "WeakerAccess"})
public class DBSeasonalCard {

    public static final String TABLE_PKEY_ID = "id";

    public static final String TABLE_FKEY_SEASONAL = "seasonal";

    public static final String TABLE_FKEY_ACCESS_IDENTIFIERS = "accessIdentifiers";
    public static final String TABLE_FIELD_CARD_NUMBER = "cardNumber";
    public static final String TABLE_FIELD_JANUS_SEASONAL_CARD_ID = "janusSeasonalCardId";
    public static final String TABLE_FIELD_MEDIA_TYPE = "mediaType";
    @DatabaseField(columnName = TABLE_FIELD_CARD_NUMBER)
    private String cardNumber;
    // Generated by the database when the row is created, so getId returns null for a card that has
    // not been stored yet.
    @DatabaseField(columnName = TABLE_PKEY_ID, generatedId = true)
    private Integer id;
    @DatabaseField(columnName = TABLE_FIELD_JANUS_SEASONAL_CARD_ID)
    private Long janusSeasonalCardId;
    @DatabaseField(columnName = TABLE_FIELD_MEDIA_TYPE, dataType = DataType.ENUM_STRING)
    private MediaType mediaType;
    // Links the card to its seasonal; with foreignAutoRefresh, the full seasonal row is read back
    // whenever the card is read.
    @DatabaseField(columnName = TABLE_FKEY_SEASONAL, foreign = true, foreignAutoRefresh = true)
    private DBSeasonal seasonal;
    @ForeignCollectionField(eager = true, columnName = TABLE_FKEY_ACCESS_IDENTIFIERS)
    private ForeignCollection<DBSeasonalAccessIdentifier> seasonalAccessIdentifiers;

    // Outside the mapping and empty at first. Its setter stores the given list itself, not a copy.
    private List<DBSeasonalAccessIdentifier> accessIdentifiersToStore = new ArrayList<>();

    /**
     * No-argument constructor required by ORMLite.
     */
    public DBSeasonalCard() {
    }

    // region --  getters && setters --
    public Integer getId() {
        return id;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public Long getJanusSeasonalCardId() {
        return janusSeasonalCardId;
    }

    public void setJanusSeasonalCardId(Long janusSeasonalCardId) {
        this.janusSeasonalCardId = janusSeasonalCardId;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public Collection<DBSeasonalAccessIdentifier> getSeasonalAccessIdentifiers() {
        // Returns the eager collection typed as the wider Collection; it is null until ORMLite
        // assigns it.
        return seasonalAccessIdentifiers;
    }

    public void setSeasonalAccessIdentifiersToStore(List<DBSeasonalAccessIdentifier> seasonalAccessIdentifiers) {
        this.accessIdentifiersToStore = seasonalAccessIdentifiers;
    }

    public List<DBSeasonalAccessIdentifier> getAccessIdentifiersToStore() {
        return accessIdentifiersToStore;
    }

    public DBSeasonal getSeasonal() {
        return seasonal;
    }

    public void setSeasonal(DBSeasonal seasonal) {
        this.seasonal = seasonal;
    }
    // endregion

    public enum MediaType {
        /**
         * Stored by constant name through ENUM_STRING in the mediaType column, so the names must
         * stay stable, while their order does not matter.
         */
        PROXIMITY,
        LICENSE_PLATE,
        LONG_RANGE,
        MAG_STRIPE,
        JUNGLE_PASS
    }
}
