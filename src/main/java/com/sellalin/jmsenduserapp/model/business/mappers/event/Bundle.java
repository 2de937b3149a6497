/*
 * Immutable value holding an id, a title, an integer unit price, and start and end date strings
 * that each have an integer offset; it is built through the nested Builder and passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * seven fields in the same order and with the same types, because a Parcel carries no field names.
 * CREATOR is how the framework rebuilds instances.
 */
package com.sellalin.jmsenduserapp.model.business.mappers.event;

import android.os.Parcel;
import android.os.Parcelable;

public class Bundle implements Parcelable {


        private String id;
        private String endDate;
        private int endDateOffset;
        private String startDate;
        private int startDateOffset;
        private String title;
        private int unitPrice;

        /**
         * Only reachable through Builder.build; it copies each builder field, so later builder
         * calls do not affect a Bundle already built.
         */
        private Bundle(Builder builder) {
            this.id = builder.id;
            this.endDate = builder.endDate;
            this.endDateOffset = builder.endDateOffset;
            this.startDate = builder.startDate;
            this.startDateOffset = builder.startDateOffset;
            this.title = builder.title;
            this.unitPrice = builder.unitPrice;
        }

        public String getId() {
            return id;
        }

        public String getEndDate() {
            return endDate;
        }

        public int getEndDateOffset() {
            return endDateOffset;
        }

        public String getStartDate() {
            return startDate;
        }

        public int getStartDateOffset() {
            return startDateOffset;
        }

        public String getTitle() {
            return title;
        }

        public int getUnitPrice() {
            return unitPrice;
        }


        /**
         * Reads id, end date, end offset, start date, start offset, title and price, mirroring
         * writeToParcel; a new field must be added at the same position in both.
         */
        public Bundle(Parcel source) {
            this.id = source.readString();
            this.endDate = source.readString();
            this.endDateOffset = source.readInt();
            this.startDate = source.readString();
            this.startDateOffset = source.readInt();
            this.title = source.readString();
            this.unitPrice = source.readInt();

        }

        @Override
        public int describeContents() {
            // Zero because no field is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

            dest.writeString(this.id);
            dest.writeString(this.endDate);
            dest.writeInt(this.endDateOffset);
            dest.writeString(this.startDate);
            dest.writeInt(this.startDateOffset);
            dest.writeString(this.title);
            dest.writeInt(this.unitPrice);
        }

        /**
         * The framework finds this field by name to rebuild Bundle objects, for example when Event
         * reads its bundle list from a Parcel.
         */
        public static final Creator CREATOR = new Creator() {
            @Override
            public Bundle createFromParcel(Parcel source) {
                return new Bundle(source);
            }

            @Override
            public Bundle[] newArray(int size) {
                return new Bundle[size];
            }
        };

        /**
         * Every field starts at null or zero, so anything not set before build stays null or 0 in
         * the Bundle. build can be called more than once, and each call gives a new Bundle.
         */
        public static class Builder {
            private String id;
            private String endDate;
            private int endDateOffset;
            private String startDate;
            private int startDateOffset;
            private String title;
            private int unitPrice;

            public Builder setId(String id) {
                this.id = id;
                return this;
            }

            public Builder setEndDate(String endDate) {
                this.endDate = endDate;
                return this;
            }

            public Builder setEndDateOffset(int endDateOffset) {
                this.endDateOffset = endDateOffset;
                return this;
            }

            public Builder setStartDate(String startDate) {
                this.startDate = startDate;
                return this;
            }

            public Builder setStartDateOffset(int startDateOffset) {
                this.startDateOffset = startDateOffset;
                return this;
            }

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setUnitPrice(int unitPrice) {
                this.unitPrice = unitPrice;
                return this;
            }

            public Bundle build() {
                return new Bundle(this);
            }
        }


}
