/*
 * Slides a LinearLayout of text between its expanded and collapsed positions as the AppBarLayout
 * it depends on scrolls. On the first dependent-view change, maybeInitProperties records start and
 * end coordinates from the app bar, the status bar height and dimension resources. It then adds
 * one offset listener that interpolates only X and Y. Unlike the avatar behavior, the layout's
 * size is not changed.
 */
package com.sellalin.jmsenduserapp.settings.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.utils.JMSUtils;

public class TextLayoutBehavior extends CoordinatorLayout.Behavior<LinearLayout> {

    private static final float MIN_AVATAR_PERCENTAGE_SIZE = 0.3f;

    private int startYPosition;
    private int finalYPosition;
    private int startXPosition;
    private int finalXPosition;
    private int startHeight;
    private boolean initialized;
    private float startPosition;
    private float startToolbarPosition;
    private float finalUsernameTextSize;
    private float startUsernameTextSize;
    private float customFinalYPosition;
    private float customStartXPosition;
    private float customFinalHeight;
    private float customStartToolbarPosition;
    private float customStartHeight;
    private Context context;

    /**
     * Keeps the context for the resource and status-bar lookups in maybeInitProperties; attrs is
     * not read.
     */
    public TextLayoutBehavior(Context context, AttributeSet attrs) {
        this.context = context;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, LinearLayout child, View dependency) {
        // An AppBarLayout dependency is what triggers onDependentViewChanged calls for this child.
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, LinearLayout child, View dependency) {
        maybeInitProperties(child, dependency);
        return true;
    }

    private void maybeInitProperties(final LinearLayout child, View dependency) {
        // Ensures the offset listener is registered a single time and freezes the start values
        // from the first layout pass.
        if (!initialized) {
            initialized = true;

            // Example: a 600 px app bar puts the layout's top at 300 when expanded.
            startYPosition = dependency.getHeight() / 2;
            // Example: a 72 px status bar gives a collapsed top of 36.
            finalYPosition = JMSUtils.getStatusBarHeight(context) / 2;
            startHeight = child.getHeight();
            // Example: a child X of 0 and a 16 px margin give a start X of 32.
            startXPosition = (int) (child.getX() + context.getResources().getDimensionPixelOffset(R.dimen.margin) * 2);
            // Example: an inset of 72, image_final_width of 48 and left padding of 24 give 72 - 48
            // + 24 = 48.
            finalXPosition =
                    context.getResources().getDimensionPixelOffset(R.dimen.abc_action_bar_content_inset_material)
                            - context.getResources()
                            .getDimensionPixelOffset(R.dimen.image_final_width)
                            + context.getResources().getDimensionPixelOffset(R.dimen.final_image_left_padding);
            startToolbarPosition = dependency.getY() + (dependency.getHeight() / 2);
            startUsernameTextSize = context.getResources().getDimensionPixelOffset(R.dimen.text_size_large) /
                    context.getResources().getDisplayMetrics().density;
            finalUsernameTextSize = context.getResources().getDimensionPixelOffset(R.dimen.text_size_large) /
                    context.getResources().getDisplayMetrics().density;

            ((AppBarLayout) dependency).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // Move the text block between its expanded and collapsed positions
                    int maxScroll = appBarLayout.getTotalScrollRange();
                    // Ranges from 0 (expanded) to 1 (collapsed).
                    float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;

                    float distanceYToSubtract = ((startYPosition - finalYPosition) * percentage);
                    float distanceXToSubtract = ((startXPosition - finalXPosition) * percentage);

                    // Example at half collapse with start Y 300 and final Y 36: 300 - (264 * 0.5)
                    // = 168.
                    child.setY(startYPosition - distanceYToSubtract);
                    child.setX(startXPosition - distanceXToSubtract);
                }
            });
        }
    }
}
