package com.brivemex.sdk.api.services.whitelabel.response;

import com.brivemex.sdk.api.common.ResponseItems;

/**
 * List of the features the server enables for this white label.
 */
public class FeaturesAvailabilityResponse extends ResponseItems<AvailableFeatureDTO> {
}
