package com.brivemex.sdk.api.services.parking.response.transientcard;

/**
 * The operator user of a ticket detail; no field of it is read.
 */
public class OperatorInfoDTO {
}
