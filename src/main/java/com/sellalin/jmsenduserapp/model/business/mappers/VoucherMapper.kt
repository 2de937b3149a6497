/*
 * Converts vouchers between the API response, the database row and the business model. Date
 * strings are parsed into Joda date-times on the way in and formatted as ISO 8601 strings on the
 * way out. Status and media type pass through small enum mappers that throw InvalidEnumValue for
 * any constant they do not list. Both inbound toVoucher functions catch that, log it and still
 * build the voucher without the field, while toDBVoucher lets it propagate.
 */
package com.sellalin.jmsenduserapp.model.business.mappers

import com.sellalin.dataaccess.model.DBVoucher
import com.sellalin.jmsenduserapp.model.business.Voucher
import com.sellalin.jmsenduserapp.utils.JMSDateFormat
import com.sellalin.jmsenduserapp.utils.JMSUtils
import com.brivemex.sdk.api.services.parking.response.voucher.VoucherDTO
import timber.log.Timber

/**
 * Passed as the log message whenever an enum conversion fails inside toVoucher.
 */
private var LOG_VOUCHER = "Voucher: "

fun VoucherDTO.toVoucher(): Voucher {
    val voucherBuilder = Voucher.Builder()
        .setJwId(id)
        .setJwParkingId(parkingId)
        .setParkingName(parkingName)
        .setEndValidity(JMSUtils.getJodaDateTimeFromString(endValidity))
        .setStartValidity(JMSUtils.getJodaDateTimeFromString(startValidity))
        .setCodeImageUrl(codeImageUrl)
        .setVoucherCode(voucherCode)
        .setUpdatedAt(JMSUtils.getJodaDateTimeFromString(updatedAt))
        .setCreatedAt(JMSUtils.getJodaDateTimeFromString(createdAt))

    // If the status has no business equivalent, it is logged at debug level and skipped. The
    // voucher is still built, with no status set.
    try {
        voucherBuilder.setStatus(status.toVoucherStatus())
    } catch (invalidEnumValue: InvalidEnumValue) {
        Timber.d(LOG_VOUCHER, invalidEnumValue)
    }

    // Discount is optional in the response. When it is null, neither discount field is set on the
    // builder.
    discount?.let {
        voucherBuilder.setDiscountDescription(discount!!.description)
        voucherBuilder.setDiscountIdentifier(discount!!.identifier)
    }

    // Handled the same way as status: an unmappable media type is logged and left unset instead of
    // failing the whole mapping.
    try {
        voucherBuilder.setMediaType(mediaType.toVoucherMediaType())
    } catch (invalidEnumValue: InvalidEnumValue) {
        Timber.d(LOG_VOUCHER, invalidEnumValue)
    }

    return voucherBuilder.build()
}

/**
 * Reads a stored row back. The jw ids come from the row's own columns, and the discount comes from
 * two flat columns rather than a nested object, so no null check is needed here.
 */
fun DBVoucher.toVoucher(): Voucher {
    val voucherBuilder = Voucher.Builder()
        .setJwId(jwVoucherId)
        .setJwParkingId(jwParkingId)
        .setParkingName(parkingName)
        .setEndValidity(JMSUtils.getJodaDateTimeFromString(endValidity))
        .setStartValidity(JMSUtils.getJodaDateTimeFromString(startValidity))
        .setCodeImageUrl(codeImageUrl)
        .setVoucherCode(voucherCode)
        .setUpdatedAt(JMSUtils.getJodaDateTimeFromString(updatedAt))
        .setCreatedAt(JMSUtils.getJodaDateTimeFromString(createdAt))
        .setDiscountIdentifier(discountIdentifier)
        .setDiscountDescription(discountDescription)

    // Stored status and media type get the same catch-and-log treatment as in the response mapper,
    // so a row holding an unlisted constant still loads.
    try {
        voucherBuilder.setStatus(status.toVoucherStatus())
    } catch (invalidEnumValue: InvalidEnumValue) {
        Timber.d(LOG_VOUCHER, invalidEnumValue)
    }

    try {
        voucherBuilder.setMediaType(mediaType.toVoucherMediaType())
    } catch (invalidEnumValue: InvalidEnumValue) {
        Timber.d(LOG_VOUCHER, invalidEnumValue)
    }

    return voucherBuilder.build()
}

/**
 * Unlike the inbound mappers, this function catches nothing. An unmappable status or media type
 * throws InvalidEnumValue out of it, and no row is returned.
 */
fun Voucher.toDBVoucher(): DBVoucher {
    // The jw id goes to the constructor, and every other column is assigned afterwards.
    val dbVoucher = DBVoucher(jwId)
    dbVoucher.jwParkingId = jwParkingId

    dbVoucher.parkingName = parkingName
    // All four dates are stored as strings in the ISO 8601 format named by JMSDateFormat.ISO_8601.
    dbVoucher.endValidity = JMSUtils.convertDateTimeToString(
        endValidity,
        JMSDateFormat.ISO_8601
    )
    dbVoucher.startValidity = JMSUtils.convertDateTimeToString(
        startValidity,
        JMSDateFormat.ISO_8601
    )
    dbVoucher.status = status.toDBStatus()
    dbVoucher.discountDescription = discountDescription
    dbVoucher.discountIdentifier = discountIdentifier
    dbVoucher.codeImageUrl = codeImageUrl
    dbVoucher.mediaType = mediaType.toDBMediaType()
    dbVoucher.voucherCode = voucherCode
    dbVoucher.updatedAt = JMSUtils.convertDateTimeToString(updatedAt, JMSDateFormat.ISO_8601)
    dbVoucher.createdAt = JMSUtils.convertDateTimeToString(createdAt, JMSDateFormat.ISO_8601)

    return dbVoucher
}

/**
 * Handles only USED, PRINTED and EXPIRED. Any other constant throws InvalidEnumValue carrying its
 * name, which toDBVoucher does not catch.
 */
@Throws(InvalidEnumValue::class)
fun Voucher.Status.toDBStatus(): DBVoucher.Status {
    return when (this) {
        Voucher.Status.USED -> DBVoucher.Status.USED
        Voucher.Status.PRINTED -> DBVoucher.Status.PRINTED
        Voucher.Status.EXPIRED -> DBVoucher.Status.EXPIRED
        else -> throw InvalidEnumValue("Is impossible convert ${this.name}")
    }
}

/**
 * Same three statuses for the response enum. A failure here is caught and logged by
 * VoucherDTO.toVoucher.
 */
@Throws(InvalidEnumValue::class)
fun VoucherDTO.Status.toVoucherStatus(): Voucher.Status {
    return when (this) {
        VoucherDTO.Status.USED -> Voucher.Status.USED
        VoucherDTO.Status.PRINTED -> Voucher.Status.PRINTED
        VoucherDTO.Status.EXPIRED -> Voucher.Status.EXPIRED
        else -> throw InvalidEnumValue("Is impossible convert ${this.name}")
    }
}

/**
 * Same three statuses for the stored enum. A failure here is caught and logged by
 * DBVoucher.toVoucher.
 */
@Throws(InvalidEnumValue::class)
fun DBVoucher.Status.toVoucherStatus(): Voucher.Status {
    return when (this) {
        DBVoucher.Status.USED -> Voucher.Status.USED
        DBVoucher.Status.PRINTED -> Voucher.Status.PRINTED
        DBVoucher.Status.EXPIRED -> Voucher.Status.EXPIRED
        else -> throw InvalidEnumValue("Is impossible convert ${this.name}")
    }
}

/**
 * Only QR_CODE is mapped, and any other media type throws out of toDBVoucher.
 */
@Throws(InvalidEnumValue::class)
fun Voucher.MediaType.toDBMediaType(): DBVoucher.MediaType {
    return when (this) {
        Voucher.MediaType.QR_CODE -> DBVoucher.MediaType.QR_CODE
        else -> throw InvalidEnumValue("Is impossible convert ${this.name}")
    }
}

/**
 * Only QR_CODE is mapped. Any other stored media type throws, and DBVoucher.toVoucher then leaves
 * the field unset.
 */
@Throws(InvalidEnumValue::class)
fun DBVoucher.MediaType.toVoucherMediaType(): Voucher.MediaType {
    return when (this) {
        DBVoucher.MediaType.QR_CODE -> Voucher.MediaType.QR_CODE
        else -> throw InvalidEnumValue("Is impossible convert ${this.name}")
    }
}

/**
 * Only QR_CODE is mapped. Any other response media type throws, and VoucherDTO.toVoucher logs it
 * and leaves the field unset.
 */
@Throws(InvalidEnumValue::class)
fun VoucherDTO.MediaType.toVoucherMediaType(): Voucher.MediaType {
    return when (this) {
        VoucherDTO.MediaType.QR_CODE -> Voucher.MediaType.QR_CODE
        else -> throw InvalidEnumValue("Is impossible convert ${this.name}")
    }
}
