/*
 * ResponseException subtype that passes its message and cause to the base constructor.
 */
package com.brivemex.sdk.api.common.exceptions;

public class ResponseErrorWith4xxException extends ResponseException
{

    public ResponseErrorWith4xxException(String message, Throwable e)
    {
        super(message, e);
    }
}
