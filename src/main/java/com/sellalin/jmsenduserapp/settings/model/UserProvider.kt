/*
 * Wraps Settings to read and write the stored User, refusing construction when no user is stored.
 */
package com.sellalin.jmsenduserapp.settings.model

import android.content.Context
import com.sellalin.jmsenduserapp.model.user.User
import com.sellalin.jmsenduserapp.utils.Settings

/**
 * @throws IllegalStateException
 */
class UserProvider(val context: Context) {

    val settings: Settings = Settings.get(context)


    init {
        if (settings.user == null) {
            throw IllegalStateException("An UserProvider can be use only when the user stored into the shared preferences is not null")
        }
    }

    /**
     * Reads settings on each access; the !! relies on the init check, which runs only at
     * construction.
     */
    val user
        get() = settings.user!!


    fun setUser(user: User) {
        settings.setUser(user, context)
    }
}
