package com.sellalin.jmsenduserapp.settings.presenter

import com.sellalin.jmsenduserapp.model.business.CreditCard
import com.sellalin.jmsenduserapp.model.business.Payment
import com.sellalin.jmsenduserapp.model.business.PaymentHistoryItem
import com.sellalin.jmsenduserapp.settings.model.PaymentItem
import com.sellalin.jmsenduserapp.settings.model.PaymentType

/**
 * Turns one payment into list rows; a payment whose history has no matching entry yields an empty
 * list.
 */
fun Payment.extractPaymentItems(): List<PaymentItem> {
    val listOfPaymentItems = mutableListOf<PaymentItem>()
    val payment = this

    // A refunded payment lists every non-CREATED history entry, so a refund shows as its own row
    // beside the executed charge.
    if (payment.status == Payment.Status.REFUNDED) {
        payment.paymentHistoryItems.filterNot {
            it.type == PaymentHistoryItem.OperationType.CREATED
        }.forEach {
            PaymentItem().apply {
                jwPaymentId = payment.jwPaymentId
                itemId = payment.itemId
                paymentType = buildPaymentType(payment.paymentMethod, payment.brand)
                payerName = payment.name
                service = payment.service
                payerSurname = payment.surname
                span = payment.span
                parkingName = payment.parkingName
                parkingAddress = payment.parkingAddress
                organizationName = payment.organizationName
                organizationAddress = payment.organizationAddress
                amount = it.amountTotal
                currency = it.amountCurrency
                dateTime = it.operationDate
                // Each row takes its status from its own history entry, not from the payment; the
                // CREATED branch cannot match after the filter but keeps the when exhaustive.
                paymentOperationType = when(it.type) {
                    PaymentHistoryItem.OperationType.CREATED -> Payment.Status.CREATED
                    PaymentHistoryItem.OperationType.CANCELED -> Payment.Status.CANCELED
                    PaymentHistoryItem.OperationType.EXECUTED -> Payment.Status.EXECUTED
                    PaymentHistoryItem.OperationType.REFUNDED -> Payment.Status.REFUNDED
                    null -> null
                }
                listOfPaymentItems.add(this)
            }
        }
    } else {

        // Any other status keeps only CREATED entries, so two CREATED entries give two rows, both
        // stamped with the payment's current status.
        payment.paymentHistoryItems.filter {
            it.type == PaymentHistoryItem.OperationType.CREATED
        }.forEach {
            PaymentItem().apply {
                jwPaymentId = payment.jwPaymentId
                itemId = payment.itemId
                paymentType = buildPaymentType(payment.paymentMethod, payment.brand)
                payerName = payment.name
                service = payment.service
                payerSurname = payment.surname
                span = payment.span
                parkingName = payment.parkingName
                parkingAddress = payment.parkingAddress
                organizationName = payment.organizationName
                organizationAddress = payment.organizationAddress
                amount = it.amountTotal
                currency = it.amountCurrency
                dateTime = it.operationDate
                paymentOperationType = payment.status
                listOfPaymentItems.add(this)
            }
        }
    }
    return listOfPaymentItems
}

/**
 * Returns null when the method or the card brand is unknown; a card payment with no brand gets no
 * type.
 */
fun buildPaymentType(paymentMethod: Payment.PaymentMethod?, brand: CreditCard.Brand?): PaymentType? {
    return when (paymentMethod) {
        Payment.PaymentMethod.CREDIT_CARD -> when (brand) {
            CreditCard.Brand.VISA -> PaymentType.VISA
            CreditCard.Brand.MC -> PaymentType.MC
            CreditCard.Brand.DISCOVER -> PaymentType.DISCOVER
            CreditCard.Brand.AMEX -> PaymentType.AMEX
            null -> null
        }
        Payment.PaymentMethod.PAYPAL -> PaymentType.PAYPAL
        null -> null
    }
}
