/*
 * Places a rate view just above a bottom sheet inside a CoordinatorLayout, then fades and scales
 * it as the sheet moves. layoutDependsOn links the child to any NestedScrollView whose behavior
 * resolves through BottomSheetBehaviorGoogleMapsLike.from. CoordinatorLayout then calls
 * onDependentViewChanged on each sheet move. That call derives alpha and scale from the sheet's
 * top relative to an anchor height, and pins the child above the sheet. currentChildY carries the
 * last placed Y from one call to the next.
 */
package com.sellalin.jmsenduserapp.parking.behavior

import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.support.v4.view.ViewCompat
import android.support.v4.widget.NestedScrollView
import android.util.AttributeSet
import android.view.View
import com.sellalin.jmsenduserapp.R
import timber.log.Timber
import java.lang.ref.WeakReference

/*
    It is used to move rate layout when bottom sheet changes and apply some
    scrolling effects like alpha and scale changes
 */

class RateInfoBehavior<V : View?> : CoordinatorLayout.Behavior<V> {

    /**
     * Only the XML constructor fills this; without it the anchor height falls back to 0.
     */
    private var context: WeakReference<Context>? = null
    private var currentChildY: Int = 0
    /**
     * getBottomSheetBehavior fills this on the first change, and again whenever the weak reference
     * has been cleared.
     */
    private var bottomSheetBehaviorRef: WeakReference<BottomSheetBehaviorGoogleMapsLike<NestedScrollView>>? = null

    constructor() : super()

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        this.context = context?.let {
            WeakReference<Context>(it)
        }
    }

    // It should be always dependent of a NestedScrollView
    override fun layoutDependsOn(parent: CoordinatorLayout?, child: V, dependency: View?): Boolean {
        return if (dependency is NestedScrollView) {
            // from() serves only as a check: any IllegalArgumentException it throws is logged and
            // reported as no dependency. Each query about a NestedScrollView also resets the
            // child's X to 30 px.
            try {
                child!!.x = 30F
                BottomSheetBehaviorGoogleMapsLike.from(dependency)
                true
            } catch (exception: IllegalArgumentException) {
                Timber.e(exception)
                false
            }

        } else {
            false
        }
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
        if (bottomSheetBehaviorRef == null || bottomSheetBehaviorRef!!.get() == null) {
            getBottomSheetBehavior(parent)
        }

        var alpha: Float
        var zoomRate: Float
        // At this sheet-top Y, alpha and scale reach 1. Both fall linearly to 0 at anchor ±
        // anchor×factor, so the 0.9 zoom factor covers a wider band than the 0.6 alpha factor.
        val anchorPointY: Int = context?.get()?.resources?.getDimensionPixelSize(R.dimen.parking_image_height) ?: 0
        val previousChildY = currentChildY
        val alphaAnchorFactor = 0.6F
        val zoomAnchorFactor = 0.9F

        alpha = calculateAlpha(dependency, anchorPointY, alphaAnchorFactor)
        zoomRate = calculateZoom(dependency, anchorPointY, zoomAnchorFactor)

        ViewCompat.setScaleY(child, zoomRate)
        ViewCompat.setScaleX(child, zoomRate)

        // The child's top sits one child height above the sheet's top and is floored at 0 before
        // the 30 px lift below. That leaves its bottom 30 px clear of the sheet.
        currentChildY = calculateY(dependency, child)
        currentChildY = if (currentChildY > 0) currentChildY else 0

        child!!.alpha = alpha
        child!!.y = currentChildY - 30F

        return previousChildY == currentChildY
    }

    /**
     * This uses the same formula as calculateAlpha, only with its own factor. For example, anchor
     * 100 and factor 0.9 give the window 10..190. At y 55, max is 0.55 and min is 0.1, so the
     * scale is (0.55 − 0.1)/0.9 = 0.5.
     */
    private fun calculateZoom(dependency: View, anchorPointY: Int, alphaAnchorFactor: Float): Float {
        return if ((dependency.y < anchorPointY - anchorPointY * alphaAnchorFactor) || (dependency.y > anchorPointY + anchorPointY * alphaAnchorFactor)) {
            0F
        } else {
            val minYValue = (Math.abs(anchorPointY - anchorPointY * alphaAnchorFactor) / anchorPointY)
            val maxYValue = (1 - (Math.abs(anchorPointY - dependency.y) / anchorPointY))
            (maxYValue - minYValue) / (1F - minYValue)
        }
    }

    private fun calculateY(dependency: View, child: V): Int {
        return (dependency.y - child!!.height).toInt()
    }

    /**
     * Inside the window, minYValue is 1 − factor and maxYValue is 1 − |anchor − y|/anchor, so the
     * result spans 0..1. For example, anchor 100 and factor 0.6 give the window 40..160: y 100
     * gives 1, y 70 gives (0.7 − 0.4)/0.6 = 0.5, and y 40 gives 0.
     */
    private fun calculateAlpha(dependency: View, anchorPointY: Int, alphaAnchorFactor: Float): Float {
        return if ((dependency.y < anchorPointY - anchorPointY * alphaAnchorFactor) || (dependency.y > anchorPointY + anchorPointY * alphaAnchorFactor)) {
            0F
        } else {
            val minYValue = (Math.abs(anchorPointY - anchorPointY * alphaAnchorFactor) / anchorPointY)
            val maxYValue = (1 - (Math.abs(anchorPointY - dependency.y) / anchorPointY))
            (maxYValue - minYValue) / (1F - minYValue)
        }
    }

    /**
     * Keeps the first NestedScrollView child, in child order, whose behavior resolves. Failures
     * are logged and skipped; if none resolves, the reference is left unchanged.
     */
    private fun getBottomSheetBehavior(coordinatorLayout: CoordinatorLayout) {
        var i = 0
        val childCount = coordinatorLayout.childCount
        while (i < childCount) {
            val child = coordinatorLayout.getChildAt(i)
            if (child is NestedScrollView) {
                try {
                    bottomSheetBehaviorRef = WeakReference(BottomSheetBehaviorGoogleMapsLike.from(child))

                    break
                } catch (exception: IllegalArgumentException) {
                    Timber.e(exception)
                }
            }
            i++
        }
    }
}
