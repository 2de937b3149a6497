/*
 * Media kinds for getAvailableDiscounts; Retrofit sends the constant name, such as BARCODE, as the
 * query value.
 */
package com.brivemex.sdk.api.services.parking;

public enum MediaType {
  BARCODE, MAGNETIC, LICENSE_PLATE
}
