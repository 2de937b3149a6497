/*
 * Serializable holder for one device command code, together with the enums of command codes and
 * parameter names that the command requests use.
 */
package com.brivemex.sdk.api.services.accessautomation.response;

import java.io.Serializable;

public class CommandDTO implements Serializable {

    private Code code;

    public CommandDTO(Code code) {
        this.code = code;
    }

    public Code getCode() {
        return code;
    }

    public enum Code {
        SEND_WHITELIST,
        GET_STATUS,
        OPEN,
        CLOSE,
        SET_PARAMETER,
        AUTOMATIC_MODE,
        NIGHT_MODE,
        MANUAL_MODE,
        STOP_TO_CLOSE,
        STOP_TO_OPEN
    }

    /**
     * WAITING_TIME is the only constant, so it is the only non-null name a SET_PARAMETER payload
     * can carry.
     */
    public enum Parameter {
        WAITING_TIME
    }
}
