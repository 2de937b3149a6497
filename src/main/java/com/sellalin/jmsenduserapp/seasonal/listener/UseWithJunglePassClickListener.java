/*
 * A click callback on an action that receives the seasonal it applies to.
 */
package com.sellalin.jmsenduserapp.seasonal.listener;

import com.sellalin.jmsenduserapp.model.business.seasonal.Seasonal;

public interface UseWithJunglePassClickListener {
    void onClick(Seasonal seasonal);
}
