/*
 * Response of getSessions, and it wraps the current session and the other sessions.
 */
package com.brivemex.sdk.api.services.authentication.response;

import com.brivemex.sdk.api.common.ResponseItem;

public class UserSessionResponse extends ResponseItem<UserSessionDTO> {

}
