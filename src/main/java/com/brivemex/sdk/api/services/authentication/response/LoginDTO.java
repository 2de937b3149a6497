/*
 * Login payload that holds the session tokens inherited from RefreshedSessionDTO plus the user.
 */
package com.brivemex.sdk.api.services.authentication.response;

@SuppressWarnings("unused")
public class LoginDTO extends RefreshedSessionDTO {

    private UserDTO user;

    public UserDTO getUser() {
        return user;
    }
}
