/*
 * Posts local notifications for gate entry, gate exit and in-field payment stations, but only
 * while the app is flagged as backgrounded. When the app returns to the foreground, all three are
 * removed. A shared isInBackground flag is written by the two lifecycle methods and read by the
 * triggers, all under this object's monitor. Each trigger first cancels the other two kinds, then
 * checks the flag, then calls triggerNotification. That method drops out when settings disable
 * notifications, ensures a channel exists, and picks which activities a tap opens.
 */
package com.sellalin.jmsenduserapp.background

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build

import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.digitalticketing.view.DigitalTicketingActivity
import com.sellalin.jmsenduserapp.lite.view.LandingLiteActivity
import com.sellalin.jmsenduserapp.loginsignup.view.LoginActivity
import com.sellalin.jmsenduserapp.menu.view.JMSMenuActivity
import com.sellalin.jmsenduserapp.utils.AvailableFeaturesChecker
import com.sellalin.jmsenduserapp.utils.Settings
import com.sellalin.jmsenduserapp.utils.localnotification.buildNotification
import com.brivemex.common.utils.JWLocalizer
import com.brivemex.common.whitelabel.JWWhiteLabel

object DigitalTicketingBackgroundNotificationsHandler {

    /**
     * Fixed ids per kind: notify with an id already shown replaces that notification, and cancel
     * with the id removes it.
     */
    private var NOTIFICATION_ENTRY_AT_GATE_ID = 1001
    private var NOTIFICATION_EXIT_AT_GATE_ID = 1002
    private var NOTIFICATION_PAYMENT_STATION_IN_FIELD_ID = 1003

    /**
     * Starts true, so triggers fired before any foreground call still post notifications.
     */
    private var isInBackground = true

    /**
     * Clears the flag, then removes all three kinds so nothing posted while backgrounded stays
     * once the app is visible.
     */
    @Synchronized
    fun onAppEnterForground(context: Service) {
        isInBackground = false

        cancelEntryAtGateNotifications(context)
        cancelExitGateNotifications(context)
        cancelPaymentStationNotifications(context)
    }

    @Synchronized
    fun onAppEnterBackground() {
        isInBackground = true
    }

    /**
     * Called by the triggers while they hold this object's lock.
     */
    private fun triggerNotification(context: Context, message: String, id: Int) {
        val settings = Settings.get(context)
        if (settings.notificationsDisabled()) {
            return
        }

        DigitalTicketingBackgroundNotificationsHandler.createNotificationChannel(context)

        val activitiesToChain: Array<Intent>
        // Full version with guest mode or a stored user opens [home, DigitalTicketingActivity];
        // full version with neither opens [LoginActivity]; lite version opens
        // [LandingLiteActivity].
        if (!settings.isShowingLiteVersion) {
            if (AvailableFeaturesChecker.isGuestModeEnabled() || settings.getUser() != null) {
                val rootActivityIntent = Intent("com.develop.junglepass.parkomahaoffstreet.${DigitalTicketingActivity::class.java.simpleName}")
                // Tells the receiving activity that it was launched from this notification.
                rootActivityIntent.putExtra("startedFromBkgNotification", true)

                // This is the bottom of the chain, so Back from the ticketing screen leads to the
                // home screen; CLEAR_TASK drops the existing task first.
                val backIntent = Intent("com.develop.junglepass.parkomahaoffstreet.${JMSMenuActivity.getHomeActivity().simpleName}").apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                activitiesToChain = arrayOf(backIntent, rootActivityIntent)
            } else {
                val startingActivity = Intent("com.develop.junglepass.parkomahaoffstreet.${LoginActivity::class.java.simpleName}").apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                activitiesToChain = arrayOf(startingActivity)
            }
        } else {
            val startingActivity = Intent(context, LandingLiteActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            activitiesToChain = arrayOf(startingActivity)
        }

        // Request code 0 for every kind; FLAG_ONE_SHOT lets the pending intent be sent only once.
        val resultPendingIntent = PendingIntent.getActivities(context, 0, activitiesToChain, PendingIntent.FLAG_ONE_SHOT)

        val note = buildNotification(context, message, null, resultPendingIntent)

        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(id, note)
    }

    /**
     * Holds the same lock as the triggers, so a cancel and a post from different threads do not
     * interleave.
     */
    fun cancelNotification(context: Context, id: Int) {
        synchronized(this) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(id)
        }
    }

    /**
     * The cancels run before the flag check, so the other kinds are cleared even when the app is
     * in the foreground and nothing new is posted.
     */
    fun triggerInboundAtGateNotification(context: Context) {
        cancelPaymentStationNotifications(context)
        cancelExitGateNotifications(context)

        synchronized(this) {
            if (!isInBackground) {
                return
            }

            val message = JWLocalizer.get(R.string.notification_entry_atGate, context)
            triggerNotification(context, message, NOTIFICATION_ENTRY_AT_GATE_ID)
        }

    }

    /**
     * Takes a Service rather than a Context, unlike the other triggers.
     */
    fun triggerOutboundAtGateNotification(context: Service) {
        cancelEntryAtGateNotifications(context)
        cancelPaymentStationNotifications(context)

        synchronized(this) {
            if (!isInBackground) {
                return
            }

            val message = JWLocalizer.get(R.string.notification_exit_atGate, context)
            triggerNotification(context, message, NOTIFICATION_EXIT_AT_GATE_ID)
        }

    }

    fun cancelEntryAtGateNotifications(context: Context) {
        cancelNotification(context, NOTIFICATION_ENTRY_AT_GATE_ID)
    }

    fun cancelExitGateNotifications(context: Context) {
        cancelNotification(context, NOTIFICATION_EXIT_AT_GATE_ID)
    }

    fun triggerPaymentStationNotificationInField(context: Context) {
        cancelEntryAtGateNotifications(context)
        cancelExitGateNotifications(context)

        synchronized(this) {
            if (!isInBackground) {
                return
            }

            val message = JWLocalizer.get(R.string.notification_pay_inField, context)
            triggerNotification(context, message, NOTIFICATION_PAYMENT_STATION_IN_FIELD_ID)
        }
    }

    fun cancelPaymentStationNotifications(context: Context) {
        cancelNotification(context, NOTIFICATION_PAYMENT_STATION_IN_FIELD_ID)
    }

    /**
     * Does nothing below API 26. Creating a channel whose id already exists only updates its name,
     * so this can run before every post.
     */
    fun createNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = JWLocalizer.get(R.string.appName, context)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // The channel id is the white-label app id, or "" when no configuration is set.
            val mChannel = NotificationChannel(JWWhiteLabel.setup.configuration?.jwAppId ?: "", name, importance)
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }
    }
}
