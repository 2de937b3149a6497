/*
 * A floating action button menu that fans out six action buttons with their labels over a dimming
 * overlay, then folds them away again. The static setup finds the menu in a parent view and wires
 * it up. It stores the enclosing coordinator layout and expanded toolbar, loads four animations,
 * makes the main button toggle the menu, and makes an overlay touch close it. The opened flag is
 * the shared state. open and close each act only when the flag holds the opposite value, so a
 * repeated call does nothing. The screen behind is non-touchable while the menu is open. Fields
 * stay null until setup has run.
 */
package com.sellalin.jmsenduserapp.parking.view;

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
import com.sellalin.jmsenduserapp.common.view.components.NonTouchableCoordinatorLayout;
import com.sellalin.jmsenduserapp.common.view.components.NonTouchableToolbar;

public class ParkingDetailActionsMenu extends RelativeLayout {

    /**
     * Length in milliseconds of the overlay fade, both in and out. The button and label animations
     * take their timing from their own animation resources.
     */
    private static final int ANIMATION_DURATION = 300;

    private FloatingActionButton fab;
    
    private FloatingActionButton fabBuySeasonal;
    private FloatingActionButton fabBooking;
    private FloatingActionButton fabNavigate;
    private FloatingActionButton fabShare;
    private FloatingActionButton fabFavourite;
    private FloatingActionButton fabEvents;
    
    private Animation fabOpenAnimation;
    private Animation fabCloseAnimation;
    private Animation fabRotateForwardAnimation;
    private Animation fabRotateBackwardAnimation;
    
    private View labelBuySeasonal;
    private View labelBooking;
    private View labelNavigate;
    private View labelShare;
    private View labelFavourite;
    private View labelEvents;

    private View layoutButtonsContainer;

    private View viewOverlay;
    
    /**
     * True from open() until close(). Both methods check it first, so a second open or close in a
     * row has no effect.
     */
    private boolean opened;

    /**
     * Taken from the menu's direct parent in setup, so the menu must sit directly inside a
     * NonTouchableCoordinatorLayout or the cast there fails.
     */
    private NonTouchableCoordinatorLayout coordinatorLayout;
    private NonTouchableToolbar expandedToolbar;

    public ParkingDetailActionsMenu(Context context) {
        super(context);
    }

    public ParkingDetailActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParkingDetailActionsMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ParkingDetailActionsMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Precondition: parentView must contain this view under the id actions_menu. If it doesn't,
     * findViewById returns null and the following setup call throws.
     */
    public static ParkingDetailActionsMenu setup(View parentView) {
        ParkingDetailActionsMenu view = (ParkingDetailActionsMenu) parentView.findViewById(R.id.actions_menu);
        view.setup();
        return view;
    }

    private void setup() {
        // This cast throws ClassCastException if the menu is placed under any other kind of
        // parent.
        coordinatorLayout = (NonTouchableCoordinatorLayout) getParent();
        expandedToolbar = (NonTouchableToolbar) coordinatorLayout.findViewById(R.id.expanded_toolbar);
        
        this.fabOpenAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fab_actions_menu_open);
        this.fabCloseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fab_actions_menu_close);
        this.fabRotateForwardAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fab_actions_menu_rotate_forward);
        this.fabRotateBackwardAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fab_actions_menu_rotate_backward);
        
        this.viewOverlay = findViewById(R.id.overlay_view);
        viewOverlay.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the touch, so a tap on the dimmed area only closes the
                // menu and doesn't reach the views beneath.
                close();
                return true;
            }
        });
        
        this.layoutButtonsContainer = findViewById(R.id.layout_buttons_container);
        
        this.fab = (FloatingActionButton)findViewById(R.id.fab);
        this.fab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        
        this.fabBuySeasonal = (FloatingActionButton)findViewById(R.id.fab_buy_seasonal);
        this.fabBooking = (FloatingActionButton)findViewById(R.id.fab_booking);
        this.fabNavigate = (FloatingActionButton)findViewById(R.id.fab_navigate);
        this.fabShare = (FloatingActionButton)findViewById(R.id.fab_share);
        this.fabFavourite = (FloatingActionButton)findViewById(R.id.fab_favorite);
        this.fabEvents = (FloatingActionButton)findViewById(R.id.fab_events);
        
        this.labelBuySeasonal = findViewById(R.id.label_buy_seasonal);
        this.labelBooking = findViewById(R.id.label_booking);
        this.labelNavigate = findViewById(R.id.label_navigate);
        this.labelShare = findViewById(R.id.label_share);
        this.labelFavourite = findViewById(R.id.label_favourite);
        this.labelEvents = findViewById(R.id.label_events);
        
        // Starts closed, matching opened == false. The overlay's own alpha stays at 1 so the
        // fade animations alone decide how transparent it is.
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
            // Both are made non-touchable for as long as the menu is open. close() turns them back
            // on in the same order.
            coordinatorLayout.setTouchable(false);
            expandedToolbar.setTouchable(false);
            fab.startAnimation(fabRotateForwardAnimation);
            // Every button and its label get the same shared open animation. openItem skips any
            // pair whose row container is GONE, so hidden actions stay still.
            openItem(fabBuySeasonal);
            openItem(labelBuySeasonal);
            openItem(fabBooking);
            openItem(labelBooking);
            openItem(fabNavigate);
            openItem(labelNavigate);
            openItem(fabShare);
            openItem(labelShare);
            openItem(fabFavourite);
            openItem(labelFavourite);
            openItem(fabEvents);
            openItem(labelEvents);

            // The overlay fades from fully transparent to 0.85 opacity over ANIMATION_DURATION.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 0.85f);
            // FillAfter keeps the overlay at 0.85 alpha after the animation ends instead of
            // snapping back to the view's own alpha, which is 1.
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setDuration(ANIMATION_DURATION);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The container and overlay are GONE until this point. They appear only when
                    // the fade starts, so the first visible frame is already transparent and there
                    // is no flash at full alpha.
                    layoutButtonsContainer.setVisibility(VISIBLE);
                    viewOverlay.setVisibility(VISIBLE);
                }
                
                @Override
                public void onAnimationRepeat(Animation animation) {}
                
                @Override
                public void onAnimationEnd(Animation animation) {}
                
            });
            viewOverlay.startAnimation(alphaAnimation);
        }
    }
    
    /**
     * Public so other code can collapse the menu. It does nothing when the menu is already closed.
     */
    public void close() {
        if (opened) {
            opened = false;
            coordinatorLayout.setTouchable(true);
            expandedToolbar.setTouchable(true);
            fab.startAnimation(fabRotateBackwardAnimation);
            closeItem(fabBuySeasonal);
            closeItem(labelBuySeasonal);
            closeItem(fabBooking);
            closeItem(labelBooking);
            closeItem(fabNavigate);
            closeItem(labelNavigate);
            closeItem(fabShare);
            closeItem(labelShare);
            closeItem(fabFavourite);
            closeItem(labelFavourite);
            closeItem(fabEvents);
            closeItem(labelEvents);

            // The reverse fade, from 0.85 down to 0. FillAfter holds it at 0 until onAnimationEnd
            // hides the views.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.85f, 0);
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setDuration(ANIMATION_DURATION);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // The views are hidden only after the fade has finished. Hiding them in
                    // close() itself would cut the fade-out short and stop it from showing.
                    layoutButtonsContainer.setVisibility(GONE);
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
     * Each button and label sits inside its own row, which must be a RelativeLayout for this cast
     * to work. A row set to GONE marks that action as unavailable, so its items are not animated.
     */
    private void openItem(View view) {
        if (((RelativeLayout)view.getParent()).getVisibility() != View.GONE) {
            view.startAnimation(fabOpenAnimation);
        }
    }
    
    /**
     * Mirrors openItem: rows that are GONE are skipped here too.
     */
    private void closeItem(View view) {
        if (((RelativeLayout)view.getParent()).getVisibility() != View.GONE) {
            view.startAnimation(fabCloseAnimation);
        }
    }
       
}
