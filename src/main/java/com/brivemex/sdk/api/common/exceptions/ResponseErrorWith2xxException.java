/*
 * ResponseException subtype built with no message or cause; its details are set afterwards through
 * the base setters.
 */
package com.brivemex.sdk.api.common.exceptions;

@SuppressWarnings("unused")
public class ResponseErrorWith2xxException extends ResponseException
{

    public ResponseErrorWith2xxException()
    {
    }

}
