/*
 * Builds the localized text for one ticket history entry (a TicketDetail) so data binding can show
 * its date and a sentence describing the event. getEventLabel chooses a message from the entry's
 * status and consults the validation result twice: a DIFFERENCE_TO_PAY result can take over the
 * message, and getReasonForValidationResult supplies reason text for some statuses. Plain PAID
 * entries may get the parent ticket's remaining time to exit appended. The parent TransientCard is
 * only read, for its type and its status. Every getter recomputes its string on each call and
 * nothing is cached.
 */
package com.sellalin.jmsenduserapp.ticket.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.Nullable;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.model.business.Cost;
import com.sellalin.jmsenduserapp.model.business.transientcard.DetailStatus;
import com.sellalin.jmsenduserapp.model.business.transientcard.TicketDetail;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.model.business.transientcard.ValidationResult;
import com.sellalin.jmsenduserapp.utils.DateFormatterUtil;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.utils.JWLocalizer;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;

public class TicketHistoryItemViewModel extends BaseObservable {

    /**
     * Used for every string lookup and for date formatting.
     */
    private final Context context;

    /**
     * Card the entry belongs to; read only for its type (ISSUED wording) and its status's time to
     * exit (PAID suffix).
     */
    private final TransientCard ticket;

    /**
     * The single history entry shown; it supplies date, status, amount paid, amount to pay and
     * validation result.
     */
    private final TicketDetail ticketDetail;

    /**
     * Only stores the references; all text is produced lazily by the getters.
     */
    public TicketHistoryItemViewModel(@NotNull Context context, @NotNull TicketDetail ticketDetail, @NotNull TransientCard ticket) {
        this.ticketDetail = ticketDetail;
        this.context = context;
        this.ticket = ticket;
    }

    /**
     * The entry must carry a date, because getDate() is dereferenced without a check before
     * conversion to a Joda DateTime.
     */
    @Bindable
    public String getDateLabel() {
        DateTime dateTime = ticketDetail.getDate().toJodaDateTime();
        return DateFormatterUtil.INSTANCE.getDateFormattedWithLocale(context, R.string.generic_format_dateTime, dateTime, null);
    }

    /**
     * Returns the unknown text when the status is null; any status without a case below leaves
     * msgToShow null, so the method then returns null.
     */
    @Bindable
    public String getEventLabel() {
        DetailStatus status = ticketDetail.getStatus();
        // Computed for every status, but only VALIDATED, NOT_ENTERED and NOT_EXITED use it; null
        // means "no reason", and those branches then fall back to their plain message.
        String reason = getReasonForValidationResult();
        String msgToShow = null;
        if (status != null) {
            // Fetched for all statuses but read only in the PAID branch.
            Cost pricePaid = ticketDetail.getAmount();
            switch (status) {
                case ISSUED: {
                    // Bookings and ordinary tickets get different creation wording for the same
                    // ISSUED status.
                    if (ticket.getType() == TransientCard.Type.BOOKING) {
                        msgToShow = JWLocalizer.get(R.string.ticket_details_history_bookingCreated, context);
                    } else {
                        msgToShow = JWLocalizer.get(R.string.ticket_details_history_ticketCreated, context);
                    }

                    break;
                }
                case DELETED: {
                    msgToShow = JWLocalizer.get(R.string.ticket_details_history_deleted, context);
                    break;
                }
                case EDITED: {
                    msgToShow = JWLocalizer.get(R.string.ticket_details_history_edited, context);
                    break;
                }
                case DISPOSED_BY_APP: {
                    msgToShow = JWLocalizer.get(R.string.ticket_details_history_disposedByApp, context);
                    break;
                }
                case ENTERED: {
                    msgToShow = JWLocalizer.get(R.string.ticket_details_history_successfullyEntered, context);
                    break;
                }
                case EXITED: {
                    msgToShow = JWLocalizer.get(R.string.ticket_details_history_successfullyExited, context);
                    break;
                }
                case PAID: {
                    // A DIFFERENCE_TO_PAY result takes precedence: both amounts are shown through
                    // getDifferenceToPayLabel and no time-to-exit suffix is appended.
                    if (ticketDetail.getValidationResult() == ValidationResult.DIFFERENCE_TO_PAY) {
                        msgToShow = getDifferenceToPayLabel();
                    } else {
                        // The price is inserted only when both the amount and its currency are
                        // present; for example, a value of 2.5 with a currency goes through
                        // JMSUtils.formatPrice and its text fills the paidWithPrice placeholder,
                        // while a missing currency selects paidWithoutPrice.
                        if (pricePaid != null && pricePaid.getCurrency() != null) {
                            String priceToShow = JMSUtils.formatPrice(pricePaid.getValue(), pricePaid.getCurrency()).toString();
                            msgToShow = JWLocalizer.get(R.string.ticket_details_history_paidWithPrice, context, priceToShow);
                        } else {
                            msgToShow = JWLocalizer.get(R.string.ticket_details_history_paidWithoutPrice, context);
                        }
                        // Applied to both the priced and unpriced paid messages, but never to the
                        // difference-to-pay text.
                        msgToShow = appendTimeToExit(msgToShow);
                    }

                    break;
                }
                case VALIDATED: {
                    // A VALID result still yields non-null reason text, so such entries use
                    // validated_withReason rather than the plain validated message.
                    if (ticketDetail.getValidationResult() == ValidationResult.DIFFERENCE_TO_PAY) {
                        msgToShow = getDifferenceToPayLabel();
                    } else {
                        if (reason != null) {
                            msgToShow = JWLocalizer.get(R.string.ticket_details_history_validated_withReason, context, reason);
                        } else {
                            msgToShow = JWLocalizer.get(R.string.ticket_details_history_validated, context);
                        }
                    }
                    break;
                }
                // Unlike its neighbours, this branch has no DIFFERENCE_TO_PAY check, so that
                // result reaches the user as reason text inside notEntered_withReason.
                case NOT_ENTERED: {
                    if (reason != null) {
                        msgToShow = JWLocalizer.get(R.string.ticket_details_history_notEntered_withReason, context, reason);
                    } else {
                        msgToShow = JWLocalizer.get(R.string.ticket_details_history_notEntered, context);
                    }
                    break;
                }
                case NOT_EXITED: {
                    // Same precedence as PAID and VALIDATED: a DIFFERENCE_TO_PAY result replaces
                    // the not-exited wording entirely.
                    if (ticketDetail.getValidationResult() == ValidationResult.DIFFERENCE_TO_PAY) {
                        msgToShow = getDifferenceToPayLabel();
                    } else {
                        if (reason != null) {
                            msgToShow = JWLocalizer.get(R.string.ticket_details_history_notExited_withReason, context, reason);
                        } else {
                            msgToShow = JWLocalizer.get(R.string.ticket_details_history_notExited, context);
                        }
                    }
                    break;
                }
                // Forced entries and exits ignore both reason and amount.
                case FORCEDLY_ENTERED: {
                    msgToShow = JWLocalizer.get(R.string.ticket_details_history_forcedlyEntered, context);

                    break;
                }
                case FORCEDLY_EXITED: {
                    msgToShow = JWLocalizer.get(R.string.ticket_details_history_forcedlyExited, context);
                    break;
                }
            }
        } else {
            // A null status is the only path to the unknown text.
            msgToShow = JWLocalizer.get(R.string.ticket_details_history_unknown, context);
        }
        return msgToShow;
    }

    /**
     * Needs four values present: the paid amount, the amount to pay, and each one's currency. If
     * any check fails it falls back to the text without prices. The paid amount is the first
     * format argument and the amount to pay the second, each formatted with its own currency.
     */
    private String getDifferenceToPayLabel() {
        Cost pricePaid = ticketDetail.getAmount();
        Cost oldPriceToPay = ticketDetail.getToPay();
        String msgToShow;
        if (pricePaid != null && pricePaid.getCurrency() != null && oldPriceToPay != null && oldPriceToPay.getCurrency() != null) {
            String pricePaidToShow = JMSUtils.formatPrice(pricePaid.getValue(), pricePaid.getCurrency()).toString();
            String oldPriceToPayToShow = JMSUtils.formatPrice(oldPriceToPay.getValue(), oldPriceToPay.getCurrency()).toString();
            msgToShow = JWLocalizer.get(R.string.ticket_details_history_differenceToPayWithPrice, context, pricePaidToShow, oldPriceToPayToShow);
        } else {
            msgToShow = JWLocalizer.get(R.string.ticket_details_history_differenceToPayWithoutPrice, context);
        }
        return msgToShow;
    }

    /**
     * Appends the parent ticket's time-to-exit text, separated by one space, whenever the minute
     * count is non-zero; for example, 15 gives the message followed by " " and timeToExit
     * formatted with 15, while 0 returns the message unchanged. getTicketStatus() is dereferenced
     * without a check, so the ticket must have a status.
     */
    private String appendTimeToExit(String msgToShow) {
        if (ticket.getTicketStatus().getTimeToExitInMinutes() != 0) {
            msgToShow += " " + JWLocalizer.get(R.string.ticket_details_history_timeToExit, context, ticket.getTicketStatus().getTimeToExitInMinutes());

        }
        return msgToShow;
    }

    /**
     * Maps the entry's validation result to its localized reason, one string resource per
     * constant, each case returning directly so none fall through. A null result, or a constant
     * without a case, gives null.
     */
    @Nullable
    private String getReasonForValidationResult() {
        ValidationResult reason = ticketDetail.getValidationResult();
        if (reason != null) {
            switch (reason) {
                case UNAUTHORIZED_TRANSIT: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_unauthorizedTransit, context);
                }
                // VALID also produces text, so a null reason never means a successful result, only
                // an absent or unmapped one.
                case VALID: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_valid, context);
                }
                case GENERIC_ERROR: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_genericError, context);
                }
                case UNREADABLE: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_unreadable, context);
                }
                case CHECKSUM_FAILED: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_checksumFailed, context);
                }
                case UNKNOWN_CARD: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_unknownCard, context);
                }
                case NO_MONEY: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_noMoney, context);
                }
                case NOT_ENOUGH_MONEY: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_notEnoughMoney, context);
                }
                case ANTIPASSBACK_VIOLATION: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_antipassbackViolation, context);
                }
                case NOT_TRANSIT: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_notTransit, context);
                }
                case ALLOWED_PERIOD_VIOLATION: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_allowedPeriodViolation, context);
                }
                case STATION_IS_OUT_OF_SERVICE: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_stationIsOutOfService, context);
                }
                case TICKET_NOT_TAKEN: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_ticketNotTaken, context);
                }
                case BLACKLISTED_TICKET: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_blacklistedTicket, context);
                }
                case TICKET_ALREADY_USED: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_ticketAlreadyUsed, context);
                }
                case PAYMENT_CANCELLED: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_paymentCancelled, context);
                }
                case CARD_JAM: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_cardJam, context);
                }
                case SEASONAL_CARD_NOT_YET_VALID: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_seasonalCardNotYetValid, context);
                }
                case TICKETS_NOT_PERMITTED: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_ticketsNotPermitted, context);
                }
                case CARDS_NOT_PERMITTED: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_cardsNotPermitted, context);
                }
                case AREA_IS_FULL: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_areaIsFull, context);
                }
                case POOL_GROUP_IS_FULL: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_poolGroupIsFull, context);
                }
                case TARIFF_CALCULATION_ERROR: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_tariffCalculationError, context);
                }
                case CARD_EXPIRED: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_cardExpired, context);
                }
                case TICKET_NOT_PAID: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_ticketNotPaid, context);
                }
                case TOO_EARLY_BOOKED_ENTRANCE: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_tooEarlyBookedEntrance, context);
                }
                case LPR_ERROR: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_lprError, context);
                }
                case CREDIT_CARD_REJECTED: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_creditCardRejected, context);
                }
                // As a reason this text is only shown for NOT_ENTERED entries, because VALIDATED
                // and NOT_EXITED handle DIFFERENCE_TO_PAY before they use the reason.
                case DIFFERENCE_TO_PAY: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_differenceToPay, context);
                }
                case WRONG_SITE_CODE: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_wrongSiteCode, context);
                }
                case TICKET_PAID_BUT_NOT_EXITED_IN_TIME: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_ticketPaidButNotExitedInTime, context);
                }
                case TICKET_ISSUED: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_ticketIssued, context);
                }
                case TICKET_EXITED_IN_FREE_TIME: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_ticketExitedInFreeTime, context);
                }
                case DAY_LIMIT_REACHED: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_dayLimitReached, context);
                }
                case ACCESS_DENIED: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_accessDenied, context);
                }
                case ACCESS_BAND_VIOLATION: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_accessBandViolation, context);
                }
                case CARD_DISABLED: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_cardDisabled, context);
                }
                case FIXED_PATH_NOT_RESPECTED: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_fixedPathNotRespected, context);
                }
                case WRONG_PLATE: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_wrongPlate, context);
                }
                case OTHER_SITE_PRESENCE: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_otherSitePresence, context);
                }
                case SUBSCRIPTION_TO_RENEW: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_subscriptionToRenew, context);
                }

                case MOVING_BACK: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_movingBack, context);
                }
                case ENTRY_EXHAUSTED: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_entryExhausted, context);
                }
                case OVERAGE_DUE: {
                    return JWLocalizer.get(R.string.ticket_details_history_validationResult_overageDue, context);
                }

            }
        }
        // Reached for a null validation result or any constant without a case above.
        return null;
    }

}
