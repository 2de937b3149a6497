/*
 * Declares the device operations of the access-automation API as an interface in which each method
 * returns an RxJava Single, so each call produces one typed response or one error. Lookups,
 * counts, pairing, pictures, parameters, commands, notifications and history all take this shape,
 * which lets callers depend on the contract rather than on an implementation.
 */
package com.brivemex.sdk.api.services.accessautomation

import com.brivemex.sdk.api.common.Response
import com.brivemex.sdk.api.services.accessautomation.request.InstallDeviceRequest
import com.brivemex.sdk.api.services.accessautomation.request.SetDeviceParameterRequest
import com.brivemex.sdk.api.services.accessautomation.response.CommandDTO
import com.brivemex.sdk.api.services.accessautomation.response.CountResponse
import com.brivemex.sdk.api.services.accessautomation.response.DeviceDTO
import com.brivemex.sdk.api.services.accessautomation.response.DeviceInstallationResposne
import com.brivemex.sdk.api.services.accessautomation.response.DeviceNotificationsResponse
import com.brivemex.sdk.api.services.accessautomation.response.DeviceParameterResponse
import com.brivemex.sdk.api.services.accessautomation.response.DeviceParametersHistoryResponse
import com.brivemex.sdk.api.services.accessautomation.response.DeviceParametersResponse
import com.brivemex.sdk.api.services.accessautomation.response.DeviceResposne
import com.brivemex.sdk.api.services.accessautomation.response.DeviceTypeResponse
import com.brivemex.sdk.api.services.accessautomation.response.DevicesResponse

import io.reactivex.Single

import java.io.File

interface DeviceServiceDao {
    fun installDevice(request: InstallDeviceRequest): Single<DeviceInstallationResposne>
    /**
     * Every filter and paging argument is nullable, so callers pass null for any criterion they do
     * not want to apply; latitude, longitude and radius sit together among these optional filters.
     */
    fun getDevices(category: DeviceDTO.Category?, type: String?, error: Boolean?, online: Boolean?, latitude: Double?, longitude: Double?, radius: Int?, page: Int?, pageSize: Int?): Single<DevicesResponse>
    fun getDevice(id: String): Single<DeviceResposne>
    fun getDeviceTypes(): Single<DeviceTypeResponse>
    fun getDevicesTotalCount(): Single<CountResponse>
    fun getDevicesConnectedCount(): Single<CountResponse>
    fun getDevicesInErrorCount(): Single<CountResponse>
    fun pairDevice(userToken: String): Single<DeviceResposne>
    /**
     * Upload attaches a file to the device given by id, while delete and set-default refer to an
     * existing picture by its Int index rather than by file.
     */
    fun uploadDevicePicture(id: String, file: File): Single<Response>
    fun deleteDevicePicture(id: String, index: Int): Single<Response>
    fun setDeviceDefaultPicture(id: String, index: Int): Single<Response>
    fun getDeviceParameters(id: String): Single<DeviceParametersResponse>
    /**
     * A single parameter is addressed by the device id plus an Int index, the same kind of index
     * that setDeviceParameter takes alongside its request body.
     */
    fun getDeviceParameter(id: String, parameterIdx: Int): Single<DeviceParameterResponse>
    fun sendDeviceCommand(id: String, code: CommandDTO.Code): Single<Response>
    fun setDeviceParameter(id: String, parameterIdx: Int, request: SetDeviceParameterRequest): Single<Response>
    /**
     * The value is typed Any, so this signature does not limit which value types can be sent for a
     * parameter command.
     */
    fun sendDeviceParameterCommand(id: String, parameter: CommandDTO.Parameter, value: Any): Single<Response>
    /**
     * active is an optional filter, and page and pageSize are optional paging controls, shaped
     * like the paging arguments of getDeviceParametersHistory.
     */
    fun getDeviceNotifications(id: String, active: Boolean?, page: Int?, pageSize: Int?): Single<DeviceNotificationsResponse>
    fun getDeviceParametersHistory(id: String, page: Int?, pageSize: Int?): Single<DeviceParametersHistoryResponse>
}
