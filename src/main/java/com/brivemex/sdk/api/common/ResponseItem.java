/*
 * Response envelope that carries a single payload in item.
 */
package com.brivemex.sdk.api.common;

public class ResponseItem<I> extends Response {

    public I item;

}
