package com.sellalin.jmsenduserapp.common.view.components;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * CoordinatorLayout whose own touch handling can be switched off, as NonTouchableToolbar does for
 * the toolbar: while not touchable it intercepts nothing, so the behaviors (the draggable bottom
 * sheet) do not take gestures and the children still get them.
 */
public class NonTouchableCoordinatorLayout extends CoordinatorLayout {
    /**
     * Touchable by default, so the layout behaves like a plain CoordinatorLayout until
     * setTouchable(false).
     */
    private boolean touchable = true;

    public NonTouchableCoordinatorLayout(Context context) {
        super(context);
    }

    public NonTouchableCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonTouchableCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTouchable(boolean touchable) {
        // Takes effect on the next intercept check. A gesture the layout has already intercepted
        // stays with it until that gesture ends.
        this.touchable = touchable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return touchable ? super.onInterceptTouchEvent(ev) : false;
    }
}
