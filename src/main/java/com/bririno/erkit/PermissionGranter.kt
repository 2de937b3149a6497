/*
 * Checks one runtime permission for either an Activity or a Fragment host and requests it when it
 * is missing, sometimes first showing a styled Snackbar whose action makes the request. The host
 * kind is fixed at construction through fromActivity, and each later call uses it to choose
 * ActivityCompat or FragmentCompat. The system's answer to the request is not received here: the
 * host must pass it to setPermissionGranted, which forwards it to the listener.
 */
package com.bririno.erkit

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.support.design.widget.Snackbar
import android.support.v13.app.FragmentCompat
import android.support.v4.app.ActivityCompat
import android.view.View
import android.widget.TextView

class PermissionGranter {

    private var activity: Activity? = null
    private var fragment: Fragment? = null
    private val permission: String
    private var snackbar: Snackbar? = null
    private var listener: OnGrantListener? = null
    /**
     * When null and the platform asks for a rationale, no Snackbar appears and no request is made.
     */
    private val snackBarRootView: View?
    private val fromActivity: Boolean

    interface OnGrantListener {
        fun permissionWereGranted()
        fun permissionWereDenied()
        fun permissionHasJustBeenGranted()
        fun permissionHasJustBeenDenied()
    }

    companion object {

        @JvmStatic
        fun startInstalledAppDetailsActivity(context: Activity) {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.data = Uri.parse("package:" + context.packageName)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            context.startActivity(intent)
        }
    }

    constructor(activity: Activity, snackBarRootView: View?, permission: String) {
        this.activity = activity
        this.snackBarRootView = snackBarRootView
        this.permission = permission
        fromActivity = true
    }

    constructor(fragment: Fragment, snackBarRootView: View?, permission: String) {
        this.fragment = fragment
        this.snackBarRootView = snackBarRootView
        this.permission = permission
        fromActivity = false
    }

    /**
     * Only read by Activity-based instances; Fragment-based ones always resolve their Activity
     * through the fragment.
     */
    fun updateActivity(newActivity: Activity) {
        this.activity = newActivity
    }

    fun setListener(listener: OnGrantListener) {
        this.listener = listener
    }

    fun checkPermission(requestCode: Int, snackBarText: String, snackBarActionText: String, snackBarBackgroundColor: Int, snackBarTextColor: Int) {
        // For Fragment hosts the fragment must be attached, so that its Activity is available as
        // the context.
        val context: Context = if (fromActivity) {
            activity!!
        } else {
            fragment!!.activity
        }
        if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermission(requestCode, snackBarText, snackBarActionText, snackBarBackgroundColor, snackBarTextColor)
            // This fires right after the request starts, before the user answers; the answer
            // arrives later through setPermissionGranted.
            listener?.permissionWereDenied()
        } else {
            listener?.permissionWereGranted()
        }
    }

    /**
     * When a rationale should be shown, the request waits for the Snackbar action instead of being
     * made at once.
     */
    private fun requestLocationPermission(requestCode: Int, snackBarText: String, snackBarActionText: String, snackBarBackgroundColor: Int, snackBarTextColor: Int) {
        if (fromActivity) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity!!, permission)) {
                if (snackBarRootView != null) {
                    createAndShowSnackbar(snackBarText, snackBarActionText, snackBarBackgroundColor, snackBarTextColor, View.OnClickListener {
                        ActivityCompat.requestPermissions(activity!!, arrayOf(permission), requestCode)
                    })
                }
            } else {
                ActivityCompat.requestPermissions(activity!!, arrayOf(permission), requestCode)
            }
        } else {
            if (FragmentCompat.shouldShowRequestPermissionRationale(fragment!!, permission)) {
                if (snackBarRootView != null) {
                    createAndShowSnackbar(snackBarText, snackBarActionText, snackBarBackgroundColor, snackBarTextColor, View.OnClickListener {
                        FragmentCompat.requestPermissions(fragment!!, arrayOf(permission), requestCode)
                    })
                }
            } else {
                FragmentCompat.requestPermissions(fragment!!, arrayOf(permission), requestCode)
            }
        }
    }

    /**
     * The Snackbar is kept in a field so that dismissSnackBar can close it; only the most recent
     * one is held.
     */
    private fun createAndShowSnackbar(snackBarText: String, snackBarActionText: String, snackBarBackgroundColor: Int, snackBarTextColor: Int, onClickListener: View.OnClickListener) {
        if (snackBarRootView != null) {
            snackbar = Snackbar.make(snackBarRootView, snackBarText, Snackbar.LENGTH_LONG)
                    .setAction(snackBarActionText, onClickListener)


            val view = snackbar!!.view
            view.setBackgroundColor(snackBarBackgroundColor)
            // The text and action views are found by the support design library's ids so that both
            // take the requested text color.
            val textView = view.findViewById<View>(android.support.design.R.id.snackbar_text) as TextView
            val action = view.findViewById<View>(android.support.design.R.id.snackbar_action) as TextView
            textView.setTextColor(snackBarTextColor)
            action.setTextColor(snackBarTextColor)

            snackbar!!.show()
        }
    }

    /**
     * Does nothing if no Snackbar has been shown yet.
     */
    fun dismissSnackBar() {
        if (snackbar != null) {
            snackbar!!.dismiss()
        }
    }

    /**
     * Called by the host with the request result and relayed to the listener's just-granted or
     * just-denied callback.
     */
    fun setPermissionGranted(wasPermissionGranted: Boolean) {
        if (wasPermissionGranted) {
            listener?.permissionHasJustBeenGranted()
        } else {
            listener?.permissionHasJustBeenDenied()
        }
    }

}
