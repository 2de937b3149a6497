/*
 * Lists the supported social-network providers, each with a lowercase Gson name, and maps each one
 * to the SDK's authentication provider enum.
 */
package com.sellalin.jmsenduserapp.model.user;

import com.google.gson.annotations.SerializedName;

public enum SNProvider {
    @SerializedName("facebook") FACEBOOK,
    @SerializedName("twitter") TWITTER,
    @SerializedName("linkedin") LINKEDIN;

    /**
     * Converts the SN Provider to JW format.
     *
     * @return jw format for sn provider
     */
    public com.brivemex.sdk.api.services.authentication.request.SNProvider toJwSNProvider() {
        com.brivemex.sdk.api.services.authentication.request.SNProvider jwProvider;

        switch (this) {
            case TWITTER:
                jwProvider = com.brivemex.sdk.api.services.authentication.request.SNProvider.TWITTER;
                break;
            case LINKEDIN:
                jwProvider = com.brivemex.sdk.api.services.authentication.request.SNProvider.LINKEDIN;
                break;
            // Of the three constants only FACEBOOK reaches this branch, but any constant without
            // its own case would also map to FACEBOOK.
            default:
                jwProvider = com.brivemex.sdk.api.services.authentication.request.SNProvider.FACEBOOK;
                break;
        }

        return jwProvider;
    }
}
