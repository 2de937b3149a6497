package com.sellalin.jmsenduserapp.loginsignup

import android.content.Context
import android.support.v7.app.AlertDialog

import com.sellalin.dataaccess.dao.DBParkingDao
import com.sellalin.dataaccess.dao.DBTransientCardDao
import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard
import com.sellalin.jmsenduserapp.model.user.User
import com.sellalin.jmsenduserapp.utils.PassesSynchronizer
import com.brivemex.common.utils.JWLocalizer

/**
 * Asks whether the tickets used as a guest on this phone go to the logged-in user; on yes they are
 * created on the server under that user by PassesSynchronizer. done runs once the dialog closes,
 * or at once when there is nothing to link.
 */
@JvmOverloads
fun askToBindGuestTransientCardsTo(transientCards: List<TransientCard>,
                                   context: Context,
                                   user: User,
                                   transientCardDAO: DBTransientCardDao,
                                   parkingDAO: DBParkingDao,
                                   done: () -> Unit = {}) {
    // With nothing to link, no dialog is shown and done runs right away.
    if (transientCards.isEmpty()) {
        done()
        return
    }

    // The dialog cannot be cancelled, so only the two buttons close it. Both dismiss it, so done
    // runs exactly once per dialog.
    AlertDialog.Builder(context)
            .setTitle(JWLocalizer.get(R.string.user_settings_bindGuestTransientCards, context))
            .setMessage(JWLocalizer.get(R.string.user_settings_bindGuestTransientCards_message, context))
            .setPositiveButton(JWLocalizer.get(R.string.generic_yes, context)) { dialog, _ ->
                PassesSynchronizer.linkAllGuestUsableTransientCardsToUser(transientCards)
                // The dismiss listener runs done only after the call to PassesSynchronizer has
                // returned.
                dialog.dismiss()
            }
            .setNegativeButton(JWLocalizer.get(R.string.generic_no, context)) { dialog, _ -> dialog.dismiss() }
            .setOnDismissListener { done() }
            .setCancelable(false)
            .show()
}
