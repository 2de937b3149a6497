/*
 * Base checked exception for failed API replies. It carries a status code plus the service's error
 * code and message, and all three are filled in after construction through setters. Its
 * constructors are package-private, so code outside this package can only create its subclasses.
 */
package com.brivemex.sdk.api.common.exceptions;

import com.brivemex.sdk.api.common.ErrorCode;

@SuppressWarnings("unused")
public class ResponseException extends Exception
{
    /**
     * Stays 0 until setStatusCode is called.
     */
    private int statusCode;
    private ErrorCode jwErrorCode = null;
    private String jwErrorMessage = null;

    ResponseException(String pErrorMessage, Throwable pThrowable)
    {
        super(pErrorMessage, pThrowable);
    }

    ResponseException()
    {

    }

    public void setStatusCode(int pStatusCode)
    {
        statusCode = pStatusCode;
    }

    public void setJwErrorCode(ErrorCode pJwErrorCode)
    {
        jwErrorCode = pJwErrorCode;
    }

    public void setJwErrorMessage(String pJwErrorMessage) {
        jwErrorMessage = pJwErrorMessage;
    }

    public int getStatusCode()
    {
        return statusCode;
    }

    public ErrorCode getJwErrorCode() {
        return jwErrorCode;
    }

    public String getJwErrorMessage() {
        return jwErrorMessage;
    }
}
