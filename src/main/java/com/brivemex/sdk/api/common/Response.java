/*
 * Base envelope for API replies, holding a status and an optional error with a code and message.
 * Subclasses add the payload fields.
 */
package com.brivemex.sdk.api.common;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Response {

    /**
     * Copies only the status and error references from pResponse; payload fields declared in
     * subclasses are not touched.
     */
    public void setup(Response pResponse) {
        status = pResponse.status;
        error = pResponse.error;
    }

    public enum Status
    {
        @SerializedName("error")
        ERROR("error"),
        @SerializedName("not_authorized")
        NOT_AUTHORIZED("not_authorized"),
        @SerializedName("ok")
        OK("ok");

        private final String statusName;
        Status(String errorName) {
            statusName = errorName;
        }
    }
    public class Error
    {
        private ErrorCode code;
        private String message;

        public ErrorCode getCode()
        {
            return code;
        }

        public String getMessage()
        {
            return message;
        }
    }
    private Status status;
    private Error error;

    public Status getStatus() {
        return status;
    }

    /**
     * Returns null when the decoded reply had no error object.
     */
    @Nullable
    public Error getError()
    {
        return error;
    }

}
