/*
 * Reports the result of importing seasonal contracts for one parking and email. It gives an ok or
 * error status and an optional message explaining the outcome. It also holds two lists of contract
 * identifiers, split into newly imported and already imported. Both enums keep a name string
 * beside their JSON mapping, but Gson reads only the annotations.
 */
package com.brivemex.sdk.api.services.parking.response.seasonal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImportSeasonalDTO {

    @SuppressWarnings("unused")
    public enum SeasonalStatus {

        @SerializedName("error") ERROR("error"),
        @SerializedName("ok") OK("ok");

        /**
         * Holds the lowercase form set by the constructor; it plays no part in JSON mapping, so
         * changing it never changes what parses.
         */
        private final String statusName;

        SeasonalStatus(final String errorName) {
            this.statusName = errorName;

        }

    }

    @SuppressWarnings("unused")
    public enum SeasonalMessage {

        /**
         * Each constant accepts two JSON spellings, e.g. "server-error" and "SERVER_ERROR" both
         * give SERVER_ERROR; Gson writes the hyphenated value when serializing, and the stored
         * name uses underscores, as in "server_error".
         */
        @SerializedName(value = "parking-not-reachable", alternate = "PARKING_NOT_REACHABLE")
        PARKING_NOT_REACHABLE("parking_not_reachable"),
        @SerializedName(value = "server-error", alternate = "SERVER_ERROR")
        SERVER_ERROR("server_error"),
        @SerializedName(value = "verify-email", alternate = "VERIFY_EMAIL")
        VERIFY_EMAIL("verify_email"),
        @SerializedName(value = "imported-by-another-user", alternate = "IMPORTED_BY_ANOTHER_USER")
        IMPORTED_BY_ANOTHER_USER("imported_by_another_user"),
        @SerializedName(value = "command-not-supported", alternate = "COMMAND_NOT_SUPPORTED")
        COMMAND_NOT_SUPPORTED("command_not_supported"),
        @SerializedName(value = "not-available", alternate = "NOT_AVAILABLE")
        NOT_AVAILABLE("not_available"),
        @SerializedName(value = "error-on-converting-contract", alternate = "ERROR_ON_CONVERTING_CONTRACT")
        ERROR_ON_CONVERTING_CONTRACT("error_on_converting_contract"),
        @SerializedName(value = "email-already-used", alternate = "EMAIL_ALREADY_USED")
        EMAIL_ALREADY_USED("email_already_used");

        private final String statusName;

        SeasonalMessage(final String errorName) {
            this.statusName = errorName;
        }
    }

    private String email;

    /**
     * The JSON key parking holds a plain id string here, not a parking object.
     */
    @SerializedName("parking")
    private String jwParkingId;

    private SeasonalStatus status;

    private SeasonalMessage message;

    private List<String> importedContracts;

    private List<String> alreadyImportedContracts;

    public String getEmail() {
        return email;
    }

    public String getJwParkingId() {
        return jwParkingId;
    }

    public SeasonalStatus getStatus() {
        return status;
    }

    public SeasonalMessage getMessage() {
        return message;
    }

    public List<String> getImportedContracts() {
        return importedContracts;
    }

    public List<String> getAlreadyImportedContracts() {
        return alreadyImportedContracts;
    }
}
