/*
 * Toolbar that can be switched to ignore touches: while not touchable it stops intercepting touch
 * events and detaches its navigation click listener. The listener is kept in a field so
 * setTouchable(true) can reattach it, whichever order setNavigationOnClickListener and
 * setTouchable are called in.
 */
package com.sellalin.jmsenduserapp.common.view.components;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NonTouchableToolbar extends Toolbar {
    private boolean touchable = true;
    private View.OnClickListener mOnNavigationClickListener;

    public NonTouchableToolbar(Context context) {
        super(context);
    }

    public NonTouchableToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonTouchableToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
        super.setNavigationOnClickListener(this.touchable ? mOnNavigationClickListener : null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets touches pass to child views instead of the toolbar taking them.
        return touchable ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public void setNavigationOnClickListener(OnClickListener listener) {
        mOnNavigationClickListener = listener;
        super.setNavigationOnClickListener(touchable ? listener : null);
    }
}
