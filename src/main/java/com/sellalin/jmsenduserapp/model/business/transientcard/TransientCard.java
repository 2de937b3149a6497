/*
 * Models one parking ticket or booking held by the app, normally assembled through the nested
 * Builder, which refuses to build without a sync status. Cards order by an effective date: the
 * entry date, else for bookings the scheduled entry date, else the creation date. Two cards are
 * equal by ticket id when both carry one, and by local id otherwise. convertAmount turns the
 * ticket status amount into a requested currency through the base-currency and exchange-rate DAOs,
 * and flags the result when no rate could be applied. createFake builds a random sample card
 * through the private constructor and setters instead of the Builder.
 */
package com.sellalin.jmsenduserapp.model.business.transientcard;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.dao.DBBaseCurrencyDao;
import com.sellalin.dataaccess.dao.DBExchangeRateDao;
import com.sellalin.dataaccess.model.DBBaseCurrency;
import com.sellalin.dataaccess.model.DBExchangeRate;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.model.business.Cost;
import com.sellalin.jmsenduserapp.model.business.JMSDate;
import com.sellalin.jmsenduserapp.model.business.JPPass;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.model.business.parking.ParkingArea;
import com.brivemex.common.utils.JWLocalizer;

import java.security.InvalidParameterException;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.joda.time.DateTime;

import timber.log.Timber;

/**
 * A simplified version of a transient card in relation with our App
 */
public class TransientCard implements Comparator<TransientCard>, Comparable<TransientCard>, JPPass {

    /**
     * Result of convertAmount: cost is the converted total and isApproximated is true when any
     * lookup failed, in which case cost stays at 0 rather than holding the unconverted value.
     * Being a non-static inner class, each instance keeps a reference to the card that created it.
     */
    public class ConvertedCost {

        private boolean isApproximated;
        private double cost;

        /**
         * Package-private, so instances come from convertAmount or other code in this package,
         * never from outside callers.
         */
        ConvertedCost(double cost, boolean isApproximated) {
            this.cost = cost;
            this.isApproximated = isApproximated;
        }

        public boolean isApproximated() {return isApproximated;}
        public double getCost() {return cost;}

    }

    public enum CreationType { FROM_DB, UPDATE }
    /**
     * A card built through the Builder always has one of these values, because build() throws when
     * none was set.
     */
    public enum SyncStatus {SYNCHRONIZED, NOT_SYNCHRONIZED, NOT_ASSOCIABLE, NOT_USABLE, NOT_FOUND}

    public enum Type {
        TRANSIENT_CARD,
        BOOKING
    }

    public enum MediaType {
        BLE_PASS,
        BARCODE,
        MAGNETIC,
        JUNGLE_PASS
    }

    private String id;
    private String identifier;
    private String reference;
    private Type type;
    private MediaType mediaType;
    private ParkingArea area;
    private TicketStatus ticketStatus;
    /**
     * Starts as an empty list, but the Builder constructor replaces it with the builder's own list
     * object, so card and builder share that list and getTicketDetails hands it out for direct
     * modification.
     */
    private List<TicketDetail> ticketDetails = new LinkedList<>();
    /**
     * Defaults to one place both here and in the Builder.
     */
    private int places = 1;
    /**
     * A null user id is what marks a card as a guest card in isGuestTransient.
     */
    @Nullable private String userId;
    @NonNull private SyncStatus syncStatus;

    private String dispenserId;
    private boolean isHistoryUpdateSuccessful;
    private String jWTicketId;

    private @Nullable String jwParkingId;
    private @Nullable Parking parking;
    private @Nullable String parkingQualifier;
    private @Nullable String parkingInstallationCode;

    private @Nullable String jwEventId;
    private @Nullable String eventTitle;
    private @Nullable String eventImageUrl;
    /**
     * Kept as a nullable Boolean so "not provided" can be stored; canBeExtended() reads null as
     * false.
     */
    private @Nullable Boolean canBeExtended;

    /**
     * Used only by createFake; it bypasses the Builder, so syncStatus stays null until
     * setSyncStatus is called.
     */
    private TransientCard() {}

    /**
     * Copies every builder field by reference; nothing is validated here because build() has
     * already checked syncStatus.
     */
    private TransientCard(Builder builder) {
        this.id = builder.id;
        this.identifier = builder.identifier;
        this.dispenserId = builder.dispenserId;
        this.reference = builder.reference;
        this.type = builder.type;
        this.isHistoryUpdateSuccessful = builder.isHistoryUpdateSuccessful;
        this.mediaType = builder.mediaType;
        this.area = builder.area;
        this.ticketStatus = builder.ticketStatus;
        this.ticketDetails = builder.ticketDetails;
        this.places = builder.places;
        this.jWTicketId = builder.jwTicketId;
        this.parking = builder.parking;
        this.userId = builder.userId;
        this.jwParkingId = builder.jwParkingId;
        this.parkingQualifier = builder.parkingQualifier;
        this.parkingInstallationCode = builder.parkingInstallationCode;
        this.syncStatus = builder.syncStatus;
        this.jwEventId = builder.jwEventId;
        this.eventTitle = builder.eventTitle;
        this.eventImageUrl = builder.eventImageUrl;
        this.canBeExtended = builder.canBeExtended;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getJwTicketId() {
        return jWTicketId;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    @Nullable
    public Parking getParking() {
        return parking;
    }

    public void setParking(@Nullable Parking parking) {
        this.parking = parking;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public ParkingArea getArea() {
        return area;
    }

    public void setArea(ParkingArea area) {
        this.area = area;
    }

    public TicketStatus getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(TicketStatus ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public List<TicketDetail> getTicketDetails() {
        return ticketDetails;
    }

    public String getDispenserId() {
        return dispenserId;
    }

    public boolean isHistoryUpdateSuccessful() {
        return isHistoryUpdateSuccessful;
    }

    /**
     * Returns the int field boxed; setPlaces unboxes its Integer argument, so passing null throws
     * a NullPointerException.
     */
    public Integer getPlaces() {
        return places;
    }

    public void setPlaces(Integer places) {
        this.places = places;
    }

    public boolean isGuestTransient() {return userId == null;}

    @Nullable
    public String getParkingInstallationCode() {
        return parkingInstallationCode;
    }

    @Nullable
    public String getParkingQualifier() {
        return parkingQualifier;
    }

    @Nullable
    public String getJwParkingId() {
        return jwParkingId;
    }

    @Nullable
    public String getJwEventId() {
        return jwEventId;
    }

    @Nullable
    public String getEventTitle() {
        return eventTitle;
    }

    @Nullable
    public String getEventImageUrl() {
        return eventImageUrl;
    }

    public boolean canBeExtended() {
        // Null and false both give false; only an explicit true allows extension.
        return canBeExtended != null && canBeExtended;
    }

    @Nullable
    public String getUserId() {
        return userId;
    }

    @NonNull
    public SyncStatus getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(@NonNull SyncStatus syncStatus) {
        this.syncStatus = syncStatus;
    }

    public void setUserId(@Nullable String userId) {
        this.userId = userId;
    }

    @Override
    public String getJpPassId() {
        // Prefixes the local id, so id "42" gives "transientcard_42"; with a null id, string
        // concatenation gives "transientcard_null".
        return "transientcard_" + getId();
    }

    @Override
    public boolean matchWithQuery(@NonNull String query) {
        // The query is not lowercased here while the identifier and parking name are, so a caller
        // must pass it in lower case: identifier "AB12" matches "ab" but not "AB". An empty query
        // matches every card; the identifier must start with the query, while the parking name
        // only has to contain it.
        boolean doesContain = getParking() != null && getParking().getName().toLowerCase().contains(query);
        return  "".equals(query)
                || getIdentifier().toLowerCase().startsWith(query)
                || doesContain;
    }

    /**
     * Picks each side's effective date in turn: entry date, then scheduled entry date only for
     * BOOKING cards, then creation date. A TRANSIENT_CARD with no entry date therefore falls back
     * straight to its creation date even if a scheduled date exists. If either date is still null,
     * it logs and returns -1; otherwise the order is whatever JMSDate.compareTo defines.
     */
    @Override public int compare(TransientCard lhs, TransientCard rhs) {
        JMSDate dateLhs = lhs.getTicketStatus().getEntryDate();
        if (dateLhs == null && lhs.getType() == Type.BOOKING) dateLhs = lhs.getTicketStatus().getScheduledEntryDate();
        if (dateLhs == null) dateLhs = lhs.getTicketStatus().getCreationDate();
        // Scheduled entry date is there in case I've a booking and no entry date

        JMSDate dateRhs = rhs.getTicketStatus().getEntryDate();
        if (dateRhs == null && rhs.getType() == Type.BOOKING) dateRhs = rhs.getTicketStatus().getScheduledEntryDate();
        if (dateRhs == null) dateRhs = rhs.getTicketStatus().getCreationDate();
        // Scheduled entry date is there in case I've a booking and no entry date

        if (dateLhs == null) {
            Timber.e("compare: dateLhs is null when should be != null");
            return -1;
        } else if (dateRhs == null) {
            Timber.e("compare: dateRhs is null when should be != null");
            return -1;
        } else {
            return dateLhs.compareTo(dateRhs);
        }
    }

    /**
     * Same date selection and null handling as compare, with this card as the left side, so
     * natural ordering and using a card as a Comparator sort lists the same way.
     */
    @Override public int compareTo(@NonNull TransientCard another) {
        JMSDate dateLhs = this.getTicketStatus().getEntryDate();
        if (dateLhs == null && this.getType() == Type.BOOKING) dateLhs = this.getTicketStatus().getScheduledEntryDate();
        if (dateLhs == null) dateLhs = this.getTicketStatus().getCreationDate();
        // Scheduled entry date is there in case I've a booking and no entry date

        JMSDate dateRhs = another.getTicketStatus().getEntryDate();
        if (dateRhs == null && another.getType() == Type.BOOKING) dateRhs = another.getTicketStatus().getScheduledEntryDate();
        if (dateRhs == null) dateRhs = another.getTicketStatus().getCreationDate();
        // Scheduled entry date is there in case I've a booking and no entry date

        if (dateLhs == null) {
            Timber.e("compare: dateLhs is null when should be != null");
            return -1;
        } else if (dateRhs == null) {
            Timber.e("compare: dateRhs is null when should be != null");
            return -1;
        } else {
            return dateLhs.compareTo(dateRhs);
        }
    }

    @Override public int hashCode() {
        // Hashes the ticket id when there is one, else the id, so cards with the same ticket id
        // hash alike as equals requires.
        return String.valueOf(jWTicketId != null ? jWTicketId : this.id).hashCode();
    }

    /**
     * Ticket ids decide only when both cards have one; otherwise the local ids decide. For
     * example, a card with ticket id "T1" and id "5" equals a card with no ticket id and id "5".
     */
    @Override public boolean equals(Object other) {
        boolean areEqual =
                other != null
                        && other instanceof TransientCard
                        && (jWTicketId != null && ((TransientCard)other).jWTicketId != null
                        ? jWTicketId.equals(((TransientCard)other).jWTicketId)
                        : ((TransientCard)other).id.equals(this.id));
        return areEqual;
    }

    /**
     * Reads the amount from the ticket status; a null amount returns 0 with isApproximated false.
     * A matching currency adds the value unchanged. Otherwise it finds the base-currency record
     * for the amount's currency, then the rate from that base to finalCurrency, and multiplies:
     * 10.0 at rate 1.2 gives 12.0. A missing record, a missing rate or a DAOException leaves the
     * total at 0 and sets isApproximated.
     */
    public ConvertedCost convertAmount(@NonNull final String finalCurrency, @NonNull final DBBaseCurrencyDao baseCurrencyDao,
                                       @NonNull final DBExchangeRateDao exchangeRateDao) {
        double costTotal = 0;
        boolean isApproximated = false;

        Cost cost = getTicketStatus().getAmount();

        if (cost != null) {
            if (cost.getCurrency().equals(finalCurrency))
                costTotal += cost.getValue();
            else {
                try {
                    DBBaseCurrency dbBaseCurrency =
                            baseCurrencyDao.get(getTicketStatus().getPaymentDate().toJodaUTCDateTime(), cost.getCurrency());

                    if (dbBaseCurrency != null) {
                        try {
                            // convert from base to final currency
                            DBExchangeRate dbExchangeRate = exchangeRateDao.get(dbBaseCurrency.getId(), finalCurrency);

                            // Only a rate that was found contributes to the total; a null rate
                            // marks the result approximated instead.
                            if (dbExchangeRate != null)
                                costTotal += cost.getValue() * dbExchangeRate.getExchangeRate();
                            else isApproximated = true;
                        } catch (DAOException e) {
                            Timber.e(e, "run: baseCurrencyDao exception");
                            isApproximated = true;
                        }
                    } else isApproximated = true;
                } catch (DAOException e) {
                    Timber.e(e, "run: baseCurrencyDao exception");
                    isApproximated = true;
                }
            }
        }

        return new ConvertedCost(costTotal, isApproximated);
    }

    /**
     * Nulls both local date-times on the ticket status, so a ticket status must be set before this
     * is called.
     */
    public void clearLocalTimestamps() {
        getTicketStatus().setLocalEntryDateTime(null);
        getTicketStatus().setLocalPaymentDateTime(null);
    }

    //region builder

    public static class Builder {

        private String id;
        private String identifier;
        private String dispenserId;
        private String reference;
        private Type type;
        private boolean isHistoryUpdateSuccessful;
        private MediaType mediaType;
        private ParkingArea area;
        private TicketStatus ticketStatus;
        /**
         * Same defaults as the card: an empty list and one place, used when the setters are not
         * called.
         */
        private List<TicketDetail> ticketDetails = new LinkedList<>();
        private int places = 1;
        private @Nullable String jwTicketId;
        private @Nullable String userId;

        private @Nullable String parkingInstallationCode;
        private @Nullable String jwParkingId;
        private @Nullable String parkingQualifier;
        private @Nullable Parking parking;
        private @Nullable String jwEventId;
        private @Nullable String eventTitle;
        private @Nullable String eventImageUrl;
        private @Nullable Boolean canBeExtended;

        /**
         * The only field build() checks; every other field may stay null.
         */
        private SyncStatus syncStatus;

        @NonNull
        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        @NonNull
        public Builder setIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        @NonNull
        public Builder setJWTicketId(@Nullable String jwTicketId) {
            this.jwTicketId = jwTicketId;
            return this;
        }

        @NonNull
        public Builder setDispenserId(String dispenserId) {
            this.dispenserId = dispenserId;
            return this;
        }

        @NonNull
        public Builder setReference(String reference) {
            this.reference = reference;
            return this;
        }

        @NonNull
        public Builder setParking(@Nullable Parking parking) {
            this.parking = parking;
            return this;
        }

        @NonNull
        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        @NonNull
        public Builder setHistoryUpdateSuccessful(boolean historyUpdateSuccessful) {
            this.isHistoryUpdateSuccessful = historyUpdateSuccessful;
            return this;
        }

        @NonNull
        public Builder setMediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        @NonNull
        public Builder setArea(ParkingArea area) {
            this.area = area;
            return this;
        }

        @NonNull
        public Builder setTicketStatus(TicketStatus ticketStatus) {
            this.ticketStatus = ticketStatus;
            return this;
        }

        @NonNull
        public Builder setTicketDetails(List<TicketDetail> ticketDetails) {
            // Stores the given list itself, which the built card then shares.
            this.ticketDetails = ticketDetails;
            return this;
        }

        @NonNull
        public Builder setPlaces(int places) {
            this.places = places;
            return this;
        }

        @NonNull
        public Builder setUserId(@Nullable String userId) {
            this.userId = userId;
            return this;
        }

        @NonNull
        public Builder setSyncStatus(SyncStatus syncStatus) {
            this.syncStatus = syncStatus;
            return this;
        }

        @NonNull
        public Builder setParkingInstallationCode(@Nullable String parkingInstallationCode) {
            this.parkingInstallationCode = parkingInstallationCode;
            return this;
        }

        @NonNull
        public Builder setJWParkingId(@Nullable String jwParkingId) {
            this.jwParkingId = jwParkingId;
            return this;
        }

        @NonNull
        public Builder setParkingQualifier(@Nullable String parkingQualifier) {
            this.parkingQualifier = parkingQualifier;
            return this;
        }

        @NonNull
        public Builder setJwEventId(@Nullable String jwEventId) {
            this.jwEventId = jwEventId;
            return this;
        }

        @NonNull
        public Builder setEventTitle(@Nullable String eventTitle) {
            this.eventTitle = eventTitle;
            return this;
        }

        @NonNull
        public Builder setEventImageUrl(@Nullable String eventImageUrl) {
            this.eventImageUrl = eventImageUrl;
            return this;
        }

        @NonNull
        public Builder setCanBeExtended(@Nullable Boolean canBeExtended) {
            this.canBeExtended = canBeExtended;
            return this;
        }

        /**
         * Throws InvalidParameterException when setSyncStatus was never called or was given null;
         * no other field is checked.
         */
        public TransientCard build() {
            if (syncStatus == null) {
                throw new InvalidParameterException("syncStatus cannot be null");
            }
            return new TransientCard(this);
        }
    }

    //endregion


    //region fakeCard
    public static TransientCard createFake(Context context, boolean isActive) {
        // One Random drives every fake value; the id is a number from 0 to 999998 and is reused as
        // identifier, reference and ticket status id.
        Random r = new Random();
        TransientCard transientCard = new TransientCard();

        transientCard.setUserId("xxx");
        transientCard.setSyncStatus(SyncStatus.SYNCHRONIZED);
        transientCard.setId(Integer.toString(r.nextInt(999999)));
        transientCard.setIdentifier(transientCard.getId());
        transientCard.setReference(transientCard.getId());
        transientCard.setType(Type.TRANSIENT_CARD);

        // Name and address come from localized string resources, so a valid Context is needed.
        Parking p = new Parking.Builder()
                .setName(JWLocalizer.get(R.string.parking_fakeName, context, new Object[0]))
                .setAddress(JWLocalizer.get(R.string.parking_fakeAddress, context, new Object[0]))
                .build();

        transientCard.setParking(p);

        TicketStatus ticketStatus = new TicketStatus(transientCard.getId());

        long now = System.currentTimeMillis();
        // An active card entered 1 to 5 days ago: nextInt(5) = 2 gives 3 days, 259,200,000 ms. The
        // largest product, 432,000,000, still fits in int arithmetic before the cast to long.
        if (isActive) now = now - (long) ( (r.nextInt(5) + 1) * 24 * 60 * 60 * 1000 ); // now - 1-5 days
        // The same date object serves as both creation and entry date, so the two are always equal
        // on fake cards.
        JMSDate creationDate = new JMSDate(now, 0);
        ticketStatus.setCreationDate(creationDate);
        ticketStatus.setEntryDate(creationDate);
        if (!isActive) { // fake exit date
            // An inactive card entered now and exits 2 to 24 hours later in 2-hour steps:
            // nextInt(12) = 11 gives 24 hours, 86,400,000 ms, which fits in an int.
            now = now + (long) ( (r.nextInt(12) + 1) * 2 * 60 * 60 * 1000 ); // entry + 2-24 hours
            JMSDate exitDate = new JMSDate(now, 0);
            ticketStatus.setExitDate(exitDate);
        } else {
            // Only an active card gets a local entry time, set to the current time; an inactive
            // one gets an exit date instead.
            ticketStatus.setLocalEntryDateTime(new DateTime());
        }

        // nextInt(100) * 0.01 gives an amount from 0.00 to 0.99 USD, for example 37 gives 0.37.
        Cost cost = new Cost(r.nextInt(100) * 0.01, "USD");
        ticketStatus.setAmount(cost);
        // The status follows isActive: ACTIVE for an open card, CONSUMED for one that has an exit
        // date.
        ticketStatus.setStatus((isActive ? Status.ACTIVE : Status.CONSUMED));

        transientCard.setTicketStatus(ticketStatus);
        return transientCard;
    }
    //endregion
}
