/*
 * Builds a mailto send intent with a subject and an optional body, and launches it through a
 * system chooser titled with the given text.
 */
package com.bririno.erkit

import android.app.Activity
import android.content.Intent
import android.net.Uri

object EmailUtils {

    @JvmStatic
    fun openMailClient(mailTo: String, subject: String, body: String?, intentText: String, activity: Activity) {
        val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", mailTo, null))
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        // A null body leaves EXTRA_TEXT unset instead of putting an empty value.
        if (body != null) {
            emailIntent.putExtra(Intent.EXTRA_TEXT, body)
        }
        activity.startActivity(Intent.createChooser(emailIntent, intentText))
    }
}
