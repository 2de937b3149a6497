/*
 * Carries the settings for one sign-in attempt from EROAuth2Manager to EROAuth2Activity, and is
 * Serializable so it can travel as an Intent extra. Besides the values the caller sets, it holds
 * the random state that the activity compares with the callback's state parameter. It also holds
 * the provider class that getService checks before building a service.
 */
package com.bririno.socialnetworks.oauth2;

import com.github.scribejava.core.builder.api.DefaultApi20;

import java.io.Serializable;

class OAuth2Configuration implements Serializable {
    private String clientKey;
    private String clientKeySecret;
    private String scope;
    private String callbackURL;
    /**
     * Name of the callback query parameter whose value verify exchanges for the access token.
     */
    private String verifierKey;
    private String state;
    private Class<? extends DefaultApi20> provider;

    String getClientKey() {
        return clientKey;
    }

    void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    String getClientKeySecret() {
        return clientKeySecret;
    }

    void setClientKeySecret(String clientKeySecret) {
        this.clientKeySecret = clientKeySecret;
    }

    public Class<? extends DefaultApi20> getProvider() {
        return provider;
    }

    public void setProvider(Class<? extends DefaultApi20> provider) {
        this.provider = provider;
    }

    String getCallbackURL() {
        return callbackURL;
    }

    void setCallbackURL(String callbackURL) {
        this.callbackURL = callbackURL;
    }

    String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    String getVerifierKey() {
        return verifierKey;
    }

    void setVerifierKey(String verifierKey) {
        this.verifierKey = verifierKey;
    }
}
