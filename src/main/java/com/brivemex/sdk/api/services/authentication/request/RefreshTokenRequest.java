/*
 * Body for the refresh call, and it carries only the refresh token string.
 */
package com.brivemex.sdk.api.services.authentication.request;

public class RefreshTokenRequest {

    private String refreshToken;

    public RefreshTokenRequest(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
