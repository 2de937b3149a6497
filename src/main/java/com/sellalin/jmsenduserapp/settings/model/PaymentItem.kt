/*
 * Mutable holder for one payment-history entry; every field is nullable and starts as null, so
 * callers set only what they have.
 */
package com.sellalin.jmsenduserapp.settings.model

import com.sellalin.jmsenduserapp.model.business.JMSDate
import com.sellalin.jmsenduserapp.model.business.Payment

class PaymentItem {

    var amount: String? = null
    var currency: String? = null
    var dateTime: JMSDate? = null
    var itemId: String? = null
    var jwPaymentId: String? = null
    var paymentType: PaymentType? = null
    /**
     * The status label and both color extensions throw InvalidParameterException while this is
     * null.
     */
    var paymentOperationType: Payment.Status? = null
    var parkingName: String? = null
    var parkingAddress: String? = null
    var organizationName: String? = null
    var organizationAddress: String? = null
    var payerName: String? = null
    var payerSurname: String? = null
    var service: Payment.Service? = null
    var span: String? = null

}
