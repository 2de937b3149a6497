/*
 * Starts synchronization of active passes and of pass history when the screen starts, and cancels
 * it on stop. Each non-null Disposable is collected, so stop disposes them all at once, while
 * clear keeps the container usable for the next start.
 */
package com.sellalin.jmsenduserapp.ticket.viewmodel

import android.content.Context

import com.sellalin.jmsenduserapp.common.ServerObjectsSynchronizer
import com.sellalin.jmsenduserapp.ticket.view.PassesActivityContract

import io.reactivex.disposables.CompositeDisposable

class TicketsActivityViewModel(val context: Context): PassesActivityContract.ViewModel {

    private val disposables = CompositeDisposable()

    override fun start() {
        ServerObjectsSynchronizer.synchronizeActivePasses(context)?.let { disposables.add(it) }
        ServerObjectsSynchronizer.synchronizePassesHistory(context)?.let { disposables.add(it) }
    }

    override fun stop() {
        disposables.clear()
    }
}
