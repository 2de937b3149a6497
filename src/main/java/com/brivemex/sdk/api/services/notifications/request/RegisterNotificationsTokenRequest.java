/*
 * Request body carrying one token, set only through the constructor, with no getters.
 */
package com.brivemex.sdk.api.services.notifications.request;

public class RegisterNotificationsTokenRequest {

  private String token;

  public RegisterNotificationsTokenRequest(String token) {
    this.token = token;
  }
}
