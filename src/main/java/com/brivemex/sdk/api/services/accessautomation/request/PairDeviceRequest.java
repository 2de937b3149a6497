package com.brivemex.sdk.api.services.accessautomation.request;

/**
 * Body for pairDevice, carrying only the user token.
 */
public class PairDeviceRequest {

    private String userToken;

    public PairDeviceRequest(String userToken) {
        this.userToken = userToken;
    }
}
