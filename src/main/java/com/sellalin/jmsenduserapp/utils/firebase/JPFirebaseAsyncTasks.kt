/*
 * Registers or removes the device's Firebase instance ID on a background AsyncTask, using the
 * FirebaseApp named after the region stored in Settings. The register task fetches the instance
 * token. When a user is set and the token differs from the last one sent, it posts the token to
 * the notifications service and records it on success. The unregister task deletes the instance ID
 * and logs I/O or runtime failures. Each task holds its Context only until onPostExecute and then
 * drops it.
 */
package com.sellalin.jmsenduserapp.utils.firebase

import android.content.Context
import android.os.AsyncTask
import com.sellalin.jmsenduserapp.utils.Settings
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.brivemex.sdk.api.JWServicesFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import timber.log.Timber

object JPFirebaseAsyncTasks {
    fun register(context: Context) {
        JPFirebaseAsyncTasks.RegisterAsyncTask(context).execute()
    }

    fun unregister(context: Context) {
        JPFirebaseAsyncTasks.UnregisterAsyncTask(context).execute()
    }

    /**
     * The context is nullable so that onPostExecute can clear it once the task finishes.
     */
    private class RegisterAsyncTask(private var context: Context?) : AsyncTask<Void, Void, Void>() {
        override fun doInBackground(vararg params: Void): Void? {
            val settings = Settings.get(context)
            val region = settings.region
            if (region != null) {
                val instance = FirebaseInstanceId.getInstance(FirebaseApp.getInstance(region.name))
                val token = instance.getToken()
                Timber.d("FirebaseInstanceID get token: $token")
                // Nothing is sent if there is no user, no token, or a token equal to the last one
                // registered, which avoids posting the same token again.
                if (settings.user != null && token != null
                        && token != settings.lastFCMRegisteredToken) {
                    Timber.d("Registering FirebaseInstanceID token on JW: $token")

                    // lastFCMRegisteredToken is set only in the success consumer, so after a
                    // failed call a later run tries the same token again.
                    JWServicesFactory.notificationsService.register(token)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer { settings.lastFCMRegisteredToken = token }, Consumer{ Timber.e(it, "Failed registering FirebaseInstanceID token on JW.") })
                }
            }
            return null
        }

        override fun onPostExecute(result: Void?) {
            context = null
        }
    }

    private class UnregisterAsyncTask(private var context: Context?) : AsyncTask<Void, Void, Void>() {
        override fun doInBackground(vararg params: Void): Void? {
            try {
                val settings = Settings.get(context)
                val region = settings.region
                if (region != null) {
                    Timber.d("Deleting FirebaseInstanceID")
                    FirebaseInstanceId.getInstance(FirebaseApp.getInstance(region.name)).deleteInstanceId()
                }
            } catch (e: IOException) {
                Timber.e(e, "Failed deleting FirebaseInstanceID.")
            } catch (e: RuntimeException) {
                Timber.e(e, "Failed deleting FirebaseInstanceID.")
            }
            return null
        }

        override fun onPostExecute(result: Void?) {
            Timber.d("FirebaseInstanceID deleted.")
            context = null
        }
    }
}
