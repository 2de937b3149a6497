/*
 * Fetches one page of payment history from the user service and maps every item on the returned
 * page into a Payment. The page number is passed to the service unchanged.
 */
package com.sellalin.jmsenduserapp.common.data.company.source.remote

import com.sellalin.jmsenduserapp.model.business.Payment
import com.sellalin.jmsenduserapp.model.business.mappers.toPayment
import com.brivemex.sdk.api.services.user.UserServiceDao

import io.reactivex.Single

class PaymentsRemoteDataSourceImpl(val paymentServiceDao: UserServiceDao): PaymentsRemoteDataSource {

    override fun getPayments(page: Int): Single<List<Payment>> =
            paymentServiceDao.getPaymentHistoryItems(page)
            .map { response -> response.page.items.map { it.toPayment() } }
}
