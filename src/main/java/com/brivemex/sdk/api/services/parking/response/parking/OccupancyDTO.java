/*
 * Holds an actual count and a limit count as boxed Integers. Either may be null, so check it
 * before unboxing.
 */
package com.brivemex.sdk.api.services.parking.response.parking;

public class OccupancyDTO {

    private Integer actualValue;

    private Integer limitValue;

    public Integer getActualValue() {
        return actualValue;
    }

    public Integer getLimitValue() {
        return limitValue;
    }
}
