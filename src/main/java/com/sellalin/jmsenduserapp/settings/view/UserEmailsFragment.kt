/*
 * Shows the user's primary e-mail and secondary e-mails as preference groups loaded from
 * R.xml.emails, with the data coming from a UserEmailsContract presenter. The presenter is
 * lateinit and is set through setPresenter, which newInstance calls; a fragment built without it
 * fails on first presenter access. The presenter is started in onStart and stopped in onPause.
 * onResume draws the current data at once; under EditUserEmailActivity it then shows the refresh
 * spinner and asks the presenter to update the user, and the contract methods reloadEmails and
 * stopSwipeRefreshLoader redraw the list and end the spinner. The add menu item opens
 * SettingsEnterMailFragment, and tapping a secondary e-mail opens EditSecondaryEmailFragment.
 */
package com.sellalin.jmsenduserapp.settings.view

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.preference.Preference
import android.preference.PreferenceCategory
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.common.view.JMSGenericSettingsFragment
import com.sellalin.jmsenduserapp.settings.UserEmailsContract
import com.sellalin.jmsenduserapp.settings.model.UserProvider
import com.sellalin.jmsenduserapp.settings.presenter.UserEmailsPresenter
import com.sellalin.jmsenduserapp.utils.JMSUtils
import com.brivemex.common.utils.JWLocalizer
import com.brivemex.common.whitelabel.model.style.WLColors
import com.brivemex.sdk.api.JWServicesFactory

class UserEmailsFragment : JMSGenericSettingsFragment(), UserEmailsContract.View {

    private lateinit var presenter: UserEmailsContract.Presenter
    private var primaryEmailPreferenceCategory: PreferenceCategory? = null
    private var secondaryEmailsPreferenceCategory: PreferenceCategory? = null

    /**
     * The !! throws if the localizer returns null for this key.
     */
    override fun getTitle(): String =
        JWLocalizer.get(R.string.user_settings_emails, activity as Context)!!

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        if (view != null) {
            (view.findViewById(android.R.id.list) as ListView).setPadding(0, 0, 0, 0)
        }

        // The safe casts leave these null if the XML lacks the keys; both reload methods then do
        // nothing. A view made again keeps the secondary group found before, which a reload
        // without other e-mails may have taken off the screen.
        primaryEmailPreferenceCategory = findPreference("primary_email_group") as? PreferenceCategory
        secondaryEmailsPreferenceCategory = secondaryEmailsPreferenceCategory ?: findPreference("secondary_email_group") as? PreferenceCategory

        return view!!
    }

    private fun reloadPrimaryEmail() {
        if (primaryEmailPreferenceCategory != null) {
            primaryEmailPreferenceCategory!!.title = JWLocalizer.get(R.string.user_settings_emails_primary, activity as Context)
            // Unlike the category lookups, this cast is not optional: a missing "primary_email"
            // key or a preference of another type throws here.
            val primaryEmail = findPreference("primary_email") as ButtonPreference
            primaryEmail.title = presenter.getPrimaryEmail()
            // Not selectable, so the primary address takes no taps, unlike the secondary entries,
            // which open the edit screen.
            primaryEmail.isSelectable = false
        }
    }

    private fun reloadSecondaryEmails() {
        if (secondaryEmailsPreferenceCategory != null) {
            if (presenter.userHasSecondaryEmail()) {
                // Back on the screen if an earlier reload without other e-mails removed it.
                preferenceScreen.addPreference(secondaryEmailsPreferenceCategory)
                secondaryEmailsPreferenceCategory!!.title = JWLocalizer.get(R.string.user_settings_emails_secondary, activity as Context)
                // Each reload rebuilds the group from the presenter, so clearing it first stops
                // repeated reloads from stacking duplicate entries.
                secondaryEmailsPreferenceCategory!!.removeAll()

                // For example, two secondary addresses give two ButtonPreferences, in the order
                // the presenter returns them, each titled with its address.
                for (email in presenter.getSecondaryEmails()) {
                    val emailPreference = ButtonPreference(activity as Context)
                    emailPreference.title = email
                    emailPreference.layoutResource = R.layout.preference_layout
                    secondaryEmailsPreferenceCategory!!.addPreference(emailPreference)
                    emailPreference.onPreferenceClickListener = Preference.OnPreferenceClickListener { preference ->
                        pushFragment(EditSecondaryEmailFragment.newInstance(preference.title.toString(), activity.applicationContext), R.id.frame_container)
                        true
                    }
                }
            } else {
                // With no secondary emails the whole category is removed from the screen, not just
                // emptied; a later reload with emails puts it back.
                preferenceScreen.removePreference(secondaryEmailsPreferenceCategory)
            }
        }
    }

    override fun reloadEmails() {
        // Primary first, then secondary; the two groups are redrawn independently, and either is
        // skipped if its category was not found.
        reloadPrimaryEmail()
        reloadSecondaryEmails()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addPreferencesFromResource(R.xml.emails)
        setHasOptionsMenu(true)

        // Swipe-to-refresh exists only under EditUserEmailActivity; under any other host there is
        // no pull refresh, and onResume skips the update.
        if (activity is EditUserEmailActivity) {
            val editUserActivity = activity as EditUserEmailActivity
            editUserActivity.enableSwipeRefresh(true)
            editUserActivity.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
                presenter.updateUser()
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // The data the presenter already holds is drawn before the update starts, so the list is
        // not empty while the refresh runs.
        reloadEmails()

        if (activity is EditUserEmailActivity) {
            val editUserActivity = activity as EditUserEmailActivity
            // The spinner is turned on before the update; stopSwipeRefreshLoader turns it off
            // again.
            editUserActivity.setSwipeRefreshing(true)
            presenter.updateUser()
        }
    }

    override fun stopSwipeRefreshLoader() {
        if (activity is EditUserEmailActivity) {
            val editUserActivity = activity as EditUserEmailActivity
            editUserActivity.setSwipeRefreshing(false)
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs before onResume, so the presenter is started by the time onResume asks it
        // to update the user.
        presenter.start()
    }

    override fun onPause() {
        super.onPause()
        presenter.stop()
    }

    override fun setPresenter(presenter: UserEmailsContract.Presenter) {
        this.presenter = presenter
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)

        // The inflated add item's title and icon are then replaced with a localized title and a
        // tinted drawable.
        inflater?.inflate(R.menu.menu_add_item, menu)

        val addMenuItem = menu?.findItem(R.id.add)
        addMenuItem?.setTitle(JWLocalizer.get(R.string.user_settings_emails_addSecondary, activity as Context))
        val icon = JMSUtils.getDrawable(activity as Context, R.drawable.plus)
        // The plus icon is tinted with the white-label primary color; SRC_IN keeps the drawable's
        // shape and takes only the color.
        icon?.setColorFilter(WLColors.Type.primary.get(), PorterDuff.Mode.SRC_IN)
        addMenuItem?.setIcon(icon)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // A new enter-mail fragment is pushed on every tap of the add item, and the base class
        // result is still returned rather than true.
        if (item != null && item.itemId == R.id.add) {
            val enterMailFragment = SettingsEnterMailFragment()
            pushFragment(enterMailFragment, R.id.frame_container)
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun newInstance(userProvider: UserProvider): UserEmailsFragment {
            val fragment = UserEmailsFragment()
            // The presenter gets this fragment as its view, plus the user provider and the user
            // and authentication services from JWServicesFactory.
            val presenter = UserEmailsPresenter(fragment, userProvider, JWServicesFactory.userService, JWServicesFactory.authenticationService)
            fragment.setPresenter(presenter)
            return fragment
        }
    }
}
