/*
 * Checked exception that carries no message, cause or other data.
 */
package com.brivemex.sdk.api.common.exceptions;

@SuppressWarnings("unused")
public class NullResponseException  extends Exception
{

    public NullResponseException()
    {
    }

}
