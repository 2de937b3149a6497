/*
 * Response of the refresh call, and its item carries tokens but no user.
 */
package com.brivemex.sdk.api.services.authentication.response;

import com.brivemex.sdk.api.common.ResponseItem;

public class RefreshTokenResponse extends ResponseItem<RefreshedSessionDTO> {

}
