/*
 * Links an area and an identifier string to a Parking and can carry optional raw bytes. It is made
 * through the final nested Builder. After build, parking and binaryData can still be replaced
 * through their setters, while area and identifier stay fixed.
 */
package com.sellalin.jmsenduserapp.model.business.seasonal;

import android.support.annotation.Nullable;

import com.sellalin.jmsenduserapp.model.business.parking.Parking;

public class AccessIdentifier {
  private String area;
  private String identifier;
  private Parking parking;
  /**
   * May be null; the array is stored and returned by reference, so a caller who writes into it
   * changes this object's data.
   */
  @Nullable private byte[] binaryData;

  public String getArea() {
    return area;
  }

  public String getIdentifier() {
    return identifier;
  }

  public Parking getParking() {
    return parking;
  }

  public void setParking(Parking parking) {
    this.parking = parking;
  }

  public void setBinaryData(@Nullable byte[] binaryData) {
    this.binaryData = binaryData;
  }

  @Nullable public byte[] getBinaryData() {
    return binaryData;
  }

  private AccessIdentifier(Builder builder) {
    area = builder.area;
    identifier = builder.identifier;
    parking = builder.parking;
    binaryData = builder.binaryData;
  }

  public static final class Builder {
    private String area;
    private String identifier;
    private Parking parking;
    @Nullable private byte[] binaryData;

    public Builder() {
    }

    public Builder area(String val) {
      area = val;
      return this;
    }

    public Builder identifier(String val) {
      identifier = val;
      return this;
    }

    public Builder parking(Parking val) {
      parking = val;
      return this;
    }

    /**
     * Accepts null, which leaves the identifier without binary data.
     */
    public Builder binaryData(byte[] val) {
      binaryData = val;
      return this;
    }

    public AccessIdentifier build() {
      return new AccessIdentifier(this);
    }
  }
}
