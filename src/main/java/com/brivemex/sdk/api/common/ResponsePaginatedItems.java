/*
 * Response envelope that carries one page of results, with its index, size and item array.
 */
package com.brivemex.sdk.api.common;

@SuppressWarnings("unused")
public class ResponsePaginatedItems<I> extends Response {

    public class Page<I>
    {
        public Integer index;
        public Integer size;
        public I[] items;
    }

    public Page<I> page;
}
