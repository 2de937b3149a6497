/*
 * ResponseItem wrapper typed to Integer, the result type of the three device count calls in
 * DeviceEndPoints.
 */
package com.brivemex.sdk.api.services.accessautomation.response;

import com.brivemex.sdk.api.common.ResponseItem;

public class CountResponse extends ResponseItem<Integer> {
}
