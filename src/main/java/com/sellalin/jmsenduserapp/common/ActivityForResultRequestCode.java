/*
 * Enumerates the request codes for activity-for-result calls. Each constant carries a distinct
 * integer, 1001 to 1025 in declaration order, and getRequestCode returns that integer so a
 * returned result can be matched to the call that started it.
 */
package com.sellalin.jmsenduserapp.common;

/**
 * Activity for result request code that gives a unique value for all
 * activityForResult calls
 */
public enum ActivityForResultRequestCode
{
    /**
     * New constants must keep their codes unique, because a repeated value would make two requests
     * impossible to tell apart when their results come back.
     */
    REQUEST_PHONE_NUMBER_VERIFICATION(1001),
    PHONE_NUMBER_VERIFICATION(1002),
    RESEND_SMS(1003),
    EMAIL_VERIFICATION(1004),
    LOGIN_REQUEST(1005),
    LOGOUT_REQUEST(1006),
    SOCIAL_SIGNUP_REQUEST(1007),
    SETUP_PIN(1008),
    SEARCH_PLACE(1009),
    RESEND_EMAIL(1010),
    HOW_TO(1011),
    MOBILE_PAYMENT(1012),
    ADD_SECONDARY_EMAIL(1013),
    HOW_TO_FULL_DIGITAL_TICKETING(1014),
    HOW_TO_FULL_PASSES(1015),
    HOW_TO_FULL_AROUND_ME(1016),
    HOW_TO_FULL_SEASONAL(1017),
    HOW_TO_FULL_STATISTICS(1018),
    HOW_TO_FULL_VOUCHERS(1019),
    HOW_TO_FULL_PREBOOKING(1020),
    FETCH_ACTIVE_PASSES(1021),
    IMPORT_SEASONAL(1022),
    SCAN_PASS(1023),
    ADD_LICENSE_PLATE(1024),
    DELETE_ACCOUNT(1025);

    private int requestCode;

    ActivityForResultRequestCode(final int code)
    {
        this.requestCode = code;
    }

    public int getRequestCode()
    {
        return requestCode;
    }
}
