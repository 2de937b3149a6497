/*
 * Describes the device sent with a registration; its only attribute is the model.
 */
package com.brivemex.sdk.api.services.tracking.request;

public interface Details {

    String getModel();
}
