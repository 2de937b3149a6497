package com.sellalin.jmsenduserapp.aroundme.viewmodel

import com.sellalin.jmsenduserapp.common.view.components.SubmitButton
import com.iarcuschin.simpleratingbar.SimpleRatingBar

import java.security.InvalidParameterException

/**
 * An utility used to programmatically update the RatingBars and SubmitButton. This object keeps
 * an internal set of view references to the ratingbars and submitbuttons that need to be updated.
 * It handles the registration and retrieval of such references.
 */
object RatingBarAndSubmitButtonUpdater {
    /**
     * The LinkedHashSet ignores duplicate registrations and keeps insertion order for toList.
     */
    val set: MutableSet<Any> = LinkedHashSet()

    fun size() = set.size

    fun contains(view: SimpleRatingBar) = set.contains(view)

    fun add(view: Any): Boolean {
        if(view is SimpleRatingBar || view is SubmitButton) {
            // Returns false when the view is already registered.
            return set.add(view)
        } else {
            throw InvalidParameterException("view must be an ${SimpleRatingBar::class.java.name} or a ${SubmitButton::class.java.name} instance")
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <R> toList(klass: Class<R>): List<R> {
        // The class must be a supertype of one of the two accepted types, so Any or View is
        // accepted too, and a list for Any returns every entry.
        if(klass.isAssignableFrom(SimpleRatingBar::class.java) || klass.isAssignableFrom(SubmitButton::class.java)) {
            return set.toList()
                    .filter { klass.isInstance(it) }
                    .map { klass.cast(it) }
        } else {
            throw InvalidParameterException("view must be an ${SimpleRatingBar::class.java.name} or a ${SubmitButton::class.java.name} instance")
        }
    }

    /**
     * Being a singleton, it holds its views until cleared, so callers must clear it when those
     * views go away.
     */
    fun clear() = set.clear()
}
