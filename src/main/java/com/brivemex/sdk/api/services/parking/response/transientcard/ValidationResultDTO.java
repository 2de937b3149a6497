package com.brivemex.sdk.api.services.parking.response.transientcard;

/**
 * Enum of the possible Validation results of the JMS
 */
public enum ValidationResultDTO {
    /**
     * The order of these constants matters only if code compares ordinals. Gson maps them by name.
     */
    VALID,//  ticket has been validated.
    GENERIC_ERROR,//    internal error.
    UNREADABLE,//   the ticket is not supported (damaged, manufacturer ...).
    CHECKSUM_FAILED,//  unsupported ticket type.
    UNKNOWN_CARD,// ticket cannot be validated at this time.
    NO_MONEY,//wallet amount is zero. Valid only for wallet tickets
    NOT_ENOUGH_MONEY,//  amount due to process this payment exceeds the remaining balance (applies only to wallet cards).
    ANTIPASSBACK_VIOLATION,//    ticket has been recently used.
    ALLOWED_PERIOD_VIOLATION,//  ticket cannot be used at this time.
    STATION_IS_OUT_OF_SERVICE,// station out of service.
    TICKET_NOT_TAKEN,//  no ticket present in barrier station and the required validation can be performed only if a ticket has been issued.
    BLACKLISTED_TICKET,// barcode ticket cannot be validated at this time by the server.
    TICKET_ALREADY_USED,//   ticket is not active or already disposed.
    PAYMENT_CANCELLED,//  ticket is not paid.
    CARD_JAM,//  ticket stuck in the card reader.
    SEASONAL_CARD_NOT_YET_VALID,//   seasonal ticket is not valid yet.
    TICKETS_NOT_PERMITTED,//  ticket is not allowed to enter in this area.
    CARDS_NOT_PERMITTED,//    only ticket are allowed to be used in this area.
    AREA_IS_FULL,
    POOL_GROUP_IS_FULL,
    TARIFF_CALCULATION_ERROR,// internal tariff calculation error.
    CARD_EXPIRED,//  seasonal ticket has expired.
    TICKET_NOT_PAID,// ticket is not paid.
    TOO_EARLY_BOOKED_ENTRANCE,// booked entrance too early.
    LPR_ERROR,// LPR configuration error
    CREDIT_CARD_REJECTED,// credit card payment transaction was rejected.
    NOT_TRANSIT,// transit feature disabled.
    DIFFERENCE_TO_PAY,// the ticket has enough money on it to pay, but is wrong.
    WRONG_SITE_CODE,// the client site provided is not the same as the site_code of the card.
    TICKET_PAID_BUT_NOT_EXITED_IN_TIME,// the ticket is paid, but a strict grace period has been exceeded.
    /**
     * NULL is an ordinary constant named NULL, not Java null. An unknown name from the server
     * would instead give a null field.
     */
    NULL,
    TICKET_ISSUED,//    for non "entrance and exit" antennas, the card has never been presented.
    TICKET_EXITED_IN_FREE_TIME,// valid only for bike sharing, in this case the validation reply doesn't follow any financial process (each CreditCard required transactions will be cancelled) and rent will be freeandunpaidat the end of rental session.
    DAY_LIMIT_REACHED,// for a rent where the daily price has been reached multi-payment history time delta before the next multi-payment is allowed.
    ACCESS_DENIED,//    valid only for rentable devices, this code indicates that the rent request cannot be performed due to a validation (device with associated warehouse only.
    ACCESS_BAND_VIOLATION,// valid only for devices, this code indicates that in this period of the day (past or not yet available) the service cannot be rent, for rentable device with associated warehouse only.
    CARD_DISABLED,//  ticket is invalidated.
    FIXED_PATH_NOT_RESPECTED,// the ticket was not used on the correct entry/exit area.
    WRONG_PLATE,//    the car license plate is not associated to the used ticket.
    OTHER_SITE_PRESENCE,//    ticket was used at another parking area
    SUBSCRIPTION_TO_RENEW,//  the ticket subscription has expired, it is possible to renew it by paying the amount reported in the field to be paid
    UNAUTHORIZED_TRANSIT,//   hours blocking.
    MOVING_BACK,
    ENTRY_EXHAUSTED,// for subscription transit usage when entries are exhausted, it is possible to skip exhausted entries by paying the amount reported in the field to be paid.
    /**
     * Adding a constant here lets new server values parse by name.
     */
    OVERAGE_DUE    //  for subscription transit usage when there are exhausted entries, skipped using overageDue; now is time to pay.
}
