/*
 * Declares the user-account HTTP calls as a Retrofit interface. Retrofit generates the
 * implementation, resolves each relative path against its base URL, and serializes @Body objects
 * from the request package. Every method passes the caller's token unchanged in the Authorization
 * header, so any prefix the server needs must already be in that string. Each call returns an
 * RxJava Single that emits one parsed response or an error, and the request runs only when that
 * Single is subscribed. Email and license-plate changes reply with the resulting email or plate
 * lists, so callers can refresh local state from the reply.
 */
package com.brivemex.sdk.api.services.user.endpoints;

import com.brivemex.sdk.api.common.Response;
import com.brivemex.sdk.api.services.authentication.response.UserResponse;
import com.brivemex.sdk.api.services.parking.response.payment.PaymentResponse;
import com.brivemex.sdk.api.services.parking.response.seasonal.RecurringSubscriptionsResponse;
import com.brivemex.sdk.api.services.user.request.EditUser;
import com.brivemex.sdk.api.services.user.request.PhoneAndPinCode;
import com.brivemex.sdk.api.services.user.request.PhoneAndVerificationCode;
import com.brivemex.sdk.api.services.user.request.PinCode;
import com.brivemex.sdk.api.services.user.request.UpdateEmail;
import com.brivemex.sdk.api.services.user.request.UpdateLicensePlate;
import com.brivemex.sdk.api.services.user.response.CreditCardsResponse;
import com.brivemex.sdk.api.services.user.response.EmailAndOtherEmailsResponse;
import com.brivemex.sdk.api.services.user.response.LicensePlateAndOtherLicensePlatesResponse;
import com.brivemex.sdk.api.services.user.response.OtherEmailsResponse;
import com.brivemex.sdk.api.services.user.response.PermissionsResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * All User Network Endpoints.
 */
public interface UserEndPoints {

    /**
     * Get info about user profile.
     *
     * @param authToken Authorization token.
     * @return a Single which emits an instance of {@link UserResponse}.
     */
    @GET("user/profile")
    Single<UserResponse> getUserProfile(@Header("Authorization") String authToken);

    /**
     * Emits the account's permission strings, wrapped in a PermissionsDTO.
     */
    @GET("user/permissions")
    Single<PermissionsResponse> getPermissions(@Header("Authorization") String authToken);

    /**
     * Edit the user info.
     *
     * @param userBody  the fields to edit.
     * @param authToken Authorization token.
     * @return a Single which emits an instance of {@link Response}.
     */
    @PUT("user")
    Single<Response> editUser(@Header("Authorization") String authToken,
                              @Body EditUser userBody);

    /**
     * Posts a PinCode body to the recovery-code path, and the reply is the plain Response type.
     */
    @POST("user/recovery-code")
    Single<Response> setupPinCode(@Header("Authorization") String authToken,
                                  @Body PinCode body);

    /**
     * PhoneAndPinCode sends both its phone number and the inherited pin; if it was built with the
     * one-argument constructor, the pin is null.
     */
    @POST("user/phone-number")
    Single<Response> setupPhoneNumber(@Header("Authorization") String authToken,
                                      @Body PhoneAndPinCode body);

    /**
     * The body carries the phone number plus the inherited verification code field.
     */
    @POST("user/phone-number/verify")
    Single<Response> verifyPhoneNumber(@Header("Authorization") String authToken,
                                       @Body PhoneAndVerificationCode body);

    /**
     * Replies with the primary email together with the secondary list, so one response reflects
     * both after the change.
     */
    @POST("user/email/primary")
    Single<EmailAndOtherEmailsResponse> primaryEmailUpdate(@Header("Authorization") String authToken,
                                                           @Body UpdateEmail body);

    /**
     * Replies with only the secondary-email list after the addition.
     */
    @POST("user/email/secondary")
    Single<OtherEmailsResponse> addSecondaryEmail(@Header("Authorization") String authToken,
                                                  @Body UpdateEmail body);

    @HTTP(method = "DELETE", path = "user/email/secondary", hasBody = true)
    Single<OtherEmailsResponse> removeSecondaryEmail(@Header("Authorization") String authToken,
                                                     @Body UpdateEmail body);


    /**
     * The reply holds the primary plate and the list of other plates.
     */
    @POST("user/license-plate")
    Single<LicensePlateAndOtherLicensePlatesResponse> addSecondaryLicensePlate(@Header("Authorization") String authToken,
                                                                               @Body UpdateLicensePlate body);

    /**
     * Delete the user.
     *
     * @param authToken Authorization token.
     * @return a Single which emits an instance of {@link Response}.
     */
    @DELETE("user")
    Single<Response> deleteUser(@Header("Authorization") String authToken,
                                @Query("force") boolean force);

    /**
     * Retrofit substitutes the payment id into the path and URL-encodes it.
     */
    @DELETE("user/credit-card/{id}")
    Single<Response> deleteCreditCard(@Header("Authorization") String authToken,
                                      @Path("id") String paymentId);

    /**
     * Returns the stored cards through the multi-item wrapper, typed to CreditCardDTO.
     */
    @GET("user/credit-cards")
    Single<CreditCardsResponse> getCreditCards(@Header("Authorization") String authToken);

    /**
     * Both paging values are primitive ints, so they are always sent, for example as
     * page=2&pageSize=20.
     */
    @GET("user/payments")
    Single<PaymentResponse> getPaymentHistoryItems(@Header("Authorization") String authToken,
                                                   @Query("page") int page,
                                                   @Query("pageSize") int pageSize);

    /**
     * Boxed Integer paging lets callers pass null, and Retrofit leaves a null query parameter out
     * of the URL entirely.
     */
    @GET("user/recurring/subscriptions")
    Single<RecurringSubscriptionsResponse> getRecurringSubscriptions(@Header("Authorization") String authToken,
                                                                     @Query("page") Integer page,
                                                                     @Query("pageSize") Integer pageSize);

    /**
     * The plate is placed in the path and URL-encoded, so spaces or slashes in it are escaped
     * rather than splitting the path.
     */
    @DELETE("user/license-plate/{licensePlate}")
    Single<LicensePlateAndOtherLicensePlatesResponse> deleteLicensePlate(@Header("Authorization") String authToken,
                                                                         @Path("licensePlate") String licensePlate);

    /**
     * This is a PUT with no body: the plate in the path selects which one becomes primary, and the
     * reply carries the updated plate lists.
     */
    @PUT("user/license-plate/{licensePlate}/primary")
    Single<LicensePlateAndOtherLicensePlatesResponse> primaryLicensePlateUpdate(@Header("Authorization") String authToken,
                                                                                @Path("licensePlate") String licensePlate);
}
