/*
 * Warns the user with a snackbar when the device reports no network connection, on whichever
 * passes activity is currently registered. The connectivity check runs on the calling thread,
 * while building and showing the snackbar is posted to the activity's UI thread.
 */
package com.sellalin.jmsenduserapp.ticket.listener

import com.bririno.synchronizer.ERNetworkUtil
import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.common.view.JMSActivity
import com.sellalin.jmsenduserapp.ticket.view.PassesActivity
import com.brivemex.common.whitelabel.model.style.WLColors

object TicketsActivitySnackBarShower {

    /**
     * Shared by every caller; it must be set before use, and while it is null the check does
     * nothing.
     */
    var passesActivity: PassesActivity? = null

    fun showSnackbarIfNoInternetAccess() {
        if (passesActivity != null) {
            if (ERNetworkUtil.getConnectivityStatus(passesActivity) == ERNetworkUtil.Status.NOT_CONNECTED) {
                try {
                    passesActivity?.runOnUiThread {
                        val connectivitySnackBar = (passesActivity as JMSActivity).createSnackbar(R.string.error_noNetworkConnection, R.string.generic_ok, WLColors.Type.primaryDark.get(), WLColors.Type.light.get(), null)
                        (passesActivity as JMSActivity).showSnackbar(connectivitySnackBar)
                    }
                } catch (e: Exception) {
                    // failures while posting the snackbar are ignored
                }
            }
        }
    }
}
