/*
 * Copies a user profile from the SDK's UserDTO into a Serializable model that can then be read and
 * partly edited through setters. The constructor copies scalar fields directly and converts the
 * phone number status with fromUserTDOPhoneNumberStatus. It also wraps each DTO identity in an
 * inner Identity, which converts the provider to this app's SNProvider. userId, role, type,
 * pinCode, hasPassword and picture have getters only, so they can change only by building a new
 * User from another DTO.
 */
package com.sellalin.jmsenduserapp.model.user;

import com.google.gson.annotations.SerializedName;
import com.brivemex.sdk.api.services.authentication.response.UserDTO;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Represents a facade of UserDTO from the Janus World SDK
 */
public class User implements Serializable {

    private String userId;
    private String email;
    private List<String> otherEmails;
    private String licensePlate;
    private List<String> otherLicensePlates;
    private String username;
    private boolean emailVerified;
    private String phoneNumber;
    private String firstName;
    private String lastName;
    private String address;
    private String city;
    private String zipCode;
    private String country;
    private String type;
    private String role;
    private String pinCode;
    private PhoneNumberStatus phoneNumberStatus;
    /**
     * Created empty here so that the constructor can append to it.
     */
    private List<Identity> identities = new LinkedList<>();
    private boolean hasPassword;
    private String picture;
    private String language;
    private String currency;

    public enum PhoneNumberStatus {
        @SerializedName("disabled")DISABLED,
        @SerializedName("pending")PENDING,
        @SerializedName("enabled")ENABLED
    }

    /**
     * Needs a non-null DTO. Every field is filled from it once; after that, values change only
     * through the setters.
     */
    public User(final UserDTO userTDO) {
        userId = userTDO.getUserId();
        email = userTDO.getEmail();
        // Stores the list reference exactly as the DTO returns it, with no copy made here;
        // otherLicensePlates is handled the same way.
        otherEmails = userTDO.getOtherEmails();
        licensePlate = userTDO.getPrimaryLicensePlate();
        otherLicensePlates = userTDO.getOtherLicensePlates();
        firstName = userTDO.getFirstName();
        lastName = userTDO.getLastName();
        username = userTDO.getUsername();
        emailVerified = userTDO.isEmailVerified();
        phoneNumber = userTDO.getPhoneNumber();
        // A null status from the DTO makes the switch in the helper throw NullPointerException.
        phoneNumberStatus = fromUserTDOPhoneNumberStatus(userTDO.getPhoneNumberStatus());
        role = userTDO.getRole();
        type = userTDO.getType();
        pinCode = userTDO.getPinCode();
        address = userTDO.getAddress();
        city = userTDO.getCity();
        zipCode = userTDO.getZipCode();
        hasPassword = userTDO.hasPassword();
        picture = userTDO.getPicture();
        country = userTDO.getCountry();
        // Each DTO identity becomes one Identity, in the same order. A null identities list from
        // the DTO throws NullPointerException here.
        for (UserDTO.Identity i : userTDO.getIdentities()) {
            identities.add(new Identity(i));
        }
        // The DTO locale is kept in the language field, which getLocale and setLocale read and
        // write.
        language = userTDO.getLocale();
        currency = userTDO.getCurrency();
    }

    /**
     * Converts UserTDO.PhoneNumberStatus to PhoneNumberStatus
     *
     * @return phone number status
     */
    private PhoneNumberStatus fromUserTDOPhoneNumberStatus(final UserDTO.PhoneNumberStatus userTDOPNS) {
        // Stays null when the DTO status matches none of the three cases.
        PhoneNumberStatus phoneNumberStatus = null;

        switch (userTDOPNS) {
            case ENABLED:
                phoneNumberStatus = PhoneNumberStatus.ENABLED;
                break;
            case PENDING:
                phoneNumberStatus = PhoneNumberStatus.PENDING;
                break;
            case DISABLED:
                phoneNumberStatus = PhoneNumberStatus.DISABLED;
                break;
        }

        return phoneNumberStatus;
    }

    public String getLocale() {
        return language;
    }

    /**
     * Overwrites the value copied from the DTO locale; the format is not checked here.
     */
    public void setLocale(String locale) {
        this.language = locale;
    }

    public String getUserId() {
        return userId;
    }

    public List<String> getOtherEmails() {
        return otherEmails;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(final boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public PhoneNumberStatus getPhoneNumberStatus() {
        return phoneNumberStatus;
    }

    public void setPhoneNumberStatus(final PhoneNumberStatus phoneNumberStatus) {
        this.phoneNumberStatus = phoneNumberStatus;
    }

    public void setOtherEmails(List<String> otherEmails) {
        this.otherEmails = otherEmails;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public void setOtherLicensePlates(List<String> otherLicensePlates) {
        this.otherLicensePlates = otherLicensePlates;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public List<String> getOtherLicensePlates() {
        return otherLicensePlates;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(final String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(final String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(final String country)
    {
        this.country = country;
    }

    public String getRole() {
        return role;
    }

    public String getType() {
        return type;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Never null, because the list is set at declaration and has no setter. Changes made to the
     * returned list change this User.
     */
    public List<Identity> getIdentities() {
        return identities;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(final String currency) {
        this.currency = currency;
    }

    public boolean hasPassword() {
        return hasPassword;
    }

    public String getPicture() {
        return picture;
    }

    /**
     * Identity is a non-static inner class, so each instance holds a hidden reference to its
     * enclosing User. Serializing an Identity therefore also serializes that User.
     */
    public class Identity implements Serializable  {
        private String userId;
        private SNProvider provider;
        private String picture;
        private String lastLogin;

        public Identity(final UserDTO.Identity userTDOIdentity) {
            userId = userTDOIdentity.getUserId();

            // A null provider throws NullPointerException. A value outside the three cases leaves
            // provider null.
            switch (userTDOIdentity.getProvider()) {
                case FACEBOOK:
                    provider = SNProvider.FACEBOOK;
                    break;
                case TWITTER:
                    provider = SNProvider.TWITTER;
                    break;
                case LINKEDIN:
                    provider = SNProvider.LINKEDIN;
                    break;
            }

            // The DTO's picture URL is stored in the picture field, which getPictureUrl returns.
            picture = userTDOIdentity.getPictureUrl();
            lastLogin = userTDOIdentity.getLastLogin();
        }

        public String getPictureUrl() {
            return picture;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public SNProvider getProvider() {
            return provider;
        }

        public void setProvider(SNProvider provider) {
            this.provider = provider;
        }

        /**
         * Returns the last login in unix time or -1 if null
         */
        public long getLastLoginUnixTime() {
            // new DateTime(Object) parses the string as an ISO-8601 instant, so the result is in
            // epoch milliseconds, not seconds. For example, a string one second after the epoch in
            // UTC gives 1000. A string that cannot be parsed throws IllegalArgumentException.
            return lastLogin != null ? new DateTime(lastLogin).getMillis() : -1;
        }
    }
}
