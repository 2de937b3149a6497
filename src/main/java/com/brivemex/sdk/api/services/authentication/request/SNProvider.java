/*
 * Social providers used by LoginWithSN, serialized under lowercase names such as facebook.
 */
package com.brivemex.sdk.api.services.authentication.request;

import com.google.gson.annotations.SerializedName;

public enum SNProvider {
    @SerializedName("facebook")
    FACEBOOK,
    @SerializedName("twitter")
    TWITTER,
    @SerializedName("linkedin")
    LINKEDIN
}
