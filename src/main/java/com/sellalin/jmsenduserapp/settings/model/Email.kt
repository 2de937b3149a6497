/*
 * Pairs an email address string with its primary-or-secondary kind.
 */
package com.sellalin.jmsenduserapp.settings.model

data class Email(val email: String, val type: EmailType)
