/*
 * Callback contract for acting on one Email: make it the primary address, or delete it.
 */
package com.sellalin.jmsenduserapp.settings.listener

import com.sellalin.jmsenduserapp.settings.model.Email

interface EmailActionsListener {
    fun updatePrimaryEmail(email: Email)

    fun delete(email: Email)
}
