/*
 * Hides a floating action button while a bottom sheet is raised above the parent's bottom edge,
 * and shows it again when the sheet is back at the edge. isFabVisible remembers the last state, so
 * hide and show run only on a change.
 */
package com.sellalin.jmsenduserapp.parking.behavior

import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.FloatingActionButton
import android.support.v4.widget.NestedScrollView
import android.util.AttributeSet
import android.view.View
import java.lang.ref.WeakReference
import timber.log.Timber

class PayFabBehavior<V : View> : CoordinatorLayout.Behavior<V> {

    constructor() : super()

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        this.context = if (context != null) {
            WeakReference(context)
        } else {
            null
        }
    }

    private var context: WeakReference<Context>? = null
    private var isFabVisible = true

    override fun layoutDependsOn(parent: CoordinatorLayout?, child: V, dependency: View?): Boolean {
        if (dependency is NestedScrollView) {
            try {
                BottomSheetBehaviorGoogleMapsLike.from(dependency)
                return true
            }catch (exception: IllegalArgumentException) {
                Timber.e(exception)
            }
        }
        return false
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
        when {
            // More than 1 px of visible sheet counts as raised; for example, parent 1000 with the
            // sheet at 998 hides the button.
            parent.height - dependency.y > 1 -> if (child is FloatingActionButton) {
                if (isFabVisible) {
                    isFabVisible = false
                    child.hide()
                    // True is returned only on a toggle. Children that are not a
                    // FloatingActionButton are never changed and always give false.
                    return true
                }
            }
            child is FloatingActionButton -> if (!isFabVisible) {
                isFabVisible = true
                child.show()
                return true
            }
        }

        return false
    }
}
