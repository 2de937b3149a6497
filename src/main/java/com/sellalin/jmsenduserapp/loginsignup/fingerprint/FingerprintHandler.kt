package com.sellalin.jmsenduserapp.loginsignup.fingerprint

import android.annotation.TargetApi
import android.hardware.fingerprint.FingerprintManager
import android.os.Build

/**
 * Passes the sensor's answers on to a Callback: a recognised finger is onAuthenticated; a finger
 * not recognised, or an error of the sensor (lockout, cancel), is onError.
 */
@TargetApi(Build.VERSION_CODES.M)
class FingerprintHandler(private val callback: Callback) : FingerprintManager.AuthenticationCallback() {

    interface Callback {
        fun onAuthenticated()
        fun onError()
    }

    override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult?) {
        callback.onAuthenticated()
    }

    /**
     * A finger that is not recognised does not end the session. onError can come several times
     * before a finger is recognised.
     */
    override fun onAuthenticationFailed() {
        callback.onError()
    }

    /**
     * This ends the session. The error code and text are dropped.
     */
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
        callback.onError()
    }
}
