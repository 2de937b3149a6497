/*
 * Describes one device type by id, board type, DeviceDTO category, configuration, firmware and
 * description.
 */
package com.brivemex.sdk.api.services.accessautomation.response

data class DeviceTypeDTO (
    val id: String,
    val boardType: String,
    val category: DeviceDTO.Category,
    val configuration: String,
    val firmware: String,
    val description: String
)
