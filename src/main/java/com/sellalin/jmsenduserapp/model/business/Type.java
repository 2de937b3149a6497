/*
 * Describes a product type as a value built once through Builder and passed between Android
 * components as a Parcelable. Equality and hashing use only jmsProductProfileId, so two instances
 * with the same id but different names or flags are equal and collide in sets and maps. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.sellalin.jmsenduserapp.model.business;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class Type implements Parcelable {

  /**
   * Android calls this to rebuild instances from a Parcel and to allocate arrays of them.
   */
  public static final Creator CREATOR = new Creator() {
    @Override
    public Type createFromParcel(Parcel in) {
      return new Type(in);
    }

    @Override
    public Type[] newArray(int size) {
      return new Type[size];
    }
  };
  private String description;
  private int jmsProductProfileId;
  private String name;
  private boolean needAuthorization;
  private boolean salable;
  private String type;

  private Type(final Builder builder) {
    this.description = builder.description;
    this.jmsProductProfileId = builder.jmsProductProfileId;
    this.name = builder.name;
    this.needAuthorization = builder.needAuthorization;
    this.salable = builder.salable;
    this.type = builder.type;
  }

  public String getDescription() {
    return this.description;
  }

  public int getJmsProductProfileId() {
    return this.jmsProductProfileId;
  }

  public String getName() {
    return this.name;
  }

  public boolean isNeedAuthorization() {
    return this.needAuthorization;
  }

  public boolean isSalable() {
    return this.salable;
  }

  public String getTypeString() {
    return this.type;
  }

  public static class Builder {

    private String description;
    private int jmsProductProfileId;
    private String name;
    private boolean needAuthorization;
    private boolean salable;
    private String type;

    public Builder setDescription(String description) {
      this.description = description;
      return this;
    }

    public Builder setJmsProductProfileId(int jmsProductProfileId) {
      this.jmsProductProfileId = jmsProductProfileId;
      return this;
    }

    public Builder setName(String name) {
      this.name = name;
      return this;
    }

    public Builder setNeedAuthorization(boolean needAuthorization) {
      this.needAuthorization = needAuthorization;
      return this;
    }

    public Builder setSalable(boolean salable) {
      this.salable = salable;
      return this;
    }

    public Builder setType(String type) {
      this.type = type;
      return this;
    }

    /**
     * Unset fields default to null, 0 or false; nothing is validated before the Type is made.
     */
    public Type build() {
      return new Type(this);
    }
  }

  @Override
  public boolean equals(Object o) {
    boolean result;

    if (this == o) {
      result = true;
    } else if (o instanceof Type) {

      Type other = (Type) o;

      // Compares only the profile id; the int is boxed for Objects.equals, which then compares the
      // values.
      result = Objects.equals(getJmsProductProfileId(), other.getJmsProductProfileId());
    } else {
      result = false;
    }

    return result;
  }

  @Override
  public int hashCode() {
    // Hashes the same single id used by equals, so equal instances always produce the same hash.
    return Objects.hash(new Object[]{getJmsProductProfileId()});
  }

  /**
   * Order is string, int, string, byte, byte, string, matching writeToParcel; reordering either
   * side shifts every later field.
   */
  public Type(Parcel in) {
    description = in.readString();
    jmsProductProfileId = in.readInt();
    name = in.readString();
    // Booleans travel as one byte each, 1 for true and 0 for false, and any non-zero byte reads
    // back as true.
    needAuthorization = in.readByte() != 0;
    salable = in.readByte() != 0;
    type = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(description);
    dest.writeInt(jmsProductProfileId);
    dest.writeString(name);
    dest.writeByte((byte) (needAuthorization ? 1 : 0));
    dest.writeByte((byte) (salable ? 1 : 0));
    dest.writeString(type);
  }
}
