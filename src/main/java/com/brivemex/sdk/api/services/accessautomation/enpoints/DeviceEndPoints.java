/*
 * Declares the Retrofit HTTP contract for device management in the smart access service: counting,
 * listing and reading devices, pairing and installing them, sending commands, managing pictures
 * and parameters, and reading notifications and parameter history. Retrofit builds the
 * implementation from the annotations, and each method maps to one relative URL resolved against
 * the base URL of the Retrofit instance that creates it. The caller supplies the Authorization
 * header value on every call, so no token is kept here. Each call returns an RxJava Single that
 * emits one parsed response body or an error.
 */
package com.brivemex.sdk.api.services.accessautomation.enpoints;

import com.brivemex.sdk.api.common.Response;
import com.brivemex.sdk.api.services.accessautomation.request.InstallDeviceRequest;
import com.brivemex.sdk.api.services.accessautomation.request.PairDeviceRequest;
import com.brivemex.sdk.api.services.accessautomation.request.SetDeviceDefaultPictureRequest;
import com.brivemex.sdk.api.services.accessautomation.request.SetDeviceParameterRequest;
import com.brivemex.sdk.api.services.accessautomation.request.command.CommandRequest;
import com.brivemex.sdk.api.services.accessautomation.request.command.SetParameterCommandRequest;
import com.brivemex.sdk.api.services.accessautomation.response.CountResponse;
import com.brivemex.sdk.api.services.accessautomation.response.DeviceDTO;
import com.brivemex.sdk.api.services.accessautomation.response.DeviceInstallationResposne;
import com.brivemex.sdk.api.services.accessautomation.response.DeviceNotificationsResponse;
import com.brivemex.sdk.api.services.accessautomation.response.DeviceParameterResponse;
import com.brivemex.sdk.api.services.accessautomation.response.DeviceParametersHistoryResponse;
import com.brivemex.sdk.api.services.accessautomation.response.DeviceParametersResponse;
import com.brivemex.sdk.api.services.accessautomation.response.DeviceResposne;
import com.brivemex.sdk.api.services.accessautomation.response.DeviceTypeResponse;
import com.brivemex.sdk.api.services.accessautomation.response.DevicesResponse;

import io.reactivex.Single;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DeviceEndPoints {

    /**
     * The header value is sent exactly as given, so any scheme prefix must already be part of the
     * string.
     */
    @GET("smartaccess/devices/count")
    Single<CountResponse> getDevicesTotalCount(@Header("Authorization") String bearerToken);

    /**
     * Reads the connected count from the status path, and parses the body into the same
     * CountResponse type as the other two count calls.
     */
    @GET("smartaccess/devices/status")
    Single<CountResponse> getDevicesConnectedCount(@Header("Authorization") String bearerToken);

    @GET("smartaccess/devices/error/count")
    Single<CountResponse> getDevicesInErrorCount(@Header("Authorization") String bearerToken);

    @GET("smartaccess/devices")
    Single<DevicesResponse> getDevices(@Header("Authorization") String bearerToken,
                                       @Query("category") DeviceDTO.Category category,
                                       @Query("type") String type,
                                       @Query("error") Boolean error,
                                       @Query("online") Boolean online,
                                       @Query("latitude") Double latitude,
                                       @Query("longitude") Double longitude,
                                       @Query("radius") Integer radius,
                                       @Query("page") Integer page,
                                       @Query("pageSize") Integer pageSize);

    /**
     * The id is substituted into the path, and Retrofit URL-encodes it.
     */
    @GET("smartaccess/device/{id}")
    Single<DeviceResposne> getDevice(@Header("Authorization") String bearerToken, @Path("id") String id);

    /**
     * Returns the paired device wrapped in a DeviceResposne, the same type that getDevice returns.
     */
    @POST("smartaccess/device/pair")
    Single<DeviceResposne> pairDevice(@Header("Authorization") String bearerToken,
                                         @Body PairDeviceRequest request);

    @GET("smartaccess/device-types")
    Single<DeviceTypeResponse> getDeviceTypes(@Header("Authorization") String bearerToken);

    /**
     * The response payload bundles the installed device with broker settings and a user token.
     */
    @POST("smartaccess/device")
    Single<DeviceInstallationResposne> installDevice(@Header("Authorization") String bearerToken,
                                                     @Body InstallDeviceRequest request);

    /**
     * Shares its URL with sendDeviceParameterCommand. The two differ only in body shape: a bare
     * code here, and a code plus a payload there.
     */
    @POST("smartaccess/device/{id}/command")
    Single<Response> sendDeviceCommand(@Header("Authorization") String bearerToken,
                                       @Path("id") String deviceId,
                                       @Body CommandRequest request);

    @Multipart
    @POST("smartaccess/device/{id}/picture")
    Single<Response> uploadPicture(@Header("Authorization") String bearerToken,
                                   @Path("id") String deviceId,
                                   @Part MultipartBody.Part image);


    /**
     * The int index goes straight into the path, so pictureIndex 2 gives a path ending in
     * picture/2.
     */
    @DELETE("smartaccess/device/{id}/picture/{index}")
    Single<Response> deletePicture(@Header("Authorization") String bearerToken,
                                   @Path("id") String deviceId,
                                   @Path("index") int pictureIndex);

    /**
     * Unlike deletePicture, this sends the index in a JSON body rather than in the path.
     */
    @POST("smartaccess/device/{id}/picture-index")
    Single<Response> setDefaultPicture(@Header("Authorization") String bearerToken,
                                       @Path("id") String deviceId,
                                       @Body SetDeviceDefaultPictureRequest defaultPictureRequest);

    @GET("smartaccess/device/{id}/parameters")
    Single<DeviceParametersResponse> getDeviceParameters(@Header("Authorization") String bearerToken, @Path("id") String deviceId);

    /**
     * Reads one parameter by its index in the path, where getDeviceParameters returns all of them.
     */
    @GET("smartaccess/device/{id}/parameter/{parameterIdx}")
    Single<DeviceParameterResponse> getDeviceParameter(@Header("Authorization") String bearerToken,
                                                       @Path("id") String deviceId,
                                                       @Path("parameterIdx") int parameterIdx);

    /**
     * Writes a parameter with PUT. The body wraps a raw value object, so its JSON form depends on
     * the runtime type passed in.
     */
    @PUT("smartaccess/device/{id}/parameter/{parameterIdx}")
    Single<Response> setDeviceParameter(@Header("Authorization") String bearerToken,
                                        @Path("id") String deviceId,
                                        @Path("parameterIdx") int parameterIdx,
                                        @Body SetDeviceParameterRequest deviceParameterRequest);

    /**
     * Changes a parameter by posting a SET_PARAMETER command to the command endpoint, instead of a
     * PUT on the parameter URL.
     */
    @POST("smartaccess/device/{id}/command")
    Single<Response> sendDeviceParameterCommand(@Header("Authorization") String bearerToken,
                                       @Path("id") String deviceId,
                                       @Body SetParameterCommandRequest request);

    /**
     * A null active, page or pageSize leaves that query parameter out of the request.
     */
    @GET("smartaccess/device/{id}/notifications")
    Single<DeviceNotificationsResponse> getDeviceNotifications(@Header("Authorization") String bearerToken,
                                                               @Path("id") String deviceId,
                                                               @Query("active") Boolean active,
                                                               @Query("page") Integer page,
                                                               @Query("pageSize") Integer pageSize);

    /**
     * Paging works as in getDeviceNotifications: null page or pageSize values are dropped from the
     * query.
     */
    @GET("smartaccess/device/{id}/parameters/history")
    Single<DeviceParametersHistoryResponse> getDeviceParametersHistory(@Header("Authorization") String bearerToken,
                                               @Path("id") String deviceId,
                                               @Query("page") Integer page,
                                               @Query("pageSize") Integer pageSize);

}
