/*
 * Response envelope that carries its payload as an array in items.
 */
package com.brivemex.sdk.api.common;

public class ResponseItems<I> extends Response
 {

    public I[] items;

}
