/*
 * Sessions of the user: the current one, plus the others grouped by platform. They are mapped from
 * the JSON keys current and other.
 */
package com.brivemex.sdk.api.services.authentication.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class UserSessionDTO {

    @SerializedName("current")
    private SessionDTO currentSession;

    @SerializedName("other")
    private List<OtherSessionsDTO> otherSessions;

    public SessionDTO getCurrentSession() {
        return currentSession;
    }

    public List<OtherSessionsDTO> getOtherSessions() {
        return otherSessions;
    }

    /**
     * The wire names are case-sensitive: Android, iOS, Browser and Unknown. Any other value
     * matches no constant.
     */
    public enum Platform {
        @SerializedName("Android")
        ANDROID,
        @SerializedName("iOS")
        IOS,
        @SerializedName("Browser")
        BROWSER,
        @SerializedName("Unknown")
        UNKNOWN
    }

    /**
     * One platform group and the sessions that belong to it.
     */
    public class OtherSessionsDTO {
        private Platform platform;
        private List<SessionDTO> sessions;

        public Platform getPlatform() {
            return platform;
        }

        public List<SessionDTO> getSessions() {
            return sessions;
        }
    }
}
