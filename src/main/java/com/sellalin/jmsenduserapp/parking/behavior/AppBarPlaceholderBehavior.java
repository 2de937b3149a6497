/*
 * Keeps a CoordinatorLayout child placed below the app bar by copying the bar's vertical position
 * into the child's top margin. layoutDependsOn ties the child to an AppBarLayout whose behavior
 * ScrollingAppBarLayoutBehavior.from accepts, and the CoordinatorLayout then calls
 * onDependentViewChanged whenever that bar changes. The first call captures the child's top margin
 * as a baseline, and every call then sets the margin to that baseline plus the bar's current y.
 */
package com.sellalin.jmsenduserapp.parking.behavior;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.sellalin.jmsenduserapp.R;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class AppBarPlaceholderBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    private WeakReference<ScrollingAppBarLayoutBehavior> scrollingAppBarLayoutBehaviorWeakReference;
    /**
     * -1 marks the baseline as not yet captured; init replaces it with the child's real top margin
     * on the first dependent change.
     */
    private float initialTopMargin = -1;
    private int mCurrentChildY;

    public AppBarPlaceholderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child,
                                   View dependency) {
        // Only an AppBarLayout whose behavior ScrollingAppBarLayoutBehavior.from resolves without
        // throwing IllegalArgumentException becomes a dependency; any other view is ignored.
        if (dependency instanceof AppBarLayout) {
            try {
                ScrollingAppBarLayoutBehavior appBarBehavior =
                        ScrollingAppBarLayoutBehavior.from(dependency);
                return true;
            } catch (IllegalArgumentException e) {
                // ignore
            }
        }
        return false;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child,
                                          View dependency) {
        // The app bar behavior is looked up again whenever none was cached or the weak reference
        // has been cleared.
        if ((this.scrollingAppBarLayoutBehaviorWeakReference == null) || (this.scrollingAppBarLayoutBehaviorWeakReference.get() == null)) {
            getBottomSheetBehavior(parent);
        }

        if (initialTopMargin == -1) {
            init(child);
        }

        CoordinatorLayout.LayoutParams cl = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        // Clamped at zero so the margin never goes negative: with a 56 px baseline, a bar at y -20
        // gives 36, and a bar at y -100 gives 0.
        float topMargin = Math.max(0, initialTopMargin + dependency.getY());

        cl.setMargins(cl.leftMargin, (int)topMargin, cl.rightMargin, cl.bottomMargin);
        child.setLayoutParams(cl);
        Timber.d("topMargin: " + topMargin);

        return true;
    }

    private void init(View child) {
        CoordinatorLayout.LayoutParams mlp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        initialTopMargin = mlp.topMargin;
    }

    /**
     * Scans the parent's children for the AppBarLayout with id app_bar_layout and keeps its
     * behavior in a weak reference, stopping at the first one that resolves; a failure is logged
     * and the scan goes on.
     */
    private void getBottomSheetBehavior(@NonNull CoordinatorLayout coordinatorLayout) {
        for (int i = 0; i < coordinatorLayout.getChildCount(); i++) {
            View child = coordinatorLayout.getChildAt(i);
            if (child instanceof AppBarLayout
                    && child.getId() == R.id.app_bar_layout) {
                try {

                    ScrollingAppBarLayoutBehavior temp = ScrollingAppBarLayoutBehavior.from(child);

                    this.scrollingAppBarLayoutBehaviorWeakReference = new WeakReference<>(
                            temp
                    );

                    return;

                } catch (IllegalArgumentException e) {
                    Timber.e(e, "getBottomSheetBehavior");
                }
            }
        }
    }
}
