/*
 * Shared constant holding the name of the HTTP Authorization header.
 */
package com.brivemex.sdk.api.common;

public interface CommonEndPoint
{
    String HEADER_AUTHORIZATION = "Authorization";
}
