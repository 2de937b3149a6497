package com.brivemex.sdk.api.services.authentication.request;

/**
 * Gson body for a sign-up through a social network: the Signup fields and the network's token.
 */
public class SignupWithSN extends Signup {

    /**
     * Gson writes these in one body with Signup's fields. A field left null is left out of the
     * JSON.
     */
    private SNProvider provider;
    private String providerToken;
    private String providerTokenSecret;

    public void setProvider(SNProvider provider) {
        this.provider = provider;
    }

    public void setProviderToken(String providerToken) {
        this.providerToken = providerToken;
    }

    public void setProviderTokenSecret(String providerTokenSecret) {
        this.providerTokenSecret = providerTokenSecret;
    }
}
