/*
 * Request body for choosing a device's default picture. It wraps a single int index, which as a
 * primitive can never be null.
 */
package com.brivemex.sdk.api.services.accessautomation.request;

public class SetDeviceDefaultPictureRequest {

    private int defaultPictureIndex;

    public SetDeviceDefaultPictureRequest(int defaultPictureIndex) {
        this.defaultPictureIndex = defaultPictureIndex;
    }
}
