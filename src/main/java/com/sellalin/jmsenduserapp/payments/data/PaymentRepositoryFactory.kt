/*
 * Builds one shared payments repository and hands the same instance to every later caller until
 * destroyInstance clears it. The repository gets a local source over the payment DAO and a remote
 * source over the user service. It also gets a callback that stores each successful remote fetch
 * time in settings.
 */
package com.sellalin.jmsenduserapp.payments.data

import android.content.Context
import com.sellalin.jmsenduserapp.common.data.company.source.remote.PaymentsRemoteDataSourceImpl
import com.sellalin.jmsenduserapp.payments.data.repository.PaymentRepositoryImpl
import com.sellalin.jmsenduserapp.payments.data.repository.PaymentsRepository
import com.sellalin.jmsenduserapp.payments.data.source.local.PaymentsLocalDataSourceImpl
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy
import com.sellalin.jmsenduserapp.utils.Settings
import com.brivemex.sdk.api.JWServicesFactory

object PaymentRepositoryFactory {
    private var paymentsRepository: PaymentsRepository? = null

    fun providePaymentRepository(applicationContext: Context): PaymentsRepository {
        if (paymentsRepository == null) {

            val paymentDAO = DAOFactoryProxy.getPaymentDAO(applicationContext)
            val localDataSource = PaymentsLocalDataSourceImpl(paymentDAO)

            val userService = JWServicesFactory.userService
            val remoteDataSource = PaymentsRemoteDataSourceImpl(userService)

            // The lambda calls Settings.get again on each invocation and writes the timestamp it
            // receives as lastPaymentApiCall, which the repository compares against its 12-hour
            // freshness window.
            paymentsRepository = PaymentRepositoryImpl(
                localDataSource,
                remoteDataSource,
                Settings.get(applicationContext)
            ) { timestamp ->
                Settings.get(applicationContext).lastPaymentApiCall = timestamp
            }
        }

        return paymentsRepository!!
    }

    @JvmStatic
    fun destroyInstance() {
        // Only drops the reference, so the next providePaymentRepository call builds a repository
        // with an empty cache and reset paging state.
        paymentsRepository = null
    }
}
