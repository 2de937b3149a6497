/*
 * Forwards each TrackerAction to JWTracker under its lower-case enum name. The shorter overloads
 * pass null for the missing parameters and previous trace.
 */
package com.sellalin.jmsenduserapp.traking;

import com.brivemex.common.tracking.JWTracker;
import com.brivemex.common.tracking.model.Trace;

import java.util.Map;

public class Tracker {

    public static Trace track(TrackerAction action, Map<Trace.DetailsKey, Object> parameters, Trace previousTrace) {
        return JWTracker.track(action.name().toLowerCase(), parameters, previousTrace);
    }

    public static Trace track(TrackerAction action, Map<Trace.DetailsKey, Object> parameters) {
        return track(action, parameters, null);
    }

    public static Trace track(TrackerAction action) {
        return track(action, null, null);
    }

}
