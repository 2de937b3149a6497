package com.sellalin.jmsenduserapp.model.business.seasonal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The contract type of a seasonal, with the name and description the server gives it. A null
 * type is allowed (the mappers set it only when known).
 */
public class SeasonalType implements Parcelable {

    /**
     * Same constants as SeasonalTypeDTO.Type and DBSeasonal.Type; the mappers translate by name.
     */
    public enum Type {
        /**
         * The constants' order is part of the parcel format, because ordinals are written.
         * Reordering or removing constants changes what an existing parcel reads back as.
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

    private Type type;
    private String description;
    private String name;

    private SeasonalType(Builder builder) {
        type = builder.type;
        description = builder.description;
        name = builder.name;
    }

    public Type getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    //region Parcelable

    private SeasonalType(Parcel in) {
        // Same order as writeToParcel; a null type travels as -1.
        int typeOrdinal = in.readInt();
        // An ordinal outside the constants' range throws ArrayIndexOutOfBoundsException.
        type = typeOrdinal == -1 ? null : Type.values()[typeOrdinal];
        description = in.readString();
        name = in.readString();
    }

    public static final Creator<SeasonalType> CREATOR = new Creator<SeasonalType>() {
        @Override
        public SeasonalType createFromParcel(Parcel in) {
            return new SeasonalType(in);
        }

        @Override
        public SeasonalType[] newArray(int size) {
            return new SeasonalType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // -1 stands for null, because ordinals start at 0.
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeString(description);
        dest.writeString(name);
    }

    //endregion

    //region Builder

    public static class Builder {

        private Type type;
        private String description;
        private String name;

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * Checks nothing: any field left unset is null.
         */
        public SeasonalType build() {
            return new SeasonalType(this);
        }
    }

    //endregion
}
