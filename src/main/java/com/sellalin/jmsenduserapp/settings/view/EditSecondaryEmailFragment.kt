/*
 * Shows the settings screen for one secondary email: a titled category, a "make primary" switch
 * and a delete button, each of which asks for confirmation before calling the presenter. The
 * presenter is set by newInstance or setPresenter, or rebuilt in onCreate from the email argument,
 * and onStart and onStop pass the fragment's visible lifetime on to it. The presenter calls back
 * through the View methods, which use the hosting activity only when it is a JMSActivity.
 */
package com.sellalin.jmsenduserapp.settings.view

import android.content.Context
import android.os.Bundle
import android.preference.Preference
import android.preference.PreferenceCategory
import android.preference.SwitchPreference
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.common.view.JMSActivity
import com.sellalin.jmsenduserapp.common.view.JMSGenericSettingsFragment
import com.sellalin.jmsenduserapp.settings.EditSecondaryEmailContract
import com.sellalin.jmsenduserapp.settings.model.UserProvider
import com.sellalin.jmsenduserapp.settings.presenter.EditSecondaryEmailPresenter
import com.brivemex.common.utils.JWLocalizer
import com.brivemex.sdk.api.JWServicesFactory

class EditSecondaryEmailFragment : JMSGenericSettingsFragment(), EditSecondaryEmailContract.View {
    companion object {
        private const val ARG_EMAIL = "email"

        /**
         * The presenter is wired here rather than in a constructor. The email is also kept in the
         * arguments, so a fragment recreated by the system rebuilds its presenter in onCreate.
         */
        fun newInstance(email: String, context: Context): EditSecondaryEmailFragment {
            val fragment = EditSecondaryEmailFragment()
            val args = Bundle()
            args.putString(ARG_EMAIL, email)
            fragment.arguments = args
            val userProvider = UserProvider(context)
            val presenter = EditSecondaryEmailPresenter(fragment, email, userProvider, JWServicesFactory.userService)
            fragment.presenter = presenter
            return fragment
        }
    }

    /**
     * Any read before assignment throws, so getTitle, onStart and the click actions all need
     * onCreate to have found an email argument or a presenter already set.
     */
    private lateinit var presenter: EditSecondaryEmailContract.Presenter

    override fun getTitle(): String = presenter.email

    /**
     * The preference lookups below run after super has built the list from the preferences added
     * in onCreate; a key missing from the XML makes its cast throw.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        if (root != null) {
            val listView = root.findViewById(android.R.id.list) as ListView
            listView.setPadding(0, 0, 0, 0)
        }
        initPreferenceCategory()
        initMakePrimaryPreference()
        initDeletePreference()
        return root
    }

    fun initPreferenceCategory() {
        val category = findPreference("preferences_group") as PreferenceCategory
        category.title = JWLocalizer.get(R.string.user_settings_emails_preferences, activity)
    }

    private fun initDeletePreference() {
        val pref = findPreference("delete") as ButtonPreference
        pref.title = JWLocalizer.get(R.string.user_settings_emails_delete, activity)
        // Returning true marks the click as handled; nothing is deleted until OK is pressed in the
        // dialog.
        pref.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            val title = JWLocalizer.get(R.string.generic_warning, activity)
            val message = JWLocalizer.get(R.string.user_settings_emails_delete_message, activity)
            showYesNoAlertDialog(title, message) { presenter.deleteSecondaryEmail() }
            true
        }
    }

    private fun initMakePrimaryPreference() {
        val pref = findPreference("make_primary") as SwitchPreference
        pref.title = JWLocalizer.get(R.string.user_settings_emails_makePrimary, activity)
        // The switch starts unchecked each time the view is built. A tap flips it before this
        // listener runs, so it shows as checked while the dialog is open.
        pref.isChecked = false
        pref.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            val title = JWLocalizer.get(R.string.generic_warning, activity)
            val message = JWLocalizer.get(R.string.user_settings_emails_makePrimary_message, activity)
            showYesNoAlertDialog(title, message) { presenter.makePrimaryEmail() }
            true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After system recreation the no-argument constructor leaves the presenter unset. The
        // check keeps any presenter given by newInstance or setPresenter. If the arguments hold no
        // email, the presenter stays unset.
        if (!::presenter.isInitialized) {
            val email = arguments?.getString(ARG_EMAIL)
            if (email != null) {
                presenter = EditSecondaryEmailPresenter(this, email, UserProvider(activity), JWServicesFactory.userService)
            }
        }
        // Swipe-to-refresh is turned off only when the host is an EditUserEmailActivity; other
        // hosts are left as they are.
        val editUserEmailActivity = activity
        if(editUserEmailActivity is EditUserEmailActivity) {
            editUserEmailActivity.enableSwipeRefresh(false)
        }
        // The preferences must be loaded here, before onCreateView looks them up by key.
        addPreferencesFromResource(R.xml.secondary_email)
        setHasOptionsMenu(false)
    }

    override fun onStart() {
        super.onStart()
        // start and stop are paired with the fragment's visibility, so the presenter's work is
        // bounded by onStart and onStop.
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

    override fun showLoader() {
        // When the fragment is detached, activity is null and the is-check fails, so this
        // callback, like pop and the error dialog, does nothing.
        val jmsActivity = activity
        if (jmsActivity is JMSActivity) {
            jmsActivity.showProgressDialog()
        }
    }

    override fun hideLoader() {
        val jmsActivity = activity
        if (jmsActivity is JMSActivity) {
            jmsActivity.hideProgressDialog()
        }
    }

    override fun pop() {
        val jmsActivity = activity
        if (jmsActivity is JMSActivity) {
            jmsActivity.popLastFragment()
        }
    }

    override fun showGenericErrorDialog() {
        val jmsActivity = activity
        if (jmsActivity is JMSActivity) {
            jmsActivity.showOkAlertDialog(JWLocalizer.get(R.string.error_generic_message, activity), JWLocalizer.get(R.string.generic_error, activity))
        }
    }

    override fun setPresenter(presenter: EditSecondaryEmailContract.Presenter) {
        this.presenter = presenter
    }

    /**
     * This builds a two-button dialog using localized labels, and each button dismisses the dialog
     * after its own action.
     */
    fun showYesNoAlertDialog(title: String, message: String, yesListener: () -> Unit) {
        val dialogBuilder = AlertDialog.Builder(activity)
        dialogBuilder.setTitle(title)
        dialogBuilder.setMessage(message)
        dialogBuilder.setPositiveButton(JWLocalizer.get(R.string.generic_ok, activity), { dialog, _ ->
            yesListener()
            dialog.dismiss()
        })
        dialogBuilder.setNegativeButton(JWLocalizer.get(R.string.generic_cancel, activity), { dialog, _ ->
            // Cancelling always resets the "make primary" switch
            (findPreference("make_primary") as SwitchPreference).isChecked = false
            dialog.dismiss()
        })
        dialogBuilder.create().show()
    }
}
