/*
 * Single-item response wrapper whose payload is the primary email plus the other emails.
 */
package com.brivemex.sdk.api.services.user.response;

import com.brivemex.sdk.api.common.ResponseItem;

public class EmailAndOtherEmailsResponse extends ResponseItem<EmailAndOtherEmailsDTO> {
}
