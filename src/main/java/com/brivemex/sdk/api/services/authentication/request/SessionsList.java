/*
 * Body for closing sessions. The constructor copies the ids, so the caller's list can change
 * afterwards without affecting it.
 */
package com.brivemex.sdk.api.services.authentication.request;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class SessionsList {

    private List<String> sessionIds = new ArrayList<>();

    public SessionsList(List<String> sessionIds) {
        this.sessionIds.addAll(sessionIds);
    }
}
