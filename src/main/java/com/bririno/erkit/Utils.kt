package com.bririno.erkit

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object Utils {

    /**
     * Opens this app's page in the store app, or in the browser when no store app is installed.
     */
    @JvmStatic
    fun openStore(context: Context) {
        try {
            // Without an app for the market scheme, startActivity throws ActivityNotFoundException
            // and the web page is opened instead.
            context.startActivity(storeIntent("market://details?id=" + context.packageName))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(storeIntent("https://play.google.com/store/apps/details?id=" + context.packageName))
        }
    }

    // NEW_TASK, because the caller may hand in the application context.
    private fun storeIntent(uri: String): Intent =
            Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
