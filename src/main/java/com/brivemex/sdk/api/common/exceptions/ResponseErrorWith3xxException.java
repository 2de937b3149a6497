/*
 * ResponseException subtype that passes its message and cause unchanged to the base constructor,
 * with no other state.
 */
package com.brivemex.sdk.api.common.exceptions;

@SuppressWarnings("unused")
public class ResponseErrorWith3xxException extends ResponseException
{

    public ResponseErrorWith3xxException(String pErrorMessage, Throwable pThrowable)
    {
        super(pErrorMessage, pThrowable);
    }
}
