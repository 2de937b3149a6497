/*
 * Optional ticket drop settings held by ParkingDTO. Both values are boxed and marked Nullable, so
 * a missing key leaves null rather than false or 0.
 */
package com.brivemex.sdk.api.services.parking.response.parking;

import android.support.annotation.Nullable;

public class TicketManagementDTO {

    @Nullable
    private Boolean dropEnabled;

    @Nullable
    private Integer dropMaxNumber;

    @Nullable
    public Boolean getDropEnabled() {
        return dropEnabled;
    }

    @Nullable
    public Integer getDropMaxNumber() {
        return dropMaxNumber;
    }
}
