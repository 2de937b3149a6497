/*
 * Persists payments through DBPaymentDao, converting each Payment to its database form on write
 * and each stored row back to a Payment on read; a failed insert is logged, and the remaining
 * payments are still saved.
 */
package com.sellalin.jmsenduserapp.payments.data.source.local

import com.sellalin.dataaccess.DAOException
import com.sellalin.dataaccess.dao.DBPaymentDao
import com.sellalin.jmsenduserapp.model.business.Payment
import com.sellalin.jmsenduserapp.model.business.mappers.toDBPayment
import com.sellalin.jmsenduserapp.model.business.mappers.toPayment
import timber.log.Timber

class PaymentsLocalDataSourceImpl(val paymentDao : DBPaymentDao) : PaymentsLocalDataSource {

    /**
     * Saves [payments] - all of them - to the database
     */
    override fun store(payments: List<Payment>) {
        payments.forEach {
            try {
                paymentDao.insertOrUpdate(it.toDBPayment())
            } catch (e: Exception) {
                Timber.e(e, "error saving payment into db: ")
            }
        }
    }

    @Throws(DAOException::class)
    override fun getPayments(): List<Payment> {
        // Reads every row the DAO exposes through all and maps each one to a Payment.
        return paymentDao.all.map { it.toPayment() }
    }
}
