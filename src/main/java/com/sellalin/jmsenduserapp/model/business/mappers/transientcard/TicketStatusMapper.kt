/*
 * Converts parking ticket status between three forms: the server DTO, the local database record
 * DBTicketStatus and the business TicketStatus. The DTO mapper first copies server fields into a
 * builder. When a cached DB record is given, it turns that record into a TicketStatus through
 * DBTicketStatus.toTicketStatus and lays cached local values over the server ones wherever the
 * peripheral update looks newer. toDBTicketStatus writes a TicketStatus back into a fresh
 * DBTicketStatus, splitting costs into value and currency and dates into UTC part and GMT offset,
 * which DBTicketStatus.toTicketStatus joins again. Inside each mapper the builder calls run in
 * order, so a later setter overwrites an earlier one.
 */
package com.sellalin.jmsenduserapp.model.business.mappers.transientcard

import com.sellalin.dataaccess.model.DBTicketStatus
import com.sellalin.jmsenduserapp.model.business.Cost
import com.sellalin.jmsenduserapp.model.business.JMSDate
import com.sellalin.jmsenduserapp.model.business.mappers.InvalidEnumValue
import com.sellalin.jmsenduserapp.model.business.transientcard.Status
import com.sellalin.jmsenduserapp.model.business.transientcard.TicketStatus
import com.brivemex.sdk.api.services.parking.response.transientcard.StateDTO
import com.brivemex.sdk.api.services.parking.response.transientcard.TicketStatusDTO
import com.brivemex.sdk.api.services.parking.response.transientcard.TransientCardDTO

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Maps a server ticket status to a TicketStatus. The db id comes from the transient card, not the
 * DTO, and a null server status becomes DISPOSED. The blocks below run in order and each may
 * overwrite status and dates set by an earlier one, so the disposed-by-app check at the end has
 * the final say.
 */
@Throws(InvalidEnumValue::class)
fun TicketStatusDTO.toTicketStatus(dbTicketStatus : DBTicketStatus?, transientCard: TransientCardDTO): TicketStatus =
        TicketStatus.Builder()
                .setDbId(transientCard.jwTicketId)
                .setPlate(plate)
                .setTimeToExitInMinutes(timeToExitInMinutes)
                .setBinaryData(binaryData)
                .setLastJMSUpdateDate(lastJMSUpdateDate)
                .setLastMobileUpdateDate(lastMobileUpdateDate)
                .setStatus(status?.toStatus() ?: Status.DISPOSED)
                .also {
                    // Optional DTO fields are set only when present, so an absent value leaves
                    // whatever the builder holds by default.
                    validationResult?.let { validationResultDTO ->
                        it.setValidationResult(validationResultDTO.toValidationResult())
                    }
                    amount?.let { cost ->
                        it.setAmount(Cost(amount))
                    }
                    paid?.let { cost ->
                        it.setPaid(Cost(paid))
                    }
                    toPay?.let { cost ->
                        it.setToPay(Cost(toPay))
                    }

                    // Each date pairs the DTO's UTC value with its matching GMT offset field.
                    creationDate?.let { date ->
                        it.setCreationDate(JMSDate(creationDate, creationDateGmt))
                    }
                    scheduledEntryDate?.let { date ->
                        it.setScheduledEntryDate(JMSDate(scheduledEntryDate, scheduledEntryDateGmt))
                    }
                    scheduledExitDate?.let { date ->
                        it.setScheduledExitDate(JMSDate(scheduledExitDate, scheduledExitDateGmt))
                    }
                    entryDate?.let { date ->
                        it.setEntryDate(JMSDate(entryDate, entryDateGmt))
                    }
                    paymentDate?.let { date ->
                        it.setPaymentDate(JMSDate(paymentDate, paymentDateGmt))
                    }
                    exitDate?.let { date ->
                        it.setExitDate(JMSDate(exitDate, exitDateGmt))
                    }
                    // A transient card that the server reports as NOT_ACTIVE and that has never
                    // had a JMS update is shown as ACTIVE. Its creation date then replaces any
                    // entry date set above.
                    if (transientCard.type == TransientCardDTO.Type.TRANSIENT_CARD
                            && this.status == StateDTO.NOT_ACTIVE
                            && this.lastJMSUpdateDate == null) {
                        it.setStatus(Status.ACTIVE)
                        if (this.creationDate != null) {
                            it.setEntryDate(JMSDate(this.creationDate, this.creationDateGmt))
                        }
                    }

                    // Merges the locally cached record only when one exists, so without a cache
                    // the result is the pure server mapping.
                    dbTicketStatus?.let { dbTicketStatus ->
                        val cachedTicketStatus = dbTicketStatus.toTicketStatus()
                        // Local entry and payment times and the hidden flag always come from the
                        // cache, since nothing above sets them.
                        it.setLocalEntryDateTime(cachedTicketStatus.localEntryDateTime)
                                .setLocalPaymentDateTime(cachedTicketStatus.localPaymentDateTime)
                                .setHidden(cachedTicketStatus.isHidden)

                        cachedTicketStatus.lastPeripheralUpdateDate?.let { cachedLastPeripheralUpdateDate ->
                            it.setLastPeripheralUpdateDate(cachedLastPeripheralUpdateDate)

                            // The first ticket detail is taken as the latest JMS history entry. If
                            // the list is empty, both derived times below are null.
                            val lastJMSHistoryUpdateDate = transientCard.ticketDetails.firstOrNull()?.date
                            val realLastPeripheralUpdateDateTime = lastJMSHistoryUpdateDate?.let {
                                // Moves the cached peripheral time into the history entry's offset
                                // by adding the cached gmtInMinutes and subtracting the entry's
                                // gmt. For example, with a cached offset of 60 and a history gmt
                                // of 120, the result lies 60 minutes before the UTC base.
                                DateTime(cachedLastPeripheralUpdateDate.toUnixTime(), DateTimeZone.UTC)
                                        .plusMinutes(cachedLastPeripheralUpdateDate.gmtInMinutes.toInt())
                                        .minusMinutes(transientCard.ticketDetails.first().gmt)
                            }
                            // realLastPeripheralUpdateDateTime is null exactly when this value is
                            // null, so the short-circuit in the check below never reaches the !!
                            // on a null.
                            val lastJMSHistoryUpdateDateTime = lastJMSHistoryUpdateDate?.let {
                                DateTime(it, DateTimeZone.UTC)
                            }
                            // Cached local data is kept when the peripheral update is newer than the latest JMS history entry
                            if (lastJMSHistoryUpdateDateTime == null || realLastPeripheralUpdateDateTime!!.isAfter(lastJMSHistoryUpdateDateTime)) {
                                // Cached status, amounts and dates replace the server ones, and
                                // lastJMSUpdateDate is cleared so the result no longer carries the
                                // server's update stamp.
                                it.setStatus(cachedTicketStatus.status)
                                        .setDifferenceToBePaid(cachedTicketStatus.isDifferenceToBePaid)
                                        .setToPay(cachedTicketStatus.toPay)
                                        .setPaid(cachedTicketStatus.paid)
                                        .setAmount(cachedTicketStatus.amount)
                                        .setEntryDate(cachedTicketStatus.entryDate)
                                        .setPaymentDate(cachedTicketStatus.paymentDate)
                                        .setExitDate(cachedTicketStatus.exitDate)
                                        .setLastJMSUpdateDate(null)
                            }

                            // This is also null when there is no history entry. In that case the
                            // cache's binary data and time to exit are always used, and the !!
                            // below is skipped.
                            val lastMobileUpdateDateTime = if (lastMobileUpdateDate == null || lastJMSHistoryUpdateDate == null) null else DateTime(lastMobileUpdateDate, DateTimeZone.UTC)
                            if (lastMobileUpdateDateTime == null || realLastPeripheralUpdateDateTime!!.isAfter(lastMobileUpdateDateTime)) {
                                // Binary data and time to exit come from the cache when the
                                // peripheral update is newer than the server's last mobile update.
                                it.setBinaryData(cachedTicketStatus.binaryData)
                                        .setTimeToExitInMinutes(cachedTicketStatus.timeToExitInMinutes)
                            }

                        }

                        // When the cache says the app disposed the ticket, that status is kept
                        // unless the server already reports DISPOSED, CONSUMED or DISPOSED_BY_APP.
                        // A null server status counts as none of these. Because this runs last, it
                        // overrides the peripheral overlay above.
                        when (cachedTicketStatus.status) {
                            Status.LOCALLY_DISPOSED_BY_APP -> {
                                if (status != StateDTO.DISPOSED && status != StateDTO.CONSUMED && status != StateDTO.DISPOSED_BY_APP) {
                                    it.setStatus(dbTicketStatus.status.toStatus())
                                }
                            }
                            Status.DISPOSED_BY_APP -> {
                                if (status != StateDTO.DISPOSED && status != StateDTO.CONSUMED && status != StateDTO.DISPOSED_BY_APP) {
                                    it.setStatus(dbTicketStatus.status.toStatus())
                                }
                            }
                            else -> {}
                        }
                    }

                }.build()


/**
 * Rebuilds a TicketStatus from a stored record, reversing toDBTicketStatus. Fields that are null
 * in the record are not set on the builder.
 */
@Throws(InvalidEnumValue::class)
fun DBTicketStatus.toTicketStatus(): TicketStatus =
    TicketStatus.Builder()
        .setDbId(id)
        .setPlate(plate)
        .setDifferenceToBePaid(isDifferenceToBePaid)
        .setHidden(isHidden)
        .setTimeToExitInMinutes(timeToExitInMinutes)
        .setBinaryData(binaryData)
        .setLastMobileUpdateDate(lastMobileUpdateDate)
        .setLastJMSUpdateDate(lastJMSUpdateDate)
        .also {
            // A cost is rebuilt only when both value and currency are stored, so a half-filled
            // pair is dropped.
            if (paidValue != null && paidCurrency != null) {
                it.setPaid(Cost(paidValue!!, paidCurrency))
            }

            if (toPayValue != null && toPayCurrency != null) {
                it.setToPay(Cost(toPayValue!!, toPayCurrency))
            }

            if (amountValue != null && amountCurrency != null) {
                it.setAmount(Cost(amountValue!!, amountCurrency))
            }

            if (status != null) {
                it.setStatus(status.toStatus())
            }

            if (validationResult != null) {
                it.setValidationResult(validationResult.toValidationResult())
            }

            // Each date is rebuilt only when its UTC part is present, and the stored GMT offset is
            // paired with it as is.
            if (creationDateUTC != null) {
                it.setCreationDate(JMSDate(creationDateUTC, creationDateGMT))
            }
            if (scheduledEntryDateUTC != null) {
                it.setScheduledEntryDate(JMSDate(scheduledEntryDateUTC, scheduledEntryDateGMT))
            }
            if (scheduledExitDateUTC != null) {
                it.setScheduledExitDate(JMSDate(scheduledExitDateUTC, scheduledExitDateGMT))
            }
            if (entryDateUTC != null) {
                it.setEntryDate(JMSDate(entryDateUTC, entryDateGMT))
            }
            if (paymentDateUTC != null) {
                it.setPaymentDate(JMSDate(paymentDateUTC, paymentDateGMT))
            }
            if (exitDateUTC != null) {
                it.setExitDate(JMSDate(exitDateUTC, exitDateGMT))
            }
            if (lastPeripheralUpdateDateUTC != null) {
                it.setLastPeripheralUpdateDate(JMSDate(lastPeripheralUpdateDateUTC, lastPeripheralUpdateDateGMT))
            }

            // Local timestamps are stored as epoch milliseconds, which toDBTicketStatus writes
            // from DateTime.millis, and are read back as UTC DateTimes.
            localEntryTimestamp?.let { timestamp ->
                it.setLocalEntryDateTime(DateTime(timestamp, DateTimeZone.UTC))
            }
            localPaymentTimestamp?.let { timestamp ->
                it.setLocalPaymentDateTime(DateTime(timestamp, DateTimeZone.UTC))
            }

        }.build()





/**
 * Copies a TicketStatus into a new DBTicketStatus. Null costs, dates, status and validation result
 * are skipped, so those columns keep the record's defaults.
 */
fun TicketStatus.toDBTicketStatus() =
        DBTicketStatus().let {
            it.id = dbId
            it.plate = plate

            // Each cost is split into separate value and currency fields, which
            // DBTicketStatus.toTicketStatus needs both of to rebuild it.
            if (amount != null) {
                it.amountValue = amount.value
                it.amountCurrency = amount.currency
            }
            if (paid != null) {
                it.paidValue = paid.value
                it.paidCurrency = paid.currency
            }
            if (toPay != null) {
                it.toPayValue = toPay.value
                it.toPayCurrency = toPay.currency
            }

            if (status != null) {
                it.status = status.toDBStatus()
            }

            if (validationResult != null) {
                it.validationResult = validationResult.toDBValidationResult()
            }

            // Each date is stored as its UTC date plus its offset in minutes, matching the UTC and
            // GMT pairs read back above.
            if (creationDate != null) {
                it.setCreationDate(creationDate.utcDate, creationDate.gmtInMinutes)
            }
            if (scheduledEntryDate != null) {
                it.setScheduledEntryDate(scheduledEntryDate.utcDate, scheduledEntryDate.gmtInMinutes)
            }
            if (scheduledExitDate != null) {
                it.setScheduledExitDate(scheduledExitDate.utcDate, scheduledExitDate.gmtInMinutes)
            }
            if (paymentDate != null) {
                it.setPaymentDate(paymentDate.utcDate, paymentDate.gmtInMinutes)
            }
            if (entryDate != null) {
                it.setEntryDate(entryDate.utcDate, entryDate.gmtInMinutes)
            }
            if (exitDate != null) {
                it.setExitDate(exitDate.utcDate, exitDate.gmtInMinutes)
            }
            if (lastPeripheralUpdateDate != null) {
                it.setLastPeripheralUpdateDate(lastPeripheralUpdateDate.utcDate, lastPeripheralUpdateDate.gmtInMinutes)
            }

            // Local times are stored as epoch milliseconds.
            if (localEntryDateTime != null) {
                it.localEntryTimestamp = localEntryDateTime.millis
            }
            if (localPaymentDateTime != null) {
                it.localPaymentTimestamp = localPaymentDateTime.millis
            }

            // These fields are copied even when null, unlike the guarded ones above.
            it.timeToExitInMinutes = timeToExitInMinutes
            it.isDifferenceToBePaid = isDifferenceToBePaid
            it.isHidden = isHidden
            it.binaryData = binaryData
            // Update dates are stored through their string-form accessors.
            it.lastMobileUpdateDate = lastMobileUpdateDateAsString
            it.lastJMSUpdateDate = lastJMSUpdateDateAsString


            // The filled record is the result of let and so of the function.
            it
        }
