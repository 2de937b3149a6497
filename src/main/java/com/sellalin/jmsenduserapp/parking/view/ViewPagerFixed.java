package com.sellalin.jmsenduserapp.parking.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import timber.log.Timber;

/**
 * ViewPager for pages that zoom with two fingers. The pager can be handed a pointer index that is
 * no longer valid when a finger is lifted during a pinch, and throws IllegalArgumentException; such
 * an event is dropped instead.
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A dropped event counts as not handled, and the next event reaches the pager as usual.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Timber.w(e, "onTouchEvent");
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting the failed event leaves it with the page underneath.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Timber.w(e, "onInterceptTouchEvent");
            return false;
        }
    }
}
