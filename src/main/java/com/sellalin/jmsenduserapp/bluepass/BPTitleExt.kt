/*
 * Reads a BPTitle's extra as JPTitleExtras to tell seasonal and booking titles apart, and converts
 * titles into app passes.
 */
package com.sellalin.jmsenduserapp.bluepass

import com.bririno.bluepass.core.BPTitle
import com.sellalin.dataaccess.DAOException
import com.sellalin.jmsenduserapp.JMSApplication
import com.sellalin.jmsenduserapp.model.business.JPPass
import com.sellalin.jmsenduserapp.model.business.mappers.seasonal.toSeasonal
import com.sellalin.jmsenduserapp.model.business.mappers.transientcard.toTransientCard
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard

/**
 * A null extra, or one of another type, gives false here and in isBooking.
 */
val BPTitle.isSeasonal: Boolean get() = (this.extra as? JPTitleExtras)?.titleType == JPTitleType.SEASONAL

val BPTitle.isBooking: Boolean get() = (this.extra as? JPTitleExtras)?.titleType == JPTitleType.BOOKING

/**
 * Every title that is not seasonal, bookings included, becomes a TransientCard built with creation
 * type FROM_DB.
 */
@Throws(BPInvalidTitlePayloadException::class, DAOException::class)
fun BPTitle.toPass(): JPPass {
    return if (this.isSeasonal) {
        this.toSeasonal(JMSApplication.getStaticInstance())
    } else {
        this.toTransientCard(TransientCard.CreationType.FROM_DB, JMSApplication.getStaticInstance())
    }
}
