/*
 * Holds one Intent aimed at NotificationPublisher, built by init from a Context. Any getter call
 * before init throws, and all callers share the same instance, so scheduleNotification copies it
 * before adding extras.
 */
package com.sellalin.jmsenduserapp.utils.localnotification

import android.content.Context
import android.content.Intent

object NotificationPublisherIntentProvider {
    private var publisherIntent: Intent? = null

    fun init(context: Context) {
        publisherIntent = Intent(context, NotificationPublisher::class.java)
    }

    fun getNotificationPublisherIntent() : Intent {
        if (publisherIntent != null) {
            return publisherIntent!!
        } else {
            val message = "JpNotificationPublisher not initialized. Call JpNotificationPublisher.init(applicationContext) in your application class"
            throw JpNotificationPublisherException(message)
        }
    }
}
