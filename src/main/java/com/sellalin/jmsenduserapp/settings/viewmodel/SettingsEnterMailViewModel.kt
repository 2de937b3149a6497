/*
 * Reuses the mail entry screen to add a secondary email in settings. The field starts empty, and
 * the message and button texts are replaced with localized settings strings.
 */
package com.sellalin.jmsenduserapp.settings.viewmodel

import android.content.Context
import android.databinding.Bindable

import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.seasonal.listener.EnterMailActionListener
import com.sellalin.jmsenduserapp.seasonal.viewmodel.MailViewModel
import com.brivemex.common.utils.JWLocalizer

class SettingsEnterMailViewModel(context: Context, actionListener: EnterMailActionListener)
    : MailViewModel(context, actionListener) {
    init {
        // Starts the field empty, whatever value the base class gave it.
        email = null
    }

    @Bindable
    override fun getEmailMessage(): String {
        return JWLocalizer.get(R.string.user_settings_emails_addSecondary_message, context)
    }

    @Bindable
    override fun getNextButtonText(): String {
        return JWLocalizer.get(R.string.generic_continue, context)
    }
}
