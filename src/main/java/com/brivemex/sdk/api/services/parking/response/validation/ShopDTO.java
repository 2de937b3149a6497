/*
 * Read-only shop record with an id and a name, used as the list element of AvailableShopsResponse.
 */
package com.brivemex.sdk.api.services.parking.response.validation;

public class ShopDTO {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
