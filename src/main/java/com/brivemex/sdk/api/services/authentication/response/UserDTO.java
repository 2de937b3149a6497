/*
 * Holds a user profile as delivered inside login results: identity fields, contact and address
 * data, social identities and UI settings. Most getters return the payload values as they are. A
 * few getters derive a value or supply a default. The nested types mirror the nested JSON objects.
 */
package com.brivemex.sdk.api.services.authentication.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
public class UserDTO {

    private String type;
    private String userId;
    private String id;
    private String username;

    private String email;
    private List<String> otherEmails;
    private String phoneNumber;
    private boolean emailVerified;
    /**
     * Null if the payload lacks it, and otherwise one of the lowercase wire values disabled,
     * pending or enabled.
     */
    private PhoneNumberStatus phoneNumberStatus;

    private String address;
    private String city;
    private String zipCode;
    private String country;
    private String role;

    private String currency;
    private String pinCode;

    private String firstName;
    private String lastName;
    private List<Identity> identities;

    private boolean hasPassword;
    private String picture;
    private String language;

    private String primaryLicensePlate;
    private List<String> otherLicensePlates;

    private Settings settings;

    public String getPrimaryLicensePlate() {
        // The primary plate is kept apart from otherLicensePlates, and either one may be null.
        return primaryLicensePlate;
    }

    public List<String> getOtherLicensePlates() {
        return otherLicensePlates;
    }

    /**
     * Uses the same wire names as SNProvider, but is a separate type for incoming identities.
     */
    public enum SNProviderDTO {
        @SerializedName("facebook")
        FACEBOOK,
        @SerializedName("twitter")
        TWITTER,
        @SerializedName("linkedin")
        LINKEDIN
    }

    public enum PhoneNumberStatus {
        @SerializedName("disabled")
        DISABLED,
        @SerializedName("pending")
        PENDING,
        @SerializedName("enabled")
        ENABLED
    }

    /**
     * One linked social account, and its picture is exposed through getPictureUrl.
     */
    public class Identity implements Serializable {
        private String userId;
        private SNProviderDTO provider;
        private String picture;
        private String lastLogin;

        public String getPictureUrl() {
            return picture;
        }

        public String getUserId() {
            return userId;
        }

        public SNProviderDTO getProvider() {
            return provider;
        }

        public String getLastLogin() {
            return lastLogin;
        }
    }

    /**
     * These private types are reachable only through the Settings getters.
     */
    private class UICustomization {
        private App app;
        private String logo;
    }

    private class App {
        private String primaryColor;
        private String secondaryColor;
        /**
         * The JSON key is default, which is a Java keyword, so the field needs a different name.
         */
        @SerializedName("default")
        private boolean isDefault;
    }

    /**
     * Wraps the optional UI customization and flattens it. Each getter walks the null chain
     * instead of exposing the private types.
     */
    public class Settings {
        private UICustomization uiCustomization;

        public String getSecondaryColor() {
            return (uiCustomization != null &&
                    uiCustomization.app != null ?
                    uiCustomization.app.secondaryColor : null);
        }

        public String getPrimaryColor() {
            return (
                    uiCustomization != null && uiCustomization.app != null ? uiCustomization.app.primaryColor : null);
        }

        public boolean isDefault() {
            // Returns true when there is no customization block or no app block, so a missing
            // block counts as default. It returns false only when the app block is present and its
            // default value is false.
            return (uiCustomization == null || uiCustomization.app == null || uiCustomization.app.isDefault);
        }

        public String getLogo() {
            return uiCustomization != null ? uiCustomization.logo : null;
        }
    }

    /**
     * Returns the language field under a locale-named getter.
     */
    public String getLocale() {
        return language;
    }

    /**
     * Falls back to id when userId is null. A payload with only id "u1" yields "u1", and when both
     * are present userId wins.
     */
    public String getUserId() {
        return (userId == null ? id : userId);
    }

    public String getEmail() {
        return email;
    }

    public List<String> getOtherEmails() {
        return otherEmails;
    }

    public String getUsername() {
        return username;
    }

    /**
     * False when the payload lacks this field.
     */
    public boolean isEmailVerified() {
        return emailVerified;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public PhoneNumberStatus getPhoneNumberStatus() {
        return phoneNumberStatus;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getCountry() {
        return country;
    }

    public String getRole() {
        return role;
    }

    public String getType() {
        return type;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public List<Identity> getIdentities() {
        return identities;
    }

    /**
     * Like emailVerified, this is false when the payload lacks the field.
     */
    public boolean hasPassword() {
        return hasPassword;
    }

    public String getPicture() {
        return picture;
    }

    public Settings getSettings() {
        return settings;
    }
}
