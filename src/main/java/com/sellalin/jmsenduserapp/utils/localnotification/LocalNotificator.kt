/*
 * Routes requests to schedule or delete local notifications to handlers for each supported kind of
 * object. The generic overloads test the runtime type of the value, so null or any other type only
 * logs a warning. TransientCards are split further by type, with only BOOKING scheduled, while a
 * MarketingArea is posted right away. The BPTitle overloads check their preconditions in order and
 * log instead of throwing when one fails.
 */
package com.sellalin.jmsenduserapp.utils.localnotification

import android.content.Context
import com.bririno.bluepass.core.BPTitle
import com.sellalin.dataaccess.DAOException
import com.sellalin.dataaccess.dao.DBLocalNotificationDao
import com.sellalin.jmsenduserapp.bluepass.BPTitlePayload
import com.sellalin.jmsenduserapp.bluepass.isSeasonal
import com.sellalin.jmsenduserapp.marketingexperience.MarketingExperienceManager
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard.Type.BOOKING
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard.Type.TRANSIENT_CARD
import timber.log.Timber

object LocalNotificator {

    /**
     * T plays no part in dispatch: the is checks run on the actual value, so passing it typed as a
     * supertype or Any works the same.
     */
    fun <T> scheduleNotificationsFor(objectFotNotification: T?, dbLocalNotificationDao: DBLocalNotificationDao, context: Context) {
        when {
            objectFotNotification is TransientCard -> scheduleNotificationsForTransientCard(objectFotNotification, dbLocalNotificationDao, context)
            objectFotNotification is MarketingExperienceManager.MarketingArea -> scheduleNotificationForMarketingArea(objectFotNotification, context)
            else -> Timber.w("Has been attempted to schedule a notification for a not managed $objectFotNotification")
        }
    }

    /**
     * Skips a null title or payload, seasonal titles and titles without timeToExitInMinutes;
     * conditions are checked top to bottom, so the seasonal check runs before the exit-time check.
     */
    fun scheduleNotificationsFor(bpTitle: BPTitle?, bpTitlePayload: BPTitlePayload?, dbLocalNotificationDao: DBLocalNotificationDao, context: Context) {
        when {
            bpTitle == null || bpTitlePayload == null || bpTitle.isSeasonal -> Timber.w("Has been attempted to schedule a notification for a bpTitle with bpTitle == null || bpTitlePayload ==null :   bpTitle= [$bpTitle] bpTitlePayload= [$bpTitlePayload]")
            bpTitle.timeToExitInMinutes == null -> Timber.w("Has been attempted to schedule a notification for a null timeToExit")
            else -> scheduleLocalNotificationForBTTitle(bpTitle, bpTitlePayload, dbLocalNotificationDao, context)
        }
    }

    /**
     * Declares DAOException for Java callers; only TransientCard deletions are routed, so a
     * MarketingArea falls through to the warning.
     */
    @Throws(DAOException::class)
    fun <T> deleteNotificationsFor(objectFotNotification: T?, dbLocalNotificationDao: DBLocalNotificationDao, context: Context) {
        when {
            objectFotNotification is TransientCard -> deleteNotificationsForTransientCard(objectFotNotification, dbLocalNotificationDao, context)
            else -> Timber.w("Has been attempted to delete a scheduled notification for a not managed $objectFotNotification")
        }
    }

    /**
     * Unlike scheduling, this has no seasonal check and takes no payload, so any non-null title
     * with an exit time reaches deletion.
     */
    fun deleteNotificationsFor(bpTitle: BPTitle?, dbLocalNotificationDao: DBLocalNotificationDao, context: Context) {
        when {
            bpTitle == null -> Timber.w("Has been attempted to delete a scheduled notification for a bpTitle with bpTitle == null")
            bpTitle.timeToExitInMinutes == null -> Timber.w("Has been attempted to delete a scheduled notification for a null timeToExit")
            else -> deleteLocalNotificationForBTTitle(bpTitle, dbLocalNotificationDao, context)
        }
    }

    private fun scheduleNotificationsForTransientCard(transientCard: TransientCard, dbLocalNotificationDao: DBLocalNotificationDao, context: Context) {
        // Only BOOKING cards get a notification; TRANSIENT_CARD and every other type are logged
        // and dropped.
        when(transientCard.type) {
            BOOKING -> scheduleLocalNotificationForBooking(transientCard, dbLocalNotificationDao, context)
            TRANSIENT_CARD -> Timber.w("Has been attempted to schedule a notification for pass with type ${TRANSIENT_CARD.name}). No notification will be schedule")
            else -> Timber.w("Unhandled pass type ($transientCard). No notification will be schedule")
        }
    }
}
