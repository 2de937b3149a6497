/*
 * Wraps a list of email and parking pairs under the field name companyMails.
 */
package com.brivemex.sdk.api.services.parking.request;

import java.util.List;

public class ImportSeasonalRequest {
    private List<ImportSeasonalElementRequest> companyMails;

    public ImportSeasonalRequest(List<ImportSeasonalElementRequest> emails) {
        // The list reference is kept as given, so null stays null.
        this.companyMails = emails;
    }
}
