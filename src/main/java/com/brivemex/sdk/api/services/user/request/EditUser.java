/*
 * Request body for editing the user profile, assembled through a fluent Builder so callers set
 * only the fields they change. Each builder setter stores one value and returns the same builder.
 * build() copies all twelve values into a new EditUser through the private constructor. Unset
 * fields stay null, and whether they are omitted or sent as null depends on the serializer
 * configuration.
 */
package com.brivemex.sdk.api.services.user.request;

public class EditUser {
    private String username;
    private String name;
    private String surname;
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;
    private String address;
    private String city;
    private String zipCode;
    private String country;
    private String currency;
    private String language;

    /**
     * The constructor is private, so instances come only from Builder.build(). Fields are copied,
     * so later builder changes don't alter an EditUser already built.
     */
    private EditUser(Builder builder) {
        username = builder.username;
        name = builder.name;
        surname = builder.surname;
        oldPassword = builder.oldPassword;
        newPassword = builder.newPassword;
        confirmPassword = builder.confirmPassword;
        address = builder.address;
        city = builder.city;
        zipCode = builder.zipCode;
        country = builder.country;
        currency = builder.currency;
        language = builder.language;
    }


    /**
     * The builder can be reused: each build() call produces a new EditUser holding the builder's
     * current values.
     */
    public static final class Builder {
        private String username;
        private String name;
        private String surname;
        private String oldPassword;
        private String newPassword;
        private String confirmPassword;
        private String address;
        private String city;
        private String zipCode;
        private String country;
        private String currency;
        private String language;

        public Builder() {
        }


        public Builder username(String val) {
            username = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder language(String val) {
            language = val;
            return this;
        }

        public Builder surname(String val) {
            surname = val;
            return this;
        }

        public Builder oldPassword(String val) {
            oldPassword = val;
            return this;
        }

        public Builder newPassword(String val) {
            newPassword = val;
            return this;
        }

        public Builder confirmPassword(String val) {
            confirmPassword = val;
            return this;
        }

        public Builder address(String val) {
            address = val;
            return this;
        }

        public Builder city(String val) {
            city = val;
            return this;
        }

        public Builder zipCode(String val) {
            zipCode = val;
            return this;
        }

        public Builder country(String val) {
            country = val;
            return this;
        }

        /**
         * Performs no validation. For example, a builder with only name("X") set yields an
         * EditUser whose other eleven fields are null.
         */
        public EditUser build() {
            return new EditUser(this);
        }

        public Builder currency(String val) {
            currency = val;
            return this;
        }
    }
}
