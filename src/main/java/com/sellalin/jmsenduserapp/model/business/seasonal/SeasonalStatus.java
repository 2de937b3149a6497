/*
 * Holds a snapshot of a seasonal record: its state, balance, validity window, entry times and
 * presence-area details. It is created through the nested Builder; afterwards only the state, the
 * entry date and the local entry date-time can change through setters. The state can be set
 * directly, or from a BPTitle.State that the seasonal state mapper translates, with DISPOSED as
 * the fallback when the value has no mapping. Date getters normalise their data: an entry date
 * whose UTC value is missing reads as null, and the last mobile update string is parsed into a UTC
 * DateTime on each call.
 */
package com.sellalin.jmsenduserapp.model.business.seasonal;

import android.support.annotation.Nullable;

import com.bririno.bluepass.core.BPTitle;
import com.sellalin.jmsenduserapp.model.business.Cost;
import com.sellalin.jmsenduserapp.model.business.JMSDate;
import com.sellalin.jmsenduserapp.model.business.mappers.InvalidEnumValue;
import com.sellalin.jmsenduserapp.model.business.mappers.seasonal.SeasonalStateMapperKt;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;

public class SeasonalStatus {

    private String dbId;
    @Nullable
    private SeasonalState state;
    @Nullable
    private DateTime localEntryDateTime;
    /**
     * Stored as given; getEntryDate hides a wrapper that has no UTC value.
     */
    private JMSDate entryDate;
    /**
     * Kept as an ISO string and converted only in getLastMobileUpdateDate.
     */
    private String lastMobileUpdateDate;
    private Cost balance;
    private JMSDate validFrom;
    private JMSDate validTo;

    private Long presenceAreaJanusId;
    private String presenceAreaName;
    private String presenceAreaShortName;
    private String presenceParkingInstallationCode;
    /**
     * Boxed here, but the Builder supplies it from a primitive boolean, so a built instance never
     * holds null and defaults to false when the value is not set.
     */
    private Boolean presenceElseWhere;

    private SeasonalStatus(Builder builder) {
        this.dbId = builder.dbId;
        this.state = builder.state;
        this.localEntryDateTime = builder.localEntryDateTime;
        this.entryDate = builder.entryDate;
        this.lastMobileUpdateDate = builder.lastMobileUpdateDate;
        this.balance = builder.balance;
        this.validFrom = builder.validFrom;
        this.validTo = builder.validTo;
        this.presenceAreaJanusId = builder.presenceAreaJanusId;
        this.presenceAreaName = builder.presenceAreaName;
        this.presenceAreaShortName = builder.presenceAreaShortName;
        this.presenceParkingInstallationCode = builder.presenceParkingInstallationCode;
        this.presenceElseWhere = builder.presenceElseWhere;
    }

    public SeasonalState getState() {
        return state;
    }

    /**
     * Converts the external BPTitle.State through the Kotlin mapper and passes the result to the
     * SeasonalState overload. If the mapper throws InvalidEnumValue, the state becomes DISPOSED,
     * so the exception never reaches the caller.
     */
    public void setState(BPTitle.State selfState) {
        try {
            setState(SeasonalStateMapperKt.toSeasonalState(selfState));
        } catch (InvalidEnumValue err) {
            setState(SeasonalState.DISPOSED);
        }
    }

    public void setState(SeasonalState state) {
        this.state = state;
    }

    public DateTime getLocalEntryDateTime() {
        return localEntryDateTime;
    }

    public void setLocalEntryDateTime(DateTime localEntryDateTime) {
        this.localEntryDateTime = localEntryDateTime;
    }

    /**
     * Treats a JMSDate wrapper with no UTC date the same as no date, so callers need only one null
     * check.
     */
    @Nullable
    public JMSDate getEntryDate() {
        return entryDate == null || entryDate.getUtcDate() == null ? null : entryDate;
    }

    public void setEntryDate(JMSDate entryDate) {
        this.entryDate = entryDate;
    }

    /**
     * Parses the stored string with Joda's ISODateTimeFormat.dateTime() in UTC on each call.
     * Returns null when the value is unset, and throws IllegalArgumentException when the string
     * does not match that format.
     */
    public DateTime getLastMobileUpdateDate() {
        if (lastMobileUpdateDate == null) {
            return null;
        }
        return ISODateTimeFormat.dateTime().withZone(DateTimeZone.UTC).parseDateTime(lastMobileUpdateDate);
    }

    public Cost getBalance() {
        return balance;
    }

    public JMSDate getValidFrom() {
        return validFrom;
    }

    public JMSDate getValidTo() {
        return validTo;
    }

    public String getDbId() {
        return dbId;
    }

    public Long getPresenceAreaJanusId() {
        return presenceAreaJanusId;
    }

    public String getPresenceAreaName() {
        return presenceAreaName;
    }

    public String getPresenceAreaShortName() {
        return presenceAreaShortName;
    }

    public String getPresenceParkingInstallationCode() {
        return presenceParkingInstallationCode;
    }

    public Boolean isPresenceElseWhere() {
        return presenceElseWhere;
    }

    /**
     * Every field starts null except presenceElseWhere, which starts false; build() copies them
     * all as they are, without checks.
     */
    public static class Builder {
        private String dbId;
        private SeasonalState state;
        private DateTime localEntryDateTime;
        private JMSDate entryDate;
        private String lastMobileUpdateDate;
        private Cost balance;
        private JMSDate validFrom;
        private JMSDate validTo;

        private Long presenceAreaJanusId;
        private String presenceAreaName;
        private String presenceAreaShortName;
        private String presenceParkingInstallationCode;
        /**
         * Primitive, so the built SeasonalStatus always gets a non-null Boolean.
         */
        private boolean presenceElseWhere;

        public Builder setDbId(String id) {
            this.dbId = id;
            return this;
        }

        public Builder setBalance(Cost balance) {
            this.balance = balance;
            return this;
        }

        public Builder setValidFrom(JMSDate validFrom) {
            this.validFrom = validFrom;
            return this;
        }

        public Builder setValidTo(JMSDate validTo) {
            this.validTo = validTo;
            return this;
        }

        public Builder setState(SeasonalState state) {
            this.state = state;
            return this;
        }

        public Builder setLocalEntryDateTime(DateTime localEntryDateTime) {
            this.localEntryDateTime = localEntryDateTime;
            return this;
        }

        public Builder setEntryDate(JMSDate entryDate) {
            this.entryDate = entryDate;
            return this;
        }

        public Builder setLastMobileUpdateDate(String lastMobileUpdateDate) {
            this.lastMobileUpdateDate = lastMobileUpdateDate;
            return this;
        }

        public Builder setPresenceAreaJanusId(@Nullable Long value) {
            this.presenceAreaJanusId = value;
            return this;
        }

        public Builder setPresenceAreaName(@Nullable String value) {
            this.presenceAreaName = value;
            return this;
        }

        public Builder setPresenceAreaShortName(@Nullable String value) {
            this.presenceAreaShortName = value;
            return this;
        }

        public Builder setPresenceParkingInstallationCode(@Nullable String value) {
            this.presenceParkingInstallationCode = value;
            return this;
        }

        public Builder setPresenceElseWhere(boolean value) {
            this.presenceElseWhere = value;
            return this;
        }

        public SeasonalStatus build() {
            return new SeasonalStatus(this);
        }
    }
}
