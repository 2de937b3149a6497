/*
 * Empty class: it declares no fields, no explicit constructor and no methods.
 */
package com.brivemex.sdk.api.services.user.request;

public class UpdatePassword {
}
