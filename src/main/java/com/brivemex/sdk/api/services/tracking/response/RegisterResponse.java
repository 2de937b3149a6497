/*
 * Binds the single-item response wrapper ResponseItem to RegisterDTO as its payload type.
 */
package com.brivemex.sdk.api.services.tracking.response;

import com.brivemex.sdk.api.common.ResponseItem;

public class RegisterResponse extends ResponseItem<RegisterDTO> {
}
