/*
 * Holds the fields of one intervention record sent as a request. It reuses the nested enums and
 * types of the response InterventionDTO, so requests and responses share the same status, type,
 * component and travel values.
 */
package com.brivemex.sdk.api.services.accessautomation.request

import com.brivemex.sdk.api.services.accessautomation.response.InterventionDTO.ComponentDTO
import com.brivemex.sdk.api.services.accessautomation.response.InterventionDTO.InstallationStatus
import com.brivemex.sdk.api.services.accessautomation.response.InterventionDTO.InterventionStatus
import com.brivemex.sdk.api.services.accessautomation.response.InterventionDTO.InterventionType
import com.brivemex.sdk.api.services.accessautomation.response.InterventionDTO.TravelDateDTO

/**
 * Only maintainer, customer, device and customerTraining are fixed once built; every other field
 * can be reassigned. Dates are plain strings with no format check here. Only customer,
 * failuresAnomalies, report and notes may be null.
 */
data class InterventionRequest(
    val maintainer: String,
    val customer: String?,
    val device: String,
    var dateBegin: String,
    var dateEnd: String,
    var interventionType: InterventionType,
    var warrantyStatus: Boolean,
    var installationStatusBefore: InstallationStatus,
    var installationStatusAfter: InstallationStatus,
    var customerPresent: Boolean,
    var failuresAnomalies: String?,
    var report: String?,
    var notes: String?,
    var components :List<ComponentDTO>,
    val customerTraining : Boolean,
    var interventionStatus : InterventionStatus,
    var travelOutward : TravelDateDTO,
    var travelReturn : TravelDateDTO
)
