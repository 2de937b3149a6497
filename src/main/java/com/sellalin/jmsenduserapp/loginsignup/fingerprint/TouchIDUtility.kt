/*
 * Shows a non-cancelable fingerprint dialog and reports how it ended through a completion
 * callback. Both functions build the same inflated view and start scanning through
 * Fingerprint.setupFingerPrint only once the dialog is on screen. setup turns the credentials
 * staged in Settings' biometricUsernameUpdate and biometricPasswordUpdate into the stored
 * biometric credentials when a finger is accepted, and discards them on cancel. use changes no
 * settings and only passes true for an accepted finger or false for cancel. A scan error only
 * rewrites the description text and calls neither completion nor dismiss.
 */
package com.sellalin.jmsenduserapp.loginsignup.fingerprint

import android.support.v7.app.AlertDialog
import android.widget.TextView

import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.common.view.JMSActivity
import com.sellalin.jmsenduserapp.utils.Settings
import com.brivemex.common.utils.JWLocalizer

object TouchIDUtility {

    /**
     * On success the staged values are copied as they are, so whatever the Update fields hold at
     * that moment, null included, becomes the stored credential; completion runs once, after
     * cancel or after success.
     */
    fun setup(activity: JMSActivity, completion: () -> Void) {
        val settings: Settings = activity.settings
        val alertBuilder: AlertDialog.Builder = AlertDialog.Builder(activity)
        val dialogView = activity.layoutInflater.inflate(R.layout.alert_fingerprint_auth, null)
        val titleFingerprintPopup: TextView = dialogView.findViewById(R.id.titleFingerprintPopup)
        val descriptionFingerprintPopup: TextView = dialogView.findViewById(R.id.descriptionFingerprintPopup)

        alertBuilder.setView(dialogView)
        titleFingerprintPopup.text = JWLocalizer.get(R.string.login_biometrics_add_title_touchID, activity)
        descriptionFingerprintPopup.text = JWLocalizer.get(R.string.login_biometrics_add_message_touchID, activity)
        // Cancel stops scanning before dismissing and clears only the staged fields, so any stored
        // biometricUsername and biometricPassword keep their earlier values.
        alertBuilder.setPositiveButton(JWLocalizer.get(R.string.generic_cancel, activity)) { dialog, _ ->
            Fingerprint.cancelInstance()
            dialog.dismiss()
            settings.biometricUsernameUpdate = null
            settings.biometricPasswordUpdate = null
            completion()
        }
        // With cancelable false, back and outside touches cannot close the dialog, so it only
        // closes through the cancel button or a successful scan, which are the paths that call
        // completion.
        alertBuilder.setCancelable(false)
        val finalAlertDialog = alertBuilder.create()

        // Scanning starts in the show listener so the callbacks never run before finalAlertDialog
        // exists and can be dismissed from them.
        finalAlertDialog.setOnShowListener {
            Fingerprint.setupFingerPrint(activity, object : FingerprintHandler.Callback {
                override fun onAuthenticated() {
                    Fingerprint.cancelInstance()
                    // The staged values must be copied before they are nulled below; swapping
                    // these steps would store null credentials.
                    settings.biometricUsername = settings.biometricUsernameUpdate
                    settings.biometricPassword = settings.biometricPasswordUpdate
                    settings.biometricUsernameUpdate = null
                    settings.biometricPasswordUpdate = null
                    finalAlertDialog.dismiss()
                    completion()
                }

                // The dialog stays open with an error message, leaving the user to scan again or
                // press cancel.
                override fun onError() {
                    descriptionFingerprintPopup.text = JWLocalizer.get(R.string.login_biometrics_error_touchID, activity)
                }
            })
        }

        finalAlertDialog.show()
    }

    /**
     * Leaves Settings untouched; the caller decides what a true or false result means.
     */
    fun use(activity: JMSActivity, completion: (Boolean) -> Void) {
        val alertBuilder: AlertDialog.Builder = AlertDialog.Builder(activity)
        val dialogView = activity.layoutInflater.inflate(R.layout.alert_fingerprint_auth, null)
        val titleFingerprintPopup: TextView = dialogView.findViewById(R.id.titleFingerprintPopup)
        val descriptionFingerprintPopup: TextView = dialogView.findViewById(R.id.descriptionFingerprintPopup)

        alertBuilder.setView(dialogView)
        titleFingerprintPopup.text = JWLocalizer.get(R.string.login_biometrics_touchID_login_title, activity)
        descriptionFingerprintPopup.text = JWLocalizer.get(R.string.login_biometrics_touchID_login_message, activity)
        alertBuilder.setPositiveButton(JWLocalizer.get(R.string.generic_cancel, activity)) { dialog, _ ->
            Fingerprint.cancelInstance()
            dialog.dismiss()
            completion(false)
        }
        alertBuilder.setCancelable(false)
        val finalAlertDialog = alertBuilder.create()

        finalAlertDialog.setOnShowListener {
            Fingerprint.setupFingerPrint(activity, object : FingerprintHandler.Callback {
                override fun onAuthenticated() {
                    finalAlertDialog.dismiss()
                    completion(true)
                }

                override fun onError() {
                    descriptionFingerprintPopup.text = JWLocalizer.get(R.string.login_biometrics_error_touchID, activity)
                }
            })
        }

        finalAlertDialog.show()
    }
}
