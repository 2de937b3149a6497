package com.sellalin.jmsenduserapp.tutorial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Overlay laid over the screen content. While touchable (the default) it behaves as a plain view,
 * so touches go through to the views below unless a listener of its own takes them; once
 * setTouchable(false) is called it swallows every touch, so nothing below reacts while a tutorial
 * showcase runs.
 */
public class TutorialUntouchableView extends View {

    private boolean touchable = true;

    public TutorialUntouchableView(Context context) {
        super(context);
    }

    public TutorialUntouchableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TutorialUntouchableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning true marks the touch as handled and skips super, so while not touchable the
        // views below never get it.
        return !touchable || super.dispatchTouchEvent(event);
    }
}
