/*
 * Single-item response wrapper whose payload is only the secondary-email list.
 */
package com.brivemex.sdk.api.services.user.response;

import com.brivemex.sdk.api.common.ResponseItem;

public class OtherEmailsResponse extends ResponseItem<OtherEmailsDTO> {
}
