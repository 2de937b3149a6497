/*
 * Current status of a ticket as held by TransientCardDTO: costs, state, validation result, and the
 * creation, entry, exit, payment and scheduled entry and exit dates. Each date is a string with a
 * matching int GMT field that defaults to 0 when absent, so 0 cannot be told apart from a missing
 * value. It also carries the minutes left to exit, raw binary data as a byte array and two
 * last-update date strings.
 */
package com.brivemex.sdk.api.services.parking.response.transientcard;

public class TicketStatusDTO {

    private String plate;
    /**
     * Cost fields are objects and stay null when not provided, unlike the int fields below.
     */
    private CostDTO toPay, amount, paid;
    private StateDTO status;
    private ValidationResultDTO validationResult;
    private String entryDate, exitDate, paymentDate;
    private String creationDate;
    private String scheduledEntryDate;
    private String scheduledExitDate;
    private int entryDateGmt;
    private int exitDateGmt;
    private int paymentDateGmt;
    private int scheduledEntryDateGmt;
    private int scheduledExitDateGmt;
    private int creationDateGmt;
    /**
     * Primitive int, so a missing value reads as 0 minutes.
     */
    private int timeToExitInMinutes;
    /**
     * Held directly as bytes, unlike SeasonalStatusDTO, which keeps dash-separated strings and
     * converts them in its getter.
     */
    private byte[] binaryData;
    private String lastMobileUpdateDate;
    private String lastJMSUpdateDate;

    public String getCreationDate() {
        return creationDate;
    }

    public int getTimeToExitInMinutes() {
        return timeToExitInMinutes;
    }

    public int getCreationDateGmt() {
        return creationDateGmt;
    }

    public String getScheduledEntryDate() {
        return scheduledEntryDate;
    }

    public int getScheduledEntryDateGmt() {
        return scheduledEntryDateGmt;
    }

    public String getScheduledExitDate() {
        return scheduledExitDate;
    }

    public int getScheduledExitDateGmt() {
        return scheduledExitDateGmt;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public int getEntryDateGmt() {
        return entryDateGmt;
    }

    public String getExitDate() {
        return exitDate;
    }

    public int getExitDateGmt() {
        return exitDateGmt;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public int getPaymentDateGmt() {
        return paymentDateGmt;
    }

    public CostDTO getToPay() {
        return toPay;
    }

    public CostDTO getAmount() {
        return amount;
    }

    public CostDTO getPaid() {
        return paid;
    }

    public StateDTO getStatus() {
        return status;
    }

    public String getPlate() {
        return plate;
    }

    public ValidationResultDTO getValidationResult() {
        return validationResult;
    }

    /**
     * Returns the stored array itself, so a caller that edits it changes this object's data.
     */
    public byte[] getBinaryData() {
        return binaryData;
    }

    public String getLastMobileUpdateDate() {
        return lastMobileUpdateDate;
    }

    public String getLastJMSUpdateDate() {
        return lastJMSUpdateDate;
    }
}
