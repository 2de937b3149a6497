/*
 * Moves and shrinks a SimpleDraweeView avatar as the AppBarLayout it depends on collapses. On the
 * first dependent-view change, maybeInitProperties records the start and end positions and the
 * start size from the app bar, the theme's actionBarSize and dimension resources. It then
 * registers one offset listener that reads these fields on every scroll and interpolates Y, X and
 * a square width and height linearly. The recorded fields are written once and afterwards only
 * read by that listener.
 */
package com.sellalin.jmsenduserapp.settings.behavior;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.sellalin.jmsenduserapp.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AvatarImageBehavior extends CoordinatorLayout.Behavior<SimpleDraweeView> {

    /**
     * Expanded top edge (app bar height minus image_width) and collapsed top edge (avatar centered
     * vertically in the action bar), both in pixels.
     */
    private int startYPosition;
    private int finalYPosition;
    private int startXPosition;
    /**
     * Collapsed left position: the action bar content inset plus final_image_left_padding.
     */
    private int finalXPosition;
    /**
     * Expanded side length, taken from the image_width dimension rather than the view's measured
     * size.
     */
    private int startHeight;
    private boolean initialized;
    /**
     * Side length in pixels the avatar reaches at full collapse, read from the finalHeight
     * attribute.
     */
    private float customFinalHeight;
    private Context context;

    public AvatarImageBehavior(Context context, AttributeSet attrs) {
        this.context = context;

        if (attrs != null) {
            TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.AvatarImageBehavior);
            // Without attrs, customFinalHeight stays 0, so the avatar shrinks to zero size when
            // collapsed.
            customFinalHeight = styledAttrs.getDimension(R.styleable.AvatarImageBehavior_finalHeight, 0);
            styledAttrs.recycle();
        }
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, SimpleDraweeView child, View dependency) {
        // Returning true for an AppBarLayout is what makes the coordinator call
        // onDependentViewChanged whenever the app bar changes.
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, SimpleDraweeView child, View dependency) {
        // Movement is driven by the offset listener registered here, not by this callback; true
        // tells the coordinator the child may have changed.
        maybeInitProperties(child, dependency);
        return true;
    }

    private void maybeInitProperties(final SimpleDraweeView child, View dependency) {
        // The guard makes sure the listener is added only once; without it every dependent change
        // would stack another listener. Start values are therefore captured from the first layout
        // pass only.
        if (!initialized) {
            initialized = true;

            // Example: a 600 px app bar and a 200 px image_width give a start top of 400.
            startYPosition = dependency.getHeight()
                    - context.getResources().getDimensionPixelOffset(R.dimen.image_width);

            final TypedValue tv = new TypedValue();

            if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                int actionBarHeight = TypedValue
                        .complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
                // Centers the final-size avatar in the action bar. For example, a 168 px bar and a
                // 96 px final height give (168 - 96) / 2 = 36.
                finalYPosition = (int) ((actionBarHeight - customFinalHeight) / 2);
            } else {
                finalYPosition = 0;
            }

            // This holds the avatar's horizontal center, not its left edge; the listener subtracts
            // half the width again to get back to a left edge.
            startXPosition = (int) (child.getX() + child.getWidth() / 2);
            finalXPosition = context.getResources()
                    .getDimensionPixelOffset(R.dimen.abc_action_bar_content_inset_material)
                    + context.getResources()
                    .getDimensionPixelOffset(R.dimen.final_image_left_padding);
            startHeight = context.getResources().getDimensionPixelOffset(R.dimen.image_width);

            ((AppBarLayout) dependency).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // Interpolate position and size between the expanded and collapsed app bar states
                    int maxScroll = appBarLayout.getTotalScrollRange();
                    // 0 when fully expanded, 1 when fully collapsed.
                    float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;

                    float distanceYToSubtract = ((startYPosition - finalYPosition) * percentage);
                    // With half the width subtracted, at 0 the X is the original left edge. At 1
                    // it is finalXPosition minus half the current width.
                    float distanceXToSubtract = ((startXPosition - finalXPosition) * percentage + (child.getWidth()
                            / 2));
                    float heightToSubtract = ((startHeight - customFinalHeight) * percentage);

                    child.setY(startYPosition - distanceYToSubtract);
                    child.setX(startXPosition - distanceXToSubtract);

                    // Width and height get the same value, so the avatar stays square.
                    // setLayoutParams requests a relayout at the new size.
                    CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
                    lp.width = (int) (startHeight - heightToSubtract);
                    lp.height = (int) (startHeight - heightToSubtract);
                    child.setLayoutParams(lp);
                }
            });
        }
    }
}
