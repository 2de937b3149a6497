/*
 * Specializes the generic ResponseItems to carry DeviceTypeDTO entries.
 */
package com.brivemex.sdk.api.services.accessautomation.response

import com.brivemex.sdk.api.common.ResponseItems

class DeviceTypeResponse: ResponseItems<DeviceTypeDTO>()
