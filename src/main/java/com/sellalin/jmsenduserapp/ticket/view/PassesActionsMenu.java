/*
 * Floating action menu in which a main button toggles a scan button, its label and a translucent
 * overlay, using rotate, open, close and fade animations. The static setup must be called on a
 * view that contains actions_menu before use, because it loads the animations, binds the children
 * and starts the menu closed. The opened flag keeps open and close from running twice, and
 * touching the overlay closes the menu.
 */
package com.sellalin.jmsenduserapp.ticket.view;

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

public class PassesActionsMenu extends RelativeLayout {

    private FloatingActionButton fab;
    private FloatingActionButton fabScan;
    private View layoutButtonsContainer, viewOverlay, labelScan;

    private Animation fabOpenAnimation, fabCloseAnimation, fabRotateForwardAnimation, fabRotateBackwardAnimation;

    /**
     * True between open and close; both methods check it, so a repeated call does nothing.
     */
    private boolean opened;

    /**
     * Length of the overlay fade in milliseconds; the button animations take their timing from
     * their own resources.
     */
    private static final int ANIMATION_DURATION = 300;

    public PassesActionsMenu(Context context) {
        super(context);
    }

    public PassesActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PassesActionsMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PassesActionsMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Casts the actions_menu view to this class, so the layout must declare that id with this
     * type.
     */
    public static PassesActionsMenu setup(View view) {
        PassesActionsMenu actionsMenu = (PassesActionsMenu) view.findViewById(R.id.actions_menu);
        actionsMenu.setup();
        return actionsMenu;
    }

    private void setup() {
        fabOpenAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fab_actions_menu_open);
        fabCloseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fab_actions_menu_close);
        fabRotateForwardAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fab_actions_menu_rotate_forward);
        fabRotateBackwardAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fab_actions_menu_rotate_backward);

        viewOverlay = findViewById(R.id.overlay_view);
        // Returning true consumes every touch on the overlay, so while the menu is shown no touch
        // reaches the views beneath it.
        viewOverlay.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                close();
                return true;
            }
        });

        layoutButtonsContainer = findViewById(R.id.layout_buttons_container);

        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });

        fabScan = (FloatingActionButton) findViewById(R.id.fab_scan);
        labelScan = findViewById(R.id.label_scan);

        // The menu starts closed: its buttons and overlay are gone. The overlay's own alpha stays
        // opaque, so the fade animations alone set its opacity.
        layoutButtonsContainer.setVisibility(GONE);
        viewOverlay.setVisibility(GONE);
        viewOverlay.setAlpha(1);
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
            fab.startAnimation(fabRotateForwardAnimation);
            openItem(fabScan);
            openItem(labelScan);

            // Fades the overlay from transparent to 85% opacity; fill-after holds 0.85 when the
            // fade ends, and the listener makes the container and overlay visible as it starts.
            AlphaAnimation animation = new AlphaAnimation(0, 0.85f);
            animation.setFillAfter(true);
            animation.setDuration(ANIMATION_DURATION);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    layoutButtonsContainer.setVisibility(VISIBLE);
                    viewOverlay.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            viewOverlay.startAnimation(animation);
            viewOverlay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }
    }

    public void close() {
        if (opened) {
            opened = false;

            fab.startAnimation(fabRotateBackwardAnimation);
            closeItem(fabScan);
            closeItem(labelScan);

            // Fades back from 0.85 to 0; the container and overlay are hidden only when the fade
            // ends, so the fade-out stays visible.
            AlphaAnimation animation = new AlphaAnimation(0.85f, 0);
            animation.setFillAfter(true);
            animation.setDuration(ANIMATION_DURATION);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    layoutButtonsContainer.setVisibility(GONE);
                    viewOverlay.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            viewOverlay.startAnimation(animation);
        }
    }

    private void openItem(View view) {
        // An item whose RelativeLayout parent is GONE is not animated; the parent has to be a
        // RelativeLayout or the cast fails.
        if (((RelativeLayout) view.getParent()).getVisibility() != GONE) {
            view.startAnimation(fabOpenAnimation);
        }
    }

    private void closeItem(View view) {
        if (((RelativeLayout) view.getParent()).getVisibility() != GONE) {
            view.startAnimation(fabCloseAnimation);
        }
    }

}
