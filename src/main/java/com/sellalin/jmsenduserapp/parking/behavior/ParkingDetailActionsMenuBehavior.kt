/*
 * Fades and hides an actions menu as a bottom sheet moves past an anchor taken from the parking
 * image height. Each move of a NestedScrollView with BottomSheetBehaviorGoogleMapsLike calls
 * onDependentViewChanged. That method gets the child's alpha from the sheet top through
 * calculateAlpha. It also keeps the child's top, computed by calculateY, across calls in
 * currentChildY.
 */
package com.sellalin.jmsenduserapp.parking.behavior

import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.support.v4.widget.NestedScrollView
import android.util.AttributeSet
import android.view.View
import com.sellalin.jmsenduserapp.R
import java.lang.ref.WeakReference
import kotlin.math.abs
import timber.log.Timber

class ParkingDetailActionsMenuBehavior<V : View> : CoordinatorLayout.Behavior<V> {

    constructor() : super()

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        this.context = if (context != null) {
            WeakReference(context)
        } else {
            null
        }
    }

    private var bottomSheetBehaviorRef: WeakReference<BottomSheetBehaviorGoogleMapsLike<NestedScrollView>>? = null
    /**
     * Clamped at 0 and compared with the previous call's value to choose the return value.
     */
    private var currentChildY: Int = 0
    private var context: WeakReference<Context>? = null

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
        if (bottomSheetBehaviorRef == null || bottomSheetBehaviorRef?.get()==null) {
            getBottomSheetBehavior(parent)
        }

        // Falls back to 0 when the weak context is gone.
        val anchorPointY = context?.get()?.resources?.getDimensionPixelSize(R.dimen.parking_image_height) ?: 0
        val lastChildY = currentChildY
        val alpha = calculateAlpha(dependency, anchorPointY,0.6f)
        currentChildY = calculateY(dependency, child)
        if (currentChildY <= 0) {
            currentChildY = 0
        }

        child.alpha = alpha
        // An alpha of exactly 0 removes the menu from layout instead of only making it
        // transparent.
        child.visibility = if (alpha ==0f) View.GONE else View.VISIBLE

        // True only when the clamped Y matches the one from the previous call.
        return lastChildY == currentChildY
    }

    private fun calculateY(
        dependency: View,
        child: V
    ) = (dependency.y - child.height).toInt()

    private fun calculateAlpha(
        dependency: View,
        anchorPointY: Int,
        alphaFactor: Float
    ): Float {
        // The visible window is the anchor plus or minus 60%. An anchor of 500 gives 200 to 800,
        // and outside that range alpha is 0.
        val oAlphaThresholdOffset = anchorPointY * alphaFactor

        var percentage: Float = 0f
        if (dependency.y < anchorPointY - oAlphaThresholdOffset ||
            dependency.y > anchorPointY + oAlphaThresholdOffset

        ) {
            percentage = 0f
        } else {
            // Alpha rises linearly from 0 at the window's low edge to 1 at the anchor, then falls
            // back symmetrically. With anchor 500, min is 0.4, so y 350 gives c 0.7 and alpha 0.5,
            // and y 500 gives 1.
            val min =
                abs(anchorPointY - oAlphaThresholdOffset) / anchorPointY
            val c = 1 - abs(anchorPointY - dependency.y) / anchorPointY
            percentage = (c - min) / (1 - min)
        }
        return percentage
    }

    private fun getBottomSheetBehavior(coordinatorLayout: CoordinatorLayout) {

        (0..coordinatorLayout.childCount-1).forEach {
            val child = coordinatorLayout.getChildAt(it)
            if (child !is NestedScrollView) return@forEach

            try {
                bottomSheetBehaviorRef = WeakReference(BottomSheetBehaviorGoogleMapsLike.from(child))
                return
            }catch (exception: IllegalArgumentException) {
                Timber.e(exception)
            }
        }
    }
}
