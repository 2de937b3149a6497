/*
 * Drives an expanding floating-action-button menu with a dimming overlay behind it. The static
 * setup(View) finds the menu in a parent view and binds its animations and children. It must run
 * before the main button is tapped, because the click listener it installs is what calls toggle().
 * A single opened flag gates open() and close(). Opening rotates the main button, pops each
 * visible action item, shows the container and overlay, and fades the overlay in. Closing plays
 * the reverse animations and hides both views only after the fade-out ends.
 */
package com.sellalin.jmsenduserapp.seasonal.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.sellalin.jmsenduserapp.R;

public class SeasonalDetailActionsMenu extends RelativeLayout {

    /**
     * Length in milliseconds of the overlay fades only; the button and item animations take their
     * timing from their XML resources.
     */
    private static final int ANIMATION_DURATION = 300;

    /**
     * Set at the start of open() and cleared at the start of close(), before any animation runs. A
     * tap during an animation therefore toggles straight back, and repeated open() or close()
     * calls do nothing.
     */
    private boolean opened;

    private Animation fabOpenAnimation;
    private Animation fabCloseAnimation;
    private Animation fabRotateForwardAnimation;
    private Animation fabRotateBackwardAnimation;

    private View viewOverlay;
    private View layoutButtonsContainer;

    private FloatingActionButton fab;
    private FloatingActionButton fabDefault;

    private View labelDefault;

    public SeasonalDetailActionsMenu(Context context) {
        super(context);
    }

    public SeasonalDetailActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeasonalDetailActionsMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SeasonalDetailActionsMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Precondition: parentView must contain a view with id actions_menu_details of this class.
     * Otherwise findViewById returns null and the call to setup() throws.
     */
    public static SeasonalDetailActionsMenu setup(View parentView) {
        SeasonalDetailActionsMenu v = parentView.findViewById(R.id.actions_menu_details);
        v.setup();
        return v;
    }

    /**
     * Loads the four animations and binds child views by id, then starts in the closed state:
     * container and overlay gone; the overlay's own alpha stays at 1 so the fades set its opacity.
     */
    private void setup() {

        fabOpenAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fab_actions_menu_open);
        fabCloseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fab_actions_menu_close);
        fabRotateForwardAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fab_actions_menu_rotate_forward);
        fabRotateBackwardAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fab_actions_menu_rotate_backward);

        viewOverlay = findViewById(R.id.overlay_view_details);
        // Any touch on the overlay closes the menu. Returning true consumes the event, so views
        // under the dimmed area never receive it.
        viewOverlay.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                close();
                return true;
            }
        });

        layoutButtonsContainer = findViewById(R.id.layout_buttons_container_details);

        // FAB open/close
        fab = (FloatingActionButton) findViewById(R.id.fab_details);
        fab.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                toggle();
            }
        });

        fabDefault = (FloatingActionButton) findViewById(R.id.fab_dispose);

        labelDefault = findViewById(R.id.label_dispose);

        // Start closed: the container and overlay are hidden until the first open() fade begins.
        layoutButtonsContainer.setVisibility(GONE);
        viewOverlay.setVisibility(GONE);
        viewOverlay.setAlpha(1F);
    }

    private void toggle() {
        if (opened) {
            close();
        } else {
            open();
        }
    }

    private void open() {
        if (!opened) {
            opened = true;

            // The forward and backward rotations are paired with open and close, so the button's
            // pose always matches the opened flag.
            fab.startAnimation(fabRotateForwardAnimation);
            // openItem skips items whose parent row is GONE, so hidden actions are never animated.
            openItem(fabDefault);
            openItem(labelDefault);

            AlphaAnimation aa = new AlphaAnimation(0.0F, 0.85F);
            // Fill-after keeps the overlay at its end alpha; without it the view would jump to
            // full opacity after 300 ms.
            aa.setFillAfter(true);
            aa.setDuration(ANIMATION_DURATION);
            aa.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    // Both views become visible when the fade starts rather than when it ends, so
                    // the overlay grows from alpha 0 instead of popping in.
                    layoutButtonsContainer.setVisibility(VISIBLE);
                    viewOverlay.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            });
            viewOverlay.startAnimation(aa);
        }
    }

    public void close() {
        if (opened) {
            opened = false;
            fab.startAnimation(fabRotateBackwardAnimation);
            closeItem(fabDefault);
            closeItem(labelDefault);

            // The exact reverse of the open fade, from 0.85 back to 0, over the same 300 ms.
            AlphaAnimation aa = new AlphaAnimation(0.85F, 0.0F);
            aa.setFillAfter(true);
            aa.setDuration(ANIMATION_DURATION);
            aa.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hiding waits for the fade to finish. During those 300 ms the overlay still
                    // catches touches, but close() is then a no-op because opened is already
                    // false.
                    layoutButtonsContainer.setVisibility(GONE);
                    viewOverlay.setVisibility(GONE);
                }
            });
            viewOverlay.startAnimation(aa);

        }
    }

    private void openItem(View item) {
        // Assumes the item's parent is a RelativeLayout; any other parent type makes this cast
        // throw.
        RelativeLayout container = (RelativeLayout) item.getParent();
        if (container.getVisibility() != GONE) {
            item.startAnimation(fabOpenAnimation);
        }
    }

    private void closeItem(View item) {
        RelativeLayout container = (RelativeLayout) item.getParent();
        if (container.getVisibility() != GONE) {
            item.startAnimation(fabCloseAnimation);
        }
    }

}
