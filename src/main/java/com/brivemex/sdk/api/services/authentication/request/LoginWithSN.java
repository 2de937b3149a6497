/*
 * Request body for logging in through a social network provider. It carries the provider, its
 * token and its token secret, plus a scope.
 */
package com.brivemex.sdk.api.services.authentication.request;

import com.brivemex.sdk.api.JWSdkAPI;

@SuppressWarnings("unused")
public class LoginWithSN {

    private SNProvider provider;
    private String providerToken;
    private String providerTokenSecret;
    /**
     * This value is read once, when the object is created, so the SDK configuration must be set
     * first. There is no setter, and later configuration changes are not picked up.
     */
    private String scope = JWSdkAPI.INSTANCE.getConfiguration().getScope().getId();

    public SNProvider getProvider() {
        return provider;
    }

    public void setProvider(SNProvider provider) {
        this.provider = provider;
    }

    public String getProviderToken() {
        return providerToken;
    }

    public void setProviderToken(String providerToken) {
        this.providerToken = providerToken;
    }

    public String getProviderTokenSecret() {
        return providerTokenSecret;
    }

    public void setProviderTokenSecret(String providerTokenSecret) {
        this.providerTokenSecret = providerTokenSecret;
    }

    public String getScope() {
        return scope;
    }
}
