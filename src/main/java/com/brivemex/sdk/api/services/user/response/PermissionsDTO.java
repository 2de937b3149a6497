/*
 * Holds the user's permission names as strings, read-only, with no setter.
 */
package com.brivemex.sdk.api.services.user.response;

import java.util.List;

public class PermissionsDTO {
    private List<String> permissions;

    public List<String> getPermissions() {
        return permissions;
    }
}
