/*
 * Acts as an app-wide broadcast channel for parking updates. send pushes each Parking into a
 * PublishSubject, and subscribers listen through the shared Flowable from getObserver. Subscribers
 * receive only updates sent after they subscribe. Callers register their subscriptions under a tag
 * with add, so remove or clearAll can later dispose them in one place.
 */
package com.sellalin.jmsenduserapp.utils

import com.sellalin.jmsenduserapp.model.business.parking.Parking

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.util.LinkedHashMap

object ParkingUpdateNotifier
{
    private val bus: PublishSubject<Parking> = PublishSubject.create<Parking>()
    // BUFFER queues updates for slow subscribers instead of dropping them, so memory grows while a
    // consumer lags.
    private val flow: Flowable<Parking> = bus.toFlowable(BackpressureStrategy.BUFFER)
    private val mapOfDisposables = LinkedHashMap<String, CompositeDisposable>()

    @Synchronized
    fun add(tag: String, disposable: Disposable)
    {
        // Adding under an existing tag disposes the old subscription first, so each tag holds one
        // live subscription.
        if (mapOfDisposables.containsKey(tag))
        {
            mapOfDisposables[tag]!!.clear()
        }

        val compositeDisposable = CompositeDisposable()
        compositeDisposable.add(disposable)
        mapOfDisposables[tag] = compositeDisposable
    }

    @Synchronized
    fun remove(tag: String)
    {
        // Unknown tags are ignored.
        mapOfDisposables[tag]?.also {
            it.clear()
            mapOfDisposables.remove(tag)
        }
    }

    fun getObserver(): Flowable<Parking>
    {
        return flow
    }

    fun send(parking: Parking)
    {
        bus.onNext(parking)
    }

    fun hasObservers(): Boolean
    {
        // True while at least one subscription to the Flowable is active.
        return bus.hasObservers()
    }

    @Synchronized
    fun clearAll()
    {
        mapOfDisposables.values.forEach {
            it.clear()
        }

        mapOfDisposables.clear()
    }
}
