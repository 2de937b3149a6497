/*
 * Builds a preference screen that lists the user's current session and their other active
 * sessions, and lets the user end one session or all of them. newInstance pairs the fragment with
 * a SessionPresenter built on the authentication service. onCreateView hides the view, shows a
 * progress dialog and asks the presenter to update sessions. reloadSessions, the
 * SessionsContract.View callback, rebuilds both categories from the presenter's getters, reveals
 * the view and hides the dialog. Every end action runs through a yes/no dialog before the
 * presenter is called, and the host SessionsActivity's swipe refresh runs the same update again.
 */
package com.sellalin.jmsenduserapp.settings.view

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.preference.Preference
import android.preference.PreferenceCategory
import android.preference.PreferenceScreen
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView

import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.common.view.JMSActivity
import com.sellalin.jmsenduserapp.common.view.JMSGenericSettingsFragment
import com.sellalin.jmsenduserapp.model.business.Session
import com.sellalin.jmsenduserapp.model.business.UserSession
import com.sellalin.jmsenduserapp.settings.SessionsContract
import com.sellalin.jmsenduserapp.settings.presenter.SessionPresenter
import com.sellalin.jmsenduserapp.utils.DateFormatterUtil
import com.brivemex.common.utils.JWLocalizer
import com.brivemex.sdk.api.JWServicesFactory

class SessionsFragment : JMSGenericSettingsFragment(), SessionsContract.View {

    /**
     * Assigned only through setPresenter. A SessionsFragment built without newInstance never gets
     * one, so its first use throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: SessionsContract.Presenter

    companion object {

        fun newInstance(): SessionsFragment {
            val instance = SessionsFragment()
            // The presenter takes the fragment as its view, and it is stored before the fragment
            // is attached, so onCreate and onCreateView can use it.
            val sessionPresenter = SessionPresenter(instance, JWServicesFactory.authenticationService)

            instance.setPresenter(sessionPresenter)
            return instance
        }
    }

    override fun getTitle(): String {
        // The !! throws if the localizer returns null for this key.
        return JWLocalizer.get(R.string.user_settings_sessions, activity.applicationContext)!!
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // Clears the list's padding and dividers, so that the custom category and row layouts set
        // the spacing.
        view?.apply {
            val listView = findViewById(android.R.id.list) as ListView

            listView.setPadding(0, 0, 0, 0)
            listView.setDivider(null)
            listView.setDividerHeight(0)
        }

        (activity as JMSActivity).showProgressDialog()
        // Kept hidden until reloadSessions fills the preferences and makes it visible, so an empty
        // or half-built list is never shown.
        view.visibility = View.INVISIBLE

        // Starts the first load. The progress dialog shown above is hidden again in
        // reloadSessions.
        presenter.updateUserSessions()
        return view
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val listView = view?.findViewById(android.R.id.list) as ListView

        // Swipe to refresh is only enabled while the list is scrolled to the top
        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) = Unit
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

                // At the top of the list, a pull always enables refreshing.
                if (firstVisibleItem == 0) {
                    (activity as SessionsActivity).enableSwipeRefresh(true)
                }

                // Once scrolled down, refresh is disabled only when no refresh is running. A
                // spinner that is already active therefore stays enabled while the user scrolls.
                if (firstVisibleItem != 0 && !(activity as SessionsActivity).isSwipeRefreshing()) {
                    (activity as SessionsActivity).enableSwipeRefresh(false)
                }
            }
        })
    }

    private fun initActiveSessions() {
        val activeSessionsScreen = findPreference("sessions_preference_screen") as PreferenceScreen
        val activeSessionsCategory: PreferenceCategory

        // The category is created once, with a key, so later reloads find it again. If it already
        // exists, its old rows are cleared, so repeated reloads don't duplicate entries.
        if (activeSessionsScreen.findPreference("activity_session_group") == null) {

            activeSessionsCategory = PreferenceCategory(activity)
            activeSessionsCategory.setKey("activity_session_group")
            activeSessionsCategory.setLayoutResource(R.layout.preference_category_layout)
            activeSessionsCategory.setTitle(JWLocalizer.get(R.string.user_settings_sessions_activeSessions, activity))

            activeSessionsScreen.addPreference(activeSessionsCategory)
        } else {
            activeSessionsCategory = activeSessionsScreen.findPreference("activity_session_group") as PreferenceCategory
            activeSessionsCategory.removeAll()
        }

        val activeSessions = presenter.getActiveSessions()

        // With no other sessions, the category is removed from the screen. The next reload then
        // finds no key and builds it again.
        if (activeSessions == null || activeSessions.isEmpty()) {
            activeSessionsScreen.removePreference(activeSessionsCategory)
        } else {

            // Adds one row per session across all groups. For example, groups of 2 and 3 sessions
            // give 5 rows, each labelled with its own group's platform.
            activeSessions.forEach { otherSessions ->
                otherSessions.sessions.forEach { session ->

                    val sessionPreference = SessionPreference(activity)

                    initPreferenceTitle(sessionPreference, otherSessions, session)
                    initPreferenceSummary(otherSessions, sessionPreference, session)
                    initPreferenceSubSummary(session, sessionPreference)
                    initPreferenceDate(sessionPreference, session)

                    activeSessionsCategory.addPreference(sessionPreference)
                }
            }
        }
    }

    private fun initPreferenceDate(sessionPreference: SessionPreference, session: Session) {
        // loginDate is optional, so the date handed to the formatter may be null.
        val date = session.loginDate?.toJodaDateTime()
        sessionPreference.setDate(DateFormatterUtil.getDateFormattedWithLocale(activity, R.string.generic_format_date, date))

        // Tapping a row only opens a confirmation. Only the positive button shows progress and
        // deletes this session by its id, and returning true marks the click as handled.
        sessionPreference.setOnPreferenceClickListener(Preference.OnPreferenceClickListener {

            val title = JWLocalizer.get(R.string.generic_warning, activity)
            val message = JWLocalizer.get(R.string.user_settings_sessions_endSession_message, activity)

            showYesNoAlertDialog(title, message, yesListener = {
                (activity as JMSActivity).showProgressDialog()
                presenter.deleteSession(session.id)
            })

            return@OnPreferenceClickListener true
        })
    }

    private fun initPreferenceSubSummary(session: Session, preference: SessionPreference) {
        // The location string is used only when a country is known. Otherwise the row shows the IP
        // alone.
        if (session.geoIpLocation?.country != null) {
            preference.setSubSummary(JWLocalizer.get(R.string.user_settings_sessions_item_location, activity, session.ip,
                    session.geoIpLocation?.country))
        } else {
            preference.setSubSummary(JWLocalizer.get(R.string.user_settings_sessions_item_withoutLocation, activity, session.ip))
        }
    }

    private fun initPreferenceSummary(otherSessions: UserSession.OtherSessions, sessionPreference: SessionPreference, session: Session) {
        // Browser sessions show browser, version and OS. Every other platform shows only the OS.
        if (otherSessions.platform == UserSession.Platform.BROWSER) {
            sessionPreference.setSummary(JWLocalizer.get(R.string.user_settings_sessions_item_browserAndOs, activity, session.browser,
                    session.browserVersion, session.os))
        } else {
            sessionPreference.setSummary(session.os)
        }
    }

    private fun initPreferenceTitle(sessionPreference: SessionPreference, otherSessions: UserSession.OtherSessions, session: Session) {
        // The title combines the group's platform with this session's app version.
        sessionPreference.setTitle(JWLocalizer.get(R.string.user_settings_sessions_item_version_platform, activity, otherSessions.platform, session.appVersion))
    }

    /**
     * The flag decides only whether the end-all-sessions row is added to the current-session
     * group.
     */
    override fun reloadSessions(visibility: Boolean) {

        initCurrentSession(visibility)
        initActiveSessions()

        // Only the first load changes visibility, since onCreateView is what hid the view.
        if (view.visibility == View.INVISIBLE) {
            view.visibility = View.VISIBLE
        }

        (activity as JMSActivity).hideProgressDialog()
    }

    private fun initCurrentSession(isVisible: Boolean) {
        // The category must exist in R.xml.sessions for this cast. It is emptied on every reload,
        // so the rows below are rebuilt from scratch.
        val currentSessionGroup = findPreference("current_session_group") as PreferenceCategory
        currentSessionGroup.setTitle(JWLocalizer.get(R.string.user_settings_sessions_currentSession, activity))
        currentSessionGroup.removeAll()

        val currentSession = SessionPreference(activity)

        initCurrentSessionTitle(currentSession)
        initCurrentSessionSummary(currentSession)
        initCurrentSessionSubSummary(currentSession)
        initCurrentSessionDate(currentSession)

        // Not selectable and given no click listener, so the current session cannot be ended from
        // its own row, unlike the rows in the active list.
        currentSession.isSelectable = false

        currentSessionGroup.addPreference(currentSession)

        // The end-all row is added only when the flag is true. Confirming its dialog shows
        // progress and calls deleteAllSessions.
        if (isVisible) {
            val endAllSessions = Preference(activity)
            endAllSessions.setLayoutResource(R.layout.sessions_end_all)
            endAllSessions.setTitle(JWLocalizer.get(R.string.user_settings_sessions_endAllSessions, activity))

            endAllSessions.setOnPreferenceClickListener(Preference.OnPreferenceClickListener {

                val title = JWLocalizer.get(R.string.generic_warning, activity)
                val message = JWLocalizer.get(R.string.user_settings_sessions_endAllSessions_message, activity)

                showYesNoAlertDialog(title, message, yesListener = {
                    (activity as JMSActivity).showProgressDialog()
                    presenter.deleteAllSessions()
                })

                return@OnPreferenceClickListener true
            })

            currentSessionGroup.addPreference(endAllSessions)
        }
    }

    private fun initCurrentSessionDate(currentSession: SessionPreference) {
        // Each current-session helper asks presenter.getCurrentSession() again, and a missing
        // session makes every ?. part null.
        val date = presenter.getCurrentSession()?.loginDate?.toJodaDateTime()
        currentSession.setDate(DateFormatterUtil.getDateFormattedWithLocale(activity, R.string.generic_format_date, date))
    }

    private fun initCurrentSessionSubSummary(currentSession: SessionPreference) {
        // This branch checks only that geoIpLocation exists, so the country passed into the
        // location string can still be null.
        if (presenter.getCurrentSession()?.geoIpLocation != null) {
            currentSession.setSubSummary(JWLocalizer.get(R.string.user_settings_sessions_item_location, activity, presenter.getCurrentSession()?.ip,
                    presenter.getCurrentSession()?.geoIpLocation?.country))
        } else {
            currentSession.setSubSummary(JWLocalizer.get(R.string.user_settings_sessions_item_withoutLocation, activity, presenter.getCurrentSession()?.ip))
        }
    }

    private fun initCurrentSessionSummary(currentSession: SessionPreference) {
        // Combines the device model from Build with the OS recorded for the session.
        currentSession.setSummary(Build.MODEL + " " + presenter.getCurrentSession()?.os)
    }

    private fun initCurrentSessionTitle(currentSession: SessionPreference) {
        // The platform is always ANDROID here, followed by the current session's app version.
        currentSession.setTitle(JWLocalizer.get(R.string.user_settings_sessions_item_version, activity,
                UserSession.Platform.ANDROID.toString() + " " + presenter.getCurrentSession()?.appVersion))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The refresh hook is installed only when the host is a SessionsActivity. Each pull calls
        // updateUserSessions, which leads to the same reload path as the first load.
        if (activity is SessionsActivity) {
            val actualActivity = activity as SessionsActivity

            actualActivity.enableSwipeRefresh(true)
            actualActivity.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
                presenter.updateUserSessions()
            })
        }

        // Inflates the XML preferences, which the later findPreference lookups by key depend on.
        addPreferencesFromResource(R.xml.sessions)
        setHasOptionsMenu(false)
    }

    override fun stopSwipeRefreshLoader() {
        // Ends the host's refresh spinner. Other host activities are left untouched.
        if (activity is SessionsActivity) {
            val sessionsActivity = activity as SessionsActivity
            sessionsActivity.setSwipeRefreshing(false)
        }
    }

    /**
     * Shared by both end actions. On the positive button, yesListener runs before the dialog is
     * dismissed, and cancel only dismisses.
     */
    fun showYesNoAlertDialog(title: String, message: String, yesListener: () -> Unit) {

        val alertBuilder = AlertDialog.Builder(activity)
        alertBuilder.setTitle(title)
        alertBuilder.setMessage(message)

        alertBuilder.setPositiveButton(JWLocalizer.get(R.string.generic_ok, activity), DialogInterface.OnClickListener { dialog, _ ->
            yesListener()
            dialog.dismiss()
        })

        alertBuilder.setNegativeButton(JWLocalizer.get(R.string.generic_cancel, activity), DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
        })

        alertBuilder.create().show()
    }

    override fun onStart() {
        super.onStart()
        // The presenter is started on every onStart and stopped on each onPause.
        presenter.start()
    }

    override fun onPause() {
        super.onPause()
        presenter.stop()
    }

    /**
     * This is the only place the lateinit presenter is assigned, normally from newInstance.
     */
    override fun setPresenter(presenter: SessionsContract.Presenter) {
        this.presenter = presenter
    }
}
