/*
 * Builds a user-only response from a login response, whose item must be non-null. The item is
 * assigned after setup, so it ends up as the user.
 */
package com.brivemex.sdk.api.services.authentication.response;

import com.brivemex.sdk.api.common.ResponseItem;

public class UserResponse extends ResponseItem<UserDTO> {

    public UserResponse(LoginResponse loginResponse) {
        setup(loginResponse);
        item = loginResponse.item.getUser();
    }
}
