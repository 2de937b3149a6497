/*
 * Response of the locales call: a ResponseItems collection of LocalDTO entries.
 */
package com.brivemex.sdk.api.services.i18n.response;

import com.brivemex.sdk.api.common.ResponseItems;

public class LocalesResponse extends ResponseItems<LocalDTO> {
}
