/*
 * Declares local payment storage: save a list of payments and read all of them back.
 */
package com.sellalin.jmsenduserapp.payments.data.source.local

import com.sellalin.dataaccess.DAOException
import com.sellalin.jmsenduserapp.model.business.Payment

interface PaymentsLocalDataSource {
    fun store(payments: List<Payment>)
    @Throws(DAOException::class)
    fun getPayments(): List<Payment>
}
