/*
 * Exception type for notification publishing failures, carrying a message.
 */
package com.sellalin.jmsenduserapp.utils.localnotification

class JpNotificationPublisherException(message: String?) : Exception(message)
