/*
 * Keeps the map's bottom padding in step with a bottom sheet while the sheet is nearly collapsed.
 * The behavior depends on a NestedScrollView that carries a BottomSheetBehaviorGoogleMapsLike.
 * Each time that view moves, it finds the MapView inside the child and sets padding once the map
 * is ready.
 */
package com.sellalin.jmsenduserapp.parking.behavior

import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.support.v4.widget.NestedScrollView
import android.util.AttributeSet
import android.view.View
import com.sellalin.jmsenduserapp.R
import com.google.android.gms.maps.MapView
import java.lang.ref.WeakReference
import timber.log.Timber

class MapLogoBehavior<V : View> : CoordinatorLayout.Behavior<V> {

    constructor() : super()

    /**
     * The context is held weakly, and when it is missing the header size falls back to 0.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        this.context = if (context != null) {
            WeakReference(context)
        } else {
            null
        }
    }

    private var bottomSheetBehaviorRef: WeakReference<BottomSheetBehaviorGoogleMapsLike<NestedScrollView>>? = null
    private var context: WeakReference<Context>? = null

    override fun layoutDependsOn(parent: CoordinatorLayout?, child: V, dependency: View?): Boolean {
        // from throws IllegalArgumentException when the view has no such behavior. The error is
        // logged and the view is not treated as a dependency.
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
        val mapFragment = child.findViewById<MapView>(R.id.mapview)
        mapFragment.getMapAsync { googleMap ->
            if (bottomSheetBehaviorRef == null || bottomSheetBehaviorRef?.get()==null) {
                getBottomSheetBehavior(parent)
            }
            val minHeight = context?.get()?.resources?.getDimensionPixelSize(R.dimen.parking_header_size) ?: 0
            // The gap from the sheet top to the parent bottom becomes the padding only while it is
            // under the header size. Parent 1000, sheet at 900 and minimum 150 give padding 100.
            // At or above the minimum, the padding keeps its last value.
            if (parent.height - dependency.y < minHeight) {
                googleMap.setPadding(0,0,0,(parent.height - dependency.y).toInt())
            }
        }
        return false
    }

    private fun getBottomSheetBehavior(coordinatorLayout: CoordinatorLayout) {
        // Only the first NestedScrollView child is tried. On failure the error is logged and the
        // reference stays empty.
        val childView = (0..coordinatorLayout.childCount - 1)
                .map { coordinatorLayout.getChildAt(it) }
                .filterIsInstance<NestedScrollView>()
                .firstOrNull()

        if (childView!=null) {
            try {
                bottomSheetBehaviorRef = WeakReference(BottomSheetBehaviorGoogleMapsLike.from(childView))
            }catch (exception: IllegalArgumentException) {
                Timber.e(exception)
            }
        }
    }
}
