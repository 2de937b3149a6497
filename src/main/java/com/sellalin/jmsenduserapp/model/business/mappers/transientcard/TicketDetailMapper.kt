/*
 * Builds the domain TicketDetail from a stored DBTicketDetail row or from an API TicketDetailDTO,
 * and writes a TicketDetail back to a row. Both inbound paths fill a TicketDetail.Builder and set
 * each optional cost only when its data is present. The database side keeps each cost as separate
 * value and currency fields, and the date as a UTC date plus a GMT offset.
 */
package com.sellalin.jmsenduserapp.model.business.mappers.transientcard

import com.sellalin.dataaccess.model.DBTicketDetail
import com.sellalin.jmsenduserapp.model.business.Cost
import com.sellalin.jmsenduserapp.model.business.JMSDate
import com.sellalin.jmsenduserapp.model.business.mappers.InvalidEnumValue
import com.sellalin.jmsenduserapp.model.business.transientcard.TicketDetail
import com.brivemex.sdk.api.services.parking.response.transientcard.TicketDetailDTO

import timber.log.Timber

@Throws(InvalidEnumValue::class)
fun DBTicketDetail.toTicketDetail(): TicketDetail {
    val builder = TicketDetail.Builder()
        .setId(id)
        .setPlate(plate)
        .setDate(JMSDate(dateUTC, dateGMT))
        .setStatus(status?.toDetailStatus())
        .setValidationResult(validationResult?.toValidationResult())

    // A cost is set only when both its value and its currency are non-null. A row holding just one
    // of the two leaves that cost unset.
    if (paidValue != null && paidCurrency != null) {
        val paid = Cost(paidValue, paidCurrency)
        builder.setPaid(paid)
    }

    if (toPayValue != null && toPayCurrency != null) {
        val toPay = Cost(toPayValue, toPayCurrency)
        builder.setToPay(toPay)
    }

    if (amountValue != null && amountCurrency != null) {
        val amount = Cost(amountValue, amountCurrency)
        builder.setAmount(amount)
    }

    return builder.build()
}

@Throws(InvalidEnumValue::class)
fun TicketDetailDTO.toTicketDetail(id: String, index: Int): TicketDetail {
    val builder = TicketDetail.Builder()
        .setId(id + "_" + index)
        .setPlate(plate)
        .setDate(JMSDate(date, gmt))
        .setValidationResult(validationResult?.toValidationResult())

    if (status != null) {
        builder.setStatus(status.toDetailStatus())
    }

    // Paid
    if (paid != null) {
        val paid = Cost(paid)
        builder.setPaid(paid)
    }

    // ToPay
    if (toPay != null) {
        val toPay = Cost(toPay)
        builder.setToPay(toPay)
    }

    // Amount
    if (amount != null) {
        val amount = Cost(amount)
        builder.setAmount(amount)
    }

    return builder.build()
}

fun TicketDetail.toDBTicketDetail(): DBTicketDetail {
    val dbTicketDetail = DBTicketDetail()
    dbTicketDetail.id = id
    dbTicketDetail.plate = plate
    // The date goes in as a UTC date plus an offset in minutes, which the row-to-domain mapping
    // reads back through JMSDate(dateUTC, dateGMT).
    dbTicketDetail.setDate(date.utcDate, date.gmtInMinutes)
    dbTicketDetail.status = status?.toDBDetailStatus()
    // A missing status is only logged, and the row is still returned with a null status.
    if (status == null) Timber.e("TicketDetail.toDBTicketDetail() null status")
    dbTicketDetail.validationResult = validationResult?.toDBValidationResult()
    // Each cost is written only when present, so absent costs leave their value and currency
    // fields untouched.
    if (amount != null) dbTicketDetail.setAmount(amount.value, amount.currency)
    if (paid != null) dbTicketDetail.setPaid(paid.value, paid.currency)
    if (toPay != null) dbTicketDetail.setToPay(toPay.value, toPay.currency)
    return dbTicketDetail
}
