/*
 * Holds a stored access token with its absolute expiry in epoch milliseconds.
 * EROAuth2Manager.getSession creates one only for an unexpired token, and the constructor is
 * package-private.
 */
package com.bririno.socialnetworks.oauth2;

import java.io.Serializable;

public class OAuthSession implements Serializable {
    private String accessToken;
    private long expiresOnInMilliseconds;

    OAuthSession(String accessToken, long expiresOnInMilliseconds) {
        this.accessToken = accessToken;
        this.expiresOnInMilliseconds = expiresOnInMilliseconds;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresOnInMilliseconds() {
        return expiresOnInMilliseconds;
    }
}
