/*
 * Implements a floating action menu for the ticket detail screen: one main button toggles three
 * action buttons with labels, plus a translucent overlay. The static setup must run once after
 * inflation, because it resolves the parent coordinator layout, the toolbar, the child views and
 * the animations that every other method uses. The opened flag is the only state. Opening turns
 * off touch on the coordinator layout and expanded toolbar, and closing turns it back on. The
 * overlay's fade callbacks decide when the buttons container and overlay become visible or gone.
 */
package com.sellalin.jmsenduserapp.ticket.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.NonTouchableCoordinatorLayout;
import com.sellalin.jmsenduserapp.common.view.components.NonTouchableToolbar;

public class TicketDetailActionsMenu extends RelativeLayout {
    /**
     * Length in milliseconds of the overlay fade in both directions; the button animations are
     * loaded from resources and keep their own timing.
     */
    private static final int ANIMATION_DURATION = 300;
    private FloatingActionButton fab;
    private FloatingActionButton fabDispose;
    private FloatingActionButton fabHistory;
    private FloatingActionButton fabEdit;

    private View labelDispose;
    private View labelHistory;
    private View labelEdit;

    private View viewOverlay;

    private View layoutButtonsContainer;

    private Animation fabOpenAnimation;
    private Animation fabCloseAnimation;
    private Animation fabRotateForwardAnimation;
    private Animation fabRotateBackwardAnimation;

    /**
     * True from open until close; both check it, so a repeated open or close call does nothing.
     */
    private boolean opened = false;

    private NonTouchableCoordinatorLayout coordinatorLayout;
    private NonTouchableToolbar expandedToolbar;


    public TicketDetailActionsMenu(Context context) {
        super(context);
    }

    public TicketDetailActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TicketDetailActionsMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public TicketDetailActionsMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Finds the menu by id in the given hierarchy and wires it up; callers keep the returned menu
     * to call close later.
     */
    public static TicketDetailActionsMenu setup(View parentView) {
        TicketDetailActionsMenu actionsMenu = (TicketDetailActionsMenu) parentView.findViewById(R.id.actions_menu_details);
        actionsMenu.setup();
        return actionsMenu;
    }

    private void setup() {
        // The direct parent is cast, so the menu must sit directly inside a
        // NonTouchableCoordinatorLayout, or a ClassCastException is thrown; the toolbar is then
        // looked up inside that layout.
        this.coordinatorLayout = (NonTouchableCoordinatorLayout) this.getParent();
        this.expandedToolbar = (NonTouchableToolbar) coordinatorLayout.findViewById(R.id.expanded_toolbar);

        this.fabOpenAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fab_actions_menu_open);
        this.fabCloseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fab_actions_menu_close);
        this.fabRotateForwardAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fab_actions_menu_rotate_forward);
        this.fabRotateBackwardAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fab_actions_menu_rotate_backward);

        this.viewOverlay = findViewById(R.id.overlay_view_details);
        // Any touch on the overlay closes the menu and is consumed, so views beneath the overlay
        // get no touch while it is shown.
        this.viewOverlay.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                close();
                return true;
            }
        });

        this.layoutButtonsContainer = findViewById(R.id.layout_buttons_container_details);

        this.fab = (FloatingActionButton) findViewById(R.id.fab_details);
        this.fab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggle();
            }
        });

        this.fabDispose = (FloatingActionButton) findViewById(R.id.fab_dispose);
        this.fabHistory = (FloatingActionButton) findViewById(R.id.fab_history);
        this.fabEdit = (FloatingActionButton) findViewById(R.id.fab_edit);

        this.labelDispose = findViewById(R.id.label_dispose);
        this.labelHistory = findViewById(R.id.label_history);
        this.labelEdit = findViewById(R.id.label_edit);

        // Starts closed: buttons and overlay hidden, matching opened = false. The overlay's own
        // alpha stays opaque, so the fade animations alone set its opacity.
        this.layoutButtonsContainer.setVisibility(View.GONE);
        this.viewOverlay.setVisibility(View.GONE);
        this.viewOverlay.setAlpha(1.f);
    }

    private void toggle() {
        if (opened) {
            close();
        } else {
            open();
        }
    }

    private void open() {
        if (!this.opened) {
            this.opened = true;

            // Touch on the coordinator layout and expanded toolbar is turned off here and turned
            // back on in close, in the same order.
            coordinatorLayout.setTouchable(false);
            expandedToolbar.setTouchable(false);

            fab.startAnimation(fabRotateForwardAnimation);

            // Each button and its label get the same open animation, and openItem skips any whose
            // parent row is gone.
            openItem(fabDispose);
            openItem(labelDispose);

            openItem(fabHistory);
            openItem(labelHistory);

            openItem(fabEdit);
            openItem(labelEdit);

            // Fades the overlay only to 0.85 opacity, so the screen behind stays faintly visible.
            // The container and overlay become visible when the fade starts, and fill-after holds
            // 0.85 afterwards.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 0.85f);
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setDuration(ANIMATION_DURATION);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    layoutButtonsContainer.setVisibility(View.VISIBLE);
                    viewOverlay.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            viewOverlay.startAnimation(alphaAnimation);
        }
    }

    /**
     * Also called from the overlay's touch listener; when the menu is already closed it returns
     * without animating.
     */
    public void close() {
        if (this.opened) {
            this.opened = false;

            coordinatorLayout.setTouchable(true);
            expandedToolbar.setTouchable(true);

            fab.startAnimation(fabRotateBackwardAnimation);

            closeItem(fabDispose);
            closeItem(labelDispose);

            closeItem(fabHistory);
            closeItem(labelHistory);

            closeItem(fabEdit);
            closeItem(labelEdit);

            // Fades the overlay back from 0.85 to 0. The container and overlay are set to GONE
            // only when this fade ends, so the overlay stays on screen while it fades out.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.85f, 0f);
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setDuration(ANIMATION_DURATION);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    layoutButtonsContainer.setVisibility(View.GONE);
                    viewOverlay.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            viewOverlay.startAnimation(alphaAnimation);
        }
    }

    /**
     * Animates an item only when its parent is not GONE, so actions whose row is hidden stay
     * still; the parent must be a RelativeLayout, or the cast throws.
     */
    private void openItem(View view) {
        if (((RelativeLayout) view.getParent()).getVisibility() != View.GONE)
            view.startAnimation(fabOpenAnimation);
    }

    /**
     * Applies the same parent check as openItem, using the close animation.
     */
    private void closeItem(View view) {
        if (((RelativeLayout) view.getParent()).getVisibility() != View.GONE)
            view.startAnimation(fabCloseAnimation);
    }
}
