/*
 * ResponsePaginatedItems wrapper typed to DeviceNotificationDTO, the result type of
 * getDeviceNotifications.
 */
package com.brivemex.sdk.api.services.accessautomation.response;

import com.brivemex.sdk.api.common.ResponsePaginatedItems;

public class DeviceNotificationsResponse extends ResponsePaginatedItems<DeviceNotificationDTO> {
}
