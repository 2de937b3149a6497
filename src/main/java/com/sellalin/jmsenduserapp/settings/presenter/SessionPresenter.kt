/*
 * Fetches the signed-in user's sessions from the authentication service and keeps the mapped
 * result in userSession, which the getters read. Every close request refreshes the list
 * afterwards, whether it succeeds or fails, so the view reloads from fresh server data. Network
 * calls run on the io scheduler, and results come back on the Android main thread, where the view
 * is touched. The getters return null until the first fetch succeeds.
 */
package com.sellalin.jmsenduserapp.settings.presenter

import com.sellalin.jmsenduserapp.model.business.Session
import com.sellalin.jmsenduserapp.model.business.UserSession
import com.sellalin.jmsenduserapp.model.business.mappers.toUserSession
import com.sellalin.jmsenduserapp.settings.SessionsContract
import com.brivemex.sdk.api.services.authentication.AuthenticationServiceDao

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class SessionPresenter(
    private val view: SessionsContract.View,
    var authenticationService: AuthenticationServiceDao
) : SessionsContract.Presenter {

    /**
     * Stays null until updateUserSessions first succeeds; each success replaces it whole, and an
     * error leaves the previous value in place.
     */
    var userSession: UserSession? = null

    override fun start() {}

    override fun stop() {}

    override fun getCurrentSession(): Session? =
        userSession?.currentSession

    override fun getActiveSessions(): List<UserSession.OtherSessions>? =
        userSession?.otherSessions

    override fun updateUserSessions() {
        authenticationService.getSessions()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                userSession = it.item.toUserSession()
                // The flag tells the view whether any sessions besides the current one exist, and
                // the loader is stopped on the error path as well.
                if (userSession!!.otherSessions.isEmpty()) {
                    view.reloadSessions(false)
                } else {
                    view.reloadSessions(true)
                }
                view.stopSwipeRefreshLoader()
            },
                {
                    Timber.e(it)
                    view.stopSwipeRefreshLoader()
                })
    }

    override fun deleteAllSessions() {
        // Sends one closeSessions request per otherSessions entry, each carrying the ids of that
        // entry's sessions, so three entries give three requests and three refreshes; nothing is
        // sent before a fetch has succeeded.
        userSession?.otherSessions?.map {
            val idsList: MutableList<String> = mutableListOf()
            it.sessions.map {
                it.id
            }.forEach {
                idsList.add(it)
            }
            authenticationService.closeSessions(idsList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        updateUserSessions()
                    },
                    {
                        Timber.e(it)
                        // The list is refetched on failure too, so the view shows whatever the
                        // server actually kept.
                        updateUserSessions()
                    })
        }
    }

    override fun deleteSession(id: String) {
        authenticationService.closeSessions(arrayListOf(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    updateUserSessions()
                },
                {
                    Timber.e(it)
                    updateUserSessions()
                })

    }
}
