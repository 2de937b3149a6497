package com.sellalin.jmsenduserapp.parking.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sellalin.jmsenduserapp.R;

import timber.log.Timber;

/**
 * For the screen's own app bar over a bottom sheet (a BottomSheetBehaviorGoogleMapsLike): the bar
 * slides up out of sight once the sheet's top reaches the anchor point (parking_image_height from
 * the top), where the parking image takes its place, and slides back when the sheet goes below it.
 * Views with AppBarPlaceholderBehavior follow its position.
 */
public class ScrollingAppBarLayoutBehavior extends CoordinatorLayout.Behavior<View> {

    private static final int ANIMATION_DURATION = 300;

    /**
     * Distance in pixels from the parent's top. The bar shows only while the sheet's top is
     * strictly below it.
     */
    private final int anchorPointY;
    /**
     * The last state animated to. An animation starts only when this flips, not on every step of
     * the sheet. It starts true because the bar is laid out shown.
     */
    private boolean visible = true;

    public ScrollingAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        anchorPointY = context.getResources().getDimensionPixelSize(R.dimen.parking_image_height);
    }

    /**
     * The behavior of a view laid out with this behavior; IllegalArgumentException for any other
     * view.
     */
    public static ScrollingAppBarLayoutBehavior from(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof ScrollingAppBarLayoutBehavior)) {
            throw new IllegalArgumentException("The view is not associated with ScrollingAppBarLayoutBehavior");
        }
        return (ScrollingAppBarLayoutBehavior) behavior;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Only a NestedScrollView that carries a BottomSheetBehaviorGoogleMapsLike is followed. If
        // from() throws, that is logged and the view is not followed.
        if (dependency instanceof NestedScrollView) {
            try {
                BottomSheetBehaviorGoogleMapsLike.from(dependency);
                return true;
            } catch (IllegalArgumentException e) {
                Timber.e(e);
            }
        }
        return false;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // With an anchor of 200 px, a sheet top at 201 shows the bar and one at 200 hides it.
        boolean shouldBeVisible = dependency.getY() > anchorPointY;
        if (shouldBeVisible != visible) {
            visible = shouldBeVisible;
            // Minus its own height moves the bar just above its top. Only the translation changes,
            // so nothing else is laid out again.
            child.animate().translationY(visible ? 0 : -child.getHeight()).setDuration(ANIMATION_DURATION);
        }
        // False because the child's size and layout position are left as they were.
        return false;
    }
}
