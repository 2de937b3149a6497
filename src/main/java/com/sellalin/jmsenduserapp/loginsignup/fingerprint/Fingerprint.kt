package com.sellalin.jmsenduserapp.loginsignup.fingerprint

import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.CancellationSignal

/**
 * The fingerprint sensor (API 23 and above): whether it can be used, and one listening session at
 * a time, which cancelInstance ends.
 */
object Fingerprint {

    /**
     * Non-null only while a session is open.
     */
    private var cancellationSignal: CancellationSignal? = null

    /**
     * True when the phone has a fingerprint sensor and at least one finger is enrolled.
     */
    fun checkFingerPrintAvaiable(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false
        }
        val fingerprintManager = context.getSystemService(FingerprintManager::class.java) ?: return false
        return fingerprintManager.isHardwareDetected && fingerprintManager.hasEnrolledFingerprints()
    }

    /**
     * Starts listening for a finger, ending any session still open, and reports to the callback.
     * Called only where checkFingerPrintAvaiable is true.
     */
    fun setupFingerPrint(context: Context, callback: FingerprintHandler.Callback) {
        // Any previous session is cancelled first, so two callbacks never listen at once.
        cancelInstance()
        val signal = CancellationSignal()
        cancellationSignal = signal
        // With no crypto object, the match is not tied to a key. If the service is missing,
        // nothing starts and the callback is never called.
        context.getSystemService(FingerprintManager::class.java)
                ?.authenticate(null, signal, 0, FingerprintHandler(callback), null)
    }

    fun cancelInstance() {
        // Cancelling makes the system report an error to the old session, so its callback gets
        // onError.
        cancellationSignal?.cancel()
        cancellationSignal = null
    }
}
