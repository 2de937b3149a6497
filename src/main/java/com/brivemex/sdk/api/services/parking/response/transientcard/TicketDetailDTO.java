/*
 * One detail record of a ticket: a plate, a date string with its int GMT value, the validation
 * result, the detail state, the operator user and three CostDTO amounts. TransientCardDTO keeps a
 * list of these as its ticket details.
 */
package com.brivemex.sdk.api.services.parking.response.transientcard;

public class TicketDetailDTO {

    private String plate;
    private String date;
    private int gmt;
    private ValidationResultDTO validationResult;
    private TicketDetailStateDTO status;
    private OperatorInfoDTO user;
    /**
     * Three separate amounts (to pay, paid and total amount), each of which stays null on its own
     * when not provided.
     */
    private CostDTO toPay, paid, amount;

    public String getPlate() {
        return plate;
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

    public ValidationResultDTO getValidationResult() {
        return validationResult;
    }

    public String getDate() {
        return date;
    }

    public int getGmt() {
        return gmt;
    }

    public TicketDetailStateDTO getStatus() {
        return status;
    }

    public OperatorInfoDTO getUser() {
        return user;
    }


}
