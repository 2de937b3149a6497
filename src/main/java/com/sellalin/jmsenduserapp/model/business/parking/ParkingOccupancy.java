/*
 * Holds a current count and a limit copied from an OccupancyDTO, and derives from them the
 * fraction of the limit that is still free.
 */
package com.sellalin.jmsenduserapp.model.business.parking;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sellalin.jmsenduserapp.model.business.OccupancyPercentageCalculationException;
import com.brivemex.sdk.api.services.parking.response.parking.OccupancyDTO;

public class ParkingOccupancy {

    @Nullable
    private Integer actualValue;
    @Nullable
    private Integer limitValue;

    public ParkingOccupancy(@NonNull OccupancyDTO occupancyDTO){
        this.actualValue=occupancyDTO.getActualValue();
        this.limitValue= occupancyDTO.getLimitValue();
    }

    @Nullable
    public Integer getActualValue() {
        return actualValue;
    }

    @Nullable
    public Integer getLimitValue() {
        return limitValue;
    }

    /**
     * Returns the free share of the limit, not the occupied share: limit 200 and actual 150 give
     * 50/200 = 0.25. It throws for a missing value, a zero limit, or an actual value above the
     * limit.
     */
    public float getPercentage() throws OccupancyPercentageCalculationException {
        if(actualValue==null)
            throw new OccupancyPercentageCalculationException("Percentage cannot be calculate with null actualValue.");
        if(limitValue==null)
            throw new OccupancyPercentageCalculationException("Percentage cannot be calculate with null limitValue.");
        if(limitValue==0)
            throw new OccupancyPercentageCalculationException("Percentage cannot be calculate with limitValue == 0.");

        // Computed as a float so the division below is not integer division, which would truncate
        // 0.25 to 0.
        float freeSpaceValue = limitValue - actualValue;
        if(freeSpaceValue<0f)
            throw new OccupancyPercentageCalculationException("Percentage cannot be negative.");

       return freeSpaceValue/limitValue;
    }

}
