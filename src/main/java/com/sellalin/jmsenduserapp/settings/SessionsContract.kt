/*
 * Declares a sessions screen. The presenter deletes one session or all sessions, refreshes them,
 * and exposes the current and other active sessions. The view reloads and stops its swipe-refresh
 * loader.
 */
package com.sellalin.jmsenduserapp.settings

import com.sellalin.jmsenduserapp.common.BasePresenter
import com.sellalin.jmsenduserapp.common.BaseView
import com.sellalin.jmsenduserapp.model.business.Session
import com.sellalin.jmsenduserapp.model.business.UserSession

interface SessionsContract {

    interface View : BaseView<Presenter> {
        fun reloadSessions(visibility: Boolean)
        fun stopSwipeRefreshLoader()
    }

    interface Presenter : BasePresenter {
        fun deleteSession(id: String)
        fun deleteAllSessions()
        fun updateUserSessions()
        /**
         * Both session getters are nullable, so callers must handle a missing current session or
         * session list.
         */
        fun getCurrentSession(): Session?
        fun getActiveSessions(): List<UserSession.OtherSessions>?
    }
}
