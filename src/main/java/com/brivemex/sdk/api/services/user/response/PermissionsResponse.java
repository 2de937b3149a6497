/*
 * Single-item response wrapper whose payload is the PermissionsDTO permission list.
 */
package com.brivemex.sdk.api.services.user.response;

import com.brivemex.sdk.api.common.ResponseItem;

public class PermissionsResponse extends ResponseItem<PermissionsDTO> {
}
