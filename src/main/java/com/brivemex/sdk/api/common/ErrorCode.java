/*
 * Lists the error codes the API can return, so Gson can turn the error code string in a JSON reply
 * into a constant. Gson matches on the @SerializedName value, not on the string given to the
 * constructor. The first group uses snake_case strings and is marked @Deprecated. The rest use
 * kebab-case. A JSON string that matches no annotation decodes to null under Gson's standard enum
 * handling, so callers must handle a null code.
 */
package com.brivemex.sdk.api.common;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public enum ErrorCode
{

    @SerializedName("user_does_not_exist")
    @Deprecated
    USER_DOES_NOT_EXIST("user_does_not_exist"),
    @SerializedName("user_already_exists")
    @Deprecated
    USER_ALREADY_EXISTS("user_already_exists"),
    @SerializedName("invalid_verification_codes")
    @Deprecated
    INVALID_VERIFICATION_CODES("invalid_verification_codes"),
    @SerializedName("invalid_verification_code")
    @Deprecated
    INVALID_VERIFICATION_CODE("invalid_verification_code"),
    @SerializedName("user_already_verified")
    @Deprecated
    USER_ALREADY_VERIFIED("user_already_verified"),
    @SerializedName("invalid_authentication")
    @Deprecated
    INVALID_AUTHENTICATION("invalid_authentication"),
    @SerializedName("invalid_credentials")
    @Deprecated
    INVALID_CREDENTIALS("invalid_credentials"),

    /**
     * From here on, the strings are kebab-case, and most constant names carry a JW_ prefix.
     */
    @SerializedName("refresh-token-not-found")
    JW_REFRESH_TOKEN_NOT_FOUND("refresh-token-not-found"),

    @SerializedName("expired-token")
    JW_EXPIRED_TOKEN("expired-token"),

    @SerializedName("token-not-found")
    JW_TOKEN_NOT_FOUND("token-not-found"),

    @SerializedName("malformed-token")
    JW_MALFORMED_TOKEN("malformed-token"),

    @SerializedName("invalid-token")
    JW_INVALID_TOKEN("invalid-token"),

    @SerializedName("invalid-refresh-token")
    JW_INVALID_REFRESH_TOKEN("invalid-refresh-token"),

    /**
     * JSON "user-already-exist" maps here; the constructor string ends in "exists" and plays no
     * part in decoding.
     */
    @SerializedName("user-already-exist")
    JW_USER_ALREADY_EXISTS("user-already-exists"),

    /**
     * The constructor string equals the one given to JW_INVALID_CREDENTIALS, but the two decode
     * separately because Gson keys on "jw-logout-failed".
     */
    @SerializedName("jw-logout-failed")
    JW_LOGOUT_FAILED("invalid-credentials"),

    @SerializedName("invalid-credentials")
    JW_INVALID_CREDENTIALS("invalid-credentials"),

    @SerializedName("not-existing-user")
    JW_NOT_EXISTING_USER("not-existing-user"),

    @SerializedName("policy-not-accepted")
    JW_POLICY_NOT_ACCEPTED("policy-not-accepted"),

    @SerializedName("provider-not-authorized")
    JW_PROVIDER_NOT_AUTHORIZED("provider-not-authorized"),

    @SerializedName("provider-not-managed")
    JW_PROVIDER_NOT_MANAGED("provider-not-managed"),

    @SerializedName("email-not-available")
    JW_EMAIL_NOT_AVAILABLE("email-not-available"),

    @SerializedName("jw-signout-failed")
    JW_SIGNOUT_FAILED("jw-signout-failed"),

    @SerializedName("phone-number-already-used")
    JW_PHONE_NUMBER_ALREADY_USED("phone-number-already-used"),

    @SerializedName("parking-not-reachable")
    JW_PARKING_NOT_REACHABLE("parking-not-reachable"),

    @SerializedName("not-supported")
    JW_NOT_SUPPORTED("not-supported"),

    @SerializedName("parking-not-found")
    JW_PARKING_NOT_FOUND("parking-not-found"),

    @SerializedName("invalid-email")
    JW_INVALID_EMAIL("invalid-email"),

    @SerializedName("booking-failed")
    JW_BOOKING_FAILED("booking-failed"),

    /**
     * The constructor string uses underscores while the serialized name uses hyphens; only the
     * hyphenated form is matched when decoding JSON.
     */
    @SerializedName("username-already-used")
    JW_USERNAME_ALREADY_USED("username_already_used"),

    /**
     * The same split applies as above: JSON must carry the hyphenated form to reach this constant.
     */
    @SerializedName("old-password-does-not-match")
    JW_OLD_PASSWORD_DOES_NOT_MATCH("old_password_does_not_match"),

    @SerializedName("invalid-parameters")
    JW_INVALID_PARAMETERS("invalid-parameters"),

    @SerializedName("invalid-language")
    JW_INVALID_LANGUAGE("invalid-language"),

    @SerializedName("email-already-verified")
    JW_EMAIL_ALREADY_VERIFIED("email-already-verified"),

    @SerializedName("validation-already-applied")
    JW_VALIDATION_ALREADY_APPLIED("validation-already-applied"),

    @SerializedName("transient-card-not-found")
    JW_TRANSIENT_CARD_NOT_FOUND("transient-card-not-found"),

    @SerializedName("already-paid-ticket")
    JW_APREADY_PAID_TICKET("already-paid-ticket"),

    @SerializedName("already-exited-ticket")
    JW_APREADY_EXITED_TICKET("already-exited-ticket"),

    @SerializedName("not-allowed")
    JW_NOT_ALLOWED("not-allowed"),

    @SerializedName("validation-group-not-defined")
    JW_VALIDATION_GROUP_NOT_DEFINED("validation-group-not-defined"),

    @SerializedName("invalid-device-id")
    JW_INVALID_DEVICE_ID("invalid-device-id"),

    @SerializedName("invalid-configuration-id")
    JW_INVALID_CONFIGURATION_ID("invalid-configuration-id"),

    @SerializedName("command-execution-failed")
    JW_COMMAND_EXECUTION_FAILED("command-execution-failed"),

    @SerializedName("transient-already-exist")
    JW_TRANSIENT_ALREADY_EXIST("transient-already-exist"),

    @SerializedName("confirm-password-does-not-match")
    JW_CONFIRM_PASSWORD_DOES_NOT_MATCH("confirm-password-does-not-match"),

    @SerializedName("invalid-password")
    JW_INVALID_PASSWORD("invalid-password"),

    @SerializedName("email-already-used")
    JW_EMAIL_ALREADY_USED("email-already-used"),

    @SerializedName("password-already-used")
    JW_PASSWORD_ALREADY_USED("password-already-used"),

    @SerializedName("invalid-seasonal-id")
    JW_INVALID_SEASONAL_ID("invalid-seasonal-id"),

    @SerializedName("ticket-already-disposed")
    JW_TICKET_ALREADY_DISPOSED("ticket-already-disposed"),

    /**
     * Constants from here lack the JW_ prefix, but they decode the same way, by the annotation.
     */
    @SerializedName("device-token-not-present-or-already-used")
    DEVICE_TOKEN_NOT_PRESENT_OR_ALREADY_USED("device-token-not-present-or-already-used"),

    @SerializedName("generic-service-error")
    GENERIC_ERROR("generic-service-error"),

    @SerializedName("active-ticket-exist")
    ACTIVE_TICKET_EXIST("active-ticket-exist"),

    @SerializedName("booking-tickets-exist")
    BOOKING_TICKETS_EXIST("booking-tickets-exist"),

    @SerializedName("recurring-subscription-exist")
    RECURRING_SUBSCRIPTION_EXIST("recurring-subscription-exist"),

    @SerializedName("booking-tickets-and-recurring-subscription-exist")
    BOOKING_TICKETS_AND_RECURRING_SUBSCRIPTION_EXIST("booking-tickets-and-recurring-subscription-exist");

    /**
     * Holds the constructor string; no getter exposes it, and Gson's enum decoding does not read
     * it.
     */
    private final String code;

    ErrorCode(String errorName) {
        this.code = errorName;
    }
}
