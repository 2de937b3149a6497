/*
 * Models one seasonal pass. It holds ids, type, status and cards, and is created only through
 * Builder, whose build() runs setCorrectState to derive the status's state from the media type,
 * the validity dates and presence. Validity checks compare validFrom and validTo with the current
 * UTC time on each call, so their answers change as time passes, while the derived state stays as
 * it was computed at build time. Search looks at the id and at the parking names reachable through
 * cards and access identifiers. Ordering uses validTo, and display labels come from SeasonalType
 * with "---" fallbacks.
 */
package com.sellalin.jmsenduserapp.model.business.seasonal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.model.business.Cost;
import com.sellalin.jmsenduserapp.model.business.JMSDate;
import com.sellalin.jmsenduserapp.model.business.JPPass;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.brivemex.common.utils.JWLocalizer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import timber.log.Timber;

/**
 * Implements both Comparable and Comparator with the same validTo ordering. Equality is by
 * jwSeasonalId only, so two instances with the same id but different status or cards are equal.
 */
public class Seasonal implements Comparable<Seasonal>, Comparator<Seasonal>, JPPass {
    private String jwSeasonalId;
    private long janusVirtualCardId;
    private String contractNumber;
    private SeasonalType seasonalType;
    /**
     * May be null. Every check below treats a null status as having no dates, and setCorrectState
     * then only logs a warning.
     */
    @Nullable
    private SeasonalStatus seasonalStatus;
    private JMSDate creationDate;
    private JMSDate lastJMSUpdateDate;
    private boolean updateSuccessful;
    /**
     * When false, setCorrectState forces DISPOSED before any date check, and isConvertible
     * requires it to be false.
     */
    private boolean hasJpMediaType;
    /**
     * Held by reference as passed to the builder. The search and access-identifier lookups iterate
     * it without a null check, so they need it non-null.
     */
    private List<SeasonalCard> seasonalCards;
    private boolean usableFormJW;
    private boolean readyForRenewal;
    @Nullable
    private Cost renewalCost;
    private boolean hasRecurringPermission;
    @Nullable
    private SeasonalRecurringPaymentSettings recurringPaymentSettings;

    /**
     * Private, so instances come only from Builder.build, which runs setCorrectState right after
     * this copy. Fields are assigned by reference, so the status, cards and dates are shared with
     * whatever the builder was given.
     */
    private Seasonal(Builder builder) {
        jwSeasonalId = builder.jwSeasonalId;
        janusVirtualCardId = builder.janusVirtualCardId;
        contractNumber = builder.contractNumber;
        seasonalType = builder.seasonalType;
        seasonalStatus = builder.seasonalStatus;
        creationDate = builder.creationDate;
        lastJMSUpdateDate = builder.lastJMSUpdateDate;
        updateSuccessful = builder.updateSuccessful;
        hasJpMediaType = builder.hasJpMediaType;
        seasonalCards = builder.seasonalCards;
        usableFormJW = builder.usableFormJW;
        readyForRenewal = builder.readyForRenewal;
        renewalCost = builder.renewalCost;
        hasRecurringPermission = builder.hasRecurringPermission;
        recurringPaymentSettings = builder.recurringPaymentSettings;
    }

    /**
     * Derives the state with first-match precedence: no JP media gives DISPOSED, then a future
     * validFrom gives PENDING, then presence elsewhere or a known presence area gives ACTIVE,
     * otherwise NOT_ACTIVE. It writes into the SeasonalStatus object itself, so the caller's
     * reference to that object sees the change. Example: with hasJpMediaType true, validFrom
     * tomorrow and presenceElseWhere true, the result is PENDING, not ACTIVE, because the pending
     * check comes first.
     */
    private void setCorrectState() {
        if (seasonalStatus == null) {
            Timber.w("setCorrectState: seasonalStatus is NULL");
        } else {
            if (!hasJpMediaType) {
                seasonalStatus.setState(SeasonalState.DISPOSED);
            } else if (isPending()) {
                seasonalStatus.setState(SeasonalState.PENDING);
            } else if (seasonalStatus.isPresenceElseWhere() || seasonalStatus.getPresenceAreaJanusId() != null) {
                seasonalStatus.setState(SeasonalState.ACTIVE);
            } else {
                seasonalStatus.setState(SeasonalState.NOT_ACTIVE);
            }
            // Any state other than ACTIVE clears both the entry date and its local copy, so those
            // timestamps exist only on active passes.
            if (seasonalStatus.getState() != SeasonalState.ACTIVE) {
                seasonalStatus.setEntryDate(null);
                seasonalStatus.setLocalEntryDateTime(null);
            }
        }
    }

    /**
     * A pass with no JP media type that is still usable qualifies; setCorrectState gives such a
     * pass the DISPOSED state.
     */
    public boolean isConvertible() {
        return !hasJpMediaType() && isUsableFormJW();
    }

    /**
     * Needs a status with neither date set. A null status is not always valid, though isValid
     * still returns true for it.
     */
    public boolean isAlwaysValid() {
        return seasonalStatus != null && seasonalStatus.getValidFrom() == null && seasonalStatus.getValidTo() == null ;
    }

    /**
     * Compares validFrom, read as UTC, with the current UTC instant. A null status or a null
     * validFrom is never pending.
     */
    public boolean isPending() {
        return seasonalStatus != null
                && seasonalStatus.getValidFrom() != null
                && seasonalStatus.getValidFrom().toJodaUTCDateTime().isAfter(new DateTime(DateTimeZone.UTC));
    }

    /**
     * Only validTo matters here, so a pass with a future validFrom and no validTo also never
     * expires.
     */
    public boolean neverExpires() {
        return seasonalStatus != null && seasonalStatus.getValidTo() == null;
    }

    /**
     * True only when validTo lies strictly before now in UTC, so a validTo equal to the current
     * instant is not yet expired.
     */
    public boolean isExpired() {
        return seasonalStatus != null
                && seasonalStatus.getValidTo() != null
                && seasonalStatus.getValidTo().toJodaUTCDateTime().isBefore(new DateTime(DateTimeZone.UTC));
    }

    /**
     * True if the pass is valid now
     *
     * @return boolean
     */
    public boolean isValid() {
        // && binds tighter than ||, so this reads as always-valid OR (not pending AND not
        // expired). A null status is neither pending nor expired and so counts as valid. With
        // validFrom unset and validTo yesterday, the result is false.
        return isAlwaysValid() || !isPending() && !isExpired();
    }

    public JMSDate getCreationDate() {
        return creationDate;
    }

    public JMSDate getLastJMSUpdateDate() {
        return lastJMSUpdateDate;
    }

    public long getJanusVirtualCardId() {
        return janusVirtualCardId;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public boolean isUpdateSuccessful() {
        return updateSuccessful;
    }

    public SeasonalType getSeasonalType() {
        return seasonalType;
    }

    public List<SeasonalCard> getSeasonalCards() {
        return seasonalCards;
    }

    @Nullable
    public SeasonalStatus getSeasonalStatus() {
        return seasonalStatus;
    }

    public String getJwSeasonalId() {
        return jwSeasonalId;
    }

    public boolean isReadyForRenewal() {
        return readyForRenewal;
    }

    @Nullable
    public Cost getRenewalCost() {
        return renewalCost;
    }

    public boolean hasRecurringPermission() {
        return hasRecurringPermission;
    }

    @Nullable
    public SeasonalRecurringPaymentSettings getRecurringPaymentSettings() {
        return recurringPaymentSettings;
    }

    @Override
    public String getJpPassId() {
        // Example: id "42" gives "seasonal_42". A null id gives "seasonal_null" through string
        // concatenation.
        return "seasonal_" + getJwSeasonalId();
    }

    @Override
    public boolean matchWithQuery(@NonNull String query) {
        // An empty query matches every pass; any other query goes to the id and parking-name
        // search. A query of only spaces is not treated as empty.
        return "".equals(query) || filterSeasonalsForQuery(query);
    }

    private boolean filterSeasonalsForQuery(String searchQuery) {
        // Case-insensitive prefix match on the id: id "AB123" matches query "ab1" but not "123".
        // The id must be non-null.
        boolean foundInId = getJwSeasonalId().toLowerCase().startsWith(searchQuery.toLowerCase());
        if (!foundInId) {
            boolean foundInCompanies = queryMatchInCompanies(searchQuery);
            if (foundInCompanies) {
                return true;
            }
        } else {
            return true;
        }

        return false;
    }

    /**
     * Substring match, unlike the id's prefix match: query "cent" matches a parking named "City
     * Centre". An empty card list, or cards without identifiers, give false. Each identifier's
     * parking and its name must be non-null.
     */
    private boolean queryMatchInCompanies(String searchQuery) {

        for (SeasonalCard seasonalCard :
                getSeasonalCards()) {

            // As soon as a parking name in the seasonal card contains the searchQuery --> ok
            for (AccessIdentifier accessIdentifier : seasonalCard.getAccessIdentifiers()) {
                if (accessIdentifier.getParking().getName().toLowerCase().contains(searchQuery.toLowerCase())) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Orders passes by validTo, earliest first. A pass with no validTo sorts before any pass that
     * has one, and two passes without a validTo compare as equal.
     */
    @Override
    public int compare(Seasonal lhs, Seasonal rhs) {
        // Uses only its two arguments and never this instance, and it gives the same sign as
        // lhs.compareTo(rhs), so sorting with either yields one order. A missing status is read
        // the same as a missing validTo.
        JMSDate dateLhs = lhs.getSeasonalStatus() != null ? lhs.getSeasonalStatus().getValidTo() : null;
        JMSDate dateRhs = rhs.getSeasonalStatus() != null ? rhs.getSeasonalStatus().getValidTo() : null;
        if (dateLhs == null) {
            Timber.e("compare: dateLhs is null when should be != null");
            // Both null give 0, so undated passes keep their relative order under a stable sort
            // such as Collections.sort.
            return dateRhs == null ? 0 : -1;
        } else if (dateRhs == null) {
            Timber.e("compare: dateRhs is null when should be != null");
            return 1;
        } else {
            return dateLhs.compareTo(dateRhs);
        }
    }

    @Override
    public int compareTo(@NonNull Seasonal another) {
        // Same rule as compare, with this as the left side. The error log fires whenever either
        // side lacks a validTo, including when both do.
        JMSDate dateLhs = getSeasonalStatus() != null ? getSeasonalStatus().getValidTo() : null;
        JMSDate dateRhs = another.getSeasonalStatus() != null ? another.getSeasonalStatus().getValidTo() : null;
        if (dateLhs == null) {
            Timber.e("compareTo: dateLhs is null when should be != null");
            return dateRhs == null ? 0 : -1;
        } else if (dateRhs == null) {
            Timber.e("compareTo: dateRhs is null when should be != null");
            return 1;
        } else {
            return dateLhs.compareTo(dateRhs);
        }
    }

    @Override
    public boolean equals(Object other) {
        // instanceof also rejects null, so equals(null) is false.
        if (!(other instanceof Seasonal)) {
            return false;
        }
        Seasonal otherSeasonal = (Seasonal) other;
        // Only jwSeasonalId decides equality. The other pass's id must be non-null, or this throws
        // NullPointerException.
        return otherSeasonal.getJwSeasonalId().equals(getJwSeasonalId());
    }

    public boolean hasJpMediaType() {
        return hasJpMediaType;
    }

    public boolean isUsableFormJW() {
        return usableFormJW;
    }

    @Nullable
    public AccessIdentifier getJPAccessIdentifier(@Nullable String installationCode) {
        // Restricts the lookup to cards whose media type is JUNGLE_PASS.
        return getAccessIdentifier(installationCode, SeasonalCard.MediaType.JUNGLE_PASS);
    }

    /**
     * Finds the access identifier for the given installation, optionally restricted to cards of the given media type.
     */
    @Nullable
    private AccessIdentifier getAccessIdentifier(@Nullable String installationCode, @Nullable SeasonalCard.MediaType mediaType) {

        // A null installation code returns null without touching the cards. Otherwise the first
        // match wins, in card order and then identifier order, so when two cards cover the same
        // installation, the earlier card's identifier is returned.
        if (installationCode != null) {
            for (SeasonalCard seasonalCard :
                    seasonalCards) {
                // A null mediaType means every card qualifies.
                if (mediaType == null || seasonalCard.getMediaType() == mediaType) {
                    for (AccessIdentifier accessIdentifier : seasonalCard.getAccessIdentifiers()) {
                        // Installation codes compare exactly and case-sensitively, and each
                        // parking needs a non-null code.
                        if (accessIdentifier.getParking().getInstallationCode().equals(installationCode)) {
                            return accessIdentifier;
                        }
                    }
                }
            }
            return null;

        } else {
            return null;
        }
    }

    /**
     * True when some JUNGLE_PASS card has an identifier for this installation. Validity dates are
     * not checked, so an expired pass can still return true.
     */
    public boolean isJPValidForSite(@Nullable String installationCode) {
        AccessIdentifier accessIdentifier = getJPAccessIdentifier(installationCode);
        return accessIdentifier != null;
    }

    public String getNameLabel() {
        // Falls back to "---" for a missing type or a null or empty name, so callers always get
        // text to display.
        return getSeasonalType() != null && !TextUtils.isEmpty(getSeasonalType().getName()) ? getSeasonalType().getName() : "---";
    }

    public String getDescriptionLabel() {
        // Unlike the name label, this returns null rather than a placeholder when the description
        // is absent or empty.
        return getSeasonalType() != null && !TextUtils.isEmpty(getSeasonalType().getDescription()) ? getSeasonalType().getDescription() : null;
    }

    public String getTypeLabel(Context context) {
        String typeString;
        // A missing type or a missing type constant yields "---". Any constant not listed in the
        // switch gets the localized unknown text.
        if (getSeasonalType() != null && getSeasonalType().getType() != null) {
            switch (getSeasonalType().getType()) {
                case NUMBER_OF_EXIT:
                    typeString = JWLocalizer.get(R.string.seasonal_contractType_numberOfExit, context);
                    break;
                case NUMBER_OF_ENTRIES:
                    typeString = JWLocalizer.get(R.string.seasonal_contractType_numberOfEntries, context);
                    break;
                case BASE_CONTRACT:
                    typeString = JWLocalizer.get(R.string.seasonal_contractType_baseContract, context);
                    break;
                case CONTRACT_PARKER_PER_PERIOD:
                    typeString = JWLocalizer.get(R.string.seasonal_contractType_contractParkerPerPeriod, context);
                    break;
                case CONTRACT_PARKER_PER_USAGE:
                    typeString = JWLocalizer.get(R.string.seasonal_contractType_contractParkerPerUsage, context);
                    break;
                case MAINTENANCE_CARD:
                    typeString = JWLocalizer.get(R.string.seasonal_contractType_maintenanceCard, context);
                    break;
                case POINTS_CARD:
                    typeString = JWLocalizer.get(R.string.seasonal_contractType_pointsCard, context);
                    break;
                case SERVICE_CARD:
                    typeString = JWLocalizer.get(R.string.seasonal_contractType_serviceCard, context);
                    break;
                case TIME_PER_PERIOD:
                    typeString = JWLocalizer.get(R.string.seasonal_contractType_timePerPeriod, context);
                    break;
                case VALUE_CARD_LIMITED_ENTRIES:
                    typeString = JWLocalizer.get(R.string.seasonal_contractType_valueCardLimitedEntries, context);
                    break;
                case VALUE_CARD:
                    typeString = JWLocalizer.get(R.string.seasonal_contractType_valueCard, context);
                    break;
                default:
                    typeString = JWLocalizer.get(R.string.seasonal_contractType_unknown, context);
                    break;

            }
        } else {
            typeString = "---";
        }
        return typeString;
    }

    /**
     * Clears only the local entry time. The entry date and the state stay as they are, unlike the
     * clearing setCorrectState does for inactive passes.
     */
    public void clearLocalTimestamps() {
        if (seasonalStatus != null) {
            seasonalStatus.setLocalEntryDateTime(null);
        }
    }

    /**
     * Builds a fake seasonal filled with random values.
     */
    public static Seasonal createFake(Context context) {
        // Every random number comes from nextInt(999999), so ids and codes are decimal strings
        // from 0 to 999998. Separate fakes can therefore share an id and then count as equal.
        Random random = new Random();

        SeasonalCard.Builder cardBuilder = new SeasonalCard.Builder();
        cardBuilder.cardNumber(Integer.toString(random.nextInt(999999)))
                .janusSeasonalCardId((long) random.nextInt(999999))
                .mediaType(SeasonalCard.MediaType.JUNGLE_PASS);

        AccessIdentifier.Builder identifierBuilder = new AccessIdentifier.Builder();

        Parking parking = new Parking.Builder()
                .setName(JWLocalizer.get(R.string.parking_fakeName, context))
                .setAddress(JWLocalizer.get(R.string.parking_fakeAddress, context))
                .setInstallationCode(Integer.toString(random.nextInt(999999)))
                .build();

        identifierBuilder.parking(parking);

        List<AccessIdentifier> accessIdentifiers = new ArrayList<>();
        accessIdentifiers.add(identifierBuilder.build());

        cardBuilder.accessIdentifiers(accessIdentifiers);

        List<SeasonalCard> seasonalCards = new ArrayList<>();
        seasonalCards.add(cardBuilder.build());

        // validTo is 25 days from now and validFrom is left unset, so the fake is neither pending
        // nor expired, and isValid returns true when it is built.
        SeasonalStatus seasonalStatus = new SeasonalStatus.Builder()
                .setValidTo(new JMSDate(new DateTime().plusDays(25).getMillis(), 0))
                .setBalance(new Cost(5.0, "USD"))
                .build();

        SeasonalType seasonalType = new SeasonalType.Builder()
                .setType(SeasonalType.Type.BASE_CONTRACT)
                .setDescription(Integer.toString(random.nextInt(999999))).build();

        // setHasJpMediaType(true) keeps the fake out of the DISPOSED state. The JUNGLE_PASS card
        // lets getJPAccessIdentifier find its one parking by that parking's random installation
        // code.
        return new Seasonal.Builder()
                .setSeasonalCards(seasonalCards)
                .setContractNumber(Integer.toString(random.nextInt(999999)))
                .setHasJpMediaType(true)
                .setJWSeasonalId(Integer.toString(random.nextInt(999999)))
                .setJanusVirtualCardId((long) random.nextInt(999999))
                .setUpdateSuccessful(true)
                .setUsableFormJW(true)
                .setCreationDate(new JMSDate())
                .setSeasonalStatus(seasonalStatus)
                .setSeasonalType(seasonalType)
                .build();
    }

    /**
     * Unset fields keep Java defaults: null references, 0 for the id and false for every flag. A
     * bare build with only a status set therefore yields the DISPOSED state.
     */
    public static class Builder {
        private String jwSeasonalId;
        private long janusVirtualCardId;
        private String contractNumber;
        private SeasonalType seasonalType;
        private SeasonalStatus seasonalStatus;
        private JMSDate creationDate;
        private JMSDate lastJMSUpdateDate;
        private boolean updateSuccessful;
        private boolean hasJpMediaType;
        private List<SeasonalCard> seasonalCards;
        private boolean usableFormJW;
        private boolean readyForRenewal;
        @Nullable
        private Cost renewalCost;
        private boolean hasRecurringPermission;
        @Nullable
        private SeasonalRecurringPaymentSettings recurringPaymentSettings;


        public Builder setJWSeasonalId(String jwSeasonalId) {
            this.jwSeasonalId = jwSeasonalId;
            return this;
        }

        /**
         * Takes a boxed Long that is unboxed into the long field, so passing null throws
         * NullPointerException.
         */
        public Builder setJanusVirtualCardId(Long janusVirtualCardId) {
            this.janusVirtualCardId = janusVirtualCardId;
            return this;
        }

        public Builder setContractNumber(String contractNumber) {
            this.contractNumber = contractNumber;
            return this;
        }

        public Builder setSeasonalType(SeasonalType seasonalType) {
            this.seasonalType = seasonalType;
            return this;
        }

        public Builder setHasJpMediaType(boolean hasJpMediaType) {
            this.hasJpMediaType = hasJpMediaType;
            return this;
        }

        public Builder setCreationDate(JMSDate creationDate) {
            this.creationDate = creationDate;
            return this;
        }

        public Builder setSeasonalCards(List<SeasonalCard> seasonalCards) {
            this.seasonalCards = seasonalCards;
            return this;
        }

        public Builder setLastJMSUpdateDate(JMSDate lastJMSUpdateDate) {
            this.lastJMSUpdateDate = lastJMSUpdateDate;
            return this;
        }

        public Builder setUpdateSuccessful(boolean updateSuccessful) {
            this.updateSuccessful = updateSuccessful;
            return this;
        }

        public Builder setSeasonalStatus(@Nullable SeasonalStatus seasonalStatus) {
            this.seasonalStatus = seasonalStatus;
            return this;
        }

        public Builder setUsableFormJW(boolean usableFormJW) {
            this.usableFormJW = usableFormJW;
            return this;
        }

        public Builder setReadyForRenewal(boolean readyForRenewal) {
            this.readyForRenewal = readyForRenewal;
            return this;
        }

        public Builder setRenewalCost(Cost renewalCost) {
            this.renewalCost = renewalCost;
            return this;
        }

        public Builder setHasRecurringPermission(boolean hasRecurringPermission) {
            this.hasRecurringPermission = hasRecurringPermission;
            return this;
        }

        public Builder setRecurringPaymentSettings(@Nullable SeasonalRecurringPaymentSettings recurringPaymentSettings) {
            this.recurringPaymentSettings = recurringPaymentSettings;
            return this;
        }

        /**
         * Each call makes a new Seasonal and runs setCorrectState on it. Because the status object
         * is shared, building twice from one builder rewrites the state of that same status.
         */
        public Seasonal build() {
            Seasonal seasonal = new Seasonal(this);
            seasonal.setCorrectState();

            return seasonal;
        }
    }

}
