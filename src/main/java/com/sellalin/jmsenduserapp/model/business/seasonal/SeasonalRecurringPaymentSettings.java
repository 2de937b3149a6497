/*
 * Holds recurring-payment settings whose fields are fixed at construction; only the card details
 * can change afterwards. Instances come from the nested Builder, which copies each field into the
 * private constructor without validation, or are rebuilt from a Parcel when Android passes them
 * between components. writeToParcel and the Parcel constructor must stay in lock-step: both use
 * the same field order, encode booleans as one byte, and send enums by name so that null can
 * travel as a null string. The scheduled date is kept as the raw string it was built with and is
 * parsed only when asked for.
 */
package com.sellalin.jmsenduserapp.model.business.seasonal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.sellalin.jmsenduserapp.model.business.CreditCard;
import com.sellalin.jmsenduserapp.model.business.PayPalDetails;
import com.sellalin.jmsenduserapp.model.business.Payment;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;

@SuppressWarnings({"WeakerAccess", "unused"})
public class SeasonalRecurringPaymentSettings implements Parcelable {

    // Sent through a Parcel by name(), so renaming a constant makes valueOf fail on any parcel
    // written with the old name.
    public enum Status {
        ACTIVE,
        PENDING,
        ERROR
    }

    // Android calls this to recreate instances; it hands off to the Parcel constructor, so the
    // reading order is defined there.
    public static final Parcelable.Creator<SeasonalRecurringPaymentSettings> CREATOR = new Parcelable.Creator<SeasonalRecurringPaymentSettings>() {
        @Override
        public SeasonalRecurringPaymentSettings createFromParcel(Parcel source) {
            return new SeasonalRecurringPaymentSettings(source);
        }

        @Override
        public SeasonalRecurringPaymentSettings[] newArray(int size) {
            return new SeasonalRecurringPaymentSettings[size];
        }
    };

    private String dbId;
    private boolean enabled;
    private boolean notificationsEnabled;

    // Kept as the raw ISO string; getNextScheduledPaymentDate parses it again on each call.
    @Nullable
    private String nextScheduledPaymentDate;

    @Nullable
    private Payment.PaymentMethod paymentMethod;

    @Nullable
    private CreditCard cardDetails;

    @Nullable
    private PayPalDetails payPalDetails;

    @Nullable
    private Status status;

    private SeasonalRecurringPaymentSettings(Builder builder) {
        this.dbId = builder.dbId;
        this.enabled = builder.enabled;
        this.notificationsEnabled = builder.notificationsEnabled;
        this.nextScheduledPaymentDate = builder.nextScheduledPaymentDate;
        this.paymentMethod = builder.paymentMethod;
        this.cardDetails = builder.cardDetails;
        this.payPalDetails = builder.payPalDetails;
        this.status = builder.status;
    }

    // Reads fields in exactly the order writeToParcel writes them; a Parcel carries no field
    // names, so swapping two reads would assign wrong values or misread the rest of the stream.
    public SeasonalRecurringPaymentSettings(Parcel in) {
        // A byte of 0 reads as false and any other value as true.
        this.enabled = in.readByte() != 0;
        this.nextScheduledPaymentDate = in.readString();
        // The CreditCard class loader is passed so the nested Parcelable can be instantiated.
        this.cardDetails = in.readParcelable(CreditCard.class.getClassLoader());
        this.notificationsEnabled = in.readByte() != 0;
        String paymentMethodValue = in.readString();
        // A null string restores a null method; otherwise valueOf rebuilds the constant and throws
        // IllegalArgumentException if the name is not one of its constants.
        this.paymentMethod = paymentMethodValue == null ? null : Payment.PaymentMethod.valueOf(paymentMethodValue);
        String statusValue = in.readString();
        this.status = statusValue != null ? Status.valueOf(statusValue) : null;
        this.payPalDetails = in.readParcelable(PayPalDetails.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as 1 or 0 bytes to match the != 0 test on read.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.nextScheduledPaymentDate);
        dest.writeParcelable(this.cardDetails, flags);
        dest.writeByte(this.notificationsEnabled ? (byte) 1 : (byte) 0);
        // Enums are written as name() or null, which the null checks in the constructor rely on.
        dest.writeString(this.paymentMethod == null ? null : this.paymentMethod.name());
        dest.writeString(this.status != null ? this.status.name() : null);
        dest.writeParcelable(this.payPalDetails, flags);
    }

    public String getDbId() {
        return dbId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    @Nullable
    public String getNextScheduledPaymentDateString() {
        return nextScheduledPaymentDate;
    }

    // Parses with Joda's ISODateTimeFormat.dateTime() pattern (yyyy-MM-dd'T'HH:mm:ss.SSSZZ) and
    // returns the instant in UTC. Returns null when no date was set, and throws
    // IllegalArgumentException for a string not in that form. Nothing is cached.
    @Nullable
    public DateTime getNextScheduledPaymentDate() {
        if (nextScheduledPaymentDate == null) {
            return null;
        }
        return ISODateTimeFormat.dateTime().withZone(DateTimeZone.UTC).parseDateTime(nextScheduledPaymentDate);
    }

    @Nullable
    public Payment.PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    @Nullable
    public CreditCard getCardDetails() {
        return cardDetails;
    }

    // The only setter on the settings; it lets the card details be replaced, or cleared with null.
    public void setCardDetails(@Nullable CreditCard cardDetails) {
        this.cardDetails = cardDetails;
    }

    @Nullable
    public PayPalDetails getPayPalDetails() {
        return payPalDetails;
    }

    @Nullable
    public Status getStatus() {
        return status;
    }

    // Fields start at false or null, and build() copies them as they are, so any value not set
    // stays at that default.
    public static class Builder {

        private String dbId;
        private boolean enabled;
        private boolean notificationsEnabled;
        private String nextScheduledPaymentDate;
        private Payment.PaymentMethod paymentMethod;
        private Status status;
        private CreditCard cardDetails;
        private PayPalDetails payPalDetails;

        public Builder setDbId(String dbId) {
            this.dbId = dbId;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setNotificationsEnabled(boolean notificationsEnabled) {
            this.notificationsEnabled = notificationsEnabled;
            return this;
        }

        public Builder setNextScheduledPaymentDate(String nextScheduledPaymentDate) {
            this.nextScheduledPaymentDate = nextScheduledPaymentDate;
            return this;
        }

        public Builder setPaymentMethod(Payment.PaymentMethod paymentMethod) {
            this.paymentMethod = paymentMethod;
            return this;
        }

        public Builder setCardDetails(@Nullable CreditCard cardDetails) {
            this.cardDetails = cardDetails;
            return this;
        }

        public Builder setPayPalDetails(@Nullable PayPalDetails payPalDetails) {
            this.payPalDetails = payPalDetails;
            return this;
        }

        public Builder setStatus(@Nullable Status status) {
            this.status = status;
            return this;
        }

        public SeasonalRecurringPaymentSettings build() {
            return new SeasonalRecurringPaymentSettings(this);
        }

    }
}
