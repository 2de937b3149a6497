/*
 * Request body that wraps one parameter value of any type, as sent by setDeviceParameter.
 */
package com.brivemex.sdk.api.services.accessautomation.request;

public class SetDeviceParameterRequest {

    private Object value;

    public SetDeviceParameterRequest(Object value) {
        this.value = value;
    }
}
