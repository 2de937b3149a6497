/*
 * Outcome callbacks for converting a seasonal: success with the converted seasonal, failure, or
 * cancellation.
 */
package com.sellalin.jmsenduserapp.seasonal.listener;

import com.sellalin.jmsenduserapp.model.business.seasonal.Seasonal;

public interface SeasonalConversionListener {
    void onSeasonalConverted(Seasonal seasonal);
    void onErrorInConversion();
    void onSeasonalConvertCanceled();
}
