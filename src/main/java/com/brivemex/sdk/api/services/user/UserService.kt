/*
 * Sends the signed-in user's account requests: phone and PIN setup, profile edits, emails, license
 * plates, credit cards, payment history, recurring subscriptions, permissions and account
 * deletion. Every method follows one pattern: it wraps the arguments in a request model where
 * needed and calls the matching UserEndPoints method with bearerToken. It then passes that Single
 * to JWSessionManager.executeRequest with authenticated = true and applies intercept() to the
 * result. Apart from the fixed page size the class holds no state of its own. Because the class is
 * internal, code outside the module reaches it only through UserServiceDao.
 */
package com.brivemex.sdk.api.services.user

import com.brivemex.sdk.api.JWService
import com.brivemex.sdk.api.common.Response
import com.brivemex.sdk.api.common.intercept
import com.brivemex.sdk.api.services.authentication.response.UserResponse
import com.brivemex.sdk.api.services.parking.response.payment.PaymentResponse
import com.brivemex.sdk.api.services.parking.response.seasonal.RecurringSubscriptionsResponse
import com.brivemex.sdk.api.services.user.endpoints.UserEndPoints
import com.brivemex.sdk.api.services.user.request.EditUser
import com.brivemex.sdk.api.services.user.request.PhoneAndPinCode
import com.brivemex.sdk.api.services.user.request.PhoneAndVerificationCode
import com.brivemex.sdk.api.services.user.request.PinCode
import com.brivemex.sdk.api.services.user.request.UpdateEmail
import com.brivemex.sdk.api.services.user.request.UpdateLicensePlate
import com.brivemex.sdk.api.services.user.response.CreditCardsResponse
import com.brivemex.sdk.api.services.user.response.EmailAndOtherEmailsResponse
import com.brivemex.sdk.api.services.user.response.LicensePlateAndOtherLicensePlatesResponse
import com.brivemex.sdk.api.services.user.response.OtherEmailsResponse
import com.brivemex.sdk.api.services.user.response.PermissionsResponse
import com.brivemex.sdk.api.session.JWSessionManager
import io.reactivex.Single

internal class UserService: JWService<UserEndPoints>(), UserServiceDao {

	/**
	 * This fixed page size applies to payment history only; getRecurringSubscriptions takes its
	 * size from the caller instead.
	 */
	private val PAGE_SIZE = 30

	override fun setupPhoneNumber(pin: String?, completePhoneNumber: String): Single<Response> {
		// The model takes the phone number first and the PIN second, the reverse of this method's
		// parameters; a null PIN is passed on as is.
		val data = PhoneAndPinCode(completePhoneNumber, pin)
		return JWSessionManager.executeRequest(
			authenticated = true,
			requestObservable = getService(UserEndPoints::class.java)
				.setupPhoneNumber(bearerToken, data)
		).intercept()
	}

	override fun setupPinCode(pinCode: String): Single<Response> {
		return JWSessionManager.executeRequest(
			authenticated = true,
			requestObservable = getService(UserEndPoints::class.java)
				.setupPinCode(bearerToken, PinCode(pinCode))
		).intercept()
	}

	override fun verifyPhoneNumber(verificationCode: String, completePhoneNumber: String): Single<Response> {
		// As in setupPhoneNumber, the phone number goes first and the code second, reversing the
		// parameter order.
		val data = PhoneAndVerificationCode(completePhoneNumber, verificationCode)
		return JWSessionManager.executeRequest(
			authenticated = true,
			requestObservable = getService(UserEndPoints::class.java)
				.verifyPhoneNumber(bearerToken, data)
		).intercept()
	}

	override fun editUser(editUser: EditUser): Single<Response> {
		return JWSessionManager.executeRequest(
			authenticated = true,
			requestObservable = getService(UserEndPoints::class.java)
				.editUser(bearerToken, editUser)
				).intercept()
	}

	/**
	 * The three email calls all wrap the bare address in UpdateEmail; they differ only in endpoint
	 * and response type.
	 */
	override fun primaryEmailUpdate(email: String): Single<EmailAndOtherEmailsResponse> {
		return JWSessionManager.executeRequest(
			authenticated = true,
			requestObservable = getService(UserEndPoints::class.java)
				.primaryEmailUpdate(bearerToken, UpdateEmail(email))
		).intercept()
	}

	override fun removeSecondaryEmail(email: String): Single<OtherEmailsResponse> {
		return JWSessionManager.executeRequest(
			authenticated = true,
			requestObservable = getService(UserEndPoints::class.java)
				.removeSecondaryEmail(bearerToken, UpdateEmail(email))
		).intercept()
	}

	override fun addSecondaryEmail(email: String): Single<OtherEmailsResponse> {
		return JWSessionManager.executeRequest(
			authenticated = true,
			requestObservable = getService(UserEndPoints::class.java)
				.addSecondaryEmail(bearerToken, UpdateEmail(email))
		).intercept()
	}

	override fun getCreditCards(): Single<CreditCardsResponse> {
		return JWSessionManager.executeRequest(
			authenticated = true,
			requestObservable = getService(UserEndPoints::class.java)
				.getCreditCards(bearerToken)
		).intercept()
	}

	override fun deleteCreditCard(creditCardId: String): Single<Response> {
		return JWSessionManager.executeRequest(
			authenticated = true,
			requestObservable = getService(UserEndPoints::class.java)
				.deleteCreditCard(bearerToken, creditCardId)
		).intercept()
	}

	/**
	 * Only the page number comes from the caller; the size is always PAGE_SIZE, so each page asks
	 * for a block of 30 items and the server's page numbering decides which block comes back.
	 */
	override fun getPaymentHistoryItems(page: Int): Single<PaymentResponse> {
		return JWSessionManager.executeRequest(
			authenticated = true,
			requestObservable = getService(UserEndPoints::class.java)
				.getPaymentHistoryItems(
					bearerToken,
					page,
					PAGE_SIZE)
		).intercept()
	}

	override fun getUserProfile(): Single<UserResponse> {
		return JWSessionManager.executeRequest(
			authenticated = true,
			requestObservable = getService(UserEndPoints::class.java)
				.getUserProfile(bearerToken)
		).intercept()
	}

	/**
	 * force is passed to the endpoint unchanged.
	 */
	override fun deleteUser(force: Boolean): Single<Response> {
		return JWSessionManager.executeRequest(
			authenticated = true,
			requestObservable = getService(UserEndPoints::class.java)
				.deleteUser(bearerToken, force)
		).intercept()
	}

	/**
	 * pageSize may be null and is handed to the endpoint as null; no default is applied here,
	 * unlike the fixed size in getPaymentHistoryItems.
	 */
	override fun getRecurringSubscriptions(page: Int, pageSize: Int?): Single<RecurringSubscriptionsResponse> {
		return JWSessionManager.executeRequest(
			authenticated = true,
			requestObservable = getService(UserEndPoints::class.java)
				.getRecurringSubscriptions(
					bearerToken,
					page,
					pageSize)
		).intercept()
	}

	override fun getPermissions(): Single<PermissionsResponse> {
		return JWSessionManager.executeRequest(
				authenticated = true,
				requestObservable = getService(UserEndPoints::class.java)
						.getPermissions(
								bearerToken))
				.intercept()
	}

	/**
	 * Adding takes a full UpdateLicensePlate model, while deleting and promoting a plate below
	 * take only the plate string.
	 */
	override fun addSecondaryLicensePlates(licensePlate: UpdateLicensePlate): Single<LicensePlateAndOtherLicensePlatesResponse> {
		return JWSessionManager.executeRequest(
			authenticated = true,
			requestObservable = getService(UserEndPoints::class.java)
						.addSecondaryLicensePlate(bearerToken, licensePlate)
			).intercept()
	}

	override fun deleteLicensePlate(licensePlate: String): Single<LicensePlateAndOtherLicensePlatesResponse> {
		return JWSessionManager.executeRequest(
				authenticated = true,
				requestObservable = getService(UserEndPoints::class.java)
						.deleteLicensePlate(bearerToken, licensePlate)
		).intercept()
	}

	override fun primaryLicensePlateUpdate(licensePlate: String): Single<LicensePlateAndOtherLicensePlatesResponse> {
		return JWSessionManager.executeRequest(
				authenticated = true,
				requestObservable = getService(UserEndPoints::class.java)
						.primaryLicensePlateUpdate(bearerToken, licensePlate)
		).intercept()
	}
}
