/*
 * ResponseException subtype that passes its message and cause unchanged to the base constructor.
 */
package com.brivemex.sdk.api.common.exceptions;

@SuppressWarnings("unused")
public class ResponseErrorWith5xxException extends ResponseException
{

    public ResponseErrorWith5xxException(String message, Throwable e)
    {
        super(message, e);
    }

}
