/*
 * Wraps one StringsDTO in ResponseItem as the strings response type.
 */
package com.brivemex.sdk.api.services.i18n.response;

import com.brivemex.sdk.api.common.ResponseItem;

public class StringsResponse extends ResponseItem<StringsDTO> {

}
