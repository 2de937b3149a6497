/*
 * Holds one maintenance intervention on a device as plain data, with nested enums for type and
 * status and nested component and travel records; nothing here validates or acts.
 */
package com.brivemex.sdk.api.services.accessautomation.response

import com.brivemex.sdk.api.services.authentication.response.UserDTO

/**
 * As a data class, equals and hashCode use every field, so mutating a var changes the hash of an
 * instance already used as a map key.
 */
data class InterventionDTO(
    val id: String?,
    var maintainer: UserDTO?,
    var customer: UserDTO?,
    var device: DeviceDTO?,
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
    var components: ArrayList<ComponentDTO>,
    var customerTraining: Boolean,
    var interventionStatus: InterventionStatus,
    var travelOutward: TravelDateDTO,
    var travelReturn: TravelDateDTO
) {
    enum class InterventionType {
        STARTUP,
        ORDINARY_MAINTENANCE,
        EXTRAORDINARY_MAINTENANCE,
        SCHEDULED_MAINTENANCE,
        TECHNICAL_ISSUE,
        NON_COMPLIANCE
    }

    enum class InstallationStatus {
        WORKING,
        STOPPED_BLOCKED,
        NOISY,
        DINGED,
        BASHED_ANTIPANIC,
        TAMPERED_ANTIPANIC,
        NO_ELECTRICITY
    }

    enum class InterventionStatus {
        FINISHED,
        UNFINISHED
    }

    enum class ComponentInterventionType {
        REMOVED,
        SUBSTITUTED,
        INSERTED
    }

    /**
     * A null interventionType lets a component be listed without saying whether it was removed,
     * substituted or inserted.
     */
    data class ComponentDTO(
        val serialNumber: String,
        val description: String,
        val quantity: Int,
        val interventionType: ComponentInterventionType?
    )

    /**
     * Begin and end are unchecked strings, so nothing here ensures begin precedes end.
     */
    data class TravelDateDTO(
        var begin: String,
        var end: String
    )
}
