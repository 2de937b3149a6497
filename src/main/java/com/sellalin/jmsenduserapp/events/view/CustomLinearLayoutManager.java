package com.sellalin.jmsenduserapp.events.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Linear layout manager for a list that sits inside a scrolling view (the event detail sheet): the
 * list never scrolls vertically itself, so the enclosing view scrolls its rows along with the rest
 * of its content.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // False means the list handles no vertical scroll gestures itself.
        return false;
    }
}
