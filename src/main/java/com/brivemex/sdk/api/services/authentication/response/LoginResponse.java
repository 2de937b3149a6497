/*
 * Response type of the signup and login calls, and it wraps a LoginDTO.
 */
package com.brivemex.sdk.api.services.authentication.response;

import com.brivemex.sdk.api.common.ResponseItem;

public class LoginResponse extends ResponseItem<LoginDTO> {

}
