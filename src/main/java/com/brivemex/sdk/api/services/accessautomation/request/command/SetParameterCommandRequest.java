/*
 * Request body for a SET_PARAMETER command. The code is fixed at construction, and the payload
 * pairs a parameter name with its value.
 */
package com.brivemex.sdk.api.services.accessautomation.request.command;

import com.brivemex.sdk.api.services.accessautomation.response.CommandDTO;

public class SetParameterCommandRequest {

    private CommandDTO.Code code = CommandDTO.Code.SET_PARAMETER;
    private Payload payload;

    public SetParameterCommandRequest(CommandDTO.Parameter name, Object value) {
        // A Boolean becomes an integer: the Boolean.TRUE instance gives 1 and any other Boolean
        // gives 0, so an autoboxed true is sent as 1. Values of any other type are stored
        // unchanged.
        if (value instanceof Boolean) {
            this.payload = new Payload(name, (value == Boolean.TRUE ? 1 : 0));
        } else {
            this.payload = new Payload(name, value);
        }
    }

    public class Payload {

        private final CommandDTO.Parameter name;
        private final Object value;

        Payload(CommandDTO.Parameter name, Object value) {
            this.name = name;
            this.value = value;
        }
    }
}
