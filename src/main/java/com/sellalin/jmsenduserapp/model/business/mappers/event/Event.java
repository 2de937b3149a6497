/*
 * Immutable description of an item with a title, contact details, display dates, an image, a
 * coordinate array, a list of Bundle offers and a list of Parking objects, assembled through the
 * nested Builder and passed between Android components as a Parcelable. writeToParcel writes
 * fourteen fields and the Parcel constructor reads them back in the same order. The two lists
 * travel through Parcel's generic value encoding, which rebuilds Bundle through its CREATOR and
 * Parking through Java serialization. Getters hand out the stored list and array objects
 * themselves.
 */
package com.sellalin.jmsenduserapp.model.business.mappers.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.sellalin.jmsenduserapp.model.business.parking.Parking;

import java.util.ArrayList;
import java.util.List;

public class Event  implements Parcelable {

            private String id;
            private String title;
            private List<Bundle> bundles;
            private String address;
            private String description;
            private String displayEndDate;
            private String displayStartDate;
            private String email;
            private String image;
            private String imageUrl;
            private String phoneNumber;
            private String webSite;
            private Double[] coordinates;
            private List<Parking> parkings;


            /**
             * Stores the builder's list and array references directly, so the Event shares them
             * with the builder and with whoever passed them in.
             */
            private Event(Builder builder) {
                this.id = builder.id;
                this.title = builder.title;
                this.bundles = builder.bundles;
                this.address = builder.address;
                this.description = builder.description;
                this.displayEndDate = builder.displayEndDate;
                this.displayStartDate = builder.displayStartDate;
                this.email = builder.email;
                this.image = builder.image;
                this.imageUrl = builder.imageUrl;
                this.phoneNumber = builder.phoneNumber;
                this.webSite = builder.webSite;
                this.coordinates = builder.coordinates;
                this.parkings = builder.parkings;

            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            /**
             * May be null when built without setBundles; after reading from a Parcel it is always
             * a list, possibly empty.
             */
            public List<Bundle> getBundles() {
                return bundles;
            }

            public String getAddress() {
                return address;
            }

            public String getDescription() {
                return description;
            }

            public String getDisplayEndDate() {
                return displayEndDate;
            }

            public String getDisplayStartDate() {
                return displayStartDate;
            }

            public String getEmail() {
                return email;
            }

            public String getImage() {
                return image;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getPhoneNumber() {
                return phoneNumber;
            }

            public String getWebSite() {
                return webSite;
            }

            /**
             * The array as given to the builder or read from the Parcel; nothing here checks its
             * length or what each position holds.
             */
            public Double[] getCoordinates() {
                return coordinates;
            }

            public List<Parking> getParkings() { return parkings; }

            // Reads the values in the same format writeToParcel writes them
            public Event(Parcel source) {
               this.id = source.readString();
               this.title = source.readString();
               // readList fills a fresh list in place, so bundles is never null after reading; the
               // class loader lets each element's Bundle class be found.
               this.bundles = new ArrayList<>();
               source.readList(this.bundles, Bundle.class.getClassLoader());
               this.address = source.readString();
               this.description = source.readString();
               this.displayEndDate = source.readString();
               this.displayStartDate = source.readString();
               this.email = source.readString();
               this.image = source.readString();
               this.imageUrl = source.readString();
               this.phoneNumber = source.readString();
               this.webSite = source.readString();
               // readArray returns Object[], which cannot be cast to Double[] as a whole, so the
               // elements are copied one by one. A null array written by writeArray comes back as
               // null and leaves coordinates null.
               Object[] coordinateValues = source.readArray(Double.class.getClassLoader());
               if (coordinateValues != null) {
                   this.coordinates = new Double[coordinateValues.length];
                   for (int i = 0; i < coordinateValues.length; i++){
                       this.coordinates[i] = (Double) coordinateValues[i];

                   }
               }
               // Parking is Serializable rather than Parcelable, so each element is deserialized;
               // its class loader is passed so that the class resolves.
               this.parkings = new ArrayList<>();
               source.readList(this.parkings, Parking.class.getClassLoader());

            }

            @Override
            public int describeContents() {
                // Zero: nothing written is a file descriptor.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {

                // The order here is the wire format: id, title, bundles, nine strings,
                // coordinates, then parkings, matching the Parcel constructor read for read.
                dest.writeString(this.id);
                dest.writeString(this.title);
                // writeList encodes each element with a type tag, so Bundle elements are written
                // as Parcelable and their CREATOR is used on the way back.
                dest.writeList(this.bundles);
                dest.writeString(this.address);
                dest.writeString(this.description);
                dest.writeString(this.displayEndDate);
                dest.writeString(this.displayStartDate);
                dest.writeString(this.email);
                dest.writeString(this.image);
                dest.writeString(this.imageUrl);
                dest.writeString(this.phoneNumber);
                dest.writeString(this.webSite);
                dest.writeArray(this.coordinates);
                dest.writeList(this.parkings);
            }

            /**
             * Required by the Parcelable contract; the framework finds it by name and calls
             * createFromParcel with a Parcel positioned at the start of an Event.
             */
            public static final Creator CREATOR = new Creator() {
                @Override
                public Event createFromParcel(Parcel source) {
                    return new Event(source);
                }

                @Override
                public Event[] newArray(int size) {
                    return new Event[size];
                }
            };

            /**
             * Fields default to null, so an Event built without a given setter call holds null for
             * that field, including both lists and the coordinate array.
             */
            public static class Builder {

                private String id;
                private String title;
                private List<Bundle> bundles;
                private String address;
                private String description;
                private String displayEndDate;
                private String displayStartDate;
                private String email;
                private String image;
                private String imageUrl;
                private String phoneNumber;
                private String webSite;
                private Double[] coordinates;
                private List<Parking> parkings;


                public Builder setId(String id) {
                    this.id = id;
                    return this;
                }

                public Builder setTitle(String title) {
                    this.title = title;
                    return this;
                }

                public Builder setBundles(List<Bundle> bundles) {
                    this.bundles = bundles;
                    return this;
                }

                public Builder setAddress(String address) {
                    this.address = address;
                    return this;
                }

                public Builder setDescription(String description) {
                    this.description = description;
                    return this;
                }

                public Builder setDisplayEndDate(String displayEndDate) {
                    this.displayEndDate = displayEndDate;
                    return this;
                }

                public Builder setDisplayStartDate(String displayStartDate) {
                    this.displayStartDate = displayStartDate;
                    return this;
                }

                public Builder setEmail(String email) {
                    this.email = email;
                    return this;
                }

                public Builder setImage(String image) {
                    this.image = image;
                    return this;
                }

                public Builder setImageUrl(String imageUrl) {
                    this.imageUrl = imageUrl;
                    return this;
                }

                public Builder setPhoneNumber(String phoneNumber) {
                    this.phoneNumber = phoneNumber;
                    return this;
                }

                public Builder setWebSite(String webSite) {
                    this.webSite = webSite;
                    return this;
                }

                public Builder setCoordinates(Double[] coordinates) {
                    this.coordinates = coordinates;
                    return this;
                }
                /**
                 * The list reference is kept as is; changing the list afterwards also changes what
                 * a built Event returns from getParkings.
                 */
                public Builder setParkings(List<Parking> parkings){
                    this.parkings = parkings;
                    return this;
                }

                /**
                 * Each call makes a new Event, but all of them share the list and array references
                 * this builder holds at that moment.
                 */
                public Event build() {return new Event(this);
                }
            }
        }
