/*
 * Extends a seasonal contract with the list of alternative cards read from the alternativeCards
 * key, which is null when absent and reuses CreditCardDTO for each card.
 */
package com.brivemex.sdk.api.services.parking.response.seasonal;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.brivemex.sdk.api.services.parking.response.payment.CreditCardDTO;

import java.util.List;

public class RecurringSubscriptionDTO extends SeasonalDTO {

    @Nullable
    @SerializedName("alternativeCards")
    public List<CreditCardDTO> alternativeCards;

    @Nullable
    public List<CreditCardDTO> getAlternativeCards() {
        return alternativeCards;
    }
}
