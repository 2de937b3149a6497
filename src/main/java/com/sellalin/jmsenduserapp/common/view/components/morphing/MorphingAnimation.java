package com.sellalin.jmsenduserapp.common.view.components.morphing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * One morph of a MorphingButton: size and corner radius go from the button's current shape to the
 * target one while the fill goes from colorStartFill to colorEndFill; at the end the normal color
 * is set. A morph that is cancelled because a newer one starts does not report its end.
 */
public class MorphingAnimation {

    public interface Listener {
        void onAnimationEnd();
    }

    /**
     * Runs from 0 to 1, so the animated fraction can be used directly in each interpolation below.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    /**
     * Set only by cancel(). ValueAnimator.cancel() still calls onAnimationEnd, so this flag stops
     * a replaced morph from setting its color and reporting.
     */
    private boolean cancelled;

    MorphingAnimation(final View view, final GradientDrawable normalDrawable, final GradientDrawable pressedDrawable,
                      final int fromWidth, final int fromHeight, final float fromCornerRadius,
                      final MorphingButton.Params params) {
        final ArgbEvaluator colorEvaluator = new ArgbEvaluator();
        animator.setDuration(params.duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // The view must already have layout params, that is, it must be in a parent.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Example: from 56 to 300 at fraction 0.5 gives 56 + 244 * 0.5 = 178. Every frame
                // sets new params and asks for a new layout.
                layoutParams.width = Math.round(fromWidth + (params.width - fromWidth) * fraction);
                layoutParams.height = Math.round(fromHeight + (params.height - fromHeight) * fraction);
                view.setLayoutParams(layoutParams);
                float cornerRadius = fromCornerRadius + (params.cornerRadius - fromCornerRadius) * fraction;
                normalDrawable.setCornerRadius(cornerRadius);
                // Both states get the same radius, so pressing keeps the shape.
                pressedDrawable.setCornerRadius(cornerRadius);
                // Only the normal fill animates. The pressed color is set once, before the morph
                // starts.
                normalDrawable.setColor((Integer) colorEvaluator.evaluate(fraction, params.colorStartFill, params.colorEndFill));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    // The fill ends on params.color, not on colorEndFill. If the two differ, the
                    // color jumps at the end.
                    normalDrawable.setColor(params.color);
                    if (params.animationListener != null) {
                        params.animationListener.onAnimationEnd();
                    }
                }
            }
        });
    }

    void start() {
        animator.start();
    }

    void cancel() {
        cancelled = true;
        animator.cancel();
    }
}
