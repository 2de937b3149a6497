/*
 * Request body for the device command endpoint. It carries only a command code from
 * CommandDTO.Code, such as OPEN or CLOSE.
 */
package com.brivemex.sdk.api.services.accessautomation.request.command;

import com.brivemex.sdk.api.services.accessautomation.response.CommandDTO;

public class CommandRequest {

    private CommandDTO.Code code;

    public CommandRequest(CommandDTO.Code code) {
        this.code = code;
    }

}
