/*
 * Models a discount voucher for a parking, built through Builder, ordered by start of validity and
 * identified by jwId. compare and compareTo apply the same rule, so a Voucher can serve as its own
 * Comparator or be sorted naturally. The fake provider assembles a sample voucher from random ids
 * and localized strings. That voucher is printed, shown as a QR code, valid from two days ago
 * until one to five days ahead, and created one day before its start.
 */
package com.sellalin.jmsenduserapp.model.business;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sellalin.jmsenduserapp.R;
import com.google.gson.annotations.SerializedName;
import com.brivemex.common.utils.JWLocalizer;

import java.util.Comparator;
import java.util.Random;
import java.util.UUID;

import org.joda.time.DateTime;

import timber.log.Timber;

public class Voucher implements Comparator<Voucher>, Comparable<Voucher> {

  /**
   * 86,400,000 milliseconds; as an int, five days (432,000,000) still fits below
   * Integer.MAX_VALUE.
   */
  public static final int A_DAY_IN_MILLIS = 24 * 60 * 60 * 1000;
  private String jwId;
  private String jwParkingId;
  private String parkingName;
  private DateTime endValidity;
  private DateTime startValidity;
  private Status status;
  private String discountDescription;
  private Long discountIdentifier;
  private String codeImageUrl;
  private MediaType mediaType;
  private String voucherCode;
  private DateTime updatedAt;
  private DateTime createdAt;

  /**
   * Copies the builder fields as given; none are checked, so any of them may be null.
   */
  private Voucher(final Builder builder) {
    this.jwId = builder.jwId;
    this.jwParkingId = builder.jwParkingId;
    this.parkingName = builder.parkingName;
    this.endValidity = builder.endValidity;
    this.startValidity = builder.startValidity;
    this.status = builder.status;
    this.discountDescription = builder.discountDescription;
    this.discountIdentifier = builder.discountIdentifier;
    this.codeImageUrl = builder.codeImageUrl;
    this.mediaType = builder.mediaType;
    this.voucherCode = builder.voucherCode;
    this.updatedAt = builder.updatedAt;
    this.createdAt = builder.createdAt;
  }

  public String getJwId() {
    return jwId;
  }

  public String getJwParkingId() {
    return jwParkingId;
  }

  public DateTime getEndValidity() {
    return endValidity;
  }

  public DateTime getStartValidity() {
    return startValidity;
  }

  public Status getStatus() {
    return status;
  }

  public String getDiscountDescription() {
    return discountDescription;
  }

  public Long getDiscountIdentifier() {
    return discountIdentifier;
  }

  public String getCodeImageUrl() {
    return codeImageUrl;
  }

  public MediaType getMediaType() {
    return mediaType;
  }

  public String getParkingName() {
    return parkingName;
  }

  public String getVoucherCode() {
    return voucherCode;
  }

  public DateTime getUpdatedAt() {
    return updatedAt;
  }

  public DateTime getCreatedAt() {
    return createdAt;
  }

  /**
   * Orders by start of validity, earlier first; if either start is null it logs and returns -1,
   * which places lhs before rhs.
   */
  @Override
  public int compare(final Voucher lhs, final Voucher rhs) {
    int result = -1;
    final DateTime dateLhs = lhs.getStartValidity();
    final DateTime dateRhs = rhs.getStartValidity();

    if (dateLhs == null) {
      Timber.e("compare: dateLhs is null when should be != null");
    } else if (dateRhs == null) {
      Timber.e("compare: dateRhs is null when should be != null");
    } else {
      result = dateLhs.compareTo(dateRhs);
    }
    return result;
  }

  /**
   * Same rule as compare, with this voucher as the left side.
   */
  @Override
  public int compareTo(@NonNull final Voucher another) {
    int result = -1;
    final DateTime dateLhs = this.getStartValidity();
    final DateTime dateRhs = another.getStartValidity();

    if (dateLhs == null) {
      Timber.e("compareTo: dateLhs is null when should be != null");
    } else if (dateRhs == null) {
      Timber.e("compareTo: dateRhs is null when should be != null");
    } else {
      result = dateLhs.compareTo(dateRhs);
    }
    return result;
  }

  /**
   * Equality is by jwId only, and a null jwId on this voucher throws NullPointerException.
   * hashCode is derived from jwId, so equal vouchers hash alike in sets and maps.
   */
  @Override
  public boolean equals(Object other) {
    if (!(other instanceof Voucher)) {
      return false;
    } else {
      return ((Voucher) other).getJwId().equals(this.getJwId());
    }
  }

  /**
   * A null jwId hashes to 0, so such vouchers hash alike.
   */
  @Override
  public int hashCode() {
    return jwId == null ? 0 : jwId.hashCode();
  }

  public enum MediaType {
    /**
     * SerializedName fixes the JSON text Gson maps to each constant.
     */
    @SerializedName("QR_CODE")
    QR_CODE
  }

  public enum Status {
    @SerializedName("USED")
    USED,
    @SerializedName("PRINTED")
    PRINTED,
    @SerializedName("EXPIRED")
    EXPIRED
  }

  /**
   * Collects fields for one Voucher; build may be called repeatedly, each call making a new
   * Voucher from the current values.
   */
  public static class Builder {

    private String jwId;
    private String jwParkingId;
    private String parkingName;
    private DateTime endValidity;
    private DateTime startValidity;
    private Status status;
    private String discountDescription;
    private Long discountIdentifier;
    private String codeImageUrl;
    private MediaType mediaType;
    private String voucherCode;
    private DateTime updatedAt;
    private DateTime createdAt;

    public Builder setJwId(final String jwId) {
      this.jwId = jwId;
      return this;
    }

    public Builder setJwParkingId(final String jwParkingId) {
      this.jwParkingId = jwParkingId;
      return this;
    }

    public Builder setParkingName(final String parkingName) {
      this.parkingName = parkingName;
      return this;
    }

    public Builder setEndValidity(final DateTime endValidity) {
      this.endValidity = endValidity;
      return this;
    }

    public Builder setStartValidity(final DateTime startValidity) {
      this.startValidity = startValidity;
      return this;
    }

    public Builder setStatus(final Status status) {
      this.status = status;
      return this;
    }

    public Builder setDiscountDescription(final String discountDescription) {
      this.discountDescription = discountDescription;
      return this;
    }

    public Builder setDiscountIdentifier(final Long discountIdentifier) {
      this.discountIdentifier = discountIdentifier;
      return this;
    }

    public Builder setCodeImageUrl(final String codeImageUrl) {
      this.codeImageUrl = codeImageUrl;
      return this;
    }

    public Builder setMediaType(final MediaType mediaType) {
      this.mediaType = mediaType;
      return this;
    }

    public Builder setVoucherCode(final String voucherCode) {
      this.voucherCode = voucherCode;
      return this;
    }

    public Builder setUpdatedAt(final DateTime updatedAt) {
      this.updatedAt = updatedAt;
      return this;
    }

    public Builder setCreatedAt(final DateTime createdAt) {
      this.createdAt = createdAt;
      return this;
    }

    public Voucher build() {
      return new Voucher(this);
    }
  }

  //region FAKE PROVIDER
  public static Voucher createFake(final Context context) {

    // Each call draws fresh random UUIDs for jwId and parking id and a random discount identifier;
    // the texts come from string resources through the given context.
    return new Builder()
        .setJwId(UUID.randomUUID().toString())
        .setParkingName(JWLocalizer.get(R.string.parking_fakeName, context))
        .setJwParkingId(UUID.randomUUID().toString())
        .setStartValidity(getFakeStartValidity())
        .setEndValidity(getFakeEndValidity())
        .setStatus(Status.PRINTED)
        .setCreatedAt(getFakeCreatedAt())
        .setUpdatedAt(getFakeCreatedAt())
        .setDiscountDescription(JWLocalizer.get(R.string.voucher_fakeDiscountDescription, context))
        .setDiscountIdentifier(new Random().nextLong())
        .setMediaType(MediaType.QR_CODE)
        .setVoucherCode(JWLocalizer.get(R.string.voucher_fakeVoucherCode, context))
        .build();
  }

  /**
   * Calls getFakeStartValidity again, reading the clock anew. createdAt and updatedAt are each one
   * day before a start computed a moment later, so they may differ from the voucher's start, and
   * from each other, by a few milliseconds.
   */
  private static DateTime getFakeCreatedAt() {
    return getFakeStartValidity().minusDays(1);
  }

  private static DateTime getFakeEndValidity() {
    final long nowTimestamp = System.currentTimeMillis();
    // nextInt(5) + 1 gives 1 to 5 days; for example 3 days adds 259,200,000 ms to now, computed in
    // int and then widened to long.
    final long endResult = nowTimestamp + ((new Random().nextInt(5) + 1) * A_DAY_IN_MILLIS);
    // The epoch-millisecond value goes through JMSDate, whose toJodaDateTime result is the
    // DateTime stored on the voucher.
    return new JMSDate(endResult, 0).toJodaDateTime();
  }

  private static DateTime getFakeStartValidity() {
    final long nowTimestamp = System.currentTimeMillis();
    // Two days back: now minus 172,800,000 ms, so the fake voucher is already valid when created.
    final long endResult = nowTimestamp - (2 * A_DAY_IN_MILLIS);
    return new JMSDate(endResult, 0).toJodaDateTime();
  }
  //endregion
}
