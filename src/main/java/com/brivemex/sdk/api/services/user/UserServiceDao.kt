/*
 * Declares the account operations that UserService implements, each returning an RxJava Single of
 * its response type. Because UserService is internal, this interface is the type that code outside
 * the module works with. Adding an operation therefore means a declaration here and an override
 * there.
 */
package com.brivemex.sdk.api.services.user

import com.brivemex.sdk.api.common.Response
import com.brivemex.sdk.api.services.authentication.response.UserResponse
import com.brivemex.sdk.api.services.parking.response.payment.PaymentResponse
import com.brivemex.sdk.api.services.parking.response.seasonal.RecurringSubscriptionsResponse
import com.brivemex.sdk.api.services.user.request.EditUser
import com.brivemex.sdk.api.services.user.request.UpdateLicensePlate
import com.brivemex.sdk.api.services.user.response.CreditCardsResponse
import com.brivemex.sdk.api.services.user.response.EmailAndOtherEmailsResponse
import com.brivemex.sdk.api.services.user.response.LicensePlateAndOtherLicensePlatesResponse
import com.brivemex.sdk.api.services.user.response.OtherEmailsResponse
import com.brivemex.sdk.api.services.user.response.PermissionsResponse
import io.reactivex.Single

interface UserServiceDao {
    /**
     * pin may be null, while completePhoneNumber must not be.
     */
    fun setupPhoneNumber(pin: String?, completePhoneNumber: String): Single<Response>
    fun verifyPhoneNumber(verificationCode: String, completePhoneNumber: String): Single<Response>
    fun setupPinCode(pinCode: String): Single<Response>
    fun editUser(editUser: EditUser): Single<Response>
    fun primaryEmailUpdate(email: String): Single<EmailAndOtherEmailsResponse>
    fun removeSecondaryEmail(email: String): Single<OtherEmailsResponse>
    fun addSecondaryEmail(email: String): Single<OtherEmailsResponse>
    fun getCreditCards(): Single<CreditCardsResponse>
    fun deleteCreditCard(creditCardId: String): Single<Response>
    /**
     * There is no page size parameter, because the implementation fixes it at 30.
     */
    fun getPaymentHistoryItems(page: Int): Single<PaymentResponse>
    fun getUserProfile(): Single<UserResponse>
    fun deleteUser(force: Boolean): Single<Response>
    /**
     * A null pageSize is accepted and forwarded unchanged by UserService.
     */
    fun getRecurringSubscriptions(page: Int, pageSize: Int?): Single<RecurringSubscriptionsResponse>
    fun getPermissions(): Single<PermissionsResponse>
	/**
	 * This call takes an UpdateLicensePlate model, while the two plate calls below take a plain
	 * string.
	 */
	fun addSecondaryLicensePlates(licensePlate: UpdateLicensePlate): Single<LicensePlateAndOtherLicensePlatesResponse>
	fun deleteLicensePlate(licensePlate: String): Single<LicensePlateAndOtherLicensePlatesResponse>
	fun primaryLicensePlateUpdate(licensePlate: String): Single<LicensePlateAndOtherLicensePlatesResponse>
}
