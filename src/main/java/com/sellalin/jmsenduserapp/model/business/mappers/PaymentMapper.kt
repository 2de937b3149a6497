/*
 * Converts payment data between three shapes: SDK response DTOs, database entities, and the app's
 * business model. DTOs and database rows are only read into business objects, and business objects
 * are only written back as database rows; no function here builds a DTO. Each converter copies
 * fields one by one and hands nested enums and history items to small per-type helpers through
 * safe calls, so a null source field stays null. Most helpers that read DTOs or rows end in an
 * else branch returning null, while every helper that writes rows lists each business constant
 * with no else, so a new business constant fails to compile until it is mapped.
 */
package com.sellalin.jmsenduserapp.model.business.mappers

import com.sellalin.dataaccess.model.DBCreditCard
import com.sellalin.dataaccess.model.DBPayment
import com.sellalin.dataaccess.model.DBPaymentHistoryItem
import com.sellalin.jmsenduserapp.model.business.CreditCard
import com.sellalin.jmsenduserapp.model.business.JMSDate
import com.sellalin.jmsenduserapp.model.business.PayPalDetails
import com.sellalin.jmsenduserapp.model.business.Payer
import com.sellalin.jmsenduserapp.model.business.Payment
import com.sellalin.jmsenduserapp.model.business.PaymentHistoryItem
import com.brivemex.sdk.api.services.parking.response.payment.CreditCardDTO
import com.brivemex.sdk.api.services.parking.response.payment.PayPalDetailsDTO
import com.brivemex.sdk.api.services.parking.response.payment.PayerDTO
import com.brivemex.sdk.api.services.parking.response.payment.PaymentDTO
import com.brivemex.sdk.api.services.parking.response.payment.PaymentHistoryItemDTO

// PAYMENT
//region from dto

fun PaymentDTO.toPayment(): Payment =
    Payment.Builder()
        .setJWPaymentId(paymentId)
        .setService(service?.toService())
        .setStatus(status?.toStatus())
        .setPaymentMethod(paymentMethod?.toPaymentMethod())
        .setItemId(itemDetails?.itemId)
        .setParkingName(itemDetails?.parkingName)
        .setParkingAddress(itemDetails?.parkingAddress)
        .setOrganizationName(itemDetails?.organizationName)
        .setOrganizationAddress(itemDetails?.organizationAddress)
        .setAmountTotal(paymentDetails?.amountTotal)
        .setAmountCurrency(paymentDetails?.amountCurrency)
        .setSurname(paymentDetails?.payer?.surname)
        .setName(paymentDetails?.payer?.name)
        .setSpan(paymentDetails?.cardDetails?.span)
        .setBrand(paymentDetails?.cardDetails?.brand?.toBrand())
        .setPaymentHistoryItem(
            if (history.isNotEmpty()) history.map {
                // Each DTO entry goes through the private PaymentHistoryItemDTO converter further
                // down, which builds its date as JMSDate(operationDate, 0) and turns unlisted
                // operation types or statuses into null.
                it.toPaymentHistoryItem()
            } else emptyList()
        )
        .build()


/**
 * Builds a fresh CreditCard and copies the DTO fields onto it; note that the DTO's id lands in
 * jwCreditCardId.
 */
fun CreditCardDTO.toCreditCard(): CreditCard {
    val creditCard = CreditCard()
    creditCard.jwCreditCardId = id
    creditCard.provider = provider
    // A null brand and a brand that toBrand does not list both leave the business brand null.
    creditCard.brand = brand?.toBrand()
    creditCard.span = span
    creditCard.expireMonth = expireMonth
    creditCard.expireYear = expireYear
    creditCard.lastUsage = lastUsage
    return creditCard
}

/**
 * Any DTO brand not named below falls to else and yields null, so callers must accept a card
 * without a brand.
 */
fun CreditCardDTO.Brand.toBrand(): CreditCard.Brand? = when (this) {
    CreditCardDTO.Brand.AMEX -> CreditCard.Brand.AMEX
    CreditCardDTO.Brand.VISA -> CreditCard.Brand.VISA
    CreditCardDTO.Brand.MC -> CreditCard.Brand.MC
    CreditCardDTO.Brand.DISCOVER -> CreditCard.Brand.DISCOVER
    else -> null
}

/**
 * Public, unlike the status and service helpers, and nullable: an unlisted DTO method gives a
 * Payment with no payment method.
 */
fun PaymentDTO.PaymentMethodDTO.toPaymentMethod(): Payment.PaymentMethod? = when (this) {
    PaymentDTO.PaymentMethodDTO.CREDIT_CARD -> Payment.PaymentMethod.CREDIT_CARD
    PaymentDTO.PaymentMethodDTO.PAYPAL -> Payment.PaymentMethod.PAYPAL
    else -> null
}

/**
 * Used only by PaymentDTO.toPayment through a safe call, so a missing status and an unrecognised
 * one reach the Payment as the same null.
 */
private fun PaymentDTO.StatusDTO.toStatus(): Payment.Status? = when (this) {
    PaymentDTO.StatusDTO.CREATED -> Payment.Status.CREATED
    PaymentDTO.StatusDTO.CANCELED -> Payment.Status.CANCELED
    PaymentDTO.StatusDTO.EXECUTED -> Payment.Status.EXECUTED
    PaymentDTO.StatusDTO.REFUNDED -> Payment.Status.REFUNDED
    PaymentDTO.StatusDTO.FAILED -> Payment.Status.FAILED
    else -> null
}

/**
 * Same pattern as toStatus: an unlisted service constant becomes null instead of failing the whole
 * conversion.
 */
private fun PaymentDTO.Service.toService(): Payment.Service? = when (this) {
    PaymentDTO.Service.BOOKING -> Payment.Service.BOOKING
    PaymentDTO.Service.NEW_BOOKING -> Payment.Service.NEW_BOOKING
    PaymentDTO.Service.TRANSIENT -> Payment.Service.TRANSIENT
    PaymentDTO.Service.NEW_SEASONAL -> Payment.Service.NEW_SEASONAL
    PaymentDTO.Service.SEASONAL -> Payment.Service.SEASONAL
    PaymentDTO.Service.MULTIPLE_ITEMS -> Payment.Service.MULTIPLE_ITEMS
    else -> null
}

//endregion

// DATABASE
//region from db

fun DBPayment.toPayment(): Payment =
    Payment.Builder()
        .setJWPaymentId(jwPaymentId)
        .setService(service?.toService())
        .setStatus(status?.toStatus())
        .setPaymentMethod(paymentMethod?.toPaymentMethod())
        .setItemId(itemId)
        .setParkingName(parkingName)
        .setParkingAddress(parkingAddress)
        .setOrganizationName(organizationName)
        .setOrganizationAddress(organizationAddress)
        .setAmountTotal(amountTotal)
        .setAmountCurrency(amountCurrency)
        .setSurname(surname)
        .setName(name)
        .setSpan(span)
        .setBrand(brand?.toBrand())
        .setPaymentHistoryItem(if (dbPaymentHistoryItems.isNotEmpty()) dbPaymentHistoryItems.map { it.toPaymentHistoryItem() } else emptyList())
        .build()


/**
 * Mirrors the DTO card converter, except that the row already names its id jwCreditCardId.
 */
fun DBCreditCard.toCreditCard(): CreditCard {
    val creditCard = CreditCard()
    creditCard.jwCreditCardId = jwCreditCardId
    creditCard.provider = provider
    creditCard.brand = brand?.toBrand()
    creditCard.span = span
    creditCard.expireMonth = expireMonth
    creditCard.expireYear = expireYear
    creditCard.lastUsage = lastUsage
    return creditCard
}

/**
 * Row brands map one to one by name; anything else becomes null, matching the DTO brand helper.
 */
fun DBCreditCard.Brand.toBrand(): CreditCard.Brand? = when (this) {
    DBCreditCard.Brand.VISA -> CreditCard.Brand.VISA
    DBCreditCard.Brand.MC -> CreditCard.Brand.MC
    DBCreditCard.Brand.DISCOVER -> CreditCard.Brand.DISCOVER
    DBCreditCard.Brand.AMEX -> CreditCard.Brand.AMEX
    else -> null
}

/**
 * Public like its DTO twin; an unlisted stored method yields null.
 */
fun DBPayment.PaymentMethod.toPaymentMethod(): Payment.PaymentMethod? = when (this) {
    DBPayment.PaymentMethod.CREDIT_CARD -> Payment.PaymentMethod.CREDIT_CARD
    DBPayment.PaymentMethod.PAYPAL -> Payment.PaymentMethod.PAYPAL
    else -> null
}

/**
 * Private to DBPayment.toPayment, which calls it with a safe call, so a row with no status reads
 * back with a null status.
 */
private fun DBPayment.Status.toStatus(): Payment.Status? = when (this) {
    DBPayment.Status.CREATED -> Payment.Status.CREATED
    DBPayment.Status.CANCELED -> Payment.Status.CANCELED
    DBPayment.Status.EXECUTED -> Payment.Status.EXECUTED
    DBPayment.Status.REFUNDED -> Payment.Status.REFUNDED
    DBPayment.Status.FAILED -> Payment.Status.FAILED
    else -> null
}

/**
 * An unlisted stored service becomes null, just as on the DTO path.
 */
private fun DBPayment.Service.toService(): Payment.Service? = when (this) {
    DBPayment.Service.BOOKING -> Payment.Service.BOOKING
    DBPayment.Service.NEW_BOOKING -> Payment.Service.NEW_BOOKING
    DBPayment.Service.TRANSIENT -> Payment.Service.TRANSIENT
    DBPayment.Service.NEW_SEASONAL -> Payment.Service.NEW_SEASONAL
    DBPayment.Service.SEASONAL -> Payment.Service.SEASONAL
    DBPayment.Service.MULTIPLE_ITEMS -> Payment.Service.MULTIPLE_ITEMS
    else -> null
}

//endregion

// BUSINESS
//region from business

fun Payment.toDBPayment(): DBPayment {
    // Writes every business field onto a new DBPayment; enum fields go through the exhaustive toDB
    // helpers below, guarded by safe calls so nulls stay null.
    val payment = this
    val dbPayment = DBPayment()
    dbPayment.jwPaymentId = payment.jwPaymentId
    dbPayment.service = payment.service?.toDBService()
    dbPayment.status = payment.status?.toDBStatus()
    dbPayment.paymentMethod = payment.paymentMethod?.toDBPaymentMethod()
    dbPayment.itemId = payment.itemId
    dbPayment.parkingName = payment.parkingName
    dbPayment.parkingAddress = payment.parkingAddress
    dbPayment.organizationName = payment.organizationName
    dbPayment.organizationAddress = payment.organizationAddress
    dbPayment.amountTotal = payment.amountTotal
    dbPayment.amountCurrency = payment.amountCurrency
    dbPayment.surname = payment.surname
    dbPayment.name = payment.name
    dbPayment.span = payment.span
    dbPayment.brand = payment.brand?.toDBBrand()
    // Each history item is converted by toDBPaymentHistoryItem and handed to
    // setDBPaymentHistoryItemsToStore, whereas DBPayment.toPayment reads history from
    // dbPaymentHistoryItems.
    dbPayment.setDBPaymentHistoryItemsToStore(if (payment.paymentHistoryItems.isNotEmpty()) payment.paymentHistoryItems.map { it.toDBPaymentHistoryItem() } else emptyList())
    return dbPayment
}


/**
 * Reverse of DBCreditCard.toCreditCard: the same seven fields are copied, with the brand passed
 * through toDBBrand.
 */
fun CreditCard.toDBCreditCard(): DBCreditCard {
    val creditCard = DBCreditCard()
    creditCard.jwCreditCardId = jwCreditCardId
    creditCard.provider = provider
    creditCard.brand = brand?.toDBBrand()
    creditCard.span = span
    creditCard.expireMonth = expireMonth
    creditCard.expireYear = expireYear
    creditCard.lastUsage = lastUsage
    return creditCard
}

/**
 * The when lists every business brand with no else, so the nullable return type never yields null
 * from these branches; a new business brand stops compilation here.
 */
fun CreditCard.Brand.toDBBrand(): DBCreditCard.Brand? = when (this) {
    CreditCard.Brand.AMEX -> DBCreditCard.Brand.AMEX
    CreditCard.Brand.VISA -> DBCreditCard.Brand.VISA
    CreditCard.Brand.MC -> DBCreditCard.Brand.MC
    CreditCard.Brand.DISCOVER -> DBCreditCard.Brand.DISCOVER
}

/**
 * Exhaustive over both business methods; as with toDBBrand, the declared nullable result is never
 * null from these branches.
 */
fun Payment.PaymentMethod.toDBPaymentMethod(): DBPayment.PaymentMethod? = when (this) {
    Payment.PaymentMethod.CREDIT_CARD -> DBPayment.PaymentMethod.CREDIT_CARD
    Payment.PaymentMethod.PAYPAL -> DBPayment.PaymentMethod.PAYPAL
}

/**
 * Non-null result: the only way a row gets a null status is a null business status, skipped by the
 * safe call in toDBPayment.
 */
private fun Payment.Status.toDBStatus(): DBPayment.Status = when (this) {
    Payment.Status.CREATED -> DBPayment.Status.CREATED
    Payment.Status.CANCELED -> DBPayment.Status.CANCELED
    Payment.Status.EXECUTED -> DBPayment.Status.EXECUTED
    Payment.Status.REFUNDED -> DBPayment.Status.REFUNDED
    Payment.Status.FAILED -> DBPayment.Status.FAILED
}

/**
 * Exhaustive and non-null; toDBPayment reaches it through a safe call, so a null service is stored
 * as null.
 */
private fun Payment.Service.toDBService(): DBPayment.Service = when (this) {
    Payment.Service.BOOKING -> DBPayment.Service.BOOKING
    Payment.Service.NEW_BOOKING -> DBPayment.Service.NEW_BOOKING
    Payment.Service.TRANSIENT -> DBPayment.Service.TRANSIENT
    Payment.Service.NEW_SEASONAL -> DBPayment.Service.NEW_SEASONAL
    Payment.Service.SEASONAL -> DBPayment.Service.SEASONAL
    Payment.Service.MULTIPLE_ITEMS -> DBPayment.Service.MULTIPLE_ITEMS
}

//endregion

// PAYMENT HISTORY ITEM
//region from dto

private fun PaymentHistoryItemDTO.toPaymentHistoryItem(): PaymentHistoryItem =
    PaymentHistoryItem(
        operationType?.toOperationType(),
        JMSDate(operationDate, 0),
        operationStatus?.toOperationStatus(),
        operationDetails?.amount?.total,
        operationDetails?.amount?.currency,
        operationDetails?.error?.message
    )

/**
 * DTO operation names are verbs and business names are past tense, so CREATE becomes CREATED;
 * anything unlisted becomes null.
 */
private fun PaymentHistoryItemDTO.OperationType.toOperationType(): PaymentHistoryItem.OperationType? =
    when (this) {
        PaymentHistoryItemDTO.OperationType.CREATE -> PaymentHistoryItem.OperationType.CREATED
        PaymentHistoryItemDTO.OperationType.CANCEL -> PaymentHistoryItem.OperationType.CANCELED
        PaymentHistoryItemDTO.OperationType.EXECUTE -> PaymentHistoryItem.OperationType.EXECUTED
        PaymentHistoryItemDTO.OperationType.REFUND -> PaymentHistoryItem.OperationType.REFUNDED
        else -> null
    }

/**
 * Only ERROR and SUCCESS are carried over; any other DTO status gives a history item with a null
 * status.
 */
private fun PaymentHistoryItemDTO.OperationStatus.toOperationStatus(): PaymentHistoryItem.OperationStatus? =
    when (this) {
        PaymentHistoryItemDTO.OperationStatus.ERROR -> PaymentHistoryItem.OperationStatus.ERROR
        PaymentHistoryItemDTO.OperationStatus.SUCCESS -> PaymentHistoryItem.OperationStatus.SUCCESS
        else -> null
    }

//endregion

//region from database

fun DBPaymentHistoryItem.toPaymentHistoryItem(): PaymentHistoryItem =
    PaymentHistoryItem(
        operationType?.toOperationType(),
        JMSDate(operationDate, 0),
        operationStatus?.toOperationStatus(),
        amountTotal,
        amountCurrency,
        errorMessage
    )

/**
 * Same verb-to-past-tense mapping as the DTO helper, with an else that turns unlisted stored types
 * into null.
 */
private fun DBPaymentHistoryItem.OperationType.toOperationType(): PaymentHistoryItem.OperationType? =
    when (this) {
        DBPaymentHistoryItem.OperationType.CREATE -> PaymentHistoryItem.OperationType.CREATED
        DBPaymentHistoryItem.OperationType.CANCEL -> PaymentHistoryItem.OperationType.CANCELED
        DBPaymentHistoryItem.OperationType.EXECUTE -> PaymentHistoryItem.OperationType.EXECUTED
        DBPaymentHistoryItem.OperationType.REFUND -> PaymentHistoryItem.OperationType.REFUNDED
        else -> null
    }

/**
 * This is exhaustive with no null fallback, unlike the DTO version. The caller invokes it with
 * a safe call, so a missing stored status reads back as null.
 */
private fun DBPaymentHistoryItem.OperationStatus.toOperationStatus(): PaymentHistoryItem.OperationStatus =
    when (this) {
        DBPaymentHistoryItem.OperationStatus.ERROR -> PaymentHistoryItem.OperationStatus.ERROR
        DBPaymentHistoryItem.OperationStatus.SUCCESS -> PaymentHistoryItem.OperationStatus.SUCCESS
    }

//endregion

//region from business

fun PaymentHistoryItem.toDBPaymentHistoryItem(): DBPaymentHistoryItem {
    // Builds the row a history item is stored as; toDBPayment calls it once for each item in the
    // payment's history.
    val dbPaymentHistoryItem = DBPaymentHistoryItem()
    dbPaymentHistoryItem.operationType = type?.toDBOperationType()
    // Only utcDate is stored, and the read path rebuilds the date as JMSDate(operationDate, 0),
    // with a fixed 0 as the second constructor argument.
    dbPaymentHistoryItem.operationDate = operationDate?.utcDate
    // A null business status stays null here. The reading side calls toOperationStatus with a
    // safe call on this field.
    dbPaymentHistoryItem.operationStatus = operationStatus?.toDBOperationStatus()
    dbPaymentHistoryItem.amountTotal = amountTotal
    dbPaymentHistoryItem.amountCurrency = amountCurrency
    dbPaymentHistoryItem.errorMessage = errorMessage
    return dbPaymentHistoryItem
}

/**
 * Inverse of the row reader's type mapping: CREATED goes back to CREATE and so on, with no else,
 * so every business type has a stored form.
 */
private fun PaymentHistoryItem.OperationType.toDBOperationType(): DBPaymentHistoryItem.OperationType =
    when (this) {
        PaymentHistoryItem.OperationType.CREATED -> DBPaymentHistoryItem.OperationType.CREATE
        PaymentHistoryItem.OperationType.CANCELED -> DBPaymentHistoryItem.OperationType.CANCEL
        PaymentHistoryItem.OperationType.EXECUTED -> DBPaymentHistoryItem.OperationType.EXECUTE
        PaymentHistoryItem.OperationType.REFUNDED -> DBPaymentHistoryItem.OperationType.REFUND
    }

/**
 * Exhaustive over both business statuses, giving the pair of values that the exhaustive reader
 * above expects.
 */
private fun PaymentHistoryItem.OperationStatus.toDBOperationStatus(): DBPaymentHistoryItem.OperationStatus =
    when (this) {
        PaymentHistoryItem.OperationStatus.ERROR -> DBPaymentHistoryItem.OperationStatus.ERROR
        PaymentHistoryItem.OperationStatus.SUCCESS -> DBPaymentHistoryItem.OperationStatus.SUCCESS
    }

//endregion

//region PayPal

fun PayPalDetailsDTO.toPayPalDetails(): PayPalDetails {
    // Only the payer is set on the PayPalDetails builder, after going through toPayer.
    return PayPalDetails.Builder().setPayer(payer.toPayer()).build()
}

/**
 * Copies the four payer fields into a Payer builder unchanged, with no enum or null handling.
 */
fun PayerDTO.toPayer(): Payer {
    return Payer.Builder()
        .setEmail(email)
        .setFirstname(firstname)
        .setLastname(lastname)
        .setPayer_id(payer_id)
        .build()
}

//endregion
