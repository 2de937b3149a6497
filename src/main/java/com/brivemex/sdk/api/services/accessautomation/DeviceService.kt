/*
 * Implements DeviceServiceDao on top of the Retrofit DeviceEndPoints interface obtained from
 * getService. Each operation builds its endpoint call with the inherited bearerToken as the first
 * argument. It hands that call to JWSessionManager.executeRequest with authenticated = true and
 * ends with intercept, so failures arrive as the typed response exceptions. Because the call is
 * built before executeRequest receives it, the token passed is the value bearerToken has when the
 * method runs. A few methods shape their input first: the parameter command turns Booleans into 1
 * or 0, the picture upload builds a multipart part, and pairing and default-picture wrap plain
 * arguments in request objects.
 */
package com.brivemex.sdk.api.services.accessautomation

import com.brivemex.sdk.api.JWService
import com.brivemex.sdk.api.common.Response
import com.brivemex.sdk.api.common.intercept
import com.brivemex.sdk.api.services.accessautomation.enpoints.DeviceEndPoints
import com.brivemex.sdk.api.services.accessautomation.request.InstallDeviceRequest
import com.brivemex.sdk.api.services.accessautomation.request.PairDeviceRequest
import com.brivemex.sdk.api.services.accessautomation.request.SetDeviceDefaultPictureRequest
import com.brivemex.sdk.api.services.accessautomation.request.SetDeviceParameterRequest
import com.brivemex.sdk.api.services.accessautomation.request.command.CommandRequest
import com.brivemex.sdk.api.services.accessautomation.request.command.SetParameterCommandRequest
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
import com.brivemex.sdk.api.session.JWSessionManager
import io.reactivex.Single
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Holds no state of its own, so a new operation follows the same three steps: build the endpoint
 * call, pass it to executeRequest with authenticated = true, then call intercept.
 */
class DeviceService : JWService<DeviceEndPoints>(), DeviceServiceDao {

    /**
     * The request object is forwarded as is; intercept fails the result if the returned body has
     * status ERROR.
     */
    override fun installDevice(request : InstallDeviceRequest): Single<DeviceInstallationResposne> {
        return JWSessionManager.executeRequest(
                authenticated = true, requestObservable = getService(DeviceEndPoints::class.java)
                .installDevice(bearerToken, request)
        ).intercept()
    }

    /**
     * The user token goes in the request body as PairDeviceRequest, separate from the bearerToken
     * used for authorization.
     */
    override fun pairDevice(userToken: String): Single<DeviceResposne>
    {
        return JWSessionManager.executeRequest(
                authenticated = true, requestObservable = getService(DeviceEndPoints::class.java)
                .pairDevice(bearerToken, PairDeviceRequest(userToken))
        ).intercept()
    }

    override fun getDevice(id: String): Single<DeviceResposne>
    {
        return JWSessionManager.executeRequest(
                authenticated = true, requestObservable = getService(DeviceEndPoints::class.java).getDevice(bearerToken, id)).intercept()
    }

    /**
     * Arguments are passed positionally in the same order as declared here. latitude and longitude
     * share a type, as do radius, page and pageSize, so swapping any of them would still compile.
     */
    override fun getDevices(category: DeviceDTO.Category?, type: String?, error: Boolean?, online: Boolean?, latitude: Double?, longitude: Double?, radius: Int?, page: Int?, pageSize: Int?): Single<DevicesResponse> {
        return JWSessionManager.executeRequest(
                authenticated = true, requestObservable = getService(DeviceEndPoints::class.java).getDevices(
                bearerToken, category, type, error, online, latitude, longitude, radius, page, pageSize)).intercept()
    }

    /**
     * The command code is wrapped in a CommandRequest body; the result is a plain Response,
     * checked only for status and nullness by intercept.
     */
    override fun sendDeviceCommand(id: String, code: CommandDTO.Code): Single<Response> {
        return JWSessionManager.executeRequest(
                authenticated = true, requestObservable = getService(DeviceEndPoints::class.java)
                .sendDeviceCommand(bearerToken, id, CommandRequest(code))
        ).intercept()
    }

    override fun sendDeviceParameterCommand(id: String, parameter: CommandDTO.Parameter, value: Any): Single<Response> {
        // handle differently case of Boolean and integer

        val request = if (value is Boolean) {
            // Example: true is sent as 1 and false as 0.
            SetParameterCommandRequest(parameter, if (value) 1 else 0)
        } else {
            // Any other value, such as 42, is sent unchanged.
            SetParameterCommandRequest(parameter, value)
        }

        return JWSessionManager.executeRequest(
                authenticated = true, requestObservable = getService(DeviceEndPoints::class.java)
                .sendDeviceParameterCommand(bearerToken, id, request)
        ).intercept()
    }

    override fun getDeviceParameters(id: String): Single<DeviceParametersResponse> {
        return JWSessionManager.executeRequest(
            authenticated = true, requestObservable = getService(DeviceEndPoints::class.java)
                .getDeviceParameters(bearerToken, id)
        ).intercept()
    }

    /**
     * parameterIdx picks one parameter of device id, while getDeviceParameters returns all of
     * them.
     */
    override fun getDeviceParameter(id: String, parameterIdx: Int): Single<DeviceParameterResponse> {
        return JWSessionManager.executeRequest(
                authenticated = true, requestObservable = getService(DeviceEndPoints::class.java)
                .getDeviceParameter(bearerToken, id, parameterIdx)
        ).intercept()
    }

    /**
     * Writes the parameter directly through setDeviceParameter rather than through the command
     * path used by sendDeviceParameterCommand.
     */
    override fun setDeviceParameter(id: String, parameterIdx: Int, request: SetDeviceParameterRequest): Single<Response> {
        return JWSessionManager.executeRequest(
                authenticated = true, requestObservable = getService(DeviceEndPoints::class.java)
                .setDeviceParameter(bearerToken, id, parameterIdx, request)
        ).intercept()
    }

    /**
     * page and pageSize are nullable and forwarded as given. Because
     * DeviceParametersHistoryResponse is checked by intercept, a missing page or items in the body
     * becomes NullResponseException if it is a paginated type.
     */
    override fun getDeviceParametersHistory(id: String, page: Int?, pageSize: Int?): Single<DeviceParametersHistoryResponse> {
        return JWSessionManager.executeRequest(
                authenticated = true, requestObservable = getService(DeviceEndPoints::class.java)
                .getDeviceParametersHistory(bearerToken, id, page, pageSize)
        ).intercept()
    }

    override fun getDeviceNotifications(id: String, active: Boolean?, page: Int?, pageSize: Int?): Single<DeviceNotificationsResponse> {
        return JWSessionManager.executeRequest(
                authenticated = true, requestObservable = getService(DeviceEndPoints::class.java)
                .getDeviceNotifications(bearerToken, id, active, page, pageSize)
        ).intercept()
    }

    /**
     * The total, connected and in-error counts differ only in the endpoint called; each returns a
     * CountResponse.
     */
    override fun getDevicesTotalCount(): Single<CountResponse> {
        return JWSessionManager.executeRequest(
                authenticated = true, requestObservable = getService(DeviceEndPoints::class.java).getDevicesTotalCount(bearerToken)
        ).intercept()
    }

    override fun getDevicesConnectedCount(): Single<CountResponse> {
        return JWSessionManager.executeRequest(
                authenticated = true, requestObservable = getService(DeviceEndPoints::class.java).getDevicesConnectedCount(bearerToken)
        ).intercept()
    }

    override fun getDevicesInErrorCount(): Single<CountResponse> {
        return JWSessionManager.executeRequest(
                authenticated = true, requestObservable = getService(DeviceEndPoints::class.java)
                .getDevicesInErrorCount(bearerToken)
        ).intercept()
    }

    override fun uploadDevicePicture(id: String, file: File): Single<Response> {
        val requestFile = RequestBody.create(MediaType.parse("image/*"), file)
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)

        return JWSessionManager.executeRequest(
                authenticated = true, requestObservable = getService(DeviceEndPoints::class.java)
                .uploadPicture(bearerToken, id, body)
        ).intercept()
    }

    /**
     * Here index goes straight to the endpoint, while setDeviceDefaultPicture wraps it in a
     * request body.
     */
    override fun deleteDevicePicture(id: String, index: Int): Single<Response> {
        return JWSessionManager.executeRequest(
                authenticated = true, requestObservable = getService(DeviceEndPoints::class.java)
                .deletePicture(bearerToken, id, index)
        ).intercept()
    }

    /**
     * The index is sent inside SetDeviceDefaultPictureRequest.
     */
    override fun setDeviceDefaultPicture(id: String, index: Int): Single<Response> {
        return JWSessionManager.executeRequest(
                authenticated = true, requestObservable = getService(DeviceEndPoints::class.java)
                .setDefaultPicture(bearerToken, id, SetDeviceDefaultPictureRequest(index))
        ).intercept()
    }

    override fun getDeviceTypes(): Single<DeviceTypeResponse> {
        return JWSessionManager.executeRequest(
                authenticated = true, requestObservable = getService(DeviceEndPoints::class.java).getDeviceTypes(bearerToken)
        ).intercept()
    }
}
