/*
 * Carries one recurring seasonal record: a contract number, an id, payment settings, optional
 * alternative cards, a renewal cost and a type. It can be passed between Android components as a
 * Parcelable. Instances come either from the Builder or from a Parcel through CREATOR, which calls
 * the Parcel constructor. writeToParcel and that constructor must handle the six fields in the
 * same order, because a Parcel is read back in sequence with no field names. Equality and hashing
 * use only the id.
 */
package com.sellalin.jmsenduserapp.model.business.seasonal;

import android.os.Parcel;
import android.os.Parcelable;

import com.sellalin.jmsenduserapp.model.business.Cost;
import com.sellalin.jmsenduserapp.model.business.CreditCard;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

public class RecurringSeasonal implements Parcelable {

  private String contractNumber;
  private String id;
  private SeasonalRecurringPaymentSettings recurringPaymentSettings;
  @Nullable private List<CreditCard> alternativeCards;
  @Nullable private Cost renewalCost;
  private SeasonalType type;

  /**
   * Android uses this to rebuild instances from a Parcel and to allocate typed arrays, so it must
   * be a public static field named CREATOR.
   */
  public static final Creator CREATOR = new Creator<RecurringSeasonal>() {
    @Override public RecurringSeasonal createFromParcel(Parcel source) {
      return new RecurringSeasonal(source);
    }

    @Override public RecurringSeasonal[] newArray(int size) {
      return new RecurringSeasonal[size];
    }
  };

  private RecurringSeasonal(RecurringSeasonal.Builder builder) {
    alternativeCards = builder.alternativeCards;
    contractNumber = builder.contractNumber;
    id = builder.id;
    recurringPaymentSettings = builder.recurringPaymentSettings;
    renewalCost = builder.renewalCost;
    type = builder.type;
  }

  @Nullable public List<CreditCard> getAlternativeCards() {
    return alternativeCards;
  }

  public String getContractNumber() {
    return contractNumber;
  }

  public String getId() {
    return id;
  }

  public SeasonalRecurringPaymentSettings getRecurringPaymentSettings() {
    return recurringPaymentSettings;
  }

  @Nullable public Cost getRenewalCost() {
    return renewalCost;
  }

  @Nullable public SeasonalType getType() {
    return type;
  }

  /**
   * Two instances with the same id are equal even if every other field differs, and two with null
   * ids are also equal, since Objects.equals treats two nulls as equal.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (!(obj instanceof RecurringSeasonal)){
      return false;
    }

    RecurringSeasonal seasonalPayment = (RecurringSeasonal) obj;
    return Objects.equals(getId(), seasonalPayment.getId());
  }

  @Override
  public int hashCode() {
    // Hashes only the id, so equal objects, which always share an id, always get equal hash codes.
    return Objects.hash(getId());
  }

  @Override
  public int describeContents() {
    // Zero means the flattened data carries no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes in this order: alternativeCards, contractNumber, id, recurringPaymentSettings,
    // renewalCost, type. The Parcel constructor reads in the same order, so reordering only one
    // side assigns values to the wrong fields.
    dest.writeList(alternativeCards);
    dest.writeString(contractNumber);
    dest.writeString(id);
    // writeParcelable records the concrete class name, so readParcelable can recreate the object
    // with the class loader given when reading; a null value is written as a marker and read back
    // as null.
    dest.writeParcelable(recurringPaymentSettings, flags);
    dest.writeParcelable(renewalCost, flags);
    dest.writeParcelable(type, flags);
  }

  public RecurringSeasonal(Parcel in) {
    // readList fills an existing list rather than returning one, so a fresh list is made first; as
    // a result this field is non-null after unparceling, though it may be null when built through
    // the Builder.
    alternativeCards = new ArrayList<>();
    // CreditCard entries need a loader that can resolve that class, so its own loader is passed.
    in.readList(alternativeCards, CreditCard.class.getClassLoader());
    contractNumber = in.readString();
    id = in.readString();
    recurringPaymentSettings = in.readParcelable(SeasonalRecurringPaymentSettings.class.getClassLoader());
    renewalCost = in.readParcelable(Cost.class.getClassLoader());
    type = in.readParcelable(SeasonalType.class.getClassLoader());
  }

  public static class Builder {
    private List<CreditCard> alternativeCards;
    private String contractNumber;
    private String id;
    private SeasonalRecurringPaymentSettings recurringPaymentSettings;
    private Cost renewalCost;
    private SeasonalType type;

    public Builder setAlternativeCards(List<CreditCard> alternativeCards) {
      this.alternativeCards = alternativeCards;
      return this;
    }

    public Builder setContractNumber(String contractNumber) {
      this.contractNumber = contractNumber;
      return this;
    }

    public Builder setId(String id) {
      this.id = id;
      return this;
    }

    public Builder setRecurringPaymentSettings(SeasonalRecurringPaymentSettings recurringPaymentSettings) {
      this.recurringPaymentSettings = recurringPaymentSettings;
      return this;
    }

    public Builder setRenewalCost(Cost renewalCost) {
      this.renewalCost = renewalCost;
      return this;
    }

    public Builder setType(SeasonalType type) {
      this.type = type;
      return this;
    }

    /**
     * Fields that were not set stay null, and nothing is validated before construction.
     */
    public RecurringSeasonal build() {
      return new RecurringSeasonal(this);
    }
  }
}
