/*
 * Contract for fetching one page of the user's payment history from the remote service.
 */
package com.sellalin.jmsenduserapp.common.data.company.source.remote

import com.sellalin.jmsenduserapp.model.business.Payment

import io.reactivex.Single

interface PaymentsRemoteDataSource {
    fun getPayments(page: Int): Single<List<Payment>>
}
