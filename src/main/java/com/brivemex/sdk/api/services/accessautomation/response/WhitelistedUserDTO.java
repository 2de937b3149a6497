package com.brivemex.sdk.api.services.accessautomation.response;

/**
 * No field of it is read.
 */
public class WhitelistedUserDTO {
}
